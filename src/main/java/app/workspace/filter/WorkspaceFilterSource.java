/*
 * Supplies the two-pane filter model for workspace search: a left list with a type entry (id 1)
 * and a sort entry (id 3), and for each a fixed list of right-side options built from string
 * resources. The constructor builds both left entries and a default right choice for each, keyed
 * by the same id; those defaults are what setRightFilterMapAt fills in and what setRightFilterMap
 * compares against to decide whether a left entry shows its indicator. getRightItemsAt refills one
 * shared list in place, and getRightItems returns that same list object.
 */
package app.workspace.filter;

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
import java.util.Map;

/**
 * Filter data source to fetch filter data for workspace search
 */
public final class WorkspaceFilterSource extends FilterDataSource {
    /**
     * Reused by every getRightItemsAt call, which clears and refills it, so anyone holding it sees
     * its contents replaced.
     */
    private final ArrayList<FilterBeanRight> rightFilters;
    /**
     * Index 0 is the type entry (id 1) and index 1 the sort entry (id 3); setRightFilterMap and
     * getRightItemsAt rely on that order.
     */
    private final ArrayList<FilterBeanLeft> leftFilters;
    /**
     * Maps each left entry id to its default right choice; filled once in the constructor and
     * handed out as-is by getRightFilterMap.
     */
    private final HashMap<Integer, FilterBeanRight> defaultFilters;

    /**
     * Default label for a left entry id: id 3 gets the recently added label and every other id the
     * my workspaces label, matching the default values recentlycreated and myworkspaces set in the
     * constructor.
     */
    private String labelFor(int id) {
        String title;
        if (id == 3) {
            title = ResourceUtil.getResources().getString(R.string.res_recently_added);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…tring.res_recently_added)");
        } else {
            title = ResourceUtil.getResources().getString(R.string.res_my_workspaces);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…string.res_my_workspaces)");
        }
        return title;
    }

    @Override
    public HashMap<Integer, FilterBeanRight> getRightFilterMap() {
        return defaultFilters;
    }

    @Override
    public ArrayList<FilterBeanLeft> getLeftItems() {
        return leftFilters;
    }

    @Override
    public ArrayList<FilterBeanRight> getRightItems() {
        return rightFilters;
    }

    @Override
    public void setRightFilterMap(HashMap<Integer, FilterBeanRight> selectedFilterMap) {
        Intrinsics.checkParameterIsNotNull(selectedFilterMap, "selectedFilterMap");
        for (Map.Entry<Integer, FilterBeanRight> e : selectedFilterMap.entrySet()) {
            int filterType = e.getKey();
            FilterBeanRight bean = e.getValue();
            FilterBeanRight dftBean = defaultFilters.get(filterType);
            boolean hideClearButton = Intrinsics.areEqual(dftBean != null ? dftBean.getValue() : null, bean.getValue());
            int vis = hideClearButton ? View.GONE : View.VISIBLE;
            switch (filterType) {
                case 1:
                    leftFilters.get(0).setValue(bean.getLabel());
                    leftFilters.get(0).setIndicatorVisibility(vis);
                    break;
                case 3:
                    leftFilters.get(1).setValue(bean.getLabel());
                    leftFilters.get(1).setIndicatorVisibility(vis);
                    break;
            }
        }
    }

    @Override
    public void setSelection(int selection, Object content) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented as it not needed here");
    }

    /**
     * builds the right side options for the selected left filter
     */
    @Override
    public ArrayList<FilterBeanRight> getRightItemsAt(int filterLeftItemSelectedPosition, HashMap<Integer, FilterBeanRight> selectedFilterMap) {
        Intrinsics.checkParameterIsNotNull(selectedFilterMap, "selectedFilterMap");
        // Only positions 0 and 1 exist, and any other index makes ArrayList.get throw
        // IndexOutOfBoundsException; the entry's id, not the position, then picks the option set:
        // id 1 gives the five type options, any other id the five sort options.
        FilterBeanLeft left = leftFilters.get(filterLeftItemSelectedPosition);
        Intrinsics.checkExpressionValueIsNotNull(left, "listLeft[filterLeftItemSelectedPosition]");
        if (left.getId() == 1) {
            // Each branch clears first, so options from the other entry never linger in the shared
            // list.
            rightFilters.clear();

            FilterBeanRight beanRight = new FilterBeanRight(null, null, 3, null);
            String title = ResourceUtil.getResources().getString(R.string.res_all);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…tString(R.string.res_all)");
            beanRight.setLabel(title);
            // The value is what ends up in the selected filter map and is compared with the
            // defaults; the label is only what the left entry displays.
            beanRight.setValue("all");
            rightFilters.add(beanRight);

            beanRight = new FilterBeanRight(null, null, 3, null);
            title = ResourceUtil.getResources().getString(R.string.res_my_workspaces);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…string.res_my_workspaces)");
            beanRight.setLabel(title);
            beanRight.setValue("myworkspaces");
            rightFilters.add(beanRight);

            beanRight = new FilterBeanRight(null, null, 3, null);
            title = ResourceUtil.getResources().getString(R.string.res_i_own);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…tring(R.string.res_i_own)");
            beanRight.setLabel(title);
            beanRight.setValue("owner");
            rightFilters.add(beanRight);

            beanRight = new FilterBeanRight(null, null, 3, null);
            title = ResourceUtil.getResources().getString(R.string.res_i_am_a_contributor);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…g.res_i_am_a_contributor)");
            beanRight.setLabel(title);
            beanRight.setValue("individualcontributor");
            rightFilters.add(beanRight);

            beanRight = new FilterBeanRight(null, null, 3, null);
            title = ResourceUtil.getResources().getString(R.string.res_group_contributor);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…ng.res_group_contributor)");
            beanRight.setLabel(title);
            beanRight.setValue("groupcontributor");
            rightFilters.add(beanRight);


        } else {
            rightFilters.clear();

            FilterBeanRight beanRight = new FilterBeanRight(null, null, 3, null);
            String title = ResourceUtil.getResources().getString(R.string.res_recently_added);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…tring.res_recently_added)");
            beanRight.setLabel(title);
            beanRight.setValue("recentlycreated");
            rightFilters.add(beanRight);

            beanRight = new FilterBeanRight(null, null, 3, null);
            title = ResourceUtil.getResources().getString(R.string.res_Recently_Modified);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…ng.res_Recently_Modified)");
            beanRight.setLabel(title);
            beanRight.setValue("recentlyupdated");
            rightFilters.add(beanRight);

            beanRight = new FilterBeanRight(null, null, 3, null);
            title = ResourceUtil.getResources().getString(R.string.res_most_popular);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource….string.res_most_popular)");
            beanRight.setLabel(title);
            beanRight.setValue("mostpopular");
            rightFilters.add(beanRight);

            beanRight = new FilterBeanRight(null, null, 3, null);
            title = ResourceUtil.getResources().getString(R.string.res_AtoZ);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…String(R.string.res_AtoZ)");
            beanRight.setLabel(title);
            beanRight.setValue("titleaz");
            rightFilters.add(beanRight);

            beanRight = new FilterBeanRight(null, null, 3, null);
            title = ResourceUtil.getResources().getString(R.string.res_ZtoA);
            Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…String(R.string.res_ZtoA)");
            beanRight.setLabel(title);
            beanRight.setValue("titleza");
            rightFilters.add(beanRight);

        }
        return rightFilters;
    }

    /**
     * puts the default filters into the selected filter map when no left item is selected
     */
    @Override
    public void setRightFilterMapAt(HashMap<Integer, FilterBeanRight> selectedFilterMap, int filterLeftItemSelectedPosition) {
        Intrinsics.checkParameterIsNotNull(selectedFilterMap, "selectedFilterMap");
        // Only -1, meaning no left entry is selected, resets the map; any other position leaves it
        // untouched. Keys 1 and 3 are added by the constructor, so the null branches are reached
        // only if an entry was removed from the map getRightFilterMap hands out.
        if (filterLeftItemSelectedPosition == -1) {
            FilterBeanRight bean = defaultFilters.get(1);
            if (bean == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Intrinsics.checkExpressionValueIsNotNull(bean, "defaultFilterMap[FILTER_TYPE]!!");
                // The default bean itself is stored, not a copy, so the selected map and
                // defaultFilters share that object.
                selectedFilterMap.put(1, bean);
            }
            bean = defaultFilters.get(3);
            if (bean == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Intrinsics.checkExpressionValueIsNotNull(bean, "defaultFilterMap[FILTER_SORT]!!");
                selectedFilterMap.put(3, bean);
            }
        }
    }

    /**
     * not needed for workspace filters, always throws
     */
    @Override
    public LiveData<ApiResponse<FilterList>> loadFilterData(String filterUrl) {
        Intrinsics.checkParameterIsNotNull(filterUrl, "url");
        throw new NotImplementedError("An operation is not implemented: " + "not implemented as it not needed here");
    }


    public WorkspaceFilterSource() {
        super();
        rightFilters = new ArrayList();
        leftFilters = new ArrayList();
        defaultFilters = new HashMap<>();

        FilterBeanLeft beanLeft = new FilterBeanLeft();
        beanLeft.setId(1);
        String title = ResourceUtil.getResources().getString(R.string.res_workspaces_small);
        Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…ing.res_workspaces_small)");
        beanLeft.setTitle(title);
        beanLeft.setValue("myworkspaces");
        leftFilters.add(beanLeft);

        beanLeft = new FilterBeanLeft();
        beanLeft.setId(3);
        title = ResourceUtil.getResources().getString(R.string.res_sortByField);
        Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource…R.string.res_sortByField)");
        beanLeft.setTitle(title);
        beanLeft.setValue("recentlycreated");
        leftFilters.add(beanLeft);

        // Runs after both left entries exist, so each id gets a default whose value is the entry's
        // own value and whose label comes from labelFor.
        for (FilterBeanLeft leftFilter : leftFilters) {
            FilterBeanRight beanRight = new FilterBeanRight(null, null, 3, null);
            beanRight.setValue(leftFilter.getValue());
            beanRight.setLabel(labelFor(leftFilter.getId()));
            defaultFilters.put(leftFilter.getId(), beanRight);
        }
    }

}
