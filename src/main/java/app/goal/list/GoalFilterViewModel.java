/*
 * Supplies a goal filter screen with four filter categories and the options for each. The
 * constructor builds the left list in a fixed order (sort, status, type, category) and records
 * each category's initial choice as its default. setSelection supplies the goal categories and
 * resets the category default. getRightItemsAt rebuilds one shared right-hand list for the chosen
 * category, setRightFilterMap copies chosen values back onto the left items, and
 * setRightFilterMapAt with -1 restores all defaults. Filter types 1, 2, 3 and 5 are the only ones
 * acted on, and loadFilterData throws instead of loading.
 */
package app.goal.list;

import androidx.lifecycle.LiveData;

import app.filter.FilterDataSource;
import app.network.resource.ApiResponse;
import app.search.model2.FilterList;
import com.garrinix.screens.filter.beans.FilterBeanLeft;
import com.garrinix.screens.filter.beans.FilterBeanRight;
import com.garrinix.spc.model.ItemList;
import com.garrinix.spc.model.Option;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All state lives in the instance fields below and none is static, so each instance keeps its own
 * lists, defaults and categories.
 */
public final class GoalFilterViewModel extends FilterDataSource {
    /**
     * One list reused by every getRightItemsAt call: it is cleared, refilled and returned. A list
     * obtained earlier therefore changes when another category is opened.
     */
    private final ArrayList<FilterBeanRight> rightFilters;
    /**
     * Filled once in the constructor with fixed positions: 0 sort (type 3), 1 status (type 2), 2
     * type (type 1), 3 category (type 5). setRightFilterMap depends on these positions.
     */
    private final ArrayList<FilterBeanLeft> leftFilters;
    /**
     * Default right value for each filter type, keyed by type. The constructor fills types 3, 2, 1
     * and 5, and setSelection replaces entry 5. It decides the changed indicator and supplies the
     * values for a reset.
     */
    private final HashMap<Integer, FilterBeanRight> defaultFilterMap;
    /**
     * Category options from the last non-null setSelection. Until then it is null, and the
     * category list holds only the "all" entry.
     */
    private ItemList goalCategories;

    /**
     * Checks searchString for null, then throws NotImplementedError on every call, so no data is
     * loaded through this path.
     */
    @Override
    public LiveData<ApiResponse<FilterList>> loadFilterData(String searchString) {
        Intrinsics.checkParameterIsNotNull(searchString, "searchString");
        throw new NotImplementedError("An operation is not implemented: " + "not implemented as it not needed here ");
   }

    /**
     * Returns the live default map, not a copy, so a caller that changes it alters the defaults
     * used for indicators and resets.
     */
    @Override
    public HashMap<Integer, FilterBeanRight> getRightFilterMap() {
        return defaultFilterMap;
    }

    @Override
    public ArrayList<FilterBeanLeft> getLeftItems() {
        return leftFilters;
    }

    /**
     * Returns the shared list as last filled by getRightItemsAt; it is empty before the first
     * call.
     */
    @Override
    public ArrayList<FilterBeanRight> getRightItems() {
        return rightFilters;
    }

    /**
     * Writes each selected value back to the left item for its type and shows that item's changed
     * indicator when the value differs from the default. Types are mapped to leftFilters positions
     * by hand; for example, type 1 (goal type) goes to index 2. Any other key, such as 4, is
     * ignored. A null key fails on unboxing, and a null value for a handled type fails at
     * getValue.
     */
    @Override
    public void setRightFilterMap(HashMap<Integer, FilterBeanRight> selectedFilterMap) {
        Intrinsics.checkParameterIsNotNull(selectedFilterMap, "selectedFilterMap");
        Iterator<Map.Entry<Integer, FilterBeanRight>> iterator = selectedFilterMap.entrySet().iterator();

        // The outer loop runs only once: the inner loop drains the iterator and the method then
        // returns.
        while(true) {
            while(iterator.hasNext()) {
                Map.Entry<Integer, FilterBeanRight> entry = iterator.next();
                int filterType = ((Number)entry.getKey()).intValue();
                FilterBeanRight value = entry.getValue();
                // A filter still at its default value hides its changed marker on the left item.
                int visibility = Intrinsics.areEqual(
                        defaultFilterMap.get(filterType), value) ? android.view.View.GONE : android.view.View.VISIBLE;
                // Each case index must match the constructor's insertion order. Reordering
                // leftFilters without changing these indices would update the wrong row.
                switch(filterType) {
                    case 1:
                        leftFilters.get(2).setSelectedValue(value.getValue());
                        leftFilters.get(2).setIndicatorVisibility(visibility);
                        break;
                    case 2:
                        leftFilters.get(1).setSelectedValue(value.getValue());
                        leftFilters.get(1).setIndicatorVisibility(visibility);
                        break;
                    case 3:
                        leftFilters.get(0).setSelectedValue(value.getValue());
                        leftFilters.get(0).setIndicatorVisibility(visibility);
                        break;
                    case 5:
                        leftFilters.get(3).setSelectedValue(value.getValue());
                        leftFilters.get(3).setIndicatorVisibility(visibility);
                }
            }

            return;
        }
    }

    /**
     * Reads the filter type at the given left position; an out-of-range position throws
     * IndexOutOfBoundsException. It then clears rightFilters and refills it with that type's
     * options in display order. An unknown type gets a new empty list and leaves rightFilters
     * untouched.
     */
    @Override
    public ArrayList<FilterBeanRight> getRightItemsAt(int filterLeftItemSelectedPosition,
                                                      HashMap<Integer, FilterBeanRight> selectedFilterMap) {
        Intrinsics.checkParameterIsNotNull(selectedFilterMap, "selectedFilterMap");
        int filterType = leftFilters.get(filterLeftItemSelectedPosition).getFilterType();
        FilterBeanRight item;
        String title;

        switch(filterType) {
            // Goal type options are "all goals", then optionally "active year", then "archived".
            case 1:
                rightFilters.clear();
                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_allGoals);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026ng(R.string.res_allGoals)");
                item.setValue(title);
                rightFilters.add(item);
                AppshellConfiguration configuration = AppshellConfiguration.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
                // The active-year option appears only when isGoalsActiveYear() is true, matching the
                // default chosen in the constructor. This case therefore yields 3 entries instead
                // of 2.
                if (configuration.isGoalsActiveYear()) {
                    item = new FilterBeanRight(null, null, 3, null);
                    title = AppResources.getResources().getString(R.string.res_activeYear);
                    Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026(R.string.res_activeYear)");
                    item.setValue(title);
                    rightFilters.add(item);
                }

                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_archived);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026ng(R.string.res_archived)");
                item.setValue(title);
                rightFilters.add(item);
                break;
            // Status always has four entries: all, active, on hold, completed.
            case 2:
                rightFilters.clear();
                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_all);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026tString(R.string.res_all)");
                item.setValue(title);
                rightFilters.add(item);
                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_active);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026ring(R.string.res_active)");
                item.setValue(title);
                rightFilters.add(item);
                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_onHold);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026ring(R.string.res_onHold)");
                item.setValue(title);
                rightFilters.add(item);
                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_completed);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026g(R.string.res_completed)");
                item.setValue(title);
                rightFilters.add(item);
                break;

            // Sort options come in a fixed order: A to Z, Z to A, due date ascending, due date
            // descending. The constructor's default is the third.
            case 3:
                rightFilters.clear();
                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_AtoZ);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026String(R.string.res_AtoZ)");
                item.setValue(title);
                rightFilters.add(item);
                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_ZtoA);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026String(R.string.res_ZtoA)");
                item.setValue(title);
                rightFilters.add(item);
                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_dueDateAsc);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026(R.string.res_dueDateAsc)");
                item.setValue(title);
                rightFilters.add(item);
                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_dueDateDesc);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026R.string.res_dueDateDesc)");
                item.setValue(title);
                rightFilters.add(item);
                break;

            // Category options start with "all", followed by one entry per goalCategories option
            // carrying its display name and id. For example, three categories give four entries,
            // while null categories or null options give just "all".
            case 5:
                rightFilters.clear();
                item = new FilterBeanRight(null, null, 3, null);
                title = AppResources.getResources().getString(R.string.res_all);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026tString(R.string.res_all)");
                item.setValue(title);
                rightFilters.add(item);
                ItemList categories = goalCategories;
                if (categories != null) {
                    Iterable items = categories.getOptions();
                    if (items != null) {
                        for (Option goalCategoryBean : (Iterable<Option>) items) {
                            FilterBeanRight categoryItem = new FilterBeanRight(null, null, 3, null);
                            Intrinsics.checkExpressionValueIsNotNull(goalCategoryBean, "goalCategoryBean");
                            categoryItem.setValue(goalCategoryBean.getDisplayName());
                            categoryItem.setId(goalCategoryBean.getId());
                            rightFilters.add(categoryItem);
                        }
                    }
                }
                break;
            // A fresh list is returned here, so rightFilters keeps whatever it held before.
            default:
                return new ArrayList<>();
        }

        return rightFilters;
    }

    /**
     * Only position -1 has an effect. It overwrites the four handled types in selectedFilterMap
     * with the default entries themselves, not copies. Any other position leaves the map
     * unchanged.
     */
    @Override
    public void setRightFilterMapAt(HashMap<Integer, FilterBeanRight> selectedFilterMap,
                                    int filterLeftItemSelectedPosition) {
        Intrinsics.checkParameterIsNotNull(selectedFilterMap, "selectedFilterMap");
        if (filterLeftItemSelectedPosition == -1) {
            FilterBeanRight defaultValue = defaultFilterMap.get(1);
            // Each lookup throws NullPointerException if a default is missing. The constructor
            // fills types 1, 2, 3 and 5, and setSelection only ever replaces type 5.
            if (defaultValue == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(defaultValue, "defaultFilterMap[FilterBeanLeft.FILTER_TYPE]!!");
            selectedFilterMap.put(1, defaultValue);
            defaultValue = defaultFilterMap.get(2);
            if (defaultValue == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(defaultValue, "defaultFilterMap[FilterBeanLeft.FILTER_STATUS]!!");
            selectedFilterMap.put(2, defaultValue);
            defaultValue = defaultFilterMap.get(3);
            if (defaultValue == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(defaultValue, "defaultFilterMap[FilterBeanLeft.FILTER_SORT]!!");
            selectedFilterMap.put(3, defaultValue);
            defaultValue = defaultFilterMap.get(5);
            if (defaultValue == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(defaultValue, "defaultFilterMap[FilterBeanLeft.FILTER_CATEGORY]!!");
            selectedFilterMap.put(5, defaultValue);
        }

    }

    /**
     * Stores selection as the category list when it is non-null; an object of another class throws
     * ClassCastException. A null selection keeps the earlier categories. In both cases the type-5
     * default becomes a new "all" entry.
     */
    @Override
    public void setSelection(int filterType, Object selection) {
        if (selection != null) {
            goalCategories = (ItemList)selection;
        }

        // From here on, the category indicator is compared against this new entry rather than the
        // constructor's type-5 default.
        FilterBeanRight allCategories = new FilterBeanRight(null, null, 3, null);
        String title = AppResources.getResources().getString(R.string.res_all);
        Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026tString(R.string.res_all)");
        allCategories.setValue(title);
        defaultFilterMap.put(5, allCategories);
    }


    /**
     * Builds the four left filters in the fixed order that setRightFilterMap depends on. Each gets
     * a title and an initial selected value read from app resources, and the defaults are then
     * derived from those values.
     */
    public GoalFilterViewModel() {
        super();
        rightFilters = new ArrayList<>();
        leftFilters = new ArrayList<>();
        defaultFilterMap = new HashMap<>();
        // Sort starts at due date ascending, the third option that getRightItemsAt lists for type
        // 3.
        FilterBeanLeft sortFilter = new FilterBeanLeft();
        sortFilter.setFilterType(3);
        String value = AppResources.getResources().getString(R.string.res_sortByField);
        Intrinsics.checkExpressionValueIsNotNull(value, "ResourceUtil.getResource\u2026R.string.res_sortByField)");
        sortFilter.setTitle(value);
        value = AppResources.getResources().getString(R.string.res_dueDateAsc);
        Intrinsics.checkExpressionValueIsNotNull(value, "ResourceUtil.getResource\u2026(R.string.res_dueDateAsc)");
        sortFilter.setSelectedValue(value);
        leftFilters.add(sortFilter);
        // Status starts at "all", the first status option.
        FilterBeanLeft statusFilter = new FilterBeanLeft();
        statusFilter.setFilterType(2);
        value = AppResources.getResources().getString(R.string.res_status);
        Intrinsics.checkExpressionValueIsNotNull(value, "ResourceUtil.getResource\u2026ring(R.string.res_status)");
        statusFilter.setTitle(value);
        value = AppResources.getResources().getString(R.string.res_all);
        Intrinsics.checkExpressionValueIsNotNull(value, "ResourceUtil.getResource\u2026tString(R.string.res_all)");
        statusFilter.setSelectedValue(value);
        leftFilters.add(statusFilter);
        FilterBeanLeft typeFilter = new FilterBeanLeft();
        typeFilter.setFilterType(1);
        value = AppResources.getResources().getString(R.string.res_filterBy);
        Intrinsics.checkExpressionValueIsNotNull(value, "ResourceUtil.getResource\u2026ng(R.string.res_filterBy)");
        typeFilter.setTitle(value);
        AppshellConfiguration configuration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
        String selectedValue;
        // The type filter's initial value follows isGoalsActiveYear(): active year when true, all goals
        // otherwise.
        if (configuration.isGoalsActiveYear()) {
            selectedValue = AppResources.getResources().getString(R.string.res_activeYear);
            Intrinsics.checkExpressionValueIsNotNull(selectedValue, "ResourceUtil.getResource\u2026(R.string.res_activeYear)");
            typeFilter.setSelectedValue(selectedValue);
        } else {
            selectedValue = AppResources.getResources().getString(R.string.res_allGoals);
            Intrinsics.checkExpressionValueIsNotNull(selectedValue, "ResourceUtil.getResource\u2026ng(R.string.res_allGoals)");
            typeFilter.setSelectedValue(selectedValue);
        }

        leftFilters.add(typeFilter);
        // Category starts at "all". setSelection later replaces its default with a new entry
        // holding the same text.
        FilterBeanLeft categoryFilter = new FilterBeanLeft();
        categoryFilter.setFilterType(5);
        value = AppResources.getResources().getString(R.string.res_categoryWithoutColon);
        Intrinsics.checkExpressionValueIsNotNull(value, "ResourceUtil.getResource\u2026res_categoryWithoutColon)");
        categoryFilter.setTitle(value);
        value = AppResources.getResources().getString(R.string.res_all);
        Intrinsics.checkExpressionValueIsNotNull(value, "ResourceUtil.getResource\u2026tString(R.string.res_all)");
        categoryFilter.setSelectedValue(value);
        leftFilters.add(categoryFilter);

        // The initial selection of every left filter becomes its default right value.
        for (FilterBeanLeft leftFilter : leftFilters) {
            // Each default is a separate FilterBeanRight holding only the text. Later
            // setSelectedValue calls on the left item therefore do not change its default.
            FilterBeanRight defaultValue = new FilterBeanRight(null, null, 3, null);
            defaultValue.setValue(leftFilter.getSelectedValue());
            defaultFilterMap.put(leftFilter.getFilterType(), defaultValue);
        }

    }
}
