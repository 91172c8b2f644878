/*
 * Returns the mAssociationId string found inside the CheckInTopicAssociationDTO object of a
 * response, after logging the raw text, or an empty string when the JSON cannot be parsed.
 */
package app.checkin.conversation

import app.network.resource.Parser
import com.garrinix.spc.model.JsonUtils
import com.garrinix.util.DebugLog
import org.json.JSONException
import org.json.JSONObject

internal class CheckInAssociationParser : Parser<String> {
    override fun parse(json: String): String {
        var associationId: String = ""
        DebugLog.logLong("ASSOCICATION", json)
        try {
            val jArrCheckInArrayDTO = JSONObject(json)
            val checkInArrayDTO = JsonUtils.getJsonValue("CheckInTopicAssociationDTO", jArrCheckInArrayDTO) as JSONObject
            associationId = JsonUtils.getStringValue("mAssociationId", checkInArrayDTO)
        } catch (e: JSONException) {
            associationId = ""
        }

        return associationId
    }
}
