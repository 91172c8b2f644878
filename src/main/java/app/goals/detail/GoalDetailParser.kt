/*
 * Builds a GoalDetailResponse from one JSON string whose "Map" object holds goalBasic,
 * goalStructure, goalAssociation and goalProgress sections. List sections come as tagged arrays
 * whose payload array sits at index 1, and each payload entry is mapped by Gson into the nested
 * GoalDetail types. goalBasic is flattened by text replacement before mapping, and learning
 * associations are filtered by feature flags from AppshellConfiguration. The result is set only at
 * the end of onResult.
 */
package app.goals.detail

import android.os.Handler
import app.format.ResponseHandler
import app.goal.detail.model.GoalDetailResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garrinix.util.AppshellConfiguration

class GoalDetailParser(handler:Handler.Callback)
    : ResponseHandler(handler) {

    /**
     * Only onResult assigns this, so reading it before a result has been parsed throws
     * UninitializedPropertyAccessException.
     */
    lateinit var goalDetailResponse: GoalDetailResponse
        private set

    override fun onResult(result: Any?) {
        val builder: GsonBuilder = GsonBuilder()
        builder.enableComplexMapKeySerialization()
        builder.setPrettyPrinting()
        val gson: Gson = builder.create()
        val jsonElement = JsonParser.parseString(result as String)
        val primitiveElement = jsonElement.asJsonObject.get("Map")
        var responseString = (primitiveElement as JsonObject).get("goalBasic").toString()
        // goalBasic is turned back into text and cleaned by replacement: ["list",[a,b]] loses
        // "list", to give [[a,b]], and then [a,b] once the doubled brackets collapse;
        // "@type":"map", entries are dropped. The replacements act on the whole text, so any value
        // containing these sequences changes too.
        var goalBasic = responseString
                .replace("\"list\",", "")
                .replace("[[", "[")
                .replace("]]", "]")
                .replace("\"@type\":\"map\",", "")
        val goalBasicObject: GoalDetailResponse.GoalDetail.GoalBasic? =
                gson.fromJson(goalBasic, GoalDetailResponse.GoalDetail.GoalBasic::class.java)
        var goalStructure = primitiveElement.get("goalStructure")
        val goalStructureObject =
                gson.fromJson((goalStructure as JsonObject).get("parent"),
                        GoalDetailResponse.GoalDetail.GoalStructure.StructureParent::class.java)
        // children is a tagged array like the other lists; its payload array at index 1 holds the
        // StructureChild entries.
        val child = goalStructure.get("children")
        var jsonArray = (child as JsonArray).get(1).asJsonArray
        var goalStructureListObject = ArrayList<GoalDetailResponse.GoalDetail.GoalStructure.StructureChild>()
        for (i in 0 until jsonArray.size()) {
            goalStructureListObject.add(gson.fromJson(jsonArray.get(i),
                    GoalDetailResponse.GoalDetail.GoalStructure.StructureChild::class.java))
        }
        val goalStructureData = GoalDetailResponse.GoalDetail.GoalStructure(goalStructureObject, goalStructureListObject)
        var association : GoalDetailResponse.GoalDetail.GoalAssociation? = null;
        var jsonAssociation: JsonArray? = null
        // goalAssociation is optional: when it is absent, or goals are disabled, association stays
        // the empty GoalAssociation created below.
        if(primitiveElement.get("goalAssociation") != null) {
            var goalAssociation = primitiveElement.get("goalAssociation")
            jsonAssociation = (goalAssociation as JsonObject).get("learning") as JsonArray
            jsonAssociation = jsonAssociation.get(1).asJsonArray
        }
        val funcBean =  AppshellConfiguration.getInstance().funcBean
        run {
            association = GoalDetailResponse.GoalDetail.GoalAssociation();
            if (funcBean.isGoalsEnabled() == true && jsonAssociation != null) {
                var associationListObject: ArrayList<app.goal.detail.model.GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning> =
                    ArrayList<GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning>()
                for (i in 0 until jsonAssociation.size()) {
                    val goalLearning = gson.fromJson(
                        jsonAssociation.get(i),
                        GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning::class.java
                    );
                    associationListObject.add(goalLearning)
                    // Each item is added first and removed again if filtered. With private
                    // messaging off, Curriculum items are dropped. Certification items are dropped
                    // when certification is off.
                    if (funcBean.isPrivateMessagingEnabled() == false) {
                        // If the attribute list or type is null, the comparison is false and the
                        // item is kept; the match is case-sensitive.
                        if (goalLearning.getAttributeList()?.getType()
                                ?.getValue()
                                .equals("Curriculum")
                        ) {
                            associationListObject.remove(goalLearning)
                        }
                    }
                    if (funcBean.isCertificationEnabled() == false) {
                        if (goalLearning.getAttributeList()?.getType()
                                ?.getValue()
                                .equals("Certification")
                        ) {
                            associationListObject.remove(goalLearning)
                        }

                    }
                }
                // Replaces the empty association with the filtered list, which may itself be empty
                // if every item was dropped.
                association = GoalDetailResponse.GoalDetail.GoalAssociation(associationListObject)
            }
        }
        var goalProgress = primitiveElement.get("goalProgress")
        // Unlike goalAssociation, goalProgress is read without a presence check, so the response
        // must contain it as a tagged array.
        jsonArray = (goalProgress as JsonArray).get(1).asJsonArray
        val goalProgressListObject = ArrayList<GoalDetailResponse.GoalDetail.GoalProgress>()
        for (i in 0 until jsonArray.size()) {
            val x = gson.fromJson(jsonArray.get(i),
                    GoalDetailResponse.GoalDetail.GoalProgress::class.java)
            goalProgressListObject.add(x)
        }

        val goalDetail = GoalDetailResponse.GoalDetail(goalStructureData,
                goalProgressListObject, association, goalBasicObject)
        goalDetailResponse = GoalDetailResponse(goalDetail)
    }
}
