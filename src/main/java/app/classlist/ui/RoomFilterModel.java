/*
 * Builds a fixed two-category filter source entirely from string resources: a status category (id
 * 2) and a sort-order category (id 3), each with a default choice. leftItems holds the category
 * rows. defaultFilters holds one default option per id. rightItems is one list that is refilled
 * with the options of whichever category is opened. setRightFilterMap pushes a selection map from
 * the screen back into the rows and shows a row's changed indicator only when its selection
 * differs from that category's default.
 */
package app.classlist.ui;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.filter.FilterDataSource;
import app.network.resource.ApiResponse;
import app.search.model2.FilterList;
import com.garrinix.screens.filter.beans.FilterBeanLeft;
import com.garrinix.screens.filter.beans.FilterBeanRight;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class RoomFilterModel extends FilterDataSource {

    /**
     * Filter data
     */
    private final ArrayList<FilterBeanRight> rightItems = new ArrayList<>();
    /**
     * Index 0 is the status row (id 2) and index 1 is the sort row (id 3). The switches below
     * address rows by these positions, so the constructor's add order must stay as it is.
     */
    private final ArrayList<FilterBeanLeft> leftItems = new ArrayList<>();
    /**
     * Maps each filter id to a right item that carries only that category's starting selected
     * name. It is filled once in the constructor.
     */
    private final HashMap<Integer, FilterBeanRight> defaultFilters = new HashMap<>();

    public RoomFilterModel() {
        FilterBeanLeft statusFilter = new FilterBeanLeft();
        statusFilter.setFilterId(2);
        String status = AppResources.getResources().getString(R.string.res_status);
        statusFilter.setFilterName(status);

        String openNormal = AppResources.getResources().getString(R.string.open_normal);
        statusFilter.setSelectedValue(openNormal);
        leftItems.add(statusFilter);

        FilterBeanLeft sortFilter = new FilterBeanLeft();
        sortFilter.setFilterId(3);
        String sortByField = AppResources.getResources().getString(R.string.res_sortByField);
        sortFilter.setFilterName(sortByField);

        String startDateDesc = AppResources.getResources().getString(R.string.res_startDateDesc);
        sortFilter.setSelectedValue(startDateDesc);
        leftItems.add(sortFilter);

        // Builds each default from the row's initial selected value, so the defaults and the rows
        // start out naming the same choice.
        for (FilterBeanLeft filter : leftItems) {
            FilterBeanRight rightFilter = new FilterBeanRight();
            rightFilter.setName(filter.getSelectedValue());
            defaultFilters.put(filter.getFilterId(), rightFilter);
        }
    }

    @Override
    public void setSelection(int position, Object selection) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented as it not needed here");
    }

    @Override
    public LiveData<ApiResponse<FilterList>> loadFilterData(String url) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented as it not needed here");
    }

    @Override
    public void setRightFilterMap(HashMap<Integer, FilterBeanRight> selectedFilterMap) {
        for (Map.Entry<Integer, FilterBeanRight> entry : selectedFilterMap.entrySet()) {
            int filterId = entry.getKey();
            FilterBeanRight rightSelected = entry.getValue();

            int visibility = View.GONE;
            // The item's changed indicator shows only when the selection differs from the default
            // by FilterBeanRight equality. A matching selection hides it.
            FilterBeanRight defaultFilter = defaultFilters.get(filterId);
            if (!Intrinsics.areEqual(defaultFilter, rightSelected))
                visibility = View.VISIBLE;

            // Ids other than 2 and 3 are skipped. For example, an entry (3, item named by
            // res_AtoZ) writes that name into row 1 and makes row 1's indicator visible when that
            // item is not equal to the sort default.
            switch (filterId) {
                case 2:
                    leftItems.get(0).setSelectedValue(rightSelected.getName());
                    leftItems.get(0).setIndicatorVisibility(visibility);
                    break;
                case 3:
                    leftItems.get(1).setSelectedValue(rightSelected.getName());
                    leftItems.get(1).setIndicatorVisibility(visibility);
                    break;
            }
        }
    }

    @Override
    public HashMap<Integer, FilterBeanRight> getRightFilterMap() {
        // Returns the defaults map itself, not a copy. Writes into it change the defaults used by
        // later comparisons and by setRightFilterMapAt.
        return defaultFilters;
    }

    @Override
    public ArrayList<FilterBeanLeft> getLeftItems() {
        return leftItems;
    }

    @Override
    public ArrayList<FilterBeanRight> getRightItems() {
        return rightItems;
    }

    @Override
    public ArrayList<FilterBeanRight> getRightItemsAt(int filterLeftItemSelectedPosition, HashMap<Integer, FilterBeanRight> selectedFilterMap) {

        // The position indexes leftItems, so only 0 or 1 is valid; any other value makes
        // ArrayList.get throw.
        switch (leftItems.get(filterLeftItemSelectedPosition).getFilterId()) {
            case 2:
                // The shared list is cleared and refilled in place, so a list returned by an
                // earlier call changes as well.
                rightItems.clear();
                FilterBeanRight right1 = new FilterBeanRight();
                right1.setName(AppResources.getResources().getString(R.string.res_all));
                rightItems.add(right1);

                FilterBeanRight right2 = new FilterBeanRight();
                right2.setName(AppResources.getResources().getString(R.string.open_normal));
                rightItems.add(right2);

                FilterBeanRight right3 = new FilterBeanRight();
                right3.setName(AppResources.getResources().getString(R.string.delivered_normal));
                rightItems.add(right3);
                return rightItems;

            case 3:
                rightItems.clear();
                FilterBeanRight right = new FilterBeanRight();
                right.setName(AppResources.getResources().getString(R.string.res_AtoZ));
                rightItems.add(right);

                FilterBeanRight right4 = new FilterBeanRight();
                right4.setName(AppResources.getResources().getString(R.string.res_ZtoA));
                rightItems.add(right4);

                FilterBeanRight right5 = new FilterBeanRight();
                right5.setName(AppResources.getResources().getString(R.string.res_startDateAsc));
                rightItems.add(right5);

                FilterBeanRight right6 = new FilterBeanRight();
                right6.setName(AppResources.getResources().getString(R.string.res_startDateDesc));
                rightItems.add(right6);

                FilterBeanRight right7 = new FilterBeanRight();
                right7.setName(AppResources.getResources().getString(R.string.res_endDateAsc));
                rightItems.add(right7);

                FilterBeanRight right8 = new FilterBeanRight();
                right8.setName(AppResources.getResources().getString(R.string.res_endDateDesc));
                rightItems.add(right8);
                return rightItems;
        }
        // An unmatched id gets a fresh empty list and leaves the shared rightItems untouched.
        return new ArrayList<>();
    }

    @Override
    public void setRightFilterMapAt(HashMap<Integer, FilterBeanRight> selectedFilterMap, int lastVisibleItemPosition) {
        // Only position -1 seeds the map, putting each id's default by reference; any other
        // position leaves the map as it is. Seeded entries are the default objects themselves, so
        // setRightFilterMap keeps their indicators hidden.
        if (lastVisibleItemPosition == -1) {
            // The constructor always stores ids 2 and 3, so this check fails only if those entries
            // were removed through the map returned by getRightFilterMap.
            selectedFilterMap.put(2, Objects.requireNonNull(defaultFilters.get(2)));
            selectedFilterMap.put(3, Objects.requireNonNull(defaultFilters.get(3)));
        }
    }

}
