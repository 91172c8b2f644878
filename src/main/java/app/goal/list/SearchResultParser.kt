/*
 * Turns a search response into a GoalListBean. It walks SearchResponse.results, takes the entry
 * list in its second slot, maps each entry to a GoalListResult with Gson, and copies the
 * hasMoreResults flag.
 */
package app.goal.list

import app.network.resource.Parser
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class SearchResultParser : Parser<GoalListBean> {

    override fun parse(json: String): GoalListBean {
        val gson = Gson()

        val jsonElement = JsonParser().parse(json)
        val jsonObject = jsonElement.asJsonObject
        val searchResponse = jsonObject.get("SearchResponse") as JsonObject

        val elements = searchResponse.get("results") as JsonArray
        // Only index 1 is read, so results must hold at least two elements. A shorter array, or a
        // missing key above, throws an exception rather than giving an empty list.
        val resultElement = elements[1]

        val entries = resultElement.asJsonArray

        val goals = mutableListOf<GoalListBean.GoalListResult>()
        for (entry in entries) {
            goals.add(gson.fromJson(entry, GoalListBean.GoalListResult::class.java))
        }


        val hasMoreResults = searchResponse.get("hasMoreResults").asBoolean!!
        return GoalListBean(hasMoreResults, goals)
    }

}
