/*
 * Supplies a fixed filter panel for registrations with three left-side categories: sort,
 * registration status and completion status, each with a default choice. The constructor builds
 * the categories and a map of default selections keyed by filter type, and getRightItemsAt refills
 * one shared list with the options of a chosen category. setRightFilterMap copies a selection map
 * back onto the category entries. It shows a change indicator where a choice differs from the
 * default and hides completion status while cancelled is the chosen registration status.
 * setRightFilterMapAt with -1 puts the defaults back into a caller's map.
 */
package app.learning.results.ui;

import android.view.View;
import androidx.lifecycle.LiveData;

import app.filter.FilterDataSource;
import app.network.resource.ApiResponse;
import app.search.model2.FilterList;

import com.garrinix.screens.filter.beans.FilterBeanLeft;
import com.garrinix.screens.filter.beans.FilterBeanRight;
import com.garrinix.spcvems.R;
import com.garrinix.util.ResourceUtil;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RegistrationFilterModel extends FilterDataSource {

    /**
     * One list is reused for every category: getRightItemsAt clears and refills it, so a list
     * returned earlier changes under its holder on the next call.
     */
    private final ArrayList<FilterBeanRight> listRight = new ArrayList<>();
    /**
     * Order matters: index 0 is sort, 1 is registration status and 2 is completion status, and
     * setRightFilterMap and getRightItemsAt address entries by these indexes.
     */
    private final ArrayList<FilterBeanLeft> listLeft = new ArrayList<>();

    /**
     * Holds the default choice for each filter type; each bean carries only a name, taken from its
     * category's initial selected name.
     */
    private final HashMap<Integer, FilterBeanRight> defaultFilterMap = new HashMap<>();

    /**
     * Reads every label through ResourceUtil, so resources must be available before the model is
     * constructed.
     */
    public RegistrationFilterModel(){
        super();

        // Set up the static filter objects
        // Sort
        FilterBeanLeft filterBeanLeft = new FilterBeanLeft();
        // The selected name set on each entry becomes its default through the loop below, so
        // changing it also changes the reset value.
        filterBeanLeft.setFilterType(FilterBeanLeft.FILTER_SORT);
        filterBeanLeft.setTitle(ResourceUtil.getResources().getString(R.string.res_sortByField));
        filterBeanLeft.setSelectedName(ResourceUtil.getResources().getString(R.string.res_registrationDateDesc));
        listLeft.add(filterBeanLeft);
        // Status
        filterBeanLeft = new FilterBeanLeft();
        filterBeanLeft.setFilterType(FilterBeanLeft.FILTER_STATUS);
        filterBeanLeft.setTitle(ResourceUtil.getResources().getString(R.string.res_registrationStatus));
        filterBeanLeft.setSelectedName(ResourceUtil.getResources().getString(R.string.res_all));
        listLeft.add(filterBeanLeft);
        // Status 2
        filterBeanLeft = new FilterBeanLeft();
        filterBeanLeft.setFilterType(FilterBeanLeft.FILTER_STATUS_2);
        filterBeanLeft.setTitle(ResourceUtil.getResources().getString(R.string.res_completionStatus));
        filterBeanLeft.setSelectedName(ResourceUtil.getResources().getString(R.string.res_all));
        listLeft.add(filterBeanLeft);

        // Yields the defaults: registration date descending for sort and the all label for both
        // status filters.
        Iterator iterator = listLeft.iterator();
        while(iterator.hasNext()) {
            FilterBeanLeft filterBeanLeft2 = (FilterBeanLeft)iterator.next();
            FilterBeanRight filterBeanRight = new FilterBeanRight();
            filterBeanRight.setName(filterBeanLeft2.getSelectedName());
            defaultFilterMap.put(filterBeanLeft2.getFilterType(), filterBeanRight);
        }

    }

    @Override
    public void setRightFilterMap(HashMap<Integer, FilterBeanRight> selectedFilterMap){

        // Each entry updates the category it belongs to; keys other than 2, 3 and 10 are skipped.
        Iterator iterator = selectedFilterMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry pair = (Map.Entry)iterator.next();
            // Keys are unboxed to int here, so a null key throws.
            int filterType = (Integer)pair.getKey();
            FilterBeanRight data = (FilterBeanRight)pair.getValue();
            // Intrinsics.areEqual is true when both sides are null or FilterBeanRight.equals
            // holds, so the indicator depends on how that class defines equality.
            boolean isDefaultValue = Intrinsics.areEqual(defaultFilterMap.get(filterType), data);
            switch(filterType) {
                // Key 2 updates the second category entry, key 3 the first and key 10 the third;
                // the value must be non-null because its name is read.
                case 2:
                    listLeft.get(1).setSelectedName(data.getName());
                    // The change indicator shows only when
                    // the selection differs from the default.
                    listLeft.get(1).setIndicatorVisibility((isDefaultValue) ? View.GONE : View.VISIBLE);
                    break;
                case 3:
                    listLeft.get(0).setSelectedName(data.getName());
                    listLeft.get(0).setIndicatorVisibility((isDefaultValue) ? View.GONE : View.VISIBLE);
                    break;
                case 10:
                    listLeft.get(2).setSelectedName(data.getName());
                    listLeft.get(2).setIndicatorVisibility((isDefaultValue) ? View.GONE : View.VISIBLE);
                    break;
            }
        }

        // If cancelled was selected then hide the completion filter and vice versa
        FilterBeanRight tempDataSelected = selectedFilterMap.get(FilterBeanLeft.FILTER_STATUS);
        String cancelledString = ResourceUtil.getResources().getString(R.string.res_cancelled);
        // A missing entry or a null name compares unequal to the cancelled label, so completion
        // status stays visible.
        if(Intrinsics.areEqual((tempDataSelected != null) ? tempDataSelected.getName() : null, cancelledString)) {
            // Only visibility changes; the completion entry keeps its selected name and indicator.
            listLeft.get(2).setVisibility(View.GONE);
        } else {
            listLeft.get(2).setVisibility(View.VISIBLE);
        }
    }
    @Override
    public HashMap<Integer, FilterBeanRight> getRightFilterMap(){
        // Returns the live defaults map, not a copy; changes a caller makes alter the comparisons
        // in setRightFilterMap and the values restored by setRightFilterMapAt.
        return defaultFilterMap;
    }
    @Override
    public ArrayList<FilterBeanLeft> getLeftItems(){
        // The caller receives the same list the model updates, so name and indicator changes
        // appear without another call.
        return listLeft;
    }
    @Override
    public ArrayList<FilterBeanRight> getRightItems(){
        return listRight;
    }

    @Override
    public void setSelection(int position, Object data){
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public LiveData<ApiResponse<FilterList>> loadFilterData(String url) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public ArrayList<FilterBeanRight> getRightItemsAt(int filterLeftItemSelectedPosition, HashMap<Integer, FilterBeanRight> selectedFilterMap){

        // position indexes listLeft, so a value outside 0 to 2 throws IndexOutOfBoundsException;
        // the entry's filter type, not the position, picks the options.
        switch(listLeft.get(filterLeftItemSelectedPosition).getFilterType()) {
            case FilterBeanLeft.FILTER_SORT:
                // Six sort choices: registration date ascending and descending, then first name
                // and last name, each A to Z and Z to A.
                listRight.clear();

                FilterBeanRight itemRight = new FilterBeanRight();
                String r_item = ResourceUtil.getResources().getString(R.string.res_registrationDateAsc);
                Intrinsics.checkExpressionValueIsNotNull(r_item, "ResourceUtil.getResource\u2026.res_registrationDateAsc)");
                itemRight.setName(r_item);
                listRight.add(itemRight);

                itemRight = new FilterBeanRight();
                r_item = ResourceUtil.getResources().getString(R.string.res_registrationDateDesc);
                Intrinsics.checkExpressionValueIsNotNull(r_item, "ResourceUtil.getResource\u2026res_registrationDateDesc)");
                itemRight.setName(r_item);
                listRight.add(itemRight);

                itemRight = new FilterBeanRight();
                r_item = ResourceUtil.getResources().getString(R.string.res_firstNameAZ);
                Intrinsics.checkExpressionValueIsNotNull(r_item, "ResourceUtil.getResource\u2026R.string.res_firstNameAZ)");
                itemRight.setName(r_item);
                listRight.add(itemRight);

                itemRight = new FilterBeanRight();
                r_item = ResourceUtil.getResources().getString(R.string.res_firstNameZA);
                Intrinsics.checkExpressionValueIsNotNull(r_item, "ResourceUtil.getResource\u2026R.string.res_firstNameZA)");
                itemRight.setName(r_item);
                listRight.add(itemRight);

                itemRight = new FilterBeanRight();
                r_item = ResourceUtil.getResources().getString(R.string.res_lastNameAZ);
                Intrinsics.checkExpressionValueIsNotNull(r_item, "ResourceUtil.getResource\u2026(R.string.res_lastNameAZ)");
                itemRight.setName(r_item);
                listRight.add(itemRight);

                itemRight = new FilterBeanRight();
                r_item = ResourceUtil.getResources().getString(R.string.res_lastNameZA);
                Intrinsics.checkExpressionValueIsNotNull(r_item, "ResourceUtil.getResource\u2026(R.string.res_lastNameZA)");
                itemRight.setName(r_item);
                listRight.add(itemRight);
                return listRight;

            case FilterBeanLeft.FILTER_STATUS:
                // Six registration status choices; the cancelled label is the one
                // setRightFilterMap checks to hide completion status.
                listRight.clear();

                FilterBeanRight item = new FilterBeanRight();
                String r_item1 = ResourceUtil.getResources().getString(R.string.res_all);
                Intrinsics.checkExpressionValueIsNotNull(r_item1, "ResourceUtil.getResource\u2026tString(R.string.res_all)");
                item.setName(r_item1);
                listRight.add(item);

                item = new FilterBeanRight();
                r_item1 = ResourceUtil.getResources().getString(R.string.res_registered);
                Intrinsics.checkExpressionValueIsNotNull(r_item1, "ResourceUtil.getResource\u2026(R.string.res_registered)");
                item.setName(r_item1);
                listRight.add(item);

                item = new FilterBeanRight();
                r_item1 = ResourceUtil.getResources().getString(R.string.res_cancelled);
                Intrinsics.checkExpressionValueIsNotNull(r_item1, "ResourceUtil.getResource\u2026g(R.string.res_cancelled)");
                item.setName(r_item1);
                listRight.add(item);

                item = new FilterBeanRight();
                r_item1 = ResourceUtil.getResources().getString(R.string.res_offered);
                Intrinsics.checkExpressionValueIsNotNull(r_item1, "ResourceUtil.getResource\u2026ing(R.string.res_offered)");
                item.setName(r_item1);
                listRight.add(item);

                item = new FilterBeanRight();
                r_item1 = ResourceUtil.getResources().getString(R.string.waitlisted);
                Intrinsics.checkExpressionValueIsNotNull(r_item1, "ResourceUtil.getResource\u2026ring(R.string.waitlisted)");
                item.setName(r_item1);
                listRight.add(item);

                item = new FilterBeanRight();
                r_item1 = ResourceUtil.getResources().getString(R.string.res_coursePendingApp);
                Intrinsics.checkExpressionValueIsNotNull(r_item1, "ResourceUtil.getResource\u2026ing.res_coursePendingApp)");
                item.setName(r_item1);
                listRight.add(item);

                return listRight;

            case FilterBeanLeft.FILTER_STATUS_2:
                // Four completion status choices, starting with all, the default.
                listRight.clear();
                item = new FilterBeanRight();
                r_item1 = ResourceUtil.getResources().getString(R.string.res_all);
                Intrinsics.checkExpressionValueIsNotNull(r_item1, "ResourceUtil.getResource\u2026tString(R.string.res_all)");
                item.setName(r_item1);
                listRight.add(item);

                item = new FilterBeanRight();
                r_item1 = ResourceUtil.getResources().getString(R.string.res_successful);
                Intrinsics.checkExpressionValueIsNotNull(r_item1, "ResourceUtil.getResource\u2026(R.string.res_successful)");
                item.setName(r_item1);
                listRight.add(item);

                item = new FilterBeanRight();
                r_item1 = ResourceUtil.getResources().getString(R.string.res_unsuccessful);
                Intrinsics.checkExpressionValueIsNotNull(r_item1, "ResourceUtil.getResource\u2026.string.res_unsuccessful)");
                item.setName(r_item1);
                listRight.add(item);

                item = new FilterBeanRight();
                r_item1 = ResourceUtil.getResources().getString(R.string.res_notEvaluated);
                Intrinsics.checkExpressionValueIsNotNull(r_item1, "ResourceUtil.getResource\u2026.string.res_notEvaluated)");
                item.setName(r_item1);
                listRight.add(item);

                return listRight;

            default:
                // An unknown filter type gets a fresh empty list and leaves the shared list as it
                // was.
                return new ArrayList();
        }
    }

    @Override
    public void setRightFilterMapAt(HashMap<Integer, FilterBeanRight> selectedFilterMap, int position) {
        // A position of -1 resets every filter to its default
        if (position == -1) {
            // Any position other than -1 leaves the map untouched. The defaults go in as the same
            // bean objects the model holds, not copies.
            FilterBeanRight sort = defaultFilterMap.get(FilterBeanLeft.FILTER_SORT);
            // Reached only if the defaults map lost this key, for example through a caller editing
            // the map returned by getRightFilterMap.
            if (sort == null) {
                Intrinsics.throwNpe();
            }
            selectedFilterMap.put(FilterBeanLeft.FILTER_SORT, sort);
            FilterBeanRight status = defaultFilterMap.get(FilterBeanLeft.FILTER_STATUS);
            if (status == null) {
                Intrinsics.throwNpe();
            }
            selectedFilterMap.put(FilterBeanLeft.FILTER_STATUS, status);
            FilterBeanRight status2 = defaultFilterMap.get(FilterBeanLeft.FILTER_STATUS_2);
            if (status2 == null) {
                Intrinsics.throwNpe();
            }
            selectedFilterMap.put(FilterBeanLeft.FILTER_STATUS_2, status2);
        }
    }

}
