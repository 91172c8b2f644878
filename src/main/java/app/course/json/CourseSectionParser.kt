package app.course.json

import app.network.resource.Parser
import com.garrinix.spc.model.JsonUtils
import com.garrinix.spc.model.LocalizedDate
import org.json.JSONObject

/**
 * parse course section from response
 * */
class CourseSectionParser : Parser<ClassDetails> {
    /**
     * Any missing key, wrong type or bad JSON throws inside the try, and the method then returns
     * null instead of a partial ClassDetails.
     */
    override fun parse(json: String): ClassDetails? {
        try {
            val result = JSONObject(json)

            val classId = result.getString("id")
            val name = result.getString("name")
            // Price is optional, so every later price read checks for null first.
            val price: JSONObject? = if (!result.isNull("price")) {
                result.getJSONObject("price")
            } else {
                null
            }

            // Element 1 of the "amount" array is truncated to an Int, e.g. 49.99 becomes 49; a
            // missing price or amount gives 0.
            val priceValue = if (price != null && !price.isNull("amount")) price.getJSONArray("amount").getDouble(1).toInt() else 0
            val amountString = if (price != null && !price.isNull("amountString")) price.getString("amountString") else null
            val language = result.getJSONObject("language").getString("displayName")
            val location = result.getJSONObject("location").getString("displayName")
            val dtStatus = result.getString("status")
            val actions = result.getJSONArray("actions")
            // The cast throws ClassCastException unless the value is an Int, and that ends parsing
            // with null.
            val statusNumValue = JsonUtils.getJsonValue("statusNumValue", result) as Int
            var creditReject = false
            // Actions use the same wrapped form: element 1 is a list of entries, each an array
            // whose element 1 is the action type.
            if (!(actions == null) && actions.length() > 1) {
                val array = actions.getJSONArray(1)
                if (array != null && array.length() > 0) {
                    for (i in 0 until array.length()) {
                        val itemArray = array.getJSONArray(i)
                        val type = itemArray.getString(1)
                        // One matching entry is enough to set creditReject, so the scan stops at
                        // the first match.
                        if (type == "GRANT_CREDIT_AND_MARK_DELIVERED") {
                            creditReject = true
                            break
                        }
                    }
                }
            }

            // Facility is the only nested display name that may be absent; language, location and
            // deliveryType are required.
            val facility = if (!result.isNull("facility")) result.getJSONObject("facility").getString("displayName") else null
            val maxBook = result.getInt("max_book")
            val classNo = result.getString("partNo")
            val deliveryType = result.getJSONObject("deliveryType").getString("displayName")
            val startDate = result.getJSONObject("startDate")
            val endDate = result.getJSONObject("endDate")

            // Only element 1 of the wrapper array holds the assignment objects.
            val learningAssignments = result.getJSONArray("learningAssignments").getJSONArray(1)
            val bookingSlotList = ArrayList<BookingSlot>()

            for (i in 0 until learningAssignments.length()) {
                val lto = learningAssignments.getJSONObject(i)
                val assignmentType = lto.getInt("assignmentType")
                // Assignments of any other type are skipped and produce no BookingSlot.
                if (assignmentType == 0 || assignmentType == 400 || assignmentType == 300) {
                    val studentHostKey: Boolean
                    studentHostKey = lto.getBoolean("hasInstructorGeneratedAccessCode")
                    val id = lto.getString("id")
                    val duration = lto.getInt("duration")
                    val endTime = lto.getString("endTime")
                    val endDate = LocalizedDate(lto.getJSONObject("endDate"))
                    val startDate = LocalizedDate(lto.getJSONObject("startDate"))
                    val startTime = lto.getString("startTime")
                    val startAndEndTime = ""
                    val ownerId = lto.getString("ownerId")
                    val subtitle = lto.getString("title")
                    val assignmentId = lto.getString("assignmentId")
                    val durationString = lto.getString("durationString")
                    val sessionConducted = lto.getBoolean("sessionConducted")
                    val attendanceCount = lto.getInt("attendanceCount")
                    // Taken from the section object, not from the assignment, so every slot gets
                    // the same registered count.
                    val registeredCount = result.getInt("registeredCount")
                    // Resources stay as raw JSON text for later parsing, or an empty string when
                    // the key is absent.
                    val resources = if (lto.has("resources")) {
                        lto.getJSONArray("resources").toString()
                    } else {
                        ""
                    }
                    // Every argument after startAndEndTime is a fixed default, not read from the
                    // JSON.
                    bookingSlotList.add(BookingSlot(attendanceCount, registeredCount, sessionConducted, id, ownerId, subtitle, assignmentType, assignmentId, startDate, endDate, startTime, endTime, duration, durationString, studentHostKey, null, resources, startAndEndTime, false, false, false, false, "", "", "", "", 0, 0))
                }
            }

            // Both learner counts are required; if either is missing, the whole section parses to
            // null.
            val cancelActionLearnerCount= result.getInt("cancelActionAffectedLearnerCout")
            val deliveredActionLearnerCount = result.getInt("deliveredActionAffectedLearnerCount")
            return ClassDetails(classId, LocalizedDate(startDate), LocalizedDate(endDate), classNo, name, location, facility, dtStatus, statusNumValue, maxBook, deliveryType, language, priceValue, amountString, creditReject, bookingSlotList,cancelActionLearnerCount,deliveredActionLearnerCount)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
