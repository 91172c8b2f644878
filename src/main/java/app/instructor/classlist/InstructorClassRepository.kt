/*
 * Fetches an instructor's classes and class data from network APIs as LiveData of Resource values,
 * and sorts and filters offering lists locally. Most loaders wrap one API call in an anonymous
 * NetworkResource: its createCall supplies the LiveData of ApiResponse, and the loader returns its
 * result. generateAccessCode and bulkAttendance build their own MediatorLiveData instead. It
 * starts at loading, then takes the request's LiveData through an observer that detaches on the
 * first value and posts success or error. The comparators at the top serve sortAndFilterClasses,
 * where the date orders fall back to lowercase name order on ties.
 */
package app.instructor.classlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.DebugLog

import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.network.resource.AppExecutors
import app.network.resource.Resource
import app.network.resource.Resource.Companion as ResourceCompanion
import app.network.resource.NetworkResource

import app.accesscode.api.AccessCodeParser
import app.accesscode.api.GenerateAccessCodeRequest
import app.accesscode.api.LearnersBulkAttendanceRequest
import app.course.json.ClassDetails
import app.course.json.ClassDetailsApi
import app.course.json.ClassStatusChangeApi
import app.course.json.CourseSectionParser
import app.course.json.IncompleteSessionLearnersApi
import app.course.json.LearnerResultsStatusApi
import app.course.json.OfferingStatusApi
import app.course.json.StringListParser
import app.instructor.classlist.OfferingParser
import app.instructor.classlist.OfferingSearchSource

import com.garrinix.spc.model.JsonUtils

import org.json.JSONException
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Compares lowercased names, so "Apple" and "apple" are equal and "beta" sorts after "Alpha".
 */
class NameAscComparator: Comparator<Offering> {
    override fun compare(o1: Offering, o2: Offering): Int {
        return compareValues(o1.name.toLowerCase(), o2.name.toLowerCase())
    }
}

/**
 * Swaps the arguments to give Z to A order on lowercased names.
 */
class NameDescComparator: Comparator<Offering> {
    override fun compare(o1: Offering, o2: Offering): Int {
        return compareValues(o2.name.toLowerCase(), o1.name.toLowerCase())
    }
}

/**
 * Orders by the raw startDate timestamp, earliest first.
 */
class StartDateAscComparator: Comparator<Offering> {
    override fun compare(o1: Offering, o2: Offering): Int {
        return compareValues(o1.startDate.timestamp, o2.startDate.timestamp)
    }
}

/**
 * Latest start timestamp first, by swapping the arguments.
 */
class StartDateDescComparator: Comparator<Offering> {
    override fun compare(o1: Offering, o2: Offering): Int {
        return compareValues(o2.startDate.timestamp, o1.startDate.timestamp)
    }
}

/**
 * Earliest end timestamp first.
 */
class EndDateAscComparator: Comparator<Offering> {
    override fun compare(o1: Offering, o2: Offering): Int {
        return compareValues(o1.endDate.timestamp, o2.endDate.timestamp)
    }
}

/**
 * Latest end timestamp first.
 */
class EndDateDescComparator: Comparator<Offering> {
    override fun compare(o1: Offering, o2: Offering): Int {
        return compareValues(o2.endDate.timestamp, o1.endDate.timestamp)
    }
}


/**
 * Uses the wrapped comparator's result unless it is 0, and only then orders by lowercase name
 * ascending. The wrapped comparator alone decides the date field and direction.
 */
class StartDateAscThenNameComparator(private val comparator: Comparator<Offering>): Comparator<Offering> {
    override fun compare(o1: Offering, o2: Offering): Int {
        val result = comparator.compare(o1, o2)
        if (result == 0) {
            return compareValues(o1.name.toLowerCase(), o2.name.toLowerCase())
        }
        return result
    }
}

/**
 * Ties go A to Z by name even when the wrapped order is descending: two classes starting at the
 * same timestamp still come out "Art" before "Bio".
 */
class StartDateDescThenNameComparator(private val comparator: Comparator<Offering>): Comparator<Offering> {
    override fun compare(o1: Offering, o2: Offering): Int {
        val result = comparator.compare(o1, o2)
        if (result == 0) {
            return compareValues(o1.name.toLowerCase(), o2.name.toLowerCase())
        }
        return result
    }
}

/**
 * Same tie-break rule as the other wrappers, applied to whatever comparator is passed in.
 */
class EndDateAscThenNameComparator(private val comparator: Comparator<Offering>): Comparator<Offering> {
    override fun compare(o1: Offering, o2: Offering): Int {
        val result = comparator.compare(o1, o2)
        if (result == 0) {
            return compareValues(o1.name.toLowerCase(), o2.name.toLowerCase())
        }
        return result
    }
}

/**
 * With EndDateDescComparator, latest end dates come first, and equal end dates fall back to
 * ascending name.
 */
class EndDateDescThenNameComparator(private val comparator: Comparator<Offering>): Comparator<Offering> {
    override fun compare(o1: Offering, o2: Offering): Int {
        val result = comparator.compare(o1, o2)
        if (result == 0) {
            return compareValues(o1.name.toLowerCase(), o2.name.toLowerCase())
        }
        return result
    }
}

/**
 * Keeps no state besides executors, which goes to every API object it builds, so each call starts
 * a fresh request.
 */
class InstructorClassRepository(private val executors: AppExecutors) {

    /**
     * Builds a new ClassDetailsApi with a CourseSectionParser on each call; NetworkResource turns
     * the ApiResponse into the Resource stream.
     */
    fun loadClassInfo(classId: String): LiveData<Resource<ClassDetails>> {

        return object : NetworkResource<ClassDetails>() {

            override fun createCall(): LiveData<ApiResponse<ClassDetails>> {
                return ClassDetailsApi(executors, CourseSectionParser())
                    .getClassDetails(classId)
            }
        }.result
    }

    /**
     * Returns the string list that IncompleteSessionLearnersApi yields for the class, parsed with
     * StringListParser.
     */
    fun loadClassRoster(classId: String): LiveData<Resource<ArrayList<String>>> {

        return object : NetworkResource<ArrayList<String>>() {

            override fun createCall(): LiveData<ApiResponse<ArrayList<String>>> {
                return IncompleteSessionLearnersApi(executors, StringListParser())
                    .getIncompleteSessionLearners(classId)
            }
        }.result
    }

    /**
     * Calls OfferingStatusApi.markLearners for the class; the body is untyped, so callers get
     * Resource<Any>.
     */
    fun loadClassSummary(classId: String): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override fun createCall(): LiveData<ApiResponse<Any>> = OfferingStatusApi(executors).markLearners(classId)
        }.result
    }

    /**
     * The Boolean comes from LearnerResultsStatusApi.getLearnerResultsStatus for this class.
     */
    fun checkClassStatus(classId: String): LiveData<Resource<Boolean>> {
        return object : NetworkResource<Boolean>() {
            override fun createCall(): LiveData<ApiResponse<Boolean>> = LearnerResultsStatusApi(executors).getLearnerResultsStatus(classId)
        }.result
    }

    /**
     * Unlike the NetworkResource loaders, this wires the response by hand and passes error text
     * through unchanged via ResultObserver.
     */
    fun generateAccessCode(
        instructorId: String, classId: String,
        sessionId: String
    ): LiveData<Resource<String>> {

        val result = MediatorLiveData<Resource<String>>()

        // Set before the request is attached, so observers see loading before any response.
        result.value = ResourceCompanion.loading(null)

        val apiResponse =
            GenerateAccessCodeRequest(
                executors,
                AccessCodeParser()
            ).loadAccessCode(
                instructorId,
                classId,
                sessionId
            )

        // ResultObserver drops this source on its first value, so later emissions from apiResponse
        // are ignored.
        result.addSource(apiResponse,
            ResultObserver(
                result,
                apiResponse
            )
        )
        return result
    }

    /**
     * Loads all offerings through OfferingSearchSource; the result is what sortAndFilterClasses
     * and filterByName take as input.
     */
    fun getInstructorClasses(): LiveData<Resource<ArrayList<Offering>>> {

        return object : NetworkResource<ArrayList<Offering>>() {

            override fun createCall(): LiveData<ApiResponse<ArrayList<Offering>>> {
                return OfferingSearchSource(
                    executors,
                    OfferingParser()
                )
                    .getData()
            }
        }.result
    }

    /**
     * Same loading-then-result flow as generateAccessCode. ErrorMessageObserver pulls a readable
     * message out of a JSON error body.
     */
    fun bulkAttendance(
        instructorId: String, classId: String,
        sessionId: String
    ): LiveData<Resource<String>> {

        val result = MediatorLiveData<Resource<String>>()

        result.value = ResourceCompanion.loading(null)

        val apiResponse =
            LearnersBulkAttendanceRequest(executors).loadBulkAttendance(instructorId, classId, sessionId)

        result.addSource(apiResponse, ErrorMessageObserver(result, apiResponse))
        return result
    }

    /**
     * The "auditReason" entry of properties goes into the request body, and the whole map is also
     * passed to the API. A null map gives a null reason, which becomes an empty JSON string.
     */
    fun updateDeliveryStatus(classId: String, statusType: String, date: LocalizedDate?, properties: HashMap<String, String>?): LiveData<Resource<Int>> {
        return object : NetworkResource<Int>() {

            override fun createCall(): LiveData<ApiResponse<Int>> {
                return ClassStatusChangeApi(executors).changeClassStatus(
                    statusType, classId, buildStatusBody(statusType, date, properties?.get("auditReason")),
                    properties
                )
            }
        }.result
    }

    // Builds the JSON request body for a delivery status change; unknown actions give an empty body
    private fun buildStatusBody(action: String, date: LocalizedDate?, auditReason: String?): String {
        // A null or empty reason becomes the JSON literal "". Otherwise JSONObject.quote escapes
        // it, so He said "no" becomes "He said \"no\"". The trailing newline puts the closing
        // brace on its own line.
        val auditValue = if (auditReason.isNullOrEmpty()) "\"\"\n" else JSONObject.quote(auditReason) + "\n"
        // Only the two status keys below produce a body; any other statusType sends an empty
        // string.
        return when (action) {
            "kCancelledStatus" -> """{
  "@type": "com.garrinix.learning.services.offering.DeliveryStatusDetail",
  "actionName": "$action",
  "doCreateOfferingRequest": false,
  "auditReason": $auditValue}"""

            "kDeliveredStatus" -> {
                // Prefers the date's isoDate. Without one, the timestamp is formatted as
                // yyyy-MM-dd with the device's default time zone, so the same instant can give a
                // different day on another device. A null date sends an empty time.
                val formattedDate = if (date != null) {
                    date.isoDate ?: SimpleDateFormat("yyyy-MM-dd").format(Date(date.timestamp))
                } else {
                    ""
                }
                DebugLog.logLong("post", formattedDate)
                """{
  "@type": "com.garrinix.learning.services.offering.DeliveryStatusDetail",
  "actionName": "$action",
  "deliveryDate": { 
    "@type": "date",
    "time": "$formattedDate"
  },
  "doCreateOfferingRequest": false,
  "auditReason": $auditValue}"""
            }
            else -> ""
        }
    }

    /**
     * A null list gives a new empty list. A null or blank search text returns an unfiltered copy,
     * so the caller's list is never changed.
     */
    fun filterByName(instructorClasses: ArrayList<Offering>?, nameText: String?): ArrayList<Offering> {

        var filteredClasses = instructorClasses?.toMutableList() ?: return ArrayList()

        if (nameText.isNullOrBlank()) {
            return filteredClasses as ArrayList<Offering>
        }

        // The text is trimmed and matched case-insensitively anywhere in the name, so "  bio "
        // matches "Intro to Biology".
        filteredClasses = filteredClasses.filter { it -> it.name.contains(nameText.trim(), ignoreCase = true) }.toMutableList()

        return filteredClasses as ArrayList<Offering>
    }


    /**
     * Works on a copy. A null map returns that copy unsorted, and unknown keys or sort values are
     * ignored. HashMap iteration order is not fixed, but the status filter keeps the relative
     * order, so filtering before or after sorting gives the same result.
     */
    fun sortAndFilterClasses(instructorClasses: ArrayList<Offering>?
                             , rangePosAndSortPos: HashMap<Int, Int>?): ArrayList<Offering> {

        var filteredClasses = instructorClasses?.toMutableList() ?: return ArrayList()

        if (rangePosAndSortPos == null) {
            return filteredClasses as ArrayList<Offering>
        }

        for ((key, value) in rangePosAndSortPos) {
            when (key) {
                // Key 1 filters by status value; 900 keeps every class
                1 -> {
                    if (value != 900) {
                        // For example, value 3 keeps only classes whose statusNumValue is 3.
                        filteredClasses = filteredClasses.filter { it -> it.statusNumValue == value }.toMutableList()
                    }
                }
                // Key 2 sorts the list in place by the selected order
                2 -> when (value) {
                    // The sort values are string resource IDs chosen in the UI, compared as ints.
                    // sortWith is stable, so exact ties keep their input order.
                    R.string.res_startDateAsc -> filteredClasses.sortWith(kotlin.comparisons.nullsLast(
                        StartDateAscThenNameComparator(StartDateAscComparator())
                    ))
                    R.string.res_startDateDesc -> filteredClasses.sortWith(kotlin.comparisons.nullsLast(
                        StartDateDescThenNameComparator(StartDateDescComparator())
                    ))
                    R.string.res_endDateAsc -> filteredClasses.sortWith(kotlin.comparisons.nullsLast(
                        EndDateAscThenNameComparator(EndDateAscComparator())
                    ))
                    R.string.res_endDateDesc -> filteredClasses.sortWith(kotlin.comparisons.nullsLast(
                        EndDateDescThenNameComparator(EndDateDescComparator())
                    ))
                    // The name sorts have no tie-break, so names equal ignoring case keep their
                    // previous relative order.
                    R.string.res_AtoZ -> filteredClasses.sortWith(NameAscComparator())
                    R.string.res_ZtoA -> filteredClasses.sortWith(NameDescComparator())
                }
            }
        }

        return filteredClasses as ArrayList<Offering>
    }

    /**
     * On error, the body is read as JSON and its "errorMessage" field is shown. A body that is not
     * JSON falls back to the localized generic message.
     */
    class ErrorMessageObserver(private val mediator: MediatorLiveData<Resource<String>>,
                               private val data: LiveData<ApiResponse<String>>
    ) : Observer<ApiResponse<String>> {

        fun handleResult(d: ApiResponse<String>) {

            // Removing the source first makes this a one-shot observer. A response that is neither
            // success nor error leaves the mediator at loading.
            mediator.removeSource(data)

            if (d is ApiSuccessResponse) {
                mediator.value = ResourceCompanion.success(d.body)
            } else if (d is ApiErrorResponse) {
                var errorMessage: String
                try {
                    val jObject = JSONObject(d.errorMessage)
                    errorMessage = JsonUtils.getStringValue("errorMessage", jObject)
                } catch (e: JSONException) {
                    errorMessage = AppResources.getResources().getString(R.string.res_something_went_wrong)
                }

                mediator.value = ResourceCompanion.error(errorMessage, null)
            }
        }

        /**
         * The LiveData callback only forwards to handleResult, which holds the logic.
         */
        override fun onChanged(t: ApiResponse<String>) {
            handleResult(t)
        }
    }

    /**
     * Same one-shot handling as ErrorMessageObserver, but the raw errorMessage text is passed into
     * the error Resource without parsing.
     */
    class ResultObserver(private val mediator: MediatorLiveData<Resource<String>>,
                               private val data: LiveData<ApiResponse<String>>
    ) : Observer<ApiResponse<String>> {

        fun handleResult(d: ApiResponse<String>) {

            mediator.removeSource(data)

            if (d is ApiSuccessResponse) {
                mediator.value = ResourceCompanion.success(d.body)
            } else if (d is ApiErrorResponse) {
                mediator.value = ResourceCompanion.error(d.errorMessage, null)
            }
        }

        /**
         * Each value from the request LiveData arrives here; handleResult detaches the source on
         * the first one.
         */
        override fun onChanged(t: ApiResponse<String>) {
            handleResult(t)
        }
    }
}
