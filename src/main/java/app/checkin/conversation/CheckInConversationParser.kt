/*
 * Builds a check-in conversation bean from the CheckInConversationDTO object of a response through
 * the shared parse helper, then puts one extra topic of type 1002 ahead of the parsed items.
 */
package app.checkin.conversation

import app.assessment.CheckInConversationBean
import app.assessment.AgendaTopic
import app.network.resource.Parser
import com.garrinix.spc.model.JsonUtils
import com.garrinix.spc.model.LocalizedDate
import org.json.JSONObject

internal class CheckInConversationParser : Parser<CheckInConversationBean?> {
    override fun parse(json: String): CheckInConversationBean {
        val jObjCheckInArrayDTO = JSONObject(json)

        val storeCheckIn = JsonUtils.getJsonValue("CheckInConversationDTO", jObjCheckInArrayDTO) as JSONObject
        val bean = CheckInParseHelper.parseCheckInConversation(storeCheckIn)
        val list = bean.getCheckInItems()
        // The safe call skips the insert when the bean returns no item list; index 0 places the
        // extra topic before every parsed topic and before any trailing blank topic.
        list?.add(
            0, AgendaTopic("", null, false,
                1002, 0,
                null, 0, 0, null,
                LocalizedDate(), null, null, null,
                null, null, true, null
            )
        )
        return bean
    }
}
