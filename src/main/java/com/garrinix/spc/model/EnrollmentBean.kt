/*
 * Builds one enrollment record from a JSON object, reading some keys from the top level and most
 * from its nested additionalInfo object. The JSON constructor runs parseJson once on a fresh
 * instance. itemType is read first because it decides which later blocks run. COURSE items derive
 * actionEnabled from their action keys and enrollment status, while other types keep the raw
 * action keys. EVALUATIONS remaps names and ids, CHECKLISTS builds action and evaluator lists, and
 * checklists, curricula and certifications gather source details. Several values arrive as JSON
 * arrays whose element at index 1 holds the value.
 */
package com.garrinix.spc.model

import com.google.gson.Gson
import com.garrinix.util.EnrollmentUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one enrollment parsed from a JSON object. Most setters are private, so those fields change
 * only in parseJson. isShowRegCustom, itemName, courseId, offeringId, itemId, itemStatus, actionKeys
 * and evaluationItemId stay writable from outside.
 */
class EnrollmentBean {

    /**
     * Read from additionalInfo. It stays null when the key is absent or JSON null.
     */
    var orderItemId: String? = null
        private set
    var orderItemStatus = 0
        private set
    var orderStatus = 0
        private set

    /**
     * Integer status fields keep 0 when their key is absent or JSON null. getInt also accepts
     * numeric text, so "3" gives 3.
     */
    var registrationStatus = 0
        private set
    var orderItemApprovalStatus = 0
        private set
    var completionStatus = 0
        private set
    var evaluationsCount = 0
        private set

    var orderId: String? = null
        private set
    var currentActivity: String? = null
        private set
    var oneClickReg: String? = null
        private set
    var autoLaunch: String? = null
        private set
    var pathId: String? = null
        private set
    var enrollmentStatusName: String? = null
        private set

    /**
     * Taken from current_status in additionalInfo as text. Any JSON value is kept through
     * toString.
     */
    var currentStatus: String? = null
        private set

    /**
     * Copied from is_reassigned in additionalInfo. Non-numeric text fails getInt.
     */
    var reassigned: Int = 0
        private set

    var previousExpiredOn: LocalizedDate? = null
        private set


    var isShowRegCustom: Boolean = false

    /**
     * Read from the top-level object, not from additionalInfo.
     */
    var itemDisplayStatus: String? = null
        private set

    var itemDescription: String? = null
        private set

    var baseDeliveryType: String? = null
        private set

    var itemType: String? = null
        private set

    var itemName: String? = null

    var version: String? = null
        private set

    /**
     * Taken from element 1 of the duration array. It stays 0 when duration is absent or null.
     */
    var duration = 0F
        private set

    var isAdhocTranscript: Boolean = false
        private set

    var isRegistration: Boolean = false
        private set

    /**
     * parseJson never sets this flag, so it stays false unless a caller sets it.
     */
    var isRegistrationClosed: Boolean = false

    var isRecurringCourse: Boolean = false
        private set

    var isMobileEnabled: Boolean = false
        private set

    var completedOnDate: LocalizedDate? = null
        private set

    var offeringStartDate: LocalizedDate? = null
        private set

    var dueDate: LocalizedDate? = null
        private set

    var courseId: String? = null

    var offeringId: String? = null

    var assigneeId: String? = null
        private set

    var todoDefinitionId: String? = null
        private set

    /**
     * For EVALUATIONS items this holds registration_id, not the top-level itemId.
     */
    var itemId: String? = null

    var offeringPartNumber: String? = null
        private set

    var averageRating = 0F
        private set

    var totalPeopleRated: Int = 0
        private set

    var itemStatus: String? = null

    var contentFormat: String? = null
        private set

    /**
     * Filled only for non-COURSE items, one entry per action in the same order. For COURSE items
     * it stays null unless set from outside.
     */
    var actionKeys: Array<String?>? = null

    //Evaluations -Start
    var evaluationName: String? = null
        private set
    /**
     * For EVALUATIONS items this keeps the top-level itemId that itemId itself loses.
     */
    var evaluationItemId: String? = null
    var subscriptionId: String? = null
        private set
    var contextId: String? = null
        private set

    var contentFileExt: String? = null
        private set
    //Evaluations -End

    val checklistActions = ArrayList<Code>()
    /**
     * parseJson only appends to these lists. Entries added before a JSONException stay in the
     * list.
     */
    val sourceDetails = ArrayList<SourceRef>()
    val evaluatorDetails = ArrayList<EvaluatorInfo>()
    var checklistType: String? = null
        private set

    var sourceId: String? = null
        private set

    /**
     * Comma-joined evaluator ids, set only for CHECKLISTS items.
     */
    var evaluatorIds: String? = null
        private set

    /**
     * Set from showWeb2_0actions. Like showRegCustom, the value must be a JSON boolean or the cast
     * fails.
     */
    var showWeb20Actions = false
        private set

    //Certification -Start
    var imageUrl: String? = null
        private set

    var isNeedRecert: Boolean = false
        private set
    //Certification -End

    var actionEnabled: Boolean = false
        private set

    var todoId: String? = null
        private set
    var expiredOnDate: LocalizedDate? = null
        private set

    var learningEventId: String? = null
        private set

    /**
     * Only JSONException is caught. When it is thrown, every field parsed before the failing key
     * keeps its value and the rest keep their defaults. A failed cast or number conversion inside
     * parseJson is not caught and reaches the caller.
     */
    constructor(json: JSONObject) {
        try {
            parseJson(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Leaves every field at its default. Only the publicly writable fields can be filled
     * afterwards.
     */
    constructor()

    /**
     * evaluations are compared by evaluation item id, everything else by item id
     */
    override fun equals(other: Any?): Boolean {
        // This object's itemType picks the key, and the other object's itemType is not checked.
        // Example: two EVALUATIONS beans with evaluationItemId "E1" are equal even when their
        // itemId values differ.
        val value = other as EnrollmentBean
        return if (itemType == "EVALUATIONS") {
            evaluationItemId == value.evaluationItemId
        } else {
            itemId == value.itemId
        }
    }

    /**
     * instead of entire object using the id compared in equals to get hash value
     */
    override fun hashCode(): Int {
        // For evaluation items, evaluationItemId is used, since itemId holds the registration_id.
        return if (itemType == "EVALUATIONS") {
            (evaluationItemId?.hashCode() ?: 0)
        } else {
            (itemId?.hashCode() ?: 0)
        }
    }

    /**
     * Gson builds the string by serialising the fields reflectively, so the text is a JSON object
     * of the current field values.
     */
    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    @Throws(JSONException::class)
    private fun parseJson(json: JSONObject) {
        // Read first because most later branches test itemType.
        if (!json.isNull("itemType")) {
            itemType = json.getString("itemType")
        }
        if (!json.isNull("assigneeId")) {
            assigneeId = json.getString("assigneeId")
        }

        // The result is cast to JSONObject, so additionalInfo must be a JSON object. Every later
        // read from jsonObject depends on it.
        val jsonObject = JsonUtils.getJsonValue("additionalInfo", json) as JSONObject

        if (!jsonObject.isNull("pathId")) {
            pathId = jsonObject.getString("pathId")
        }

        if (!jsonObject.isNull("auto_launch")) {
            autoLaunch = jsonObject.getString("auto_launch")
        }

        if (!jsonObject.isNull("one_click_reg")) {
            oneClickReg = jsonObject.getString("one_click_reg")
        }

        if (!jsonObject.isNull("current_activity")) {
            currentActivity = jsonObject.getString("current_activity")
        }

        if (!jsonObject.isNull("orderId")) {
            orderId = jsonObject.getString("orderId")
        }

        if (!jsonObject.isNull("orderItemId")) {
            orderItemId = jsonObject.getString("orderItemId")
        }

        if (!jsonObject.isNull("orderItemStatus")) {
            orderItemStatus = jsonObject.getInt("orderItemStatus")
        }

        if (!jsonObject.isNull("orderStatus")) {
            orderStatus = jsonObject.getInt("orderStatus")
        }

        if (!jsonObject.isNull("registrationStatus")) {
            registrationStatus = jsonObject.getInt("registrationStatus")
        }

        if (!jsonObject.isNull("orderItemApprovalStatus")) {
            orderItemApprovalStatus = jsonObject.getInt("orderItemApprovalStatus")
        }

        if (!jsonObject.isNull("completionStatus")) {
            completionStatus = jsonObject.getInt("completionStatus")
        }

        if (!jsonObject.isNull("evaluationsCount")) {
            evaluationsCount = jsonObject.getInt("evaluationsCount")
        }

        // evaluatorDetails is read as an array whose element at index 1 is the list of evaluator
        // objects. Each object becomes one EvaluatorInfo, in order.
        val evaluatorDetailsObject = JsonUtils.getJsonValue("evaluatorDetails", jsonObject)
        if (evaluatorDetailsObject != null) {
            val evaluatorObjectsArray = (evaluatorDetailsObject as JSONArray).getJSONArray(1)
            if (evaluatorObjectsArray != null) {
                for (j in 0 until evaluatorObjectsArray.length()) {
                    val tempEvaluatorObject = evaluatorObjectsArray.getJSONObject(j)
                    val evaluatorBean = EvaluatorInfo(tempEvaluatorObject)
                    evaluatorDetails.add(evaluatorBean)
                }
            }
        }

        // toString keeps a numeric version as text, so both a number and a string end up as a
        // String.
        if (!jsonObject.isNull("version")) {
            val `object` = JsonUtils.getJsonValue("version", jsonObject)
            version = `object`?.toString()
        }

        if (!jsonObject.isNull("imageURL")) {
            val `object` = JsonUtils.getJsonValue("imageURL", jsonObject)
            imageUrl = `object`?.toString()
        }

        if (!jsonObject.isNull("NEEDRECERT")) {
            // Only the exact string "1" counts as true. Any other value leaves isNeedRecert false.
            isNeedRecert = jsonObject.getString("NEEDRECERT") == "1"
        }

        // Reset here and overwritten only by the duration block further down.
        duration = 0.toFloat()

        isAdhocTranscript = false
        // isAdhocTranscript is reset first and becomes true only for a JSON boolean true. A string
        // "true" leaves it false.
        if (!jsonObject.isNull("isAdhocTranscript")) {
            val `object` = JsonUtils.getJsonValue("isAdhocTranscript", jsonObject)

            if (`object` is Boolean) {
                if (`object`) {
                    isAdhocTranscript = true
                }
            }
        }

        isRecurringCourse = false
        // isRecurringCourse is reset first and becomes true only for a JSON boolean true. A string
        // "true" leaves it false.
        if (!jsonObject.isNull("isRecurringCourse")) {
            val `object` = JsonUtils.getJsonValue("isRecurringCourse", jsonObject)

            if (`object` is Boolean) {
                if (`object`) {
                    isRecurringCourse = true
                }
            }
        }

        // statusValue defaults to 0 and is used only by the COURSE action check below. When
        // courseEnrollmentStatus is present, its statusValue must convert through
        // toString().toInt(). Both 3 and "3" give 3, but 3.5 makes toInt throw.
        var statusValue = 0
        if (jsonObject.has(KEY_COURSE_ENROLLMENT_STATUS)) {
            val courseEnrollmentStatusJsonObject = jsonObject.getJSONObject(KEY_COURSE_ENROLLMENT_STATUS)
            enrollmentStatusName = JsonUtils.getJsonValue("name", courseEnrollmentStatusJsonObject)?.toString()
            statusValue = JsonUtils.getJsonValue("statusValue", courseEnrollmentStatusJsonObject).toString().toInt()
        }

        // actions must be an array whose element at index 1 holds the action objects. A missing or
        // non-object element there throws JSONException.
        if (itemType != null) {
            if (!jsonObject.isNull("actions")) {

                val actionsObject = JsonUtils.getJsonValue("actions", jsonObject)
                val actionsArray = (actionsObject as JSONArray).getJSONArray(1)

                if (actionsArray != null) {
                    if (actionsArray.length() > 0) {
                        // COURSE and non-COURSE items take different paths. Non-COURSE items copy
                        // every actionKey into actionKeys. COURSE items only test whether some key
                        // is the buy-now action or one of the first three register actions.
                        if (itemType != "COURSE") {
                            actionKeys = arrayOfNulls(actionsArray.length())//course items keep no action keys
                        }
                        for (i in 0 until actionsArray.length()) {
                            val actionKeyObject = JsonUtils.getJsonValue("actionKey", actionsArray.getJSONObject(i))
                            val actionKey = actionKeyObject?.toString()
                            if (itemType == "COURSE") {

                                if (actionKey == EnrollmentUtils.buyNowAction || actionKey == EnrollmentUtils.registerActions[0]
                                    || actionKey == EnrollmentUtils.registerActions[1] || actionKey == EnrollmentUtils.registerActions[2]) {
                                    // actionEnabled becomes true only when the key matches and the
                                    // enrollment status is open, enrolled or finished. Example: a
                                    // COURSE with actions [launch, buy-now] and statusValue equal
                                    // to codeOpen ends with actionEnabled true. With statusValue
                                    // 0, no match is possible unless one of those codes is 0.
                                    if (statusValue == EnrollmentUtils.codeOpen || statusValue == EnrollmentUtils.codeEnroll || statusValue == EnrollmentUtils.codeFinished) {

                                        actionEnabled = true
                                    }
                                }

                            } else {
                                // actionKeys was allocated above for every non-COURSE type with
                                // the same length, so index i is always within range.
                                actionKeys!![i] = actionKey
                            }
                        }
                    }
                }
            }
        }

        // Only index 1 of the duration array is read. Example: ["x", 1.5] gives duration 1.5f.
        if (jsonObject.has(KEY_DURATION)) {
            if (!jsonObject.isNull(KEY_DURATION)) {
                val durationArray = jsonObject.getJSONArray(KEY_DURATION)
                if (durationArray != null)
                    duration = durationArray.getDouble(1).toFloat()
            }
        }


        isRegistration = false
        if (jsonObject.has(KEY_IS_REGISTRATION)) {
            // isRegistration is reset to false and overwritten only when isRegistration is present.
            // getBoolean accepts true or false, or the strings "true" or "false".
            isRegistration = jsonObject.getBoolean(KEY_IS_REGISTRATION)
        }

        // Unlike isRegistration, this flag is not reset first. It keeps false when the key is
        // absent.
        if (jsonObject.has(KEY_IS_MOBILE_ENABLED)) {
            isMobileEnabled = jsonObject.getBoolean(KEY_IS_MOBILE_ENABLED)
        }

        val currentStatusObject = JsonUtils.getJsonValue("current_status", jsonObject)
        currentStatus = currentStatusObject?.toString()

        // itemDisplayStatus, itemStatus, showWeb2_0actions, showRegCustom and itemDesc come from
        // the top-level object.
        val itemDisplayObject = JsonUtils.getJsonValue("itemDisplayStatus", json)
        itemDisplayStatus = itemDisplayObject?.toString()

        if (!json.isNull("itemStatus")) {
            val `object` = JsonUtils.getJsonValue("itemStatus", json)
            itemStatus = `object`?.toString()
        }

        if (json.has("showWeb2_0actions")) {
            if (!json.isNull("showWeb2_0actions")) {
                showWeb20Actions = JsonUtils.getJsonValue("showWeb2_0actions", json) as Boolean
            }
        }

        if (json.has("showRegCustom")) {
            if (!json.isNull("showRegCustom")) {
                // isShowRegCustom must hold a JSON boolean, because the cast fails on any other
                // type.
                isShowRegCustom = JsonUtils.getJsonValue("showRegCustom", json) as Boolean
            }
        }


        if (!json.isNull("itemDesc")) {
            val `object` = JsonUtils.getJsonValue("itemDesc", json)
            itemDescription = `object`?.toString()

        }

        if (jsonObject.has(KEY_SCORE)) {
            val scoreArray: JSONArray
            if (!jsonObject.isNull(KEY_SCORE)) {
                if (jsonObject.get(KEY_SCORE) is JSONArray) {
                    scoreArray = jsonObject.getJSONArray(KEY_SCORE)
                    scoreArray.getDouble(1)
                }
            }
        }

        if (!jsonObject.isNull("deliveryName")) {
            val `object` = JsonUtils.getJsonValue("deliveryName", jsonObject)
            `object`?.toString()
        }

        if (!jsonObject.isNull("is_reassigned")) {
            reassigned = jsonObject.getInt("is_reassigned")
        }
        // prev_expired_on, expired_on_date and completed_on_date must each be a JSON object when
        // present. Otherwise getJSONObject throws and parsing stops.
        if (!jsonObject.isNull("prev_expired_on")) {
            val previousExpiredObject = jsonObject.getJSONObject("prev_expired_on")
            previousExpiredOn = LocalizedDate(previousExpiredObject)
        }



        if (!jsonObject.isNull("expired_on_date")) {
            val `object` = jsonObject.getJSONObject("expired_on_date")
            expiredOnDate = LocalizedDate(`object`)
        }

        if (!jsonObject.isNull("completed_on_date")) {
            val `object` = jsonObject.getJSONObject("completed_on_date")
            completedOnDate = LocalizedDate(`object`)
        }

        JsonUtils.getJsonValue("overdue", json) as Boolean?

        val itemNameObject = JsonUtils.getJsonValue("itemName", json)
        itemName = itemNameObject?.toString()


        // offeringStartDate comes from additionalInfo, but dueDate comes from the top-level
        // object. Each value is cast to JSONObject before LocalizedDate is built.
        var offeringStartObject = JsonUtils.getJsonValue("offeringStartDate", jsonObject)
        if (offeringStartObject != null) {
            offeringStartDate = LocalizedDate(offeringStartObject as JSONObject)
        }

        offeringStartObject = JsonUtils.getJsonValue("dueDate", json)
        if (offeringStartObject != null) {
            dueDate = LocalizedDate(offeringStartObject as JSONObject)
        }

        val dueDateObject = JsonUtils.getJsonValue("dueDate", json)
        if (dueDateObject != null) {
            dueDate = LocalizedDate(dueDateObject as JSONObject)
        }


        if (!jsonObject.isNull("course_id")) {
            val object1 = JsonUtils.getJsonValue("course_id", jsonObject)
            courseId = object1?.toString()
        }

        if (courseId == null || courseId == "") {
            val object1 = JsonUtils.getJsonValue("todoDefinitionId", json)
            courseId = object1?.toString()
        }
        //in case of adhoc transcript course
        if (itemType != null && itemType == "COURSE" && isAdhocTranscript) {
            if ((courseId == null || courseId == "") && enrollmentStatusName == "NEW") {
                val object1 = JsonUtils.getJsonValue("todoDefinitionId", json)
                courseId = object1?.toString()
            }
        }

        if (itemType != null && (itemType == "CURRICULUM" || itemType == "CERTIFICATION")) {
            val object1 = JsonUtils.getJsonValue("todoDefinitionId", json)
            courseId = object1?.toString()
        }

        val todoIdObject = JsonUtils.getJsonValue("todoDefinitionId", json)
        todoId = todoIdObject?.toString()



        // Every dot is stripped from the extension. ".pdf" becomes "pdf" and "tar.gz" becomes
        // "targz".
        if (!jsonObject.isNull("eval_content_file_ext")) {
            var `object` = JsonUtils.getJsonValue("eval_content_file_ext", jsonObject)
            contentFileExt = `object`?.toString()
        }
        if (contentFileExt != null) {
            contentFileExt = contentFileExt!!.replace(".", "")
        }

        // Read from the top-level object. The EVALUATIONS block below overwrites it, so equals and
        // hashCode switch to evaluationItemId for that type.
        val itemIdObject = JsonUtils.getJsonValue("itemId", json)
        itemId = itemIdObject?.toString()

        // Taken from index 1 of the average_rating array. Example: ["x", 4.5] gives 4.5f, and an
        // absent key leaves 0.
        averageRating = 0.toFloat()
        if (jsonObject.has(KEY_AVERAGE_RATING)) {
            val averageRatingArray = jsonObject.getJSONArray(KEY_AVERAGE_RATING)
            averageRating = averageRatingArray.getDouble(1).toFloat()
        }
        totalPeopleRated = 0
        if (jsonObject.has(KEY_TOTAL_PEOPLE_RATED)) {
            totalPeopleRated = jsonObject.getInt(KEY_TOTAL_PEOPLE_RATED)
        }

        // offeringId, baseDeliveryType and offeringPartNumber come from additionalInfo, reusing
        // one temporary variable.
        var offeringIdObject = JsonUtils.getJsonValue("offeringId", jsonObject)
        offeringId = offeringIdObject?.toString()

        offeringIdObject = JsonUtils.getJsonValue("baseDeliveryType", jsonObject)
        baseDeliveryType = offeringIdObject?.toString()

        offeringIdObject = JsonUtils.getJsonValue("offeringPartNumber", jsonObject)
        offeringPartNumber = offeringIdObject?.toString()

        //Evaluation mapping -Start
        if (itemType != null && itemType == "EVALUATIONS") {

            // For evaluations, offeringPartNum replaces the value read from offeringPartNumber,
            // even when the new value is null.
            offeringIdObject = JsonUtils.getJsonValue("offeringPartNum", jsonObject)
            offeringPartNumber = offeringIdObject?.toString()

            val eval_name_object = JsonUtils.getJsonValue("itemName", json)
            evaluationName = eval_name_object?.toString()

            val eval_item_id_object = JsonUtils.getJsonValue("itemId", json)
            evaluationItemId = eval_item_id_object?.toString()

            val evaluation_name = JsonUtils.getJsonValue("course_name", jsonObject)
            itemName = evaluation_name?.toString()

            // subscription_id and context_id are read only for evaluations and stay null for other
            // item types.
            val eval_subscription_id = JsonUtils.getJsonValue("subscription_id", jsonObject)
            subscriptionId = eval_subscription_id?.toString()

            val eval_context_id = JsonUtils.getJsonValue("context_id", jsonObject)
            contextId = eval_context_id?.toString()

            // take course name from the "additionalInfo" block
            val evaluationCourseName = JsonUtils.getJsonValue("course_name", jsonObject)
            itemName = evaluationCourseName?.toString()

            val eval_registration_id = JsonUtils.getJsonValue("registration_id", jsonObject)
            // itemId takes registration_id last, after evaluationItemId has kept the top-level
            // itemId.
            itemId = eval_registration_id?.toString()

        }
        //Evaluation mapping -End

        //Checklists mapping - Start
        if (itemType != null && itemType == "CHECKLISTS") {


            // Checklist actions are read again, this time into Code objects. Each action object
            // must contain actionKey, enabled, primaryAction and reference. A missing key throws
            // JSONException and leaves the earlier entries in checklistActions.
            if (!jsonObject.isNull("actions")) {

                val actionsObject = JsonUtils.getJsonValue("actions", jsonObject)
                val actionsArray = actionsObject as JSONArray

                if (actionsArray.length() > 0) {
                    val actionObjectsArray = actionsArray.getJSONArray(1)
                    if (actionObjectsArray != null) {
                        for (i in 0 until actionObjectsArray.length()) {
                            val code = Code()
                            val tempActionObj = actionObjectsArray.getJSONObject(i)
                            code.actionKey = tempActionObj.getString("actionKey")
                            code.enabled = tempActionObj.getBoolean("enabled")
                            code.primaryAction = tempActionObj.getBoolean("primaryAction")
                            code.reference = tempActionObj.getString("reference")
                            checklistActions.add(code)
                        }
                    }
                }
            }

            if (!jsonObject.isNull("checklist_type")) {

                val `object` = JsonUtils.getJsonValue("checklist_type", jsonObject)
                checklistType = `object`?.toString()
            }
            // sourceId is assigned for every checklist, so it stays null when sourceId is absent
            // or JSON null.
            var tempSourceTypeId: String? = null
            if (!jsonObject.isNull("sourceId")) {
                val tempSourceObj = JsonUtils.getJsonValue("sourceId", jsonObject)
                tempSourceTypeId = tempSourceObj?.toString()
            }

            sourceId = tempSourceTypeId


            // evaluatorIds joins the id of every evaluator object in order, separated by commas.
            // Example: ids "a", "b" and "c" give "a,b,c".
            if (!jsonObject.isNull("evaluatorDetails")) {
                val evaluatorArray = jsonObject.getJSONArray("evaluatorDetails")
                val evaluatorObjectsArray = evaluatorArray.getJSONArray(1)

                if (evaluatorObjectsArray != null) {
                    if (evaluatorObjectsArray.length() > 0) {

                        for (j in 0 until evaluatorObjectsArray.length()) {
                            val tempEvaluatorObjects = evaluatorObjectsArray.getJSONObject(j)
                            if (j == 0) {
                                evaluatorIds = tempEvaluatorObjects.getString("id")
                            } else {
                                // j == 0 assigned evaluatorIds on the first pass, so it is
                                // non-null here.
                                evaluatorIds = evaluatorIds!! + ","
                                evaluatorIds = evaluatorIds!! + tempEvaluatorObjects.getString("id")
                            }
                        }
                    }
                }
            }
        }//Checklists mapping - End

        //Checklists -Shared with Curriculum & Certifications mapping - Start
        if (itemType != null && (itemType == "CHECKLISTS" || itemType == "CERTIFICATION" || itemType == "CURRICULUM")) {
            val certificationToDoDefinitionObject = JsonUtils.getJsonValue("todoDefinitionId", json)
            todoDefinitionId = certificationToDoDefinitionObject?.toString()

            // Each element of the array at index 1 becomes one SourceRef, even when none of its
            // optional keys are present. When activitySourceType is present it must hold key,
            // listId and sourceType. tagName is read only in that case.
            if (!jsonObject.isNull("sourceDetails")) {

                val sourceDetailsObject = JsonUtils.getJsonValue("sourceDetails", jsonObject)
                val sourceDetailsArray = sourceDetailsObject as JSONArray

                if (sourceDetailsArray.length() > 0) {
                    val sourceObjects = sourceDetailsArray.getJSONArray(1)
                    if (sourceObjects != null) {
                        for (i in 0 until sourceObjects.length()) {
                            val sourceRef = SourceRef()
                            val sourceObjectTemp = sourceObjects.getJSONObject(i)
                            if (!sourceObjectTemp.isNull("componentName")) {
                                sourceRef.componentName = sourceObjectTemp.getString("componentName")
                            }
                            if (!sourceObjectTemp.isNull("displayName")) {
                                sourceRef.displayName = sourceObjectTemp.getString("displayName")
                            }
                            if (!sourceObjectTemp.isNull("id")) {
                                sourceRef.id = sourceObjectTemp.getString("id")
                            }
                            if (!sourceObjectTemp.isNull("activitySourceType")) {
                                sourceRef.key = sourceObjectTemp.getJSONObject("activitySourceType").getString("key")
                                sourceRef.listId = sourceObjectTemp.getJSONObject("activitySourceType").getString("listId")
                                sourceRef.sourceType = sourceObjectTemp.getJSONObject("activitySourceType").getInt("sourceType")
                                if (!sourceObjectTemp.isNull("tagName")) {
                                    sourceRef.tagName = sourceObjectTemp.getString("tagName")
                                }
                            }
                            sourceDetails.add(sourceRef)
                        }
                    }
                }
            }
        }//Checklists -Shared with Curriculum & Certifications mapping - End


        // content_format and LEARNINGEVENTID come from additionalInfo and stay null when absent.
        if (!jsonObject.isNull("content_format")) {
            val `object` = JsonUtils.getJsonValue("content_format", jsonObject)
            contentFormat = `object`?.toString()

        }

        if (!jsonObject.isNull("LEARNINGEVENTID")) {
            learningEventId = jsonObject.getString("LEARNINGEVENTID")
        }

    }

    /**
     * Key names for additionalInfo entries that parseJson reads with has or getJSONArray rather
     * than isNull checks.
     */
    companion object {

        private val KEY_IS_REGISTRATION = "isRegistration"

        private val KEY_TOTAL_PEOPLE_RATED = "total_people_rated"

        private val KEY_AVERAGE_RATING = "average_rating"

        private val KEY_SCORE = "score"

        private val KEY_COURSE_ENROLLMENT_STATUS = "courseEnrollmentStatus"


        private val KEY_DURATION = "duration"

        private val KEY_IS_MOBILE_ENABLED = "isMobileEnabled"


    }

}
