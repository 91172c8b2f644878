/*
 * Turns one impression response string into an ImpressionBean held in result, or reports a failure
 * through the callback with what set to 1. onResult unwraps an optional outer object, builds the
 * submitter and the recipient with parseSubmitter and the badge with parseBadge. It then compares
 * both ids with the stored userId to set the two direction flags, and those flags decide whether
 * acknowledgement details are read. A caller reads result after onResult returns, and
 * SearchResultParser reuses one instance this way for each array element.
 */
package app.impression.parse

import android.os.Handler
import android.os.Message
import app.format.ResponseHandler
import app.impression.bean.ImpressionBean
import com.garrinix.spc.model.JsonUtils
import com.garrinix.spc.model.Lesson
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spc.model.Badge
import com.garrinix.util.AppPreferences
import org.json.JSONException
import org.json.JSONObject

class ImpressionDetailParser(callback: Handler.Callback?) : ResponseHandler(callback) {
    /**
     * Assigned only when a parse finishes. As a lateinit property, reading it before the first
     * successful parse throws UninitializedPropertyAccessException, and after a failed parse it
     * still holds the earlier value.
     */
    lateinit var result: ImpressionBean
        private set
    /**
     * Keys looked up in the response; idKey and displayNameKey are reused for the nested submitter
     * and badge objects.
     */
    private val impressionIdKey: String = "imprId"
    private val idKey: String = "id"
    private val displayNameKey: String = "displayName"
    private val submittedByKey: String = "submittedBy"
    private val submittedByPictureKey: String = "submittedByPictureURL"
    private val submittedForKey: String = "submittedFor"
    private val submittedForPictureKey: String = "submittedForPictureURL"
    private val submittedOnKey: String = "submittedOn"
    private val commentsKey: String = "comments"
    private val badgeKey: String = "badge"
    private val acknowledgeDetailKey: String = "impressionAcknowledgeDetail"
    private val acknowledgeMessageKey: String = "ackMessage"

    /**
     * Built without a callback so that a caller can drive onResult directly and read result
     * afterwards.
     */
    constructor() : this(null)

    override fun onResult(o: Any?) {
        try {
            // A Message input carries a request error in obj, and only its text is forwarded; the
            // catch blocks below forward the exception object itself.
            if (o is Message) {
                val msg = Message()
                msg.what = 1
                msg.obj = (o.obj as Exception).message
                callback.handleMessage(msg)
                return
            }
            val `object` = JSONObject(o as String)
            var jsonObject = `object`
            // Some responses nest the fields under a wrapper key; when that key is absent the
            // top-level object is read directly.
            if (`object`.has("SabaImpressionRestServiceDetail"))
                jsonObject = `object`.getJSONObject("SabaImpressionRestServiceDetail")

            val impressionId = JsonUtils.getStringValue(this.impressionIdKey, jsonObject)

            // Both casts require a JSON object. Any other value throws, the catch blocks report
            // it, and result is left unassigned.
            val submittedBy = parseSubmitter(JsonUtils.getJsonValue(submittedByKey, jsonObject) as JSONObject)
            val submittedFor = parseSubmitter(JsonUtils.getJsonValue(submittedForKey, jsonObject) as JSONObject)
            // The picture URLs sit beside the nested objects rather than inside them, so they are
            // stored in slug after parseSubmitter returns.
            submittedBy.slug = JsonUtils.getStringValue(submittedByPictureKey, jsonObject)
            submittedFor.slug = JsonUtils.getStringValue(submittedForPictureKey, jsonObject)

            // The nullable cast lets a missing date reach LocalizedDate as null instead of
            // throwing.
            val submittedOn = LocalizedDate(JsonUtils.getJsonValue(submittedOnKey, jsonObject) as JSONObject?)

            val impressionText = JsonUtils.getStringValue(commentsKey, jsonObject)

            // isNull is true both for a missing key and for a JSON null, so either case gives a
            // null badge.
            val badge = if (!jsonObject.isNull(badgeKey)) parseBadge(JsonUtils.getJsonValue(badgeKey, jsonObject) as JSONObject) else null

            val loggedInUserId: String? = AppPreferences.getInstance().getString("userId")
            // True when the user is the recipient or a third party, and false when the user is the
            // submitter.
            val direction: Boolean
            // set when the logged-in user is neither the submitter nor the recipient
            val direction2: Boolean
            // The recipient is checked first, so a user who is both parties counts as the
            // recipient. Example with userId 42: submittedFor 42 gives direction true and
            // direction2 false; submittedBy 42 gives false and false; neither gives true and true.
            if (loggedInUserId == submittedFor.id) {
                direction2 = false
                direction = true
            } else if (loggedInUserId == submittedBy.id) {
                direction2 = false
                direction = false
            } else {
                direction2 = true
                direction = true
            }

            var acknowledged = false
            var acknowledgeMessage: String? = null
            var acknowledgeDate: LocalizedDate? = null
            // The acknowledgement is read only when the user is a party. Its date sits under the
            // same submittedOn key inside the detail object.
            if (!direction2 && jsonObject.has(acknowledgeDetailKey) && !jsonObject.isNull(acknowledgeDetailKey)) {
                val detail = JsonUtils.getJsonValue(acknowledgeDetailKey, jsonObject) as JSONObject
                val mJsonObject = JsonUtils.getJsonValue(submittedOnKey, detail) as JSONObject?
                acknowledgeDate = LocalizedDate(mJsonObject)
                acknowledgeMessage = JsonUtils.getStringValue(acknowledgeMessageKey, detail)
                acknowledged = true
            }

            result = ImpressionBean(impressionId, impressionText, submittedBy, submittedFor, submittedOn, badge
                , direction, direction2, acknowledged, acknowledgeMessage, acknowledgeDate, false)

        } catch (e: JSONException) {
            // Both catch blocks send the exception itself as obj, with the same what code as the
            // Message branch.
            val msg = Message()
            msg.what = 1
            msg.obj = e
            callback.handleMessage(msg)
        } catch (e: Exception) {
            val msg = Message()
            msg.what = 1
            msg.obj = e
            callback.handleMessage(msg)
        }
    }

    @Throws(JSONException::class)
    private fun parseBadge(json: JSONObject): Badge {
        val badge = Badge()

        badge.title = JsonUtils.getStringValue(idKey, json)
        badge.footer = JsonUtils.getStringValue("iconURL", json)
        badge.subtitle = JsonUtils.getStringValue(displayNameKey, json)
        badge.onTitleChanged(JsonUtils.getStringValue("description", json))

        return badge
    }

    @Throws(JSONException::class)
    private fun parseSubmitter(json: JSONObject): Lesson {
        val user = Lesson()
        user.id = JsonUtils.getStringValue(idKey, json)
        user.name = JsonUtils.getStringValue(displayNameKey, json)
        return user
    }

}
