/*
 * Holds a class offering's learner results for a screen, filters, sorts and searches them in
 * memory, and builds the JSON body used to submit completion and attendance changes. The caller
 * fills allItems. filterAndSort then copies the chosen subset into filteredItems and
 * searchResults. searchItems narrows that subset by name, and filterEmptyState reports when the
 * shown list is empty. buildCompletionRequest must run before submitCompletion, because it sets
 * the attendance flag that submitCompletion forwards to the repository. Network calls go straight
 * to the injected LearnerRepository.
 */
package app.results.di

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.checklist.SabaMessage
import app.course.json.ClassDetails
import app.learner.remote.LearnerRepository
import app.learner.remote.ResultsList
import app.learner.remote.ResultsList.Result
import app.learning.offering.remote.LearnerDetails
import app.network.resource.ApiResponse
import app.network.resource.Resource
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.DebugLog

class ResultsListViewModel(private val resultsListRepository: LearnerRepository) : ViewModel() {

    private val logTag = "ResultsListViewModel"

    /**
     * Output of the last filterAndSort call and the only list searchItems scans, so searching
     * before any filterAndSort finds nothing.
     */
    private val filteredItems = mutableListOf<Result>()
    /**
     * Source list for filtering and counting; this class reads it but never fills it.
     */
    val allItems = mutableListOf<Result>()
    /**
     * The list for display: replaced by each filterAndSort call and narrowed by each searchItems
     * call.
     */
    val searchResults = mutableListOf<Result>()

    val loadingState = MutableLiveData<Boolean>()
    val searchEmptyState = MutableLiveData<Boolean>()
    val filterEmptyState = MutableLiveData<Boolean>()
    val refreshState = MutableLiveData<Boolean>()
    val submitState = MutableLiveData<Boolean>()

    lateinit var selectedItems: ArrayList<Result>
    lateinit var selectedFilterMap: HashMap<Int, FilterBeanRight?>
    var attendanceData: String? = null
    /**
     * Set by buildCompletionRequest when attendance data or a nonzero activity is present, read by
     * submitCompletion, and cleared only by reset.
     */
    private var hasAttendanceChanges = false
    var offeringInfo: ClassDetails? = null
    var sessionInfo: LearnerDetails? = null
    var selectedEntry: ResultsList? = null
    /**
     * Number of entries in allItems whose registrationStatus is neither 600 nor 604, as computed
     * by updateSelectionCount.
     */
    var selectedCount: Short = 0

    fun fetchClassDetails(classId: String): LiveData<Resource<ResultsList>> =
        resultsListRepository.getLearnersByClassId(classId)

    fun fetchRegistration(regId: String): LiveData<ApiResponse<SabaMessage>> =
        resultsListRepository.getRegistration(regId)

    fun initSelectedFilters() {
        // Replaces any earlier map with three default entries under keys 3, 2 and 10. It must run
        // before selectedFilterMap is read, because the property is lateinit.
        selectedFilterMap = HashMap<Int, FilterBeanRight?>()
        /** Date Descending */
        val sortBean = FilterBeanRight()
        sortBean.name = AppResources.getResources().getString(R.string.res_registrationDateDesc)
        selectedFilterMap.put(3, sortBean)
        val statusBean = FilterBeanRight()
        statusBean.name = AppResources.getResources().getString(R.string.res_all)
        selectedFilterMap.put(2, statusBean)
        val completionBean = FilterBeanRight()
        completionBean.name = AppResources.getResources().getString(R.string.res_all)
        selectedFilterMap.put(10, completionBean)
    }

    /**
     * Clears the attendance state and the selected items.
     */
    fun reset() {
        hasAttendanceChanges = false
        attendanceData = null
        // selectedItems is lateinit, so the check avoids an exception when reset runs before any
        // selection was assigned.
        if (::selectedItems.isInitialized) {
            selectedItems.clear()
        }
    }

    /**
     * Sends the hasAttendanceChanges value that the latest buildCompletionRequest left behind.
     */
    fun submitCompletion(offeringId: String, postBody: String): LiveData<Resource<String>> =
        resultsListRepository.submitOfferingPostWithFlag(offeringId, postBody, hasAttendanceChanges)

    fun submitCompletionWithHeaders(
        offeringId: String,
        postBody: String,
        headers: HashMap<String, String>?
    ): LiveData<Resource<String>> =
        resultsListRepository.submitOfferingPost(offeringId, postBody, headers)

    fun fetchSessionInfo(classId: String, regId: String): LiveData<Resource<LearnerDetails>> =
        resultsListRepository.getLearnerRegistration(classId, regId)

    fun searchItems(searchText: String) {
        searchResults.clear()
        val searchedItems = ArrayList<Result>()
        // Matching is case-insensitive against "first last", so a query that spans both names
        // matches. A null name part appears as the text "null".
        for (i in filteredItems) {
            // First and last names are joined with a space, so "ann lee" matches Ann Lee.
            val fullName = "${i.learnerFirstName} ${i.learnerLastName}"
            if (fullName.lowercase().contains(searchText.lowercase())) {
                searchedItems.add(i)
            }
        }
        searchResults.addAll(searchedItems)
        DebugLog.logLong(logTag, "Searched items = ${searchResults.size}")
        // An empty query matches every entry in filteredItems.
        filterEmptyState.value = searchResults.size == 0
    }

    fun updateSelectionCount() {
        // toList copies only the list; the Result objects are shared, so isCancelled is updated on
        // the entries in allItems too.
        val itemsCopy = allItems.toList()
        for (i in itemsCopy) {
            i.isCancelled = i.registrationStatus == 600 || i.registrationStatus == 604
        }
        val finalList = itemsCopy.filter { !it.isCancelled }
        selectedCount = finalList.size.toShort()
    }

    fun filterAndSort(sortVal: Int, statusVal: Int, statusVal2: Int) {
        DebugLog.logLong(
            logTag,
            "sortVal = ${sortVal}, statusVal = ${statusVal}, statusVal2 = ${statusVal2}"
        )
        // This local shadows the field of the same name; the field is written only at the end
        // through this.filteredItems.
        var filteredItems = allItems.toList()

        // Filter by status
        if (statusVal != 8) {
            filteredItems = filteredItems.filter {
                when (statusVal) {
                    100 -> {
                        it.registrationStatus == statusVal && it.orderApprovalStatus != statusVal
                    }

                    7 -> {
                        it.registrationStatus == 100 && it.orderApprovalStatus == 100
                    }

                    600 -> {
                        it.registrationStatus == 600 || it.registrationStatus == 604
                    }

                    else -> it.registrationStatus == statusVal
                }
            }
        }

        // Filter by completion status
        if (statusVal != 600 && statusVal2 != 8) {
            // Skipped when statusVal2 is 8 or statusVal is 600. Otherwise an entry with a null
            // completionStatus never matches.
            filteredItems = filteredItems.filter { it.completionStatus?.key == statusVal2 }
        }

        // Apply sorting
        filteredItems = when (sortVal) {
            // Codes 1 and 2 sort by createdOn date, ascending or descending, and break ties by
            // display name. Codes 3 to 6 sort by first or last name. Any other code keeps the
            // filtered order.
            1 -> filteredItems.sortedWith(
                TieBreakerComparator(
                    AscendingLongComparator<Result>(),
                )
            )

            2 -> filteredItems.sortedWith(
                ReversedTieBreakerComparator(
                    DescendingLongComparator(),
                )
            )

            3 -> filteredItems.sortedWith(AscendingTitleComparator())
            4 -> filteredItems.sortedWith(DescendingTitleComparator())
            5 -> filteredItems.sortedWith(AscendingSubtitleComparator())
            6 -> filteredItems.sortedWith(DescendingSubtitleComparator())
            else -> filteredItems
        }

        // Update lists
        this.filteredItems.clear()
        this.filteredItems.addAll(filteredItems)
        searchResults.clear()
        searchResults.addAll(filteredItems)
        DebugLog.logLong(logTag, "Filtered items = ${searchResults.size}")
        filterEmptyState.value = searchResults.size == 0
    }

    /**
     * Emits one comma-separated completion object per selected item. Every item needs a non-null
     * id.id, otherwise the !! throws. The activity parameter receives the caller's status
     * argument.
     */
    private fun buildAttendanceEntries(
        selectedItems: ArrayList<Result>,
        activity: Int?,
        score: String,
        grade: String,
        fullEdit: Boolean,
    ): String {
        return buildString {
            for (i in selectedItems.indices) {
                append("{\"@type\": \"com.garrinix.learning.services.registration.OfferingCompletionInfo\",")
                append("\"registrationId\": \"")
                append(selectedItems[i].id?.id!!)
                append("\",\"status\": \"")
                // A null or zero value falls back to the item's own completion key. For example,
                // with activity 5 every entry gets status "5".
                append(if (activity != null && activity != 0) activity else selectedItems[i].completionStatus?.key)
                append("\",\"score\": \"")
                // With fullEdit false, score is "0" and grade is the undisclosed resource string.
                // With fullEdit true, an empty argument keeps the item's own value, so score "" on
                // an item scored 80 writes "80".
                append(jsonEscape(if (!fullEdit) "0" else if (TextUtils.isEmpty(score)) selectedItems[i].score else score))
                append("\",\"grade\": \"")
                append(jsonEscape(if (!fullEdit) AppResources.getResources().getString(R.string.res_undisclosed) else if (TextUtils.isEmpty(grade)) selectedItems[i].grade else grade))
                append("\",\"comment\": \"\"}")
                if (i < selectedItems.size - 1) {
                    append(",")
                }
            }
        }
    }

    /** Escapes a value for use inside a JSON string literal. */
    private fun jsonEscape(value: Any?): String {
        // JsonPrimitive quotes and escapes the text, and the substring drops the outer quotes. For
        // example, a"b becomes a\"b. A null value becomes the text null.
        val quoted = JsonPrimitive(value.toString()).toString()
        return quoted.substring(1, quoted.length - 1)
    }

    fun buildCompletionRequest(
        selectedItems: ArrayList<Result>,
        activity: Int?,
        status: Int?,
        score: String,
        grade: String, fullEdit: Boolean
    ): String {
        // When activity and status are both 0 and attendanceData, score and grade are empty, the
        // method returns the string "1" instead of JSON. A null activity or status does not take
        // this path.
        if (activity == 0 && TextUtils.isEmpty(attendanceData) && status == 0 && TextUtils.isEmpty(
                score
            ) && TextUtils.isEmpty(grade)
        ) {
            return 1.toString()
        }
        // Collect registration IDs
        val registrationIds = ArrayList<String>().apply {
            selectedItems.forEach { item ->
                add(item.id?.id!!)
            }
        }
        val gson = Gson()
        // Serializes the ids as a JSON string array, for example ["r1","r2"]. It is then wrapped
        // as ["list",[...]] below.
        val registrationIdsJson =
            gson.toJsonTree(
                registrationIds,
                StringListTypeToken().type
            ) as JsonArray
        // Uses the first session's key. An empty sessions list makes get(0) throw, and a null
        // chain yields a null key.
        val sessionKey: String? = offeringInfo?.sessions?.get(0)?.sessionKey
        return buildString {
            append("{\"@type\": \"com.garrinix.learning.services.registration.OfferingCompletionAttendanceInfo\",")

            // Build resultAttendanceAndCreditUpdate
            append("\"resultAttendanceAndCreditUpdate\": {")
            append("\"@type\": \"com.garrinix.learning.services.registration.ResultAttendanceAndCreditUpdate\",")

            // Add attendanceData
            append("\"attendanceData\": {\"@type\": \"map\"")
            // The text is appended right after "@type": "map" with no separator, so attendanceData
            // must begin with its own comma, for example ,"key": "value".
            if (attendanceData != null) {
                append(attendanceData)
            }
            append("},")

            // Add registrationIds
            append("\"registrationIds\": [\"list\",$registrationIdsJson],")

            // Add activities
            append("\"activities\": {\"@type\": \"map\"")
            if (activity != null && activity != 0) {
                // Adds one activity entry keyed by the session key, only for a nonzero activity.
                append(",\"$sessionKey\": \"$activity\"")
            }
            append("},")
            append("\"forAllLearners\": false},")

            // Build inputCompletionInfo
            append("\"inputCompletionInfo\": [\"list\",[")
            // This flag is set while building, so the body must be built before submitCompletion
            // reads it.
            if (attendanceData != null || (activity != null && activity != 0)) {
                hasAttendanceChanges = true
            }
            // Add completion entries
            append(buildAttendanceEntries(selectedItems, status, score, grade, fullEdit))

            append("]]}")
        }
    }

    /**
     * TypeToken for serializing the registration IDs as a list of strings.
     */
    private class StringListTypeToken : TypeToken<ArrayList<String>>()

    /**
     * Primary order comes from the wrapped comparator. Ties fall back to ascending lowercase
     * display name, exactly as in TieBreakerComparator, so with sort 2 dates descend but equal
     * dates list names A to Z.
     */
    class ReversedTieBreakerComparator<T>(private val comparator: Comparator<T>) :
        Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val primaryComparison = comparator.compare(a, b)
            return if (primaryComparison == 0) {
                val title1 = (a as Result).learner?.displayName?.lowercase()
                val title2 = (b as Result).learner?.displayName?.lowercase()
                compareValues(title1, title2)
            } else {
                primaryComparison
            }
        }
    }

    /**
     * Breaks ties of the wrapped comparator by ascending lowercase display name. Every compared
     * element must be a Result, or the cast throws.
     */
    class TieBreakerComparator<T>(private val comparator: Comparator<T>) :
        Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val primaryComparison = comparator.compare(a, b)
            return if (primaryComparison == 0) {
                val title1 = (a as Result).learner?.displayName?.lowercase()
                val title2 = (b as Result).learner?.displayName?.lowercase()
                compareValues(title1, title2)
            } else {
                primaryComparison
            }
        }
    }

    /**
     * Compares createdOn dates ascending. compareValues places a missing date before any present
     * one.
     */
    class AscendingLongComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val longData1 = (a as Result).createdOn?.date
            val longData2 = (b as Result).createdOn?.date
            return compareValues(longData1, longData2)
        }
    }

    /**
     * Swaps the arguments to reverse the order, so newer dates come first and missing dates come
     * last.
     */
    class DescendingLongComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val longDataB = (b as Result).createdOn?.date
            val longDataA = (a as Result).createdOn?.date
            return compareValues(longDataB, longDataA)
        }
    }

    /**
     * Orders by lowercase first name, A to Z. Null names sort first.
     */
    class AscendingTitleComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val title1 = (a as Result).learnerFirstName?.lowercase()
            val title2 = (b as Result).learnerFirstName?.lowercase()
            return compareValues(title1, title2)
        }
    }

    /**
     * Swaps the arguments to order by lowercase first name, Z to A. Null names sort last.
     */
    class DescendingTitleComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val titleB = (b as Result).learnerFirstName?.lowercase()
            val titleA = (a as Result).learnerFirstName?.lowercase()
            return compareValues(titleB, titleA)
        }
    }

    /**
     * Orders by lowercase last name, A to Z. Null names sort first.
     */
    class AscendingSubtitleComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val subtitle1 = (a as Result).learnerLastName?.lowercase()
            val subtitle2 = (b as Result).learnerLastName?.lowercase()
            return compareValues(subtitle1, subtitle2)
        }
    }

    /**
     * Swaps the arguments to order by lowercase last name, Z to A. Null names sort last.
     */
    class DescendingSubtitleComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val subtitleB = (b as Result).learnerLastName?.lowercase()
            val subtitleA = (a as Result).learnerLastName?.lowercase()
            return compareValues(subtitleB, subtitleA)
        }
    }
}
