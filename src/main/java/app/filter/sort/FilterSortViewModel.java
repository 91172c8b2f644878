/*
 * Supplies the menu data for a two-pane sort-and-status filter. It holds a left list of two menu
 * entries, a right list of options rebuilt for whichever left entry is chosen, and a map of
 * default selections keyed by filter type (3 for sort, 2 for status). A caller fetches options
 * with getRightItemsAt, applies a selection map with setRightFilterMap to refresh each left
 * entry's shown text and indicator, and restores defaults with setRightFilterMapAt(map, -1).
 * Static tables, reached through Companion, translate between numeric status or sort ids, string
 * resource ids and the resolved label text.
 */
package app.filter.sort;

import android.view.View;
import androidx.lifecycle.LiveData;

import com.garrinix.screens.filter.beans.FilterBeanLeft;
import com.garrinix.screens.filter.beans.FilterBeanRight;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import app.filter.FilterDataSource;
import app.search.model2.FilterList;
import app.network.resource.ApiResponse;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FilterSortViewModel extends FilterDataSource {

    public static final Companion Companion = new Companion();
    /**
     * Status ids to string resource ids: 201 all, 202 absent, 203 present. This is the same order
     * getRightItemsAt lists status options in.
     */
    private static final HashMap<Integer, Integer> statusIdToLabel = new HashMap<Integer, Integer>() {

        {
            put(Integer.valueOf(201), Integer.valueOf(R.string.res_all));
            put(Integer.valueOf(202), Integer.valueOf(R.string.absent));
            put(Integer.valueOf(203), Integer.valueOf(R.string.res_present));
        }

    };
    /**
     * Keyed by the resolved label text, so it is filled when the class initializes and needs
     * AppResources to return resources by then. Later resource changes do not rebuild it, and two
     * labels resolving to the same text would leave one entry holding the later id.
     */
    private static final HashMap<String, Integer> statusLabelToId = new HashMap<String, Integer>() {

        {
            put(AppResources.getResources().getString(R.string.res_all), Integer.valueOf(201));
            put(AppResources.getResources().getString(R.string.absent), Integer.valueOf(202));
            put(AppResources.getResources().getString(R.string.res_present), Integer.valueOf(203));
        }

    };
    /**
     * Sort ids 101 to 106 mapped to string resource ids, matching the order of the six sort
     * options in getRightItemsAt.
     */
    private static final HashMap<Integer, Integer> sortIdToLabel = new HashMap<Integer, Integer>() {

        {
            put(Integer.valueOf(101), Integer.valueOf(R.string.first_name_az));
            put(Integer.valueOf(102), Integer.valueOf(R.string.first_name_za));
            put(Integer.valueOf(103), Integer.valueOf(R.string.last_name_az));
            put(Integer.valueOf(104), Integer.valueOf(R.string.last_name_za));
            put(Integer.valueOf(105), Integer.valueOf(R.string.registration_date_asc));
            put(Integer.valueOf(106), Integer.valueOf(R.string.registration_date_desc));
        }

    };
    /**
     * Built the same way as statusLabelToId, so the same class-load and duplicate-text rules
     * apply.
     */
    private static final HashMap<String, Integer> sortLabelToId = new HashMap<String, Integer>() {

        {
            put(AppResources.getResources().getString(R.string.first_name_az), Integer.valueOf(101));
            put(AppResources.getResources().getString(R.string.first_name_za), Integer.valueOf(102));
            put(AppResources.getResources().getString(R.string.last_name_az), Integer.valueOf(103));
            put(AppResources.getResources().getString(R.string.last_name_za), Integer.valueOf(104));
            put(AppResources.getResources().getString(R.string.registration_date_asc), Integer.valueOf(105));
            put(AppResources.getResources().getString(R.string.registration_date_desc), Integer.valueOf(106));
        }

    };
    /**
     * One list is shared across calls: each getRightItemsAt call for a known filter type clears
     * and refills it, so a list obtained earlier changes under its holder.
     */
    private final ArrayList<FilterBeanRight> rightItems = new ArrayList<>();
    /**
     * The initializer puts the sort entry at position 0 and the status entry at position 1, and
     * both setRightFilterMap and getRightItemsAt index into this list by position.
     */
    private final ArrayList<FilterBeanLeft> leftItems = new ArrayList<>();
    /**
     * Default selection per filter type. setRightFilterMap compares incoming selections against
     * these beans, and setRightFilterMapAt copies them back into a selection map.
     */
    private final HashMap<Integer, FilterBeanRight> defaultFilterMap = new HashMap<>();

    {
        // The sort entry is added first and the status entry second, which fixes the positions
        // that setRightFilterMap writes to.
        FilterBeanLeft item = new FilterBeanLeft();

        item.setFilterType(3);
        String sortTitle = AppResources.getResources().getString(R.string.res_sortByField);
        Intrinsics.checkExpressionValueIsNotNull(sortTitle, "ResourceUtil.getResource\u2026R.string.res_sortByField)");
        item.setTitle(sortTitle);
        String sortSelectedText = AppResources.getResources().getString(R.string.registration_date_desc);
        Intrinsics.checkExpressionValueIsNotNull(sortSelectedText, "ResourceUtil.getResource\u2026g.registration_date_desc)");
        item.setSelectedText(sortSelectedText);
        leftItems.add(item);

        FilterBeanLeft statusMenuLeftBean = new FilterBeanLeft();

        statusMenuLeftBean.setFilterType(2);
        String statusTitle = AppResources.getResources().getString(R.string.res_attendance);
        Intrinsics.checkExpressionValueIsNotNull(statusTitle, "ResourceUtil.getResource\u2026(R.string.res_attendance)");
        statusMenuLeftBean.setTitle(statusTitle);
        String statusSelectedText = AppResources.getResources().getString(R.string.res_all);
        Intrinsics.checkExpressionValueIsNotNull(statusSelectedText, "ResourceUtil.getResource\u2026tString(R.string.res_all)");
        statusMenuLeftBean.setSelectedText(statusSelectedText);
        leftItems.add(statusMenuLeftBean);
        // Derives the defaults from the left entries' selected text, giving {3: bean named with
        // the registration_date_desc text, 2: bean named with the res_all text}. It must run after
        // both entries are added.
        Iterator<FilterBeanLeft> it = leftItems.iterator();
        while (it.hasNext()) {
            FilterBeanLeft next = it.next();
            FilterBeanRight bean = new FilterBeanRight(null, null, 3, null);
            bean.setName(next.getSelectedText());
            defaultFilterMap.put(Integer.valueOf(next.getFilterType()), bean);
        }
    }

    /**
     * Exposes the four static tables. Each getter returns the shared map itself, so a change made
     * by one caller is seen by every other user.
     */
    public static final class Companion {
        private Companion() {
        }

        public final HashMap<Integer, Integer> getStatusIdToLabel() {
            return FilterSortViewModel.statusIdToLabel;
        }

        public final HashMap<String, Integer> getStatusLabelToId() {
            return FilterSortViewModel.statusLabelToId;
        }

        public final HashMap<Integer, Integer> getSortIdToLabel() {
            return FilterSortViewModel.sortIdToLabel;
        }

        public final HashMap<String, Integer> getSortLabelToId() {
            return FilterSortViewModel.sortLabelToId;
        }
    }

    /**
     * Keys 2 and 3 update the status and sort entries; any other key is skipped. A null value
     * under key 2 or 3 throws at getName.
     */
    @Override
    public void setRightFilterMap(HashMap<Integer, FilterBeanRight> selectedFilterMap) {
        Intrinsics.checkParameterIsNotNull(selectedFilterMap, "selectedFilterMap");
        for (Map.Entry<Integer, FilterBeanRight> entry : selectedFilterMap.entrySet()) {
            int key = entry.getKey().intValue();
            FilterBeanRight value = entry.getValue();
            // Gone while the selection equals the default, visible otherwise
            int visibility = Intrinsics.areEqual(this.defaultFilterMap.get(Integer.valueOf(key)), value) ? View.GONE : View.VISIBLE;
            // For example, {3: bean named with the first_name_az text} sets the entry at position
            // 0 to that text, and makes its indicator visible when that bean is not equal to the
            // sort default.
            switch (key) {
                case 2:
                    this.leftItems.get(1).setSelectedText(value.getName());
                    this.leftItems.get(1).setIndicatorVisibility(visibility);
                    break;
                case 3:
                    this.leftItems.get(0).setSelectedText(value.getName());
                    this.leftItems.get(0).setIndicatorVisibility(visibility);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the default map itself, not a copy. Removing or replacing an entry changes what
     * setRightFilterMap treats as the default, and can make setRightFilterMapAt throw.
     */
    @Override
    public HashMap<Integer, FilterBeanRight> getRightFilterMap() {
        return this.defaultFilterMap;
    }

    @Override
    public ArrayList<FilterBeanLeft> getLeftItems() {
        return this.leftItems;
    }

    @Override
    public ArrayList<FilterBeanRight> getRightItems() {
        return this.rightItems;
    }

    /**
     * The position picks a left entry, and that entry's filter type picks the option set. The
     * selection map is checked for null but not otherwise read. A position outside 0..size-1
     * throws from ArrayList.get.
     */
    @Override
    public ArrayList<FilterBeanRight> getRightItemsAt(int filterLeftItemSelectedPosition, HashMap<Integer, FilterBeanRight> selectedFilterMap) {
        Intrinsics.checkParameterIsNotNull(selectedFilterMap, "selectedFilterMap");
        switch (this.leftItems.get(filterLeftItemSelectedPosition).getFilterType()) {
            // Status options are listed in id order 201, 202, 203, so list index i matches status
            // id 201 + i.
            case 2:
                this.rightItems.clear();
                ArrayList arrayList = this.rightItems;
                FilterBeanRight filterBeanRight = new FilterBeanRight(null, null, 3, null);
                String string = AppResources.getResources().getString(R.string.res_all);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource\u2026tString(R.string.res_all)");
                filterBeanRight.setName(string);
                arrayList.add(filterBeanRight);
                arrayList = this.rightItems;
                filterBeanRight = new FilterBeanRight(null, null, 3, null);
                string = AppResources.getResources().getString(R.string.absent);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource\u2026etString(R.string.absent)");
                filterBeanRight.setName(string);
                arrayList.add(filterBeanRight);
                arrayList = this.rightItems;
                filterBeanRight = new FilterBeanRight(null, null, 3, null);
                string = AppResources.getResources().getString(R.string.res_present);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource\u2026ing(R.string.res_present)");
                filterBeanRight.setName(string);
                arrayList.add(filterBeanRight);
                return this.rightItems;
            // Sort options are listed in id order 101 to 106, so index i matches id 101 + i. For
            // example, index 5 is registration_date_desc, the sort default.
            case 3:
                this.rightItems.clear();
                arrayList = this.rightItems;
                filterBeanRight = new FilterBeanRight(null, null, 3, null);
                string = AppResources.getResources().getString(R.string.first_name_az);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource\u2026g(R.string.first_name_az)");
                filterBeanRight.setName(string);
                arrayList.add(filterBeanRight);
                arrayList = this.rightItems;
                filterBeanRight = new FilterBeanRight(null, null, 3, null);
                string = AppResources.getResources().getString(R.string.first_name_za);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource\u2026g(R.string.first_name_za)");
                filterBeanRight.setName(string);
                arrayList.add(filterBeanRight);
                arrayList = this.rightItems;
                filterBeanRight = new FilterBeanRight(null, null, 3, null);
                string = AppResources.getResources().getString(R.string.last_name_az);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource\u2026ng(R.string.last_name_az)");
                filterBeanRight.setName(string);
                arrayList.add(filterBeanRight);
                arrayList = this.rightItems;
                filterBeanRight = new FilterBeanRight(null, null, 3, null);
                string = AppResources.getResources().getString(R.string.last_name_za);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource\u2026ng(R.string.last_name_za)");
                filterBeanRight.setName(string);
                arrayList.add(filterBeanRight);
                arrayList = this.rightItems;
                filterBeanRight = new FilterBeanRight(null, null, 3, null);
                string = AppResources.getResources().getString(R.string.registration_date_asc);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource\u2026ng.registration_date_asc)");
                filterBeanRight.setName(string);
                arrayList.add(filterBeanRight);
                arrayList = this.rightItems;
                filterBeanRight = new FilterBeanRight(null, null, 3, null);
                string = AppResources.getResources().getString(R.string.registration_date_desc);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource\u2026g.registration_date_desc)");
                filterBeanRight.setName(string);
                arrayList.add(filterBeanRight);
                return this.rightItems;
            // Unknown filter types get a fresh empty list and leave rightItems as it was.
            default:
                return new ArrayList<>();
        }
    }

    @Override
    public void setSelection(int filterLeftItemSelectedPosition, Object selectedOption) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    /**
     * Only position -1 acts, putting the default beans back under keys 2 and 3; any other position
     * leaves the map unchanged.
     */
    @Override
    public void setRightFilterMapAt(HashMap<Integer, FilterBeanRight> selectedFilterMap, int position) {
        Intrinsics.checkParameterIsNotNull(selectedFilterMap, "selectedFilterMap");
        if (position == -1) {
            // The stored default instances themselves are put in. Because equals is reflexive, a
            // later setRightFilterMap finds them equal to the defaults and hides both indicators.
            FilterBeanRight statusDefault = this.defaultFilterMap.get(Integer.valueOf(2));
            if (statusDefault == null) {
                // Reached only if the key has been removed or set to null through the map returned
                // by getRightFilterMap, since the initializer fills both keys.
                Intrinsics.throwNpe();
            }
            selectedFilterMap.put(Integer.valueOf(2), statusDefault);
            FilterBeanRight sortDefault = this.defaultFilterMap.get(Integer.valueOf(3));
            if (sortDefault == null) {
                Intrinsics.throwNpe();
            }
            selectedFilterMap.put(Integer.valueOf(3), sortDefault);
        }
    }

    @Override
    public LiveData<ApiResponse<FilterList>> loadFilterData(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
