/*
 * Parses a JSON array whose element 1 is a list of strings into an ArrayList; bad JSON or any
 * non-string element throws inside the try and gives null.
 */
package app.course.json

import app.network.resource.Parser
import org.json.JSONArray

class StringListParser : Parser<ArrayList<String>> {
    override fun parse(json: String): ArrayList<String>? {
        try {
            val learningAssignments = JSONArray(json)

            val courses = learningAssignments.getJSONArray(1)
            val result = ArrayList<String>()

            for (i in 0 until courses.length()) {
                result.add(courses[i] as String)
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
