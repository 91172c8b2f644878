/*
 * Parses a paged search response into a list of ImpressionBean items and a hasMore flag, and
 * reports errors through the callback with what set to 1. Each impression object in the response
 * is serialized back to a string and passed to one shared ImpressionDetailParser, whose result is
 * read right after each call.
 */
package app.impression.parse

import android.os.Handler
import android.os.Message
import app.format.ResponseHandler
import app.impression.bean.ImpressionBean
import com.garrinix.spc.model.JsonUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SearchResultParser(handler: Handler.Callback) : ResponseHandler(handler) {
    var items: ArrayList<ImpressionBean> = ArrayList<ImpressionBean>()
        private set

    var hasMore: Boolean = true
        private set

    private val hasMoreKey = "hasMoreRecords"
    private val searchResultsKey = "searchResults"

    override fun onResult(any: Any?) {
        try {
            // Cleared before anything else, so items never mixes entries from two responses.
            items.clear()

            if (any is Message) {
                val msg = Message()
                msg.what = 1
                msg.obj = (any.obj as Exception).message
                callback.handleMessage(msg)
                return
            }

            val jsonObject = JSONObject(any as String)
            // Set before the array is read, so a later failure still leaves the new value.
            hasMore = JsonUtils.getBooleanValue(hasMoreKey, jsonObject)

            val searchResults = JsonUtils.getJsonValue(searchResultsKey, jsonObject) as JSONArray
            // Index 1 of searchResults holds the impression objects; index 0 is not read.
            val impressionsArray = searchResults.getJSONArray(1)

            val parser = ImpressionDetailParser()

            for (i in 0 until impressionsArray.length()) {
                parser.onResult(impressionsArray.getJSONObject(i).toString())
                val item = parser.result

                items.add(item)
            }

        } catch (e: JSONException) {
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
}
