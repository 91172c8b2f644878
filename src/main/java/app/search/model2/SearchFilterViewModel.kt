/*
 * Backs the two-pane search filter screen: a fixed left column of six filter categories, and a
 * right column of options rebuilt for whichever category is picked. The init block builds the left
 * items and a map of default "all" choices keyed by filter type. getRightItemsAt fills one shared
 * right-hand list from feature flags or from the FilterSelection held in the inherited data.
 * setRightFilterMap then writes the chosen options back onto the left items, setting their
 * indicators and which categories are shown. setSelection stores multi-select location picks into
 * that same FilterSelection, and loadFilterData passes a URL through to the repository.
 */
package app.search.model2

import android.view.View
import androidx.lifecycle.LiveData
import app.filter.FilterDataSource
import app.network.resource.ApiResponse
import com.garrinix.screens.filter.beans.FilterBeanLeft
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.spc.model.FeatureFlags
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration

/**
 * Filter types act as keys throughout: 1 content type, 6 learning event type, 7 delivery type, 8
 * language, 9 location, 4 compatibility.
 */
class SearchFilterViewModel(private val searchFilterRepository: FilterRepository) :
    FilterDataSource() {

    //This data is fetched from AppshellConfiguration
    private val funcBean: FeatureFlags = AppshellConfiguration.getInstance().funcBean

    //For storing right filter item list
    private val rightFilters: ArrayList<FilterBeanRight> = ArrayList()

    //For storing left filter item list
    private val leftFilters = ArrayList<FilterBeanLeft>()

    /**
     * Holds one FilterBeanRight per filter type, named after that category's starting selected
     * value. setRightFilterMap compares selections against it, and setRightFilterMapAt copies from
     * it.
     */
    private val defaultFilterMap: HashMap<Int, FilterBeanRight> = HashMap()

    /**
     * The order of the adds fixes list indices 0 to 5 as types 1, 6, 7, 8, 9 and 4.
     * setRightFilterMap and setRightFilterMap's visibility block address items by those indices,
     * so reordering here breaks both. Only content type starts visible, and only location is
     * multi-select.
     */
    init {
        val leftFilterBean1 = FilterBeanLeft()
        leftFilterBean1.setType(1)
        leftFilterBean1.setTitle(AppResources.getResources().getString(R.string.res_contentType))
        leftFilterBean1.setSelectedValue(AppResources.getResources().getString(R.string.res_all))
        leftFilters.add(leftFilterBean1)

        val leftFilterBean2 = FilterBeanLeft()
        leftFilterBean2.setType(6)
        leftFilterBean2.setTitle(AppResources.getResources().getString(R.string.res_learningEventType))
        leftFilterBean2.setSelectedValue(AppResources.getResources().getString(R.string.res_all))
        leftFilterBean2.setVisibility(View.GONE)
        leftFilters.add(leftFilterBean2)

        val leftFilterBean3 = FilterBeanLeft()
        leftFilterBean3.setType(7)
        leftFilterBean3.setTitle(AppResources.getResources().getString(R.string.res_deliveryTypeWOColon))
        leftFilterBean3.setSelectedValue(AppResources.getResources().getString(R.string.res_all))
        leftFilterBean3.setVisibility(View.GONE)
        leftFilters.add(leftFilterBean3)
        val leftFilterBean4 = FilterBeanLeft()

        leftFilterBean4.setType(8)
        leftFilterBean4.setTitle(AppResources.getResources().getString(R.string.res_languageNoColon))
        leftFilterBean4.setSelectedValue(AppResources.getResources().getString(R.string.res_all))
        leftFilterBean4.setVisibility(View.GONE)
        leftFilters.add(leftFilterBean4)

        val leftFilterBean5 = FilterBeanLeft()

        leftFilterBean5.setType(9)
        leftFilterBean5.setTitle(AppResources.getResources().getString(R.string.res_locationWOColon))
        leftFilterBean5.setSelectedValue(AppResources.getResources().getString(R.string.res_allLocations))
        leftFilterBean5.setVisibility(View.GONE)
        leftFilterBean5.setMultiSelect(true)


        leftFilters.add(leftFilterBean5)
        val leftFilterBean6 = FilterBeanLeft()
        leftFilterBean6.setType(4)
        leftFilterBean6.setTitle(AppResources.getResources().getString(R.string.res_compatibilityWOColon))
        leftFilterBean6.setSelectedValue(AppResources.getResources().getString(R.string.res_all))
        leftFilterBean6.setVisibility(View.GONE)
        leftFilters.add(leftFilterBean6)
        // Builds the defaults from the left items' selected values. For example, type 9 gets a
        // bean named with res_allLocations, and every other type gets one named with res_all.
        for (leftFilterBean in leftFilters) {
            val filterBeanRight = FilterBeanRight()
            filterBeanRight.setName(leftFilterBean.getSelectedValue())
            defaultFilterMap[leftFilterBean.getType()] = filterBeanRight
        }
    }

    /**
     * Casts the inherited data with a nullable `as`. Null gives null, but a non-null object of
     * another type throws ClassCastException.
     */
    private fun getGlobalCategoryBean(): FilterSelection? {
        return data as FilterSelection?
    }

    /*
    Method is used to check the values selected and visibility of left filter items based on the selection
     */
    override fun setRightFilterMap(selectedFilterMap: HashMap<Int, FilterBeanRight>) {
        // First pass: copies each selected option's name onto the matching left item. The
        // indicator is hidden when the selection == the default bean for that key and shown
        // otherwise. Keys outside the six known types are ignored.
        for ((key, value) in selectedFilterMap) {
            val isdefault: Int
            isdefault = if (defaultFilterMap[key] == value) {
                View.GONE
            } else {
                View.VISIBLE
            }
            when (key) {
                // Content type
                1 -> {
                    leftFilters[0].setSelectedValue(value.getName())
                    leftFilters[0].setIndicatorVisibility(isdefault)
                }
                // Learning event type
                6 -> {
                    leftFilters[1].setSelectedValue(value.getName())
                    leftFilters[1].setIndicatorVisibility(isdefault)
                }
                // Delivery type
                7 -> {
                    leftFilters[2].setSelectedValue(value.getName())
                    leftFilters[2].setIndicatorVisibility(isdefault)
                }
                // Language
                8 -> {
                    leftFilters[3].setSelectedValue(value.getName())
                    leftFilters[3].setIndicatorVisibility(isdefault)
                }
                // Location
                9 -> {
                    leftFilters[4].setSelectedValue(value.getName())
                    leftFilters[4].setIndicatorVisibility(isdefault)
                }
                // Compatibility
                4 -> {
                    leftFilters[5].setSelectedValue(value.getName())
                    leftFilters[5].setIndicatorVisibility(isdefault)
                }

            }
        }

        // selectedFilterMap[6] is the learning event type selection, despite the local name. The
        // compatibility item depends on it below.
        val rightFilterBean = selectedFilterMap[6]
        val deliveryType = rightFilterBean?.getName()
        val rightFilterBeanType = selectedFilterMap[1]


         //Check selected content type as Learning
        if (rightFilterBeanType?.getName() == AppResources.getResources().getString(R.string.res_titleLearning)) {
            // show compatibility filter only if selected learning event type is course
            if (deliveryType == AppResources.getResources().getString(R.string.res_course)) {
                leftFilters[5].setVisibility(View.VISIBLE)
            } else {
                leftFilters[5].setVisibility(View.GONE)
            }
            leftFilters[1].setVisibility(View.VISIBLE)

            //Check filters enabled or not
            if (funcBean.isLearningFilterEnabled()) {
                leftFilters[2].setVisibility(View.VISIBLE)
                leftFilters[3].setVisibility(View.VISIBLE)
                leftFilters[4].setVisibility(View.VISIBLE)
            }
        } else {
            leftFilters[1].setVisibility(View.GONE)
            leftFilters[2].setVisibility(View.GONE)
            leftFilters[3].setVisibility(View.GONE)
            leftFilters[4].setVisibility(View.GONE)
            leftFilters[5].setVisibility(View.GONE)
        }
    }

    /*
    Returns default filter map for the left filter -> right filter combination
     */
    override fun getRightFilterMap(): HashMap<Int, FilterBeanRight> {
        // Returns the map instance itself, so changes a caller makes to it also change the
        // defaults used in comparisons here.
        return defaultFilterMap
    }

    /*
    Returns left filter items
     */
    override fun getLeftItems(): ArrayList<FilterBeanLeft> = leftFilters

    /**
     * Returns the same list that getRightItemsAt clears and refills, so its contents reflect the
     * last category requested.
     */
    override fun getRightItems(): ArrayList<FilterBeanRight> = rightFilters

    /*
    Returns right filter items for the left
     */
    override fun getRightItemsAt(filterLeftItemSelectedPosition: Int, selectedFilterMap: HashMap<Int, FilterBeanRight>): ArrayList<FilterBeanRight> {
        // Looks up the type of the left item at the given position; a position outside 0 to 5
        // throws IndexOutOfBoundsException. Each known case clears and refills the shared
        // rightFilters, and each list starts with an "all" entry.
        when (leftFilters[filterLeftItemSelectedPosition].getType()) {
            // Compatibility
            4 -> {
                // Compatibility always offers exactly two options: all and mobile.
                rightFilters.clear()
                val rightFilterBeanTemp = FilterBeanRight()
                rightFilterBeanTemp.setName(AppResources.getResources().getString(R.string.res_all))
                rightFilters.add(rightFilterBeanTemp)
                val rightFilterBeanMobile = FilterBeanRight()
                rightFilterBeanMobile.setName(AppResources.getResources().getString(R.string.res_mobile))
                rightFilters.add(rightFilterBeanMobile)
                return rightFilters
            }
            // Content type
            1 -> {
                rightFilters.clear()
                val rightFilterBeanTemp = FilterBeanRight()
                rightFilterBeanTemp.setName(AppResources.getResources().getString(R.string.res_all))
                rightFilters.add(rightFilterBeanTemp)

                // Content type options depend on feature flags. Learning needs the learning flag.
                // People needs collaboration enabled and people search not disabled. Groups,
                // workspaces and resources all need collaboration. With every flag off, the list
                // holds only "all".
                if (funcBean.isLearningEnabled()) {
                    //Learning
                    val rightFilterBean1 = FilterBeanRight()
                    rightFilterBean1.setName(
                        AppResources.getResources().getString(R.string.res_titleLearning)
                    )
                    rightFilters.add(rightFilterBean1)
                }

                if (funcBean.isCollaborationEnabled() && !funcBean.isPeopleSearchDisabled()) {
                    //People profile
                    val rightFilterBean1 = FilterBeanRight()
                    rightFilterBean1.setName(AppResources.getResources().getString(R.string.res_people_small))
                    rightFilters.add(rightFilterBean1)
                }

                if (funcBean.isCollaborationEnabled()) {
                    //Groups
                    val rightFilterBeanPeople = FilterBeanRight()
                    rightFilterBeanPeople.setName(
                        AppResources.getResources().getString(R.string.res_groups_small)
                    )
                    rightFilters.add(rightFilterBeanPeople)

                    //WorkSpaces
                    val rightFilterBeanWS = FilterBeanRight()
                    rightFilterBeanWS.setName(
                        AppResources.getResources().getString(R.string.res_workspaces_small)
                    )
                    rightFilters.add(rightFilterBeanWS)

                    //Resources
                    val rightFilterBeanResource = FilterBeanRight()
                    rightFilterBeanResource.setName(AppResources.getResources().getString(R.string.res_resources))
                    rightFilters.add(rightFilterBeanResource)
                }
                return rightFilters
            }
            // Learning event type, only when the selected content type is Learning
            6 -> {
                // When content type is not Learning, rightFilters is left untouched and control
                // falls through to the empty list returned at the end.
                if (selectedFilterMap[1]?.getName() == AppResources.getResources().getString(R.string.res_titleLearning)) {
                    rightFilters.clear()

                    val rightFilterBeanTemp = FilterBeanRight()
                    rightFilterBeanTemp.setName(AppResources.getResources().getString(R.string.res_all))
                    rightFilters.add(rightFilterBeanTemp)


                    //Course
                    val rightFilterBeanTemp2 = FilterBeanRight()
                    rightFilterBeanTemp2.setName(AppResources.getResources().getString(R.string.res_course))
                    rightFilters.add(rightFilterBeanTemp2)

                    // Course is always offered after "all"; the next three entries are added only
                    // when their respective flags are set.
                    if (funcBean.isCertificationEnabled()) {
                        //Certification
                        val rightFilterBeanCertification = FilterBeanRight()
                        rightFilterBeanCertification.setName(
                            AppResources.getResources().getString(R.string.res_certification)
                        )
                        rightFilters.add(rightFilterBeanCertification)
                    }

                    if (funcBean.isPrivateMessagingEnabled()) {
                        //Curriculum
                        val rightFilterBeanCurriculum = FilterBeanRight()
                        rightFilterBeanCurriculum.setName(
                            AppResources.getResources().getString(R.string.res_curriculum)
                        )
                        rightFilters.add(rightFilterBeanCurriculum)
                    }

                    if (funcBean.isInterestBasedContentEnabled()) {
                        // Interest Based Content
                        val rightFilterBeanInterest = FilterBeanRight()
                        rightFilterBeanInterest.setName(
                            AppResources.getResources().getString(R.string.res_interestBasedContent)
                        )
                        rightFilters.add(rightFilterBeanInterest)
                    }

                    return rightFilters
                }
            }
            // Delivery type
            7 -> {
                // Delivery type options come from the FilterSelection's primary filters, added
                // after "all". When there is no data, or the primary list is null or empty, only
                // "all" remains.
                val globalCategoryBean = getGlobalCategoryBean()

                //Update delivery types in right filters when selected left filter is Delivery type
                rightFilters.clear()

                val rightFilterBeanTemp = FilterBeanRight()
                rightFilterBeanTemp.setName(AppResources.getResources().getString(R.string.res_all))
                rightFilters.add(rightFilterBeanTemp)

                if (globalCategoryBean != null && globalCategoryBean.getPrimaryFilters()?.isNotEmpty() == true) {
                    rightFilters.addAll(globalCategoryBean.getPrimaryFilters()!!)
                }

                return rightFilters
            }
            // Language
            8 -> {
                // Language reads the secondary filters in the same way.
                val globalCategoryBean = getGlobalCategoryBean()

                //Update language in right filters when selected left filter is Language
                rightFilters.clear()

                val rightFilterBeanTemp = FilterBeanRight()
                rightFilterBeanTemp.setName(AppResources.getResources().getString(R.string.res_all))
                rightFilters.add(rightFilterBeanTemp)

                if (globalCategoryBean != null && globalCategoryBean.getSecondaryFilters()?.isNotEmpty() == true) {
                    rightFilters.addAll(globalCategoryBean.getSecondaryFilters()!!)
                }
                return rightFilters
            }

            // Location
            9 -> {
                // Location starts with "all locations" rather than "all". It then adds
                // getAllFilters, which setSelection overwrites with the user's multi-select picks.
                rightFilters.clear()

                val rightFilterBeanTemp1 = FilterBeanRight()
                rightFilterBeanTemp1.setName(AppResources.getResources().getString(R.string.res_allLocations))
                rightFilters.add(rightFilterBeanTemp1)

                val globalCategoryBean = getGlobalCategoryBean()

                if (globalCategoryBean != null && globalCategoryBean.getAllFilters().size > 0) {
                    rightFilters.addAll(globalCategoryBean.getAllFilters())
                }
                return rightFilters
            }
        }
        // Returned for learning event type without Learning content, and for any unrecognised
        // type. It is a fresh list, not rightFilters.
        return ArrayList()
    }

    /*
    Method is used to update the default filter map for left - right combination.
     */
    public override fun setRightFilterMapAt(
        selectedFilterMap: HashMap<Int, FilterBeanRight>,
        position: Int
    ) {
        // Only position -1 has an effect: it resets all six types in the caller's map to the
        // default beans, and any other position leaves the map unchanged. The non-null assertions
        // hold because init stores a default for every one of these keys.
        if (position == -1) {
            //All
            selectedFilterMap[1] = defaultFilterMap[1]!!
            //All
            selectedFilterMap[6] = defaultFilterMap[6]!!
            //All
            selectedFilterMap[7] = defaultFilterMap[7]!!
            //All
            selectedFilterMap[8] = defaultFilterMap[8]!!
            //All locations
            selectedFilterMap[9] = defaultFilterMap[9]!!
            //All
            selectedFilterMap[4] = defaultFilterMap[4]!!
        }
    }

    /*
    Stores selected items to global bean.
     */
    override fun setSelection(requestCode: Int, selectedItems: Any?) {
        // Only request code 9 (location) is handled; other codes, or null items, change nothing.
        when (requestCode) {
            // Location
            9 -> {
                if (selectedItems != null) {
                    // Unchecked cast: a non-list object throws ClassCastException here, while a
                    // list holding other element types would fail only later, when read.
                    val selectedItemList =
                        selectedItems as ArrayList<FilterBeanRight>

                    val globalCategoryBean = getGlobalCategoryBean()
                    // Replaces the contents of the existing getAllFilters list in place, so
                    // getRightItemsAt(…) for location sees the new picks. If there is no
                    // FilterSelection, the picks are dropped.
                    if (globalCategoryBean != null) {
                        globalCategoryBean.getAllFilters().clear()
                        globalCategoryBean.getAllFilters().addAll(selectedItemList)
                    }
                }
            }
        }
    }

    /**
     * Passes the URL straight to the repository and returns its LiveData unchanged.
     */
    override fun loadFilterData(url: String): LiveData<ApiResponse<FilterList>> {
        return searchFilterRepository.loadFilters(url)
    }
}
