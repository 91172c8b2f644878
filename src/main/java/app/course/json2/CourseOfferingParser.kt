/*
 * Turns one course offering JSON object into a Product, including its learning assignments as
 * Product.Variant entries and its drop policy texts. parse copies the flat string fields first and
 * then resolves a location label. It then walks the assignments, picking a room label for each,
 * and finally collects the drop policy strings. Each nested list is read from position 1 of its
 * enclosing array, not from that array itself. A JSONException stops the walk and returns the
 * Product filled so far.
 */
package app.course.json2

import app.network.resource.Parser
import com.garrinix.spc.model.JsonUtils
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spc.model.Product
import com.garrinix.spcvems.R
import com.garrinix.util.ResourceUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CourseOfferingParser : Parser<Product> {
    override fun parse(json: String): Product {
        // Created before the try, so a JSONException partway through still returns an object
        // holding every field set before the failure.
        val newOffering = Product()
        try {
            val dataObject = JSONObject(json)
            val offeringTemplateName = JsonUtils.getStringValue("name", dataObject) as String
            newOffering.setName(offeringTemplateName)
            val offeringNumber = JsonUtils.getStringValue("offeringNumber", dataObject) as String
            newOffering.setOfferingNumber(offeringNumber)
            val offeringDes = JsonUtils.getStringValue("description", dataObject) as String
            newOffering.setDescription(offeringDes)
            // Duration is read here but stored only further down, and only when non-null; the
            // other top-level strings are cast and stored at once.
            val offeringDur = JsonUtils.getStringValue("durationString", dataObject)
            val offeringPrice = JsonUtils.getStringValue("priceDisplayString", dataObject) as String
            newOffering.setPrice(offeringPrice)
            val offeringStartTime = JsonUtils.getStringValue("startDateI18n", dataObject) as String
            newOffering.setStartDate(offeringStartTime)
            val offeringEndTime = JsonUtils.getStringValue("endDateI18n", dataObject) as String
            newOffering.setEndDate(offeringEndTime)
            val offeringCategory = JsonUtils.getStringValue("courseVersion", dataObject) as String
            newOffering.setCourseVersion(offeringCategory)
            val offeringId = JsonUtils.getStringValue("id", dataObject) as String
            newOffering.setId(offeringId)
            // Three outcomes. A missing or JSON-null location gives the not-applicable string. An
            // empty displayName, or no object from getJsonValue, gives the not-available string.
            // Otherwise the displayName itself is used.
            val offeringLoc: String
            if (!dataObject.isNull("location")) {
                val locationObj = JsonUtils.getJsonValue("location", dataObject) as JSONObject
                if (locationObj != null) {
                    if (JsonUtils.getStringValue("displayName", locationObj) != "") {
                        offeringLoc = JsonUtils.getStringValue("displayName", locationObj)
                    } else {
                        offeringLoc = ResourceUtil.getResources()
                            .getString(R.string.res_notAvailable)
                    }
                } else {
                    offeringLoc = ResourceUtil.getResources().getString(R.string.res_notAvailable)
                }
            } else {
                offeringLoc = ResourceUtil.getResources().getString(R.string.res_notApplicable)
            }

            newOffering.setLocation(offeringLoc)
            if (offeringDur != null) {
                newOffering.setDuration(offeringDur)
            }
            // The nested template's id is stored as the template id; without an offeringTemplate
            // object the template id stays unset.
            val json1 = JsonUtils.getJsonValue("offeringTemplate", dataObject) as JSONObject?
            if (json1 != null) {
                val offeringEnrolId = JsonUtils.getStringValue("id", json1) as String
                newOffering.setTemplateId(offeringEnrolId)
            }
            val learningAssignmentsList =
                JsonUtils.getJsonValue("learningAssignments", dataObject) as JSONArray?
            if (learningAssignmentsList != null) {
                // The assignments are the element at position 1 of learningAssignments; an empty
                // list adds no variants.
                val learningAssignments = learningAssignmentsList!!.get(1) as JSONArray?
                if (learningAssignments != null && learningAssignments!!.length() > 0) {
                    for (index in 0 until learningAssignments!!.length()) {
                        // Each variant is added to the offering only at the end of its iteration,
                        // so a JSONException inside the loop drops the assignment being built and
                        // every later one.
                        val learnAssignments = Product.Variant()
                        val assignments = learningAssignments!!.get(index) as JSONObject
                        val assignmentType =
                            JsonUtils.getJsonValue("assignmentType", assignments) as Int?
                        learnAssignments.setAssignmentType(assignmentType)
                        val title = JsonUtils.getStringValue("title", assignments)
                        learnAssignments.setTitle(title)
                        val maxAttempts =
                            JsonUtils.getJsonValue("maxAttempts", assignments) as Int?
                        learnAssignments.setMaxAttempts(maxAttempts)
                        val startDate = JsonUtils.getStringValue("startTime", assignments)
                        learnAssignments.setStartTime(startDate)
                        val endDate = JsonUtils.getStringValue("endTime", assignments)
                        learnAssignments.setEndTime(endDate)
                        val timezone = JsonUtils.getStringValue("appliedTimeZone", assignments)
                        learnAssignments.setTimeZone(timezone)
                        val startDateObject =
                            JsonUtils.getJsonValue("startDate", assignments) as JSONObject?
                        if (startDateObject != null) {
                            learnAssignments.setStartDate(LocalizedDate(startDateObject))
                        }
                        // fileExtension is optional, but contentFormat is read with getInt, which
                        // throws JSONException when the key is missing or not numeric, ending the
                        // whole parse.
                        if (!assignments.isNull("contentInfo")) {
                            val assignmentContentInfo = assignments.getJSONObject("contentInfo")
                            if (!assignmentContentInfo.isNull("fileExtension")) {
                                learnAssignments.setFileExtension(assignmentContentInfo.getString("fileExtension"))
                            }
                            val contentFormatId = assignmentContentInfo.getInt("contentFormat")
                            learnAssignments.setContentFormat(contentFormatId)
                        }

                        // Without resources the room is not-available. Otherwise the list at
                        // position 1 is scanned: each non-room entry sets not-available, and the
                        // first TYPE_ROOM entry sets its displayName (or not-available if empty)
                        // and stops the scan. For example, [equipment, room "B12"] first sets
                        // not-available, then "B12"; a list with no room ends as not-available.
                        if (!assignments.isNull("resources")) {
                            val resources =
                                JsonUtils.getJsonValue("resources", assignments) as JSONArray
                            val resourceList = resources.get(1) as JSONArray
                            // An empty list skips the loop below, so this is its only room
                            // assignment.
                            if (resourceList.length() == 0) {
                                learnAssignments.setRoom(
                                    ResourceUtil.getResources().getString(R.string.res_notAvailable))
                            }
                            for (rsIndex in 0 until resourceList.length()) {
                                val resList = resourceList.get(rsIndex) as JSONObject
                                if (JsonUtils.getStringValue(
                                        "type",
                                        resList

                                    ) == "TYPE_ROOM"
                                ) {
                                    val resourceObject =
                                        JsonUtils.getJsonValue("resource", resList) as JSONObject
                                    val roomName = JsonUtils.getStringValue(
                                        "displayName",
                                        resourceObject

                                    )
                                    if (roomName != "") {
                                        learnAssignments.setRoom(roomName)

                                    } else {

                                        var roomname = ResourceUtil.getResources()
                                            .getString(R.string.res_notAvailable)

                                        learnAssignments.setRoom(roomname)

                                    }

                                    // Stops at the first room, so later resources cannot overwrite
                                    // its label.
                                    break
                                } else {
                                    var roomname = ResourceUtil.getResources()
                                        .getString(R.string.res_notAvailable)
                                    learnAssignments.setRoom(roomname)
                                }

                            }
                        } else {
                            var roomname =
                                ResourceUtil.getResources().getString(R.string.res_notAvailable)
                            learnAssignments.setRoom(roomname)
                        }

                        newOffering.addAssignment(learnAssignments)
                    }
                }
            }

            // Policies come from position 1 of allEffectivePolicies, and their displayString
            // values are added in array order. When allEffectivePolicies is missing, no policy is
            // added.
            val dropPolicyInfo = JsonUtils.getJsonValue(
                "dropPolicyInfo", dataObject) as JSONObject?
            if (dropPolicyInfo != null) {
                val allpolicies =
                    JsonUtils.getJsonValue("allEffectivePolicies", dropPolicyInfo) as JSONArray?
                val dropPolicyArray = allpolicies?.get(1) as JSONArray?
                if (dropPolicyArray != null && dropPolicyArray!!.length() > 0) {
                    for (index in 0 until dropPolicyArray!!.length()) {
                        val arrayobject = dropPolicyArray!!.get(index) as JSONObject
                        val displayString =
                            JsonUtils.getJsonValue("displayString", arrayobject) as String?
                        newOffering.addDropPolicy(displayString)
                    }
                }
            }
        } catch (e: JSONException) {
            // Parsing stops here, and the return below hands back the partly filled Product.
            e.printStackTrace()
        }
        return newOffering
    }
}
