/*
 * Turns a JSON response string into a list of goal progress entries. It reads the top-level "List"
 * array, takes its element at index 1 as the array of entries, and maps each entry with Gson to
 * GoalProgress. The list is exposed through goalDetailCommentBeanList, which stays uninitialized
 * until onResult has run, so reading it earlier throws.
 */
package app.goal.detail.model

import android.os.Handler
import app.format.ResponseHandler
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser

class GoalCommentParser(handler:Handler.Callback):
        ResponseHandler(handler) {
    lateinit var goalDetailCommentBeanList: ArrayList<GoalDetailResponse.GoalDetail.GoalProgress>
        private set

    override fun onResult(result: Any?) {
        val gson = Gson()
        val jsonElement = JsonParser().parse(result as String)
        val jsonObject = jsonElement.asJsonObject
        val jsonArray = ((jsonObject.get("List") as JsonArray).get(1) as JsonArray)
        val goalCommentList =  ArrayList<GoalDetailResponse.GoalDetail.GoalProgress>()
        for(i in 0 until jsonArray.size() ){
            goalCommentList.add(
                    gson.fromJson(jsonArray.get(i), GoalDetailResponse.GoalDetail.GoalProgress::class.java))
        }
        goalDetailCommentBeanList = goalCommentList!!
    }
}
