/*
 * Holds a learner's enrollment items and turns them into a filtered, sorted list for display, plus
 * a request text for items that still lack action keys. The two fetch methods hand their arguments
 * straight to the repository and return its LiveData. filterList narrows allItems by item type and
 * status, and applyFilter sorts that result and copies it into displayedItems. buildControlPayload
 * reads only displayedItems, and displayedItems is filled in this code only by applyFilter, so the
 * payload reflects the last filter and sort applied. The nested comparators cast their generic
 * arguments to EnrollmentBean and compare titles or date timestamps.
 */
package com.garrinix.screens.learning.learningList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.resource.ApiResponse
import app.network.resource.Resource
import com.garrinix.spc.model.EnrollmentBean
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.EnrollmentUtils
import java.util.Locale

/**
 * Both lists are public mutable lists, so callers read and change them directly; the repository is
 * used only by the two fetch methods.
 */
class LearningListViewModel(private val learningListRepository: EnrollmentRepository) : ViewModel() {

    val filterFlags = MutableLiveData<Pair<Boolean, Boolean>>()
    /**
     * The full unfiltered set that filterList reads. applyFilter never clears it, but when
     * filterList returns allItems itself, the sort in applyFilter reorders it in place.
     */
    val allItems = mutableListOf<EnrollmentBean>()
    /**
     * Each applyFilter call with a recognised sort order replaces this list wholesale.
     * buildControlPayload walks it in its current order, so which items fall inside its cap of 20
     * depends on the last sort.
     */
    val displayedItems = mutableListOf<EnrollmentBean>()

    /**
     * Passes both arguments unchanged to the repository and returns its LiveData; nothing here
     * stores the result into allItems.
     */
    fun fetchLearningList(userID: String, forceRefresh: Boolean): LiveData<ApiResponse<ArrayList<EnrollmentBean>>> {
        return learningListRepository.getEnrollments(userID, forceRefresh)
    }

    /**
     * Returns the repository's LiveData directly, holding a map from string keys to string arrays;
     * the result is not kept in this class.
     */
    fun fetchPostResult(postBody: String): LiveData<Resource<HashMap<String, Array<String>>>> {
        return learningListRepository.getActions(postBody)
    }

    /**
     * Filters [allItems] by item type and status, sorts the result by the given order
     * and puts it into [displayedItems]. Unknown sort orders leave [displayedItems] unchanged.
     */
    fun applyFilter(itemType: String?, status: String?, sortOrder: Int, isFetchWlConfig: Boolean) {
        // For an item type filterList does not handle, this is allItems itself rather than a copy,
        // so the sorts below reorder allItems too.
        val filtered = filterList(itemType, status, isFetchWlConfig)
        when (sortOrder) {
            // Code 111 sorts by title A to Z and 112 by title Z to A. Titles are compared
            // lowercased in the default locale, and a null title sorts before every title when
            // ascending and after them when descending.
            111 -> {
                filtered.sortWith(TitleAscComparator())
                displayedItems.clear()
                displayedItems.addAll(filtered)
            }
            112 -> {
                filtered.sortWith(TitleDescComparator())
                displayedItems.clear()
                displayedItems.addAll(filtered)
            }
            113 -> {
                // Splitting on dueDate keeps null dates away from the date comparator, whose !!
                // would throw. Dated items come first, in ascending dueDate timestamp with ties
                // ordered by title, and undated items follow by title. Example: B at 5, D at 2, A
                // with no date and C at 2 end up as C, D, B, A.
                val withDate = filtered.filter { it.dueDate != null }.toMutableList()
                withDate.sortWith(TitleTieBreakComparator(StartDateAscComparator()))
                val withoutDate = filtered.filter { it.dueDate == null }.toMutableList()
                withoutDate.sortWith(TitleOrderComparator())
                displayedItems.clear()
                displayedItems.addAll(withDate)
                displayedItems.addAll(withoutDate)
            }
            114 -> {
                // Code 114 mirrors 113 with dueDate descending; ties and undated items still order
                // by title ascending.
                val withDate = filtered.filter { it.dueDate != null }.toMutableList()
                withDate.sortWith(TitleTieBreakSortComparator(StartDateDescComparator()))
                val withoutDate = filtered.filter { it.dueDate == null }.toMutableList()
                withoutDate.sortWith(TitleSortComparator())
                displayedItems.clear()
                displayedItems.addAll(withDate)
                displayedItems.addAll(withoutDate)
            }
            115 -> {
                // Codes 115 and 116 split and sort on offeringStartDate rather than dueDate. Here
                // the order is ascending, and items with no start date go last by title.
                val withDue = filtered.filter { e -> e.offeringStartDate != null }.toMutableList()
                withDue.sortWith(DueDateTieBreakComparator(DueDateAscComparator()))
                val withoutDue = filtered.filter { e -> e.offeringStartDate == null }.toMutableList()
                withoutDue.sortWith(TitleFallbackComparator())
                displayedItems.clear()
                displayedItems.addAll(withDue)
                displayedItems.addAll(withoutDue)
            }
            116 -> {
                // Same as 115 but with offeringStartDate descending.
                val withDue = filtered.filter { e -> e.offeringStartDate != null }.toMutableList()
                withDue.sortWith(DueDateTieBreakDescComparator(DueDateDescComparator()))
                val withoutDue = filtered.filter { e -> e.offeringStartDate == null }.toMutableList()
                withoutDue.sortWith(TitleFinalComparator())
                displayedItems.clear()
                displayedItems.addAll(withDue)
                displayedItems.addAll(withoutDue)
            }
        }
    }

    /**
     * Returns a new list in every handled case and allItems itself for any other item type.
     * isFetchWlConfig is read only in the COURSE branch, where true also requires isMobileEnabled.
     */
    private fun filterList(itemType: String?, status: String?, isFetchWlConfig: Boolean): MutableList<EnrollmentBean> {
        // With no item type, a given status must equal currentStatus. With neither, only
        // INPROGRESS, COMPLETED and PENDINGACTION items pass, so every other status is hidden from
        // the default view.
        if (itemType == null) {
            return if (status != null) {
                allItems.filter { it.currentStatus == status }.toMutableList()
            } else {
                allItems.filter {
                    it.currentStatus == "INPROGRESS" || it.currentStatus == "COMPLETED" || it.currentStatus == "PENDINGACTION"
                }.toMutableList()
            }
        }

        when (itemType) {
            "COURSE" -> {
                // Course filters compare enrollmentStatusName, not currentStatus as the other
                // branches do.
                if (status != null) {
                    when {
                        // COMPLETED widens to all three completion names, so
                        // COMPLETED_UNSUCCESSFULLY courses also appear under the completed filter.
                        status == "COMPLETED" -> {
                            return if (isFetchWlConfig) {
                                allItems.filter {
                                    it.itemType == itemType &&
                                            (
                                                    it.enrollmentStatusName == "COMPLETED" ||
                                                            it.enrollmentStatusName == "COMPLETED_SUCCESSFULLY" ||
                                                            it.enrollmentStatusName == "COMPLETED_UNSUCCESSFULLY"
                                                    ) && it.isMobileEnabled
                                }.toMutableList()
                            } else {
                                allItems.filter {
                                    it.itemType == itemType &&
                                            (
                                                    it.enrollmentStatusName == "COMPLETED" ||
                                                            it.enrollmentStatusName == "COMPLETED_SUCCESSFULLY" ||
                                                            it.enrollmentStatusName == "COMPLETED_UNSUCCESSFULLY"
                                                    )
                                }.toMutableList()
                            }
                        }
                        // EXPIRED also admits recurring courses whose reassigned equals
                        // EnrollmentUtils.filterCodeQ, whatever their status name.
                        status == "EXPIRED" -> {
                            return if (isFetchWlConfig) {
                                allItems.filter {
                                    it.itemType == itemType && (
                                            status == it.enrollmentStatusName || (
                                                    it.isRecurringCourse && it.reassigned == EnrollmentUtils.filterCodeQ
                                                    )
                                            ) && it.isMobileEnabled
                                }.toMutableList()
                            } else {
                                allItems.filter {
                                    it.itemType == itemType && (
                                            status == it.enrollmentStatusName || (
                                                    it.isRecurringCourse && it.reassigned == EnrollmentUtils.filterCodeQ
                                                    )
                                            )
                                }.toMutableList()
                            }
                        }
                        else -> {
                            // Any other status must equal enrollmentStatusName exactly.
                            return if (isFetchWlConfig) {
                                allItems.filter {
                                    it.itemType == itemType && status == it.enrollmentStatusName && it.isMobileEnabled
                                }.toMutableList()
                            } else {
                                allItems.filter {
                                    it.itemType == itemType && status == it.enrollmentStatusName
                                }.toMutableList()
                            }
                        }
                    }
                } else {
                    // With no status, every course passes, limited to mobile-enabled ones when
                    // isFetchWlConfig is true.
                    return if (isFetchWlConfig) {
                        allItems.filter { it.itemType == itemType && it.isMobileEnabled }.toMutableList()
                    } else {
                        allItems.filter { it.itemType == itemType }.toMutableList()
                    }
                }
            }
            "EVALUATIONS" -> {
                // Evaluations match on currentStatus and ignore isFetchWlConfig.
                return if (status != null) {
                    allItems.filter {
                        it.itemType == itemType && status == it.currentStatus
                    }.toMutableList()
                } else {
                    allItems.filter { it.itemType == itemType }.toMutableList()
                }
            }
            "CERTIFICATION", "CURRICULUM", "CHECKLISTS" -> {
                // Certifications, curricula and checklists match on itemStatus, and
                // isFetchWlConfig has no effect on them.
                if (status != null) {
                    // When status is the text of EnrollmentUtils.filterCodeT, items whose
                    // reassigned equals that code pass even if their itemStatus differs.
                    if (status == EnrollmentUtils.filterCodeT.toString()) {
                        return allItems.filter {
                            it.itemType == itemType &&
                                    (it.reassigned == EnrollmentUtils.filterCodeT || status == it.itemStatus)
                        }.toMutableList()
                    } else if (status == "RECERTIFICATION") {
                        // RECERTIFICATION is not matched against itemStatus directly: it selects
                        // items whose itemStatus is the text of EnrollmentUtils.filterCodeR and
                        // whose isNeedRecert flag is set.
                        return allItems.filter {
                            it.itemType == itemType &&
                                    EnrollmentUtils.filterCodeR.toString() == it.itemStatus &&
                                    it.isNeedRecert
                        }.toMutableList()
                    } else {
                        return allItems.filter {
                            it.itemType == itemType && status == it.itemStatus
                        }.toMutableList()
                    }
                } else {
                    return allItems.filter { it.itemType == itemType }.toMutableList()
                }
            }
            else -> return allItems
        }
    }

    /**
     * Builds the control data request for up to 20 displayed items that have no action keys yet.
     * Returns null when no item qualifies.
     */
    fun buildControlPayload(userId: String): String? {
        // androidLarge and androidXLarge both become androidLargeAndAbove; any other value passes
        // through unchanged into the course entries.
        val screenSize = AppshellConfiguration.getInstance().screenSize.let {
            if (it == "androidLarge" || it == "androidXLarge") "androidLargeAndAbove" else it
        }
        // true when the list belongs to a user other than the signed-in one
        val hasItemNull = userId != AppPreferences.getInstance().getString("userId")
        val sb = StringBuilder("[")
        var count = 0
        for (item in displayedItems) {
            // The cap counts appended entries, not visited items. Once 20 are added the loop skips
            // the rest instead of breaking, which gives the same result as stopping.
            if (count >= 20) continue
            // Items with a null itemType are skipped as well, and item types other than the four
            // handled below add nothing.
            if (item.actionKeys == null && item.itemType != null) {
                when (item.itemType) {
                    "COURSE" -> {
                        if (hasItemNull) {
                            // courses of another user get no control data
                        } else if (item.isRegistration) {
                            // A registration course gets an entry only when baseDeliveryType is
                            // the text of EnrollmentUtils.limitShort and its status is INPROGRESS
                            // or one of the two completed names. Other registration courses add
                            // nothing.
                            if (item.baseDeliveryType == EnrollmentUtils.limitShort.toString()) {
                                if (item.enrollmentStatusName == "INPROGRESS" ||
                                    item.enrollmentStatusName == "COMPLETED_UNSUCCESSFULLY" ||
                                    item.enrollmentStatusName == "COMPLETED_SUCCESSFULLY") {
                                    // Locale.ENGLISH keeps the %d numbers in ASCII digits on any
                                    // device locale. %s on a Boolean writes a bare true or false,
                                    // so isRecurringCourse comes out as a JSON boolean. Values are
                                    // inserted without escaping, and each entry ends in a comma
                                    // that is trimmed after the loop.
                                    val controlPayload = java.lang.String.format(
                                        Locale.ENGLISH,
                                        "{\"@type\": \"com.garrinix.services.actionservice.ControlData\", \"reference\": \"%s\", \"additionalInfo\": { \"@type\": \"java.util.HashMap\",\"learnerId\": \"%s\",\"course_id\":\"%s\",\"current_activity\":\"%s\",\"isRecurringCourse\":%s,\"offeringId\":\"%s\",\"orderId\":\"%s\",\"orderItemId\":\"%s\",\"orderStatus\":%d,\"orderItemStatus\":%d,\"registrationStatus\":%d,\"orderItemApprovalStatus\":%d,\"completionStatus\":%d,\"evaluationsCount\":%d,\"ios_compatibility\": \"%s\"}},",
                                        item.itemId ?: "",
                                        item.assigneeId ?: "",
                                        item.courseId ?: "",
                                        item.currentActivity ?: "",
                                        item.isRecurringCourse,
                                        item.offeringId,
                                        item.orderId,
                                        item.orderItemId,
                                        item.orderStatus,
                                        item.orderItemStatus,
                                        item.registrationStatus,
                                        item.orderItemApprovalStatus,
                                        item.completionStatus,
                                        item.evaluationsCount,
                                        screenSize
                                    )
                                    count++
                                    sb.append(controlPayload)
                                }
                            }
                        } else if (!item.isAdhocTranscript) {
                            // A course that is neither a registration nor an ad hoc transcript
                            // gets the shorter entry without order fields, and only while the
                            // ecommerce configuration has isOnlinePayable false.
                            val ecommerceBean = AppshellConfiguration.getInstance().ecommerceConfigBean
                            if (!ecommerceBean.isOnlinePayable) {
                                val controlPayload = java.lang.String.format(
                                    Locale.ENGLISH,
                                    "{\"@type\": \"com.garrinix.services.actionservice.ControlData\", \"reference\": \"%s\", \"additionalInfo\": { \"@type\": \"java.util.HashMap\",\"learnerId\": \"%s\",\"course_id\":\"%s\",\"current_activity\":\"%s\",\"isRecurringCourse\":%s,\"ios_compatibility\": \"%s\"}},",
                                    item.itemId ?: "",
                                    item.assigneeId ?: "",
                                    item.courseId ?: "",
                                    item.currentActivity ?: "",
                                    item.isRecurringCourse,
                                    screenSize
                                )
                                count++
                                sb.append(controlPayload)
                            }
                        }
                    }
                    "CERTIFICATION", "CURRICULUM" -> {
                        if (hasItemNull) {
                            // certifications of another user get no control data
                        } else {
                            // certificationId is filled from courseId and current_activity is
                            // always the JSON literal null. Missing strings become empty strings.
                            val controlPayload = java.lang.String.format(
                                Locale.ENGLISH,
                                "{\"@type\":\"com.saba.services.actionservice.ControlData\",\"reference\":\"%s\",\"additionalInfo\":{\"@type\":\"java.util.HashMap\",\"learnerId\":\"%s\",\"current_activity\":null,\"certificationId\":\"%s\",\"pathId\":\"%s\",\"status\":\"%s\",\"auto_launch\":\"%s\",\"one_click_reg\":\"%s\"}},",
                                item.itemId ?: "",
                                item.assigneeId ?: "",
                                item.courseId ?: "",
                                item.pathId ?: "",
                                item.itemStatus ?: "",
                                item.autoLaunch ?: "",
                                item.oneClickReg ?: ""
                            )
                            count++
                            sb.append(controlPayload)
                        }
                    }
                    "CHECKLISTS" -> {
                        // Checklists get an entry even when hasItemNull is true, unlike courses,
                        // certifications and curricula.
                        val controlPayload = java.lang.String.format(
                            Locale.ENGLISH,
                            "{\"@type\": \"com.garrinix.services.actionservice.ControlData\", \"reference\": \"%s\", \"additionalInfo\": { \"@type\": \"java.util.HashMap\",\"learnerId\": \"%s\",\"evaluatorId\":\"%s\",\"checklist_type\":\"%s\",\"sourceId\":\"%s\",\"status\":\"%s\"}},",
                            item.itemId ?: "",
                            item.assigneeId ?: "",
                            item.evaluatorIds ?: "",
                            item.checklistType ?: "",
                            item.sourceId ?: "",
                            item.itemStatus ?: ""
                        )
                        count++
                        sb.append(controlPayload)
                    }
                }
            }
        }
        // If no entry was appended, the builder still holds only the opening bracket.
        if (sb.toString() == "[") return null
        // drop the trailing comma and close the array
        val lastChar = sb.removeRange(sb.length - 1, sb.length)
        // removeRange returns a new sequence and leaves sb untouched, so sb is cleared and
        // refilled with the trimmed text. Example: [{a},{b}, becomes [{a},{b}] and is then wrapped
        // as ["list", [{a},{b}]].
        sb.clear()
        sb.append(lastChar).append("]")
        val computecontrolID = java.lang.String.format(Locale.ENGLISH, "[\"list\", %s]", sb)
        return computecontrolID
    }

    /**
     * Every comparator here is generic but casts both arguments to EnrollmentBean, so it works
     * only on lists of that type. compareValues ranks a null title below any string.
     */
    private class TitleAscComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val x = (o1 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            val y = (o2 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            return compareValues(x, y)
        }
    }

    /**
     * Orders by dueDate timestamp ascending. The !! needs both dueDates to be non-null, which
     * applyFilter ensures by splitting the list first.
     */
    private class StartDateAscComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as EnrollmentBean).dueDate!!.timestamp,
                (o2 as EnrollmentBean).dueDate!!.timestamp
            )
        }
    }

    /**
     * Same ordering as TitleAscComparator; it sorts the undated items under code 113.
     */
    private class TitleOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val x = (o1 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            val y = (o2 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            return compareValues(x, y)
        }
    }

    /**
     * Same title ordering; it sorts the undated items under code 114.
     */
    private class TitleSortComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val x = (o1 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            val y = (o2 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            return compareValues(x, y)
        }
    }

    /**
     * Orders by offeringStartDate timestamp ascending, and needs both dates to be non-null, as
     * code 115 ensures by splitting first.
     */
    private class DueDateAscComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as EnrollmentBean).offeringStartDate!!.timestamp,
                (o2 as EnrollmentBean).offeringStartDate!!.timestamp
            )
        }
    }

    /**
     * Same title ordering; it sorts the items with no start date under code 115.
     */
    private class TitleFallbackComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val x = (o1 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            val y = (o2 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            return compareValues(x, y)
        }
    }

    /**
     * Same title ordering; it sorts the items with no start date under code 116.
     */
    private class TitleFinalComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val x = (o1 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            val y = (o2 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            return compareValues(x, y)
        }
    }

    /**
     * Swapping o1 and o2 reverses the title order, so null titles end up last.
     */
    private class TitleDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val x = (o2 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            val y = (o1 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
            return compareValues(x, y)
        }
    }

    /**
     * Swapped arguments give dueDate descending; both dates must be non-null.
     */
    private class StartDateDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o2 as EnrollmentBean).dueDate!!.timestamp,
                (o1 as EnrollmentBean).dueDate!!.timestamp
            )
        }
    }

    /**
     * Swapped arguments give offeringStartDate descending; both dates must be non-null.
     */
    private class DueDateDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o2 as EnrollmentBean).offeringStartDate!!.timestamp,
                (o1 as EnrollmentBean).offeringStartDate!!.timestamp
            )
        }
    }

    /**
     * Falls back to ascending lowercased title only when the wrapped comparator returns 0, so ties
     * stay A to Z even when e sorts descending.
     */
    private class TitleTieBreakComparator<T>(private val e: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            var result = e.compare(o1, o2)
            if (result == 0) {
                val x = (o1 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
                val y = (o2 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
                result = compareValues(x, y)
            }
            return result
        }
    }

    /**
     * Same tie-break as TitleTieBreakComparator; applyFilter wraps the dueDate-descending
     * comparator with it for code 114.
     */
    private class TitleTieBreakSortComparator<T>(private val e: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            var result = e.compare(o1, o2)
            if (result == 0) {
                val x = (o1 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
                val y = (o2 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
                result = compareValues(x, y)
            }
            return result
        }
    }

    /**
     * Same tie-break; it wraps the ascending offeringStartDate comparator for code 115.
     */
    private class DueDateTieBreakComparator<T>(private val e: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            var result = e.compare(o1, o2)
            if (result == 0) {
                val x = (o1 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
                val y = (o2 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
                result = compareValues(x, y)
            }
            return result
        }
    }

    /**
     * Same tie-break; it wraps the descending offeringStartDate comparator for code 116.
     */
    private class DueDateTieBreakDescComparator<T>(private val e: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            var result = e.compare(o1, o2)
            if (result == 0) {
                val x = (o1 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
                val y = (o2 as EnrollmentBean).itemName?.lowercase(Locale.getDefault())
                result = compareValues(x, y)
            }
            return result
        }
    }
}
