/*
 * Parses one page of interest tags into a PagedList of MeTimeInterest, carrying the page number
 * and hasMore flag, with 0 always passed as the fourth argument.
 */
package app.metime.interest.model

import app.network.resource.PagedList
import app.network.resource.Parser
import com.garrinix.spc.model.JsonUtils
import com.garrinix.util.DebugLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MeTimeInterestListParser : Parser<PagedList<MeTimeInterest>> {
    private val className = MeTimeInterestListParser::class.java.name


    override fun parse(json: String): PagedList<MeTimeInterest>? {
        try {
            // An empty body returns null before any JSON parsing.
            if (json.isEmpty()) return null
            val json = JSONObject(json)
            // pageno and tags both hold their value at element 1 of an array.
            val pageNO = (JsonUtils.getJsonValue("pageno", json) as JSONArray).getInt(1)
            val hasMore: Boolean = JsonUtils.getBooleanValue("hasMore", json)
            val tags = JsonUtils.getJsonValue("tags", json) as JSONArray
            val tagsArray = tags.getJSONArray(1)
            val list = ArrayList<MeTimeInterest>()
            for (i in 0 until tagsArray.length()) {
                val item = tagsArray.getJSONObject(i)
                val interestName = JsonUtils.getStringValue("name", item)
                val selected = JsonUtils.getBooleanValue("selected", item)
                list.add(MeTimeInterest(interestName, selected))
            }
            return PagedList(list, hasMore,
                    pageNO, 0)

        } catch (e: JSONException) {
            DebugLog.logLong(className, e.message)
        } catch (e: TypeCastException) {
            DebugLog.logLong(className, e.message)
        }
        return null
    }
}
