/*
 * Reduces a server response to a ResultMessage whose what and arg1 carry a status code. The
 * literal text "ErrorMessage" short-circuits to an error with no payload. Otherwise the errors
 * array is looked up, and a non-empty list at its position 1 becomes id and displayName pairs in
 * obj.
 */
package app.course.json2

import app.checklist.SabaMessage as ResultMessage
import app.network.resource.Parser
import com.garrinix.spc.model.JsonUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ErrorResponseParser : Parser<ResultMessage> {
    override fun parse(json: String): ResultMessage {
        if ("ErrorMessage" == json) {
            // 18 marks an error response
            val message1 = ResultMessage()
            message1.what = 18
            message1.arg1 = 18
            message1.obj = null
            return message1
        }
        var message = ResultMessage()
        try {
            val json = JSONObject(json)
            var foundError = false
            val errArray = JsonUtils.getJsonValue("errors", json)
            if (errArray != null) {
                    val errWarnArray = (errArray as JSONArray?)!!.getJSONArray(1)
                if (errWarnArray.length() > 0) {
                    message.what = 18
                    message.arg1 = 18
                    message.obj = parseErrorArray(errWarnArray)
                    foundError = true
                }
            }
            if (!foundError) {
                // 17 marks a response without errors
                message.what = 17
                message.arg1 = 17
            }
        } catch (e: JSONException) {
            // On malformed JSON, what and arg1 keep whatever values a new ResultMessage starts
            // with.
            e.printStackTrace()
        }
        return message
    }

    /**
     * Builds one two-slot row per error, id then displayName. A row whose entry has no errWarnObj
     * stays [null, null], so the result length always equals the input length.
     */
    private fun parseErrorArray(errors: JSONArray): Array<Array<String?>> {
        val response = Array(errors.length()) { arrayOfNulls<String>(2) }
        for (index in 0 until errors.length()) {
            val errobject = errors.getJSONObject(index)
            val errWarnObject = JsonUtils.getJsonValue("errWarnObj", errobject as JSONObject)
            if (errWarnObject != null) {
                response[index][0] = JsonUtils.getJsonValue("id", errWarnObject as JSONObject?) as String
                response[index][1] = JsonUtils.getJsonValue("displayName", errWarnObject) as String
            }
        }
        return response
    }
}
