package app.checkin.conversation

import app.assessment.AgendaTopic
import app.assessment.CheckInsHolder
import app.network.resource.Parser
import com.garrinix.spc.model.JSONUtils
import org.json.JSONArray
import org.json.JSONObject

internal class CheckinAgendaParser(private val limit: Int) : Parser<CheckInsHolder> {
    override fun parse(json: String): CheckInsHolder {
        val jsonObject = JSONObject(json)
        // The cast fails with an exception, rather than returning null, when this key is missing
        // or does not hold an object.
        val agendaConversationDTO = JSONUtils.getJsonValue("CheckinAgendaConversationDTO", jsonObject) as JSONObject
        var checkinTopicJSONArray: JSONArray? = null
        if (JSONUtils.getJsonValue("checkInTopicDTOS", agendaConversationDTO) != null) {
            // Only the element at index 1 of checkInTopicDTOS is read as the topic list, so it
            // must hold at least two elements.
            checkinTopicJSONArray = agendaConversationDTO.getJSONArray("checkInTopicDTOS").getJSONArray(1)
        }
        val checkinConversationDTO = JSONUtils.getJsonValue("checkInConversationDTO", agendaConversationDTO) as JSONObject
        val parsedCheckInConversation = CheckInAgendaParser.parseCheckInConversation(checkinConversationDTO)
        val list = ArrayList<AgendaTopic>()
        // If the key is absent, the holder gets an empty topic list.
        if (checkinTopicJSONArray != null) {
            for (i in 0 until checkinTopicJSONArray.length()) {
                val checkInTopicJson = checkinTopicJSONArray.getJSONObject(i)
                list.add(CheckInAgendaParser.parseCheckInTopic(checkInTopicJson))
            }
        }
        return if (list.size > 0) {
            // The topic list is rearranged in place with the given limit before being wrapped.
            // This only happens when it is non-empty.
            CheckInAgendaParser.arrangeAgenda(limit, list)
            CheckInsHolder(parsedCheckInConversation, list)
        } else {
            CheckInsHolder(parsedCheckInConversation, list)
        }
    }

}
