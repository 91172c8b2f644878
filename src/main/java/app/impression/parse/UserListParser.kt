/*
 * Fills users with one Lesson for each entry of the array at index 1 of the response. Parse errors
 * are not caught here and reach the caller.
 */
package app.impression.parse

import android.os.Handler
import app.format.ResponseHandler
import com.garrinix.spc.model.JsonUtils
import com.garrinix.spc.model.Lesson
import org.json.JSONArray
import org.json.JSONObject

class UserListParser(callback: Handler.Callback?) : ResponseHandler(callback) {
    var users: ArrayList<Lesson> = ArrayList<Lesson>()
        private set

    override fun onResult(param: Any?) {
        val jsonArray = JSONArray(param.toString()).getJSONArray(1)

        // Cleared only after the outer array parses, so a malformed response leaves the previous
        // users in place.
        users.clear()

        for (i in 0 until jsonArray.length()) {
            val user = Lesson()

            val jsonObject = jsonArray.getJSONObject(i)
            // The user id is nested: an id object whose own id field holds the value.
            val idObject = JsonUtils.getJsonValue("id", jsonObject) as JSONObject
            user.id = JsonUtils.getStringValue("id", idObject)
            // Full, first and last name go into name, duration and description.
            user.name = JsonUtils.getStringValue("fullName", jsonObject)
            user.duration = JsonUtils.getStringValue("fname", jsonObject)
            user.description = JsonUtils.getStringValue("lname", jsonObject)
            user.slug = JsonUtils.getStringValue("pictureURL", jsonObject)

            users.add(user)
        }
    }
}
