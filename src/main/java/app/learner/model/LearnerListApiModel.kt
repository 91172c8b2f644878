/*
 * Describes the Gson shape of one page of learner results: paging counters and a nullable list of
 * learners. Each learner also has a derived display name, a duration check, a registration-date
 * block, and the client-side fields isChecked and diffUtil.
 */
package app.learner.model

import com.google.gson.annotations.SerializedName

data class LearnerListApiModel(
    @SerializedName("hasMoreResults")
    val hasMoreResults: Boolean,
    @SerializedName("itemsPerPage")
    val itemsPerPage: Int,
    @SerializedName("results")
    val results: List<LearnerModel>?,
    @SerializedName("startIndex")
    val startIndex: Int,
    @SerializedName("totalResults")
    val totalResults: Int
) {

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson starts
     * from these defaults when keys are absent.
     */
    data class LearnerModel(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("classId")
        val classId: String? = null,
        @SerializedName("classSessionId")
        val classSessionId: String? = null,
        @SerializedName("durationInMinutes")
        val durationInMinutes: List<Any?>? = null,
        @SerializedName("durationString")
        val durationString: String? = null,
        @SerializedName("fname")
        val firstName: String? = null,
        @SerializedName("learnerId")
        val learnerId: String? = null,
        @SerializedName("learnerName")
        val learnerName: String? = null,
        @SerializedName("learnerPictureUrl")
        val learnerPictureUrl: String? = null,
        @SerializedName("lname")
        val lastName: String? = null,
        @SerializedName("registrationDate")
        val registrationDate: RegistrationDate? = null,
        @SerializedName("registrationId")
        val registrationId: String? = null,
        var isChecked: Boolean = false,

        val diffUtil: Long = 0
    ) {
        val fullName: String
            get() {
                // A null part is printed as the text null, so a missing last name gives a name
                // ending in " null".
                return "$firstName $lastName"
            }

        /**
         * This needs an id and at least two duration entries, with the second one above zero: [x,
         * 30.0] passes, while [x, 0.0] or [x] fails. A null or non-numeric second entry makes the
         * cast throw.
         */
        fun hasPositiveDuration(): Boolean {
            return id != null && durationInMinutes != null && durationInMinutes.size > 1 && (durationInMinutes[1] as Double) > 0
        }

        /**
         * date falls back to 0 when its key is absent.
         */
        data class RegistrationDate(
            @SerializedName("customTimeZoneDate")
            val customTimeZoneDate: Int? = null,
            @SerializedName("date")
            val date: Long = 0,
            @SerializedName("dateInCustomTimeZone")
            val dateInCustomTimeZone: Any? = null,
            @SerializedName("dateInStandardFormat")
            val dateInStandardFormat: String? = null,
            @SerializedName("dateInUserTimeZone")
            val dateInUserTimeZone: String? = null,
            @SerializedName("locale")
            val locale: String? = null,
            @SerializedName("timeInCustomTimeZone")
            val timeInCustomTimeZone: Any? = null,
            @SerializedName("timeInLocale")
            val timeInLocale: String? = null,
            @SerializedName("timeInStandardFormat")
            val timeInStandardFormat: String? = null,
            @SerializedName("timeInUserTimeZone")
            val timeInUserTimeZone: String? = null
        )
    }
}
