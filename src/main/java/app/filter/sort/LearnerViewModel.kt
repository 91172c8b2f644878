/*
 * Holds the state behind a learner attendance list: setting assignmentKey fetches learners from
 * the repository, and setting filters rebuilds sortedLearners from the learners list. The learners
 * list is a plain list that nothing observes. sortedLearners reads it only when filters emits, so
 * learners must be filled before updateSortAndFilter is called. submitSession and validateLearner
 * hand their arguments straight to the repository and return its LiveData.
 */
package app.filter.sort

import app.filter.sort.FilterSortViewModel.Companion as FilterSortViewModelCompanion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.course.json.BookingSlot
import app.learner.model.AttendanceRepository
import app.learner.model.LearnerListApiModel
import app.learner.model.LearnerListApiModel.LearnerModel
import app.learning.model.OrderDetailResponse
import app.network.resource.Resource
import com.garrinix.spcvems.R
import java.util.Locale

class LearnerViewModel(private val repository: AttendanceRepository) : ViewModel() {

    val progress = MutableLiveData<Int>()
    val errorCode = MutableLiveData<Int>()
    val session = MutableLiveData<BookingSlot>()
    val assignmentKey = MutableLiveData<LearnerPostBodyModel>()
    val searchQuery = MutableLiveData<String>()
    val selectionEnabled = MutableLiveData<Boolean>()
    /**
     * Changes to this list do not refresh sortedLearners on their own; the next filters update
     * does.
     */
    val learners: MutableList<LearnerModel> = mutableListOf()

    // Key 100 holds the chosen sort, key 200 the chosen status filter
    val filters = MutableLiveData<HashMap<Int, Int>>()

    /**
     * Each filters emission builds a new list: it first keeps the learners that match the status
     * id under key 200, then sorts them by the sort id under key 100, then publishes the result. A
     * status id that matches none of the three cases publishes an empty list.
     */
    val sortedLearners = MediatorLiveData<List<LearnerModel>>().apply {
        addSource(filters) {
            val filteredList = mutableListOf<LearnerModel>()
            // 201: all learners, 202: without positive duration, 203: with positive duration
            when (it[200] ?: R.string.res_all) {
                201 -> filteredList.addAll(learners)
                202 -> filteredList.addAll(learners.filter { !it.hasPositiveDuration() })
                203 -> filteredList.addAll(learners.filter { it.hasPositiveDuration() })
            }

            // 101-104: by first or last name, 105-106: by registration date, then by name
            when (it[100] ?: R.string.registration_date_desc) {
                // The name sorts skip lists with fewer than two entries, while the date sorts run
                // whatever the size. A sort id that matches no case leaves the learners in filter
                // order.
                101 -> if (filteredList.size > 1) filteredList.sortWith(FirstNameAscComparator<LearnerModel>())
                102 -> if (filteredList.size > 1) filteredList.sortWith(FirstNameDescComparator<LearnerModel>())
                103 -> if (filteredList.size > 1) filteredList.sortWith(LastNameAscComparator<LearnerModel>())
                104 -> if (filteredList.size > 1) filteredList.sortWith(LastNameDescComparator<LearnerModel>())
                105 -> filteredList.sortWith(ThenByNameComparator(DateAscComparator<LearnerModel>()))
                106 -> filteredList.sortWith(ThenByNameFallbackComparator(DateDescComparator<LearnerModel>()))
            }
            value = filteredList
        }
    }

    /**
     * Returns true only when both stored ids are found in the companion maps and map to the
     * default labels. While filters has no value yet, both lookups use a null key and yield null,
     * so the result is false.
     */
    fun isDefaultFilter(): Boolean {
        val sortIdToLabel = FilterSortViewModelCompanion.sortIdToLabel
        val currentSortId = filters.value?.get(100)
        val currentSortLabel = sortIdToLabel[currentSortId]
        val isDefaultSort = currentSortLabel != null && currentSortLabel == R.string.registration_date_desc

        val statusIdToLabel = FilterSortViewModelCompanion.statusIdToLabel
        val currentFilterId = filters.value?.get(200)
        val currentFilterLabel = statusIdToLabel[currentFilterId]
        val isDefaultFilter = currentFilterLabel != null && currentFilterLabel == R.string.res_all

        return isDefaultSort && isDefaultFilter
    }

    /**
     * switchMap drops the previous repository source each time a new key arrives. Only the latest
     * ownerId and assignmentId pair feeds learnerResults, and the fixed arguments 1 and 3000 go
     * with it.
     */
    val learnerResults: LiveData<Resource<LearnerListApiModel>> = Transformations.switchMap(assignmentKey) {
        repository.searchAttendance(1, 3000, it.ownerId, it.assignmentId)
    }

    data class LearnerPostBodyModel(
        val ownerId: String,
        val assignmentId: String
    )

    fun updateSortAndFilter(sort: Int, filter: Int) {
        /**
         * Replaces the whole map, so both keys are present afterwards, and the new value triggers
         * the sortedLearners rebuild.
         */
        filters.value = hashMapOf(100 to sort, 200 to filter)
    }

    fun submitSession(
        sessionBean: BookingSlot,
        selectedLearners: List<LearnerModel>,
        booking: Boolean
    ): LiveData<Resource<Any>> =
        repository.updateAttendance(sessionBean, selectedLearners, booking)

    fun validateLearner(
        offeringId: String,
        learnerId: String,
        warningsToIgnore: List<String>,
        validate: Boolean
    ): LiveData<Resource<OrderDetailResponse>> = repository.submitCart(offeringId, learnerId, warningsToIgnore, validate)

    /**
     * compareValues places a null before any non-null value, so learners without a registration
     * date come first in this order and last in DateDescComparator.
     */
    private class DateAscComparator<T : LearnerModel> : Comparator<T> {
        override fun compare(a: T, b: T) = compareValues(a.registrationDate?.date, b.registrationDate?.date)
    }

    private class DateDescComparator<T : LearnerModel> : Comparator<T> {
        override fun compare(a: T, b: T) = compareValues(b.registrationDate?.date, a.registrationDate?.date)
    }

    /**
     * Lowercasing with the default locale makes the name comparison ignore case, but the order can
     * differ between device locales.
     */
    private class FirstNameAscComparator<T : LearnerModel> : Comparator<T> {
        override fun compare(a: T, b: T) = compareValues(
            a.firstName?.toLowerCase(Locale.getDefault()),
            b.firstName?.toLowerCase(Locale.getDefault())
        )
    }

    private class FirstNameDescComparator<T : LearnerModel> : Comparator<T> {
        override fun compare(a: T, b: T) = compareValues(
            b.firstName?.toLowerCase(Locale.getDefault()),
            a.firstName?.toLowerCase(Locale.getDefault())
        )
    }

    private class LastNameAscComparator<T : LearnerModel> : Comparator<T> {
        override fun compare(a: T, b: T) = compareValues(
            a.lastName?.toLowerCase(Locale.getDefault()),
            b.lastName?.toLowerCase(Locale.getDefault())
        )
    }

    private class LastNameDescComparator<T : LearnerModel> : Comparator<T> {
        override fun compare(a: T, b: T) = compareValues(
            b.lastName?.toLowerCase(Locale.getDefault()),
            a.lastName?.toLowerCase(Locale.getDefault())
        )
    }

    /**
     * Breaks date ties by lowercased learnerName, ascending. For example, two learners registered
     * on the same date named "bob" and "Ann" end up as "Ann" then "bob".
     */
    private class ThenByNameComparator<T : LearnerModel>(
        private val comparator: Comparator<T>
    ) : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            var result = comparator.compare(a, b)
            if (result == 0)
                result = compareValues(
                    a.learnerName?.toLowerCase(Locale.getDefault()),
                    b.learnerName?.toLowerCase(Locale.getDefault())
                )
            return result
        }
    }

    private class ThenByNameFallbackComparator<T : LearnerModel>(
        private val comparator: Comparator<T>
    ) : Comparator<T> {
        /**
         * Same tie-break as ThenByNameComparator: when the wrapped comparator returns 0, the
         * lowercased learnerName values are compared in ascending order.
         */
        override fun compare(a: T, b: T): Int {
            var result = comparator.compare(a, b)
            if (result == 0)
                result = compareValues(
                    a.learnerName?.toLowerCase(Locale.getDefault()),
                    b.learnerName?.toLowerCase(Locale.getDefault())
                )
            return result
        }
    }
}
