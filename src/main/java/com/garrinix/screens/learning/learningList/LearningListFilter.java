/*
 * Builds and maintains the option lists for a four-row learning list filter screen on top of
 * FilterDataSource. The constructor creates one FilterBeanLeft row per filter id (1 type, 2
 * status, 3 sort, 4 compatibility) and records each row's starting label as that id's default
 * entry. getRightItemsAt rebuilds the options for one row, and what it offers depends on the type
 * already chosen in the caller's selection map. setRightFilterMapAt resets dependent choices in
 * that map, and setRightFilterMap copies the chosen names back onto the rows. setRightFilterMap
 * also decides whether the compatibility row is shown. All matching is done by comparing localized
 * resource strings, so a value only matches when its text equals the current resources exactly.
 */
package com.garrinix.screens.learning.learningList;

import android.view.View;
import androidx.lifecycle.LiveData;

import app.filter.FilterDataSource;
import app.network.resource.ApiResponse;
import app.search.model2.FilterList;
import com.garrinix.screens.filter.beans.FilterBeanLeft;
import com.garrinix.screens.filter.beans.FilterBeanRight;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class LearningListFilter extends FilterDataSource {
    /**
     * Feature flags read once in the constructor; getRightItemsAt uses them to decide which
     * optional type entries to offer, so later flag changes are not seen by an existing instance.
     */
    private final FeatureFlags funcBean;
    /**
     * Shared scratch list of FilterBeanRight options, cleared and refilled by getRightItemsAt and
     * also handed out by getRightItems. Every caller receives this same instance, so a list
     * returned earlier changes under its holder on the next rebuild.
     */
    private final ArrayList<FilterBeanRight> leftFilterItems;
    /**
     * The four FilterBeanLeft rows, in id order 1 to 4 at indexes 0 to 3. setRightFilterMap and
     * setRightFilterMapAt address rows by index, so that order must not change.
     */
    private final ArrayList<FilterBeanLeft> rightFilterItems;
    /**
     * Default selection for each filter id, built once in the constructor from each row's initial
     * selected value. It is used to reset rows and to decide when a row's indicator shows a
     * non-default choice.
     */
    private final HashMap<Integer, FilterBeanRight> defaultFilterMap;

    /**
     * Rows must be added before the default map is built at the end, because each default is
     * copied from the row's selected value at that moment.
     */
    public LearningListFilter() {
        super();
        this.leftFilterItems = new ArrayList<>();
        this.rightFilterItems = new ArrayList<>();
        this.defaultFilterMap = new HashMap<>();
        // Intrinsics.checkExpressionValueIsNotNull throws if the singleton or its funcBean is
        // null, so construction fails early rather than on a later flag check.
        final AppshellConfiguration instance = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "AppshellConfiguration.getInstance()");
        final FeatureFlags funcBean = instance.getFuncBean();
        Intrinsics.checkExpressionValueIsNotNull(funcBean, "AppshellConfiguration.getInstance().funcBean");
        this.funcBean = funcBean;
        // Row id 1 (type) starts at the "all" label, so its default entry is also "all".
        final FilterBeanLeft filterBeanLeft = new FilterBeanLeft();
        filterBeanLeft.setId(1);
        final String string = ResourceUtil.getResources().getString(R.string.res_typeWOColon);
        Intrinsics.checkExpressionValueIsNotNull((Object)string, "ResourceUtil.getResource…R.string.res_typeWOColon)");
        filterBeanLeft.setTitle(string);
        final String string2 = ResourceUtil.getResources().getString(R.string.res_all);
        Intrinsics.checkExpressionValueIsNotNull((Object)string2, "ResourceUtil.getResource…tString(R.string.res_all)");
        filterBeanLeft.setSelectedValue(string2);
        this.rightFilterItems.add(filterBeanLeft);
        // Row id 2 (status) also starts at "all"; setRightFilterMap puts this label back whenever
        // the type changes.
        final FilterBeanLeft filterBeanLeft2 = new FilterBeanLeft();
        filterBeanLeft2.setId(2);
        final String string3 = ResourceUtil.getResources().getString(R.string.res_status);
        Intrinsics.checkExpressionValueIsNotNull((Object)string3, "ResourceUtil.getResource…ring(R.string.res_status)");
        filterBeanLeft2.setTitle(string3);
        final String string4 = ResourceUtil.getResources().getString(R.string.res_all);
        Intrinsics.checkExpressionValueIsNotNull((Object)string4, "ResourceUtil.getResource…tString(R.string.res_all)");
        filterBeanLeft2.setSelectedValue(string4);
        this.rightFilterItems.add(filterBeanLeft2);
        // Row id 3 (sort) starts at descending due date, which becomes the sort default, unlike
        // the other rows that default to "all".
        final FilterBeanLeft filterBeanLeft3 = new FilterBeanLeft();
        filterBeanLeft3.setId(3);
        final String string5 = ResourceUtil.getResources().getString(R.string.res_sortByField);
        Intrinsics.checkExpressionValueIsNotNull((Object)string5, "ResourceUtil.getResource…R.string.res_sortByField)");
        filterBeanLeft3.setTitle(string5);
        final String string6 = ResourceUtil.getResources().getString(R.string.res_dueDateDesc);
        Intrinsics.checkExpressionValueIsNotNull((Object)string6, "ResourceUtil.getResource…R.string.res_dueDateDesc)");
        filterBeanLeft3.setSelectedValue(string6);
        this.rightFilterItems.add(filterBeanLeft3);
        // Row id 4 (compatibility) starts at "all" like the type and status rows.
        final FilterBeanLeft filterBeanLeft4 = new FilterBeanLeft();
        filterBeanLeft4.setId(4);
        final String string7 = ResourceUtil.getResources().getString(R.string.res_compatibilityWOColon);
        Intrinsics.checkExpressionValueIsNotNull((Object)string7, "ResourceUtil.getResource…res_compatibilityWOColon)");
        filterBeanLeft4.setTitle(string7);
        final String string8 = ResourceUtil.getResources().getString(R.string.res_all);
        Intrinsics.checkExpressionValueIsNotNull((Object)string8, "ResourceUtil.getResource…tString(R.string.res_all)");
        filterBeanLeft4.setSelectedValue(string8);
        // The compatibility row starts hidden; only the check at the end of setRightFilterMap
        // makes it visible again.
        filterBeanLeft4.setVisibility(View.GONE);
        this.rightFilterItems.add(filterBeanLeft4);
        // Copies each row's starting label into a fresh FilterBeanRight keyed by row id, giving
        // four defaults, for example 3 → due date descending.
        final Iterator<FilterBeanLeft> iterator = this.rightFilterItems.iterator();
        while (iterator.hasNext()) {
            final FilterBeanLeft leftItem = iterator.next();
            // A separate entry object per row, so the four defaults share no instance even when
            // their names are equal.
            final FilterBeanRight defaultRightFilterEntry = new FilterBeanRight(null, null, 3, null);
            defaultRightFilterEntry.setName(leftItem.getSelectedValue());
            this.defaultFilterMap.put(leftItem.getId(), defaultRightFilterEntry);
        }
    }

    /**
     * Returns the live row list rather than a copy, so selected values and visibility set later by
     * setRightFilterMap show through to whoever holds it.
     */
    @Override
    public ArrayList<FilterBeanLeft> getLeftItems() {
        return this.rightFilterItems;
    }

    /**
     * Returns whatever the last getRightItemsAt call put into the shared list; before any such
     * call it is empty.
     */
    @Override
    public ArrayList<FilterBeanRight> getRightItems() {
        return this.leftFilterItems;
    }

    /**
     * Hands out the internal default map itself; a caller that changes it alters the defaults used
     * for resets and indicator checks.
     */
    @Override
    public HashMap<Integer, FilterBeanRight> getRightFilterMap() {
        return this.defaultFilterMap;
    }

    @Override
    public LiveData<ApiResponse<FilterList>> loadFilterData(final String s) {
        Intrinsics.checkParameterIsNotNull(s, "searchString");
        throw new NotImplementedError("An operation is not implemented: " + "not implemented as it not needed here ");
    }

    @Override
    public void setSelection(final int n, final Object o) {
    }

    /**
     * Applies a whole selection map to the rows: each known id updates its row's label and
     * indicator. Choosing a type also puts the other rows' labels back to their defaults.
     * Afterwards the compatibility row's visibility is recomputed from the chosen type and status.
     */
    @Override
    public void setRightFilterMap(final HashMap<Integer, FilterBeanRight> hashMap) {
        Intrinsics.checkParameterIsNotNull(hashMap, "selectedFilterMap");
        // Holds the chosen type name for the visibility check after the loop; it stays null when
        // the map has no entry for id 1.
        String f = null;
        final Iterator<Map.Entry<Integer, FilterBeanRight>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<Integer, FilterBeanRight> next = iterator.next();
            // Keys are unboxed to int here, so a null key in the map would throw a
            // NullPointerException.
            final int intValue = next.getKey();
            final FilterBeanRight filterBeanRight = next.getValue();
            // The indicator is gone while the selection still equals the default
            final int n = !Intrinsics.areEqual((Object)this.defaultFilterMap.get(intValue), (Object)filterBeanRight) ? View.VISIBLE : View.GONE;
            // Row index is always id minus one, matching the order set up in the constructor; keys
            // other than 1 to 4 are skipped without effect.
            switch (intValue) {
                case 2: {
                    this.rightFilterItems.get(1).setSelectedValue(filterBeanRight.getName());
                    this.rightFilterItems.get(1).setIndicatorVisibility(n);
                    break;
                }
                case 3: {
                    this.rightFilterItems.get(2).setSelectedValue(filterBeanRight.getName());
                    this.rightFilterItems.get(2).setIndicatorVisibility(n);
                    break;
                }
                case 4: {
                    this.rightFilterItems.get(3).setSelectedValue(filterBeanRight.getName());
                    this.rightFilterItems.get(3).setIndicatorVisibility(n);
                    break;
                }
                // A new type invalidates the other choices, so status, sort and compatibility
                // labels go back to their defaults. Their indicators are left as they are. Whether
                // these reset labels survive depends on the map's iteration order, since a later
                // entry for id 2, 3 or 4 overwrites its row again.
                case 1: {
                    this.rightFilterItems.get(0).setSelectedValue(filterBeanRight.getName());
                    this.rightFilterItems.get(0).setIndicatorVisibility(n);
                    final FilterBeanLeft filterBeanLeft = this.rightFilterItems.get(1);
                    final FilterBeanRight filterBeanRight2 = this.defaultFilterMap.get(2);
                    String b;
                    if (filterBeanRight2 != null) {
                        b = filterBeanRight2.getName();
                    }
                    else {
                        b = null;
                    }
                    // Each default must have a name; if one is missing, Intrinsics.throwNpe stops
                    // the whole update with a NullPointerException partway through, leaving
                    // earlier rows already changed.
                    if (b != null) {
                        filterBeanLeft.setSelectedValue(b);
                        final FilterBeanLeft filterBeanLeft2 = this.rightFilterItems.get(2);
                        final FilterBeanRight filterBeanRight3 = this.defaultFilterMap.get(3);
                        final String s = null;
                        String b2;
                        if (filterBeanRight3 != null) {
                            b2 = filterBeanRight3.getName();
                        }
                        else {
                            b2 = null;
                        }
                        if (b2 != null) {
                            filterBeanLeft2.setSelectedValue(b2);
                            final FilterBeanLeft filterBeanLeft3 = this.rightFilterItems.get(3);
                            final FilterBeanRight filterBeanRight4 = this.defaultFilterMap.get(4);
                            String b3 = s;
                            if (filterBeanRight4 != null) {
                                b3 = filterBeanRight4.getName();
                            }
                            if (b3 != null) {
                                filterBeanLeft3.setSelectedValue(b3);
                                break;
                            }
                            // Reached only when the compatibility default has no name; the rows
                            // for type, status and sort have already been updated by then.
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
        }
        // The visibility rule reads the chosen names from the incoming map, not from the rows, so
        // it uses the caller's selection even if case 1 above reset the row labels.
        final FilterBeanRight filterBeanRight5 = hashMap.get(2);
        String b4;
        if (filterBeanRight5 != null) {
            b4 = filterBeanRight5.getName();
        }
        else {
            b4 = null;
        }
        final FilterBeanRight filterBeanRight6 = hashMap.get(1);
        if (filterBeanRight6 != null) {
            f = filterBeanRight6.getName();
        }
        // Compatibility is offered only for type course combined with one of six course statuses.
        // For example, course with registered shows row index 3, while course with expired, or any
        // status under type checklist, hides it. A missing type or status compares as null and
        // hides it.
        if (Intrinsics.areEqual((Object)f, (Object)ResourceUtil.getResources().getString(R.string.res_course)) && (Intrinsics.areEqual((Object)b4, (Object)ResourceUtil.getResources().getString(R.string.res_inProgress)) || Intrinsics.areEqual((Object)b4, (Object)ResourceUtil.getResources().getString(R.string.res_registered)) || Intrinsics.areEqual((Object)b4, (Object)ResourceUtil.getResources().getString(R.string.res_completed)) || Intrinsics.areEqual((Object)b4, (Object)ResourceUtil.getResources().getString(R.string.res_courseWaitlisted)) || Intrinsics.areEqual((Object)b4, (Object)ResourceUtil.getResources().getString(R.string.res_courseOffered)) || Intrinsics.areEqual((Object)b4, (Object)ResourceUtil.getResources().getString(R.string.res_coursePendingApp)))) {
            this.rightFilterItems.get(3).setVisibility(View.VISIBLE);
            return;
        }
        // Also covers an empty map: both names stay null, so the compatibility row is hidden.
        this.rightFilterItems.get(3).setVisibility(View.GONE);
    }

    /**
     * Adjusts the caller's selection map after the row at index n changes. An n of -1 restores all
     * four defaults, and a change of the type row replaces the status and compatibility entries.
     * Selecting any other row leaves the map untouched. An n outside -1 and 0 to 3 fails on the
     * row lookup.
     */
    @Override
    public void setRightFilterMapAt(final HashMap<Integer, FilterBeanRight> hashMap, final int n) {
        Intrinsics.checkParameterIsNotNull(hashMap, "selectedFilterMap");
        // Boxed filter ids used as map keys below; 4 compatibility, 3 sort, 2 status, 1 type.
        Integer n2 = 4;
        Integer n3 = 3;
        Integer n4 = 2;
        Integer n5 = 1;
        // Full reset: every id gets its default entry. A missing default raises a
        // NullPointerException before any later ids are written, so the map may end up partly
        // reset.
        if (n == -1) {
            final FilterBeanRight filterBeanRight = this.defaultFilterMap.get(1);
            if (filterBeanRight == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull((Object)filterBeanRight, "defaultFilterMap[FilterBeanLeft.FILTER_TYPE]!!");
            // HashMap.put stores the reference, so after a reset the caller's map and
            // defaultFilterMap hold the same entry objects, and changing a name through one
            // changes it in the other.
            hashMap.put(n5, filterBeanRight);
            final FilterBeanRight filterBeanRight2 = this.defaultFilterMap.get(2);
            if (filterBeanRight2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull((Object)filterBeanRight2, "defaultFilterMap[FilterBeanLeft.FILTER_STATUS]!!");
            hashMap.put(n4, filterBeanRight2);
            final FilterBeanRight filterBeanRight3 = this.defaultFilterMap.get(3);
            if (filterBeanRight3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull((Object)filterBeanRight3, "defaultFilterMap[FilterBeanLeft.FILTER_SORT]!!");
            hashMap.put(n3, filterBeanRight3);
            final FilterBeanRight filterBeanRight4 = this.defaultFilterMap.get(4);
            if (filterBeanRight4 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull((Object)filterBeanRight4, "defaultFilterMap[FilterB…t.FILTER_COMPATIBILITY]!!");
            hashMap.put(n2, filterBeanRight4);
        }
        else if (this.rightFilterItems.get(n).getId() == n5) {
            // While loading, status and compatibility follow the type saved in the preferences
            FilterBeanRight filterBeanRight5;
            // All three conditions must hold: isLoading() from the base class returns true, a type
            // resource id is saved under LEARNING_TYPE_FILTER_VALUE (-1 meaning none), and the
            // map's current type name equals that resource's text. Only then is the status
            // restored from LEARNING_STATUS_FILTER_VALUE. This reuses filterBeanRight5 as the
            // lookup temp before replacing it.
            if (this.isLoading() && AppPreferences.getInstance().getInt("LEARNING_TYPE_FILTER_VALUE") != -1 && Intrinsics.areEqual((Object)((filterBeanRight5 = hashMap.get(n5)) != null ? filterBeanRight5.getName() : null), (Object)ResourceUtil.getResources().getString(AppPreferences.getInstance().getInt("LEARNING_TYPE_FILTER_VALUE")))) {
                // A new entry is built rather than reusing a default, so setting its name leaves
                // defaultFilterMap unchanged.
                filterBeanRight5 = new FilterBeanRight(null, null, 3, null);
                final String string = ResourceUtil.getResources().getString(AppPreferences.getInstance().getInt("LEARNING_STATUS_FILTER_VALUE"));
                Intrinsics.checkExpressionValueIsNotNull((Object)string, "ResourceUtil.getResource…ING_STATUS_FILTER_VALUE))");
                filterBeanRight5.setName(string);
            }
            else {
                // Outside loading, or when the saved type does not match, status falls back to its
                // default. A missing default raises a NullPointerException via
                // Intrinsics.throwNpe.
                final FilterBeanRight filterBeanRight6 = this.defaultFilterMap.get(n4);
                if (filterBeanRight6 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                filterBeanRight5 = filterBeanRight6;
            }
            // Status must be written before the next check, because that check reads
            // hashMap.get(2) and compares it with the saved status. Restoring compatibility
            // therefore requires that the status was itself just restored or already equalled the
            // saved one.
            hashMap.put(n4, filterBeanRight5);
            FilterBeanRight filterBeanRight7;
            FilterBeanRight filterBeanRight9;
            FilterBeanRight filterBeanRight8;
            // Same guards as the status step plus two more: a saved status id other than -1, and
            // the map's status name matching that saved status text. Only when all hold is the
            // compatibility choice taken from LEARNING_COMPAT_FILTER_VALUE.
            if (this.isLoading() && AppPreferences.getInstance().getInt("LEARNING_TYPE_FILTER_VALUE") != -1 && Intrinsics.areEqual((Object)((filterBeanRight7 = hashMap.get(n5)) != null ? filterBeanRight7.getName() : null), (Object)ResourceUtil.getResources().getString(AppPreferences.getInstance().getInt("LEARNING_TYPE_FILTER_VALUE"))) && AppPreferences.getInstance().getInt("LEARNING_STATUS_FILTER_VALUE") != -1 && Intrinsics.areEqual((Object)((filterBeanRight9 = hashMap.get(n4)) != null ? filterBeanRight9.getName() : null), (Object)ResourceUtil.getResources().getString(AppPreferences.getInstance().getInt("LEARNING_STATUS_FILTER_VALUE")))) {
                filterBeanRight8 = new FilterBeanRight(null, null, 3, null);
                final String string2 = ResourceUtil.getResources().getString(AppPreferences.getInstance().getInt("LEARNING_COMPAT_FILTER_VALUE"));
                Intrinsics.checkExpressionValueIsNotNull((Object)string2, "ResourceUtil.getResource…ING_COMPAT_FILTER_VALUE))");
                filterBeanRight8.setName(string2);
            }
            else {
                // Otherwise compatibility goes back to its default entry, the same object stored
                // in defaultFilterMap.
                final FilterBeanRight filterBeanRight10 = this.defaultFilterMap.get(n2);
                if (filterBeanRight10 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                filterBeanRight8 = filterBeanRight10;
            }
            // The sort entry under id 3 is never touched on a type change, so the user's sort
            // choice carries over.
            hashMap.put(n2, filterBeanRight8);
        }
    }

    /**
     * Rebuilds and returns the options for the row at index n, using the type chosen in hashMap
     * (key 1) where the options depend on it. Where options exist, the result is the shared
     * leftFilterItems list. Some cases return a new empty list instead, and then leftFilterItems
     * keeps its previous contents.
     */
    @Override
    public ArrayList<FilterBeanRight> getRightItemsAt(final int n, final HashMap<Integer, FilterBeanRight> hashMap) {
        Intrinsics.checkParameterIsNotNull(hashMap, "selectedFilterMap");
        // Switches on the row's id, not on n, so the row order in rightFilterItems decides which
        // list an index produces.
        switch (this.rightFilterItems.get(n).getId()) {
            // Any id other than 1 to 4 yields a fresh empty list and leaves the shared list as it
            // was.
            default: {
                return new ArrayList();
            }
            // Compatibility offers two options, "all" and mobile, whatever the other selections
            // are.
            case 4: {
                this.leftFilterItems.clear();
                final FilterBeanRight filterBeanRight = new FilterBeanRight(null, null, 3, null);
                final String string = ResourceUtil.getResources().getString(R.string.res_all);
                Intrinsics.checkExpressionValueIsNotNull((Object)string, "ResourceUtil.getResource…tString(R.string.res_all)");
                filterBeanRight.setName(string);
                this.leftFilterItems.add(filterBeanRight);
                final FilterBeanRight filterBeanRight2 = new FilterBeanRight(null, null, 3, null);
                final String string2 = ResourceUtil.getResources().getString(R.string.res_mobile);
                Intrinsics.checkExpressionValueIsNotNull((Object)string2, "ResourceUtil.getResource…ring(R.string.res_mobile)");
                filterBeanRight2.setName(string2);
                this.leftFilterItems.add(filterBeanRight2);
                return this.leftFilterItems;
            }
            // Sort always offers A to Z and Z to A first and both event start date orders last.
            // The due date pair sits in between unless the type is evaluations, so the list holds
            // six entries, or four for evaluations.
            case 3: {
                this.leftFilterItems.clear();
                final FilterBeanRight filterBeanRight3 = new FilterBeanRight(null, null, 3, null);
                final String string3 = ResourceUtil.getResources().getString(R.string.res_AtoZ);
                Intrinsics.checkExpressionValueIsNotNull((Object)string3, "ResourceUtil.getResource…String(R.string.res_AtoZ)");
                filterBeanRight3.setName(string3);
                this.leftFilterItems.add(filterBeanRight3);
                final FilterBeanRight filterBeanRight4 = new FilterBeanRight(null, null, 3, null);
                final String string4 = ResourceUtil.getResources().getString(R.string.res_ZtoA);
                Intrinsics.checkExpressionValueIsNotNull((Object)string4, "ResourceUtil.getResource…String(R.string.res_ZtoA)");
                filterBeanRight4.setName(string4);
                this.leftFilterItems.add(filterBeanRight4);
                final FilterBeanRight filterBeanRight5 = hashMap.get(1);
                // A missing type entry compares as null, which differs from the evaluations text,
                // so due date sorting is still offered.
                if (!Intrinsics.areEqual((Object)(filterBeanRight5 != null ? filterBeanRight5.getName() : null), (Object)ResourceUtil.getResources().getString(R.string.res_typeEvaluations))) {
                    final FilterBeanRight filterBeanRight6 = new FilterBeanRight(null, null, 3, null);
                    final String string5 = ResourceUtil.getResources().getString(R.string.res_dueDateAsc);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string5, "ResourceUtil.getResource…(R.string.res_dueDateAsc)");
                    filterBeanRight6.setName(string5);
                    this.leftFilterItems.add(filterBeanRight6);
                    final FilterBeanRight filterBeanRight7 = new FilterBeanRight(null, null, 3, null);
                    final String string6 = ResourceUtil.getResources().getString(R.string.res_dueDateDesc);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string6, "ResourceUtil.getResource…R.string.res_dueDateDesc)");
                    filterBeanRight7.setName(string6);
                    this.leftFilterItems.add(filterBeanRight7);
                }
                // Event start date options are appended after any due date entries, keeping their
                // position at the end of the list.
                final FilterBeanRight filterBeanRight8 = new FilterBeanRight(null, null, 3, null);
                final String string7 = ResourceUtil.getResources().getString(R.string.res_eventStartDateAsc);
                Intrinsics.checkExpressionValueIsNotNull((Object)string7, "ResourceUtil.getResource…ng.res_eventStartDateAsc)");
                filterBeanRight8.setName(string7);
                this.leftFilterItems.add(filterBeanRight8);
                final FilterBeanRight filterBeanRight9 = new FilterBeanRight(null, null, 3, null);
                final String string8 = ResourceUtil.getResources().getString(R.string.res_eventStartDateDesc);
                Intrinsics.checkExpressionValueIsNotNull((Object)string8, "ResourceUtil.getResource…g.res_eventStartDateDesc)");
                filterBeanRight9.setName(string8);
                this.leftFilterItems.add(filterBeanRight9);
                return this.leftFilterItems;
            }
            // Status options depend on the selected type. Each check below reads hashMap.get(1)
            // again and compares it with one type label; the first match clears and refills the
            // shared list.
            case 2: {
                final FilterBeanRight filterBeanRight10 = hashMap.get(1);
                // Type "all" gets a general set of four statuses: all, in progress, completed and
                // pending action.
                if (Intrinsics.areEqual((Object)filterBeanRight10 != null ? filterBeanRight10.getName() : null, (Object)ResourceUtil.getResources().getString(R.string.res_all))) {
                    this.leftFilterItems.clear();
                    final FilterBeanRight filterBeanRight11 = new FilterBeanRight(null, null, 3, null);
                    final String string9 = ResourceUtil.getResources().getString(R.string.res_all);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string9, "ResourceUtil.getResource…tString(R.string.res_all)");
                    filterBeanRight11.setName(string9);
                    this.leftFilterItems.add(filterBeanRight11);
                    final FilterBeanRight filterBeanRight12 = new FilterBeanRight(null, null, 3, null);
                    final String string10 = ResourceUtil.getResources().getString(R.string.res_inProgress);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string10, "ResourceUtil.getResource…(R.string.res_inProgress)");
                    filterBeanRight12.setName(string10);
                    this.leftFilterItems.add(filterBeanRight12);
                    final FilterBeanRight filterBeanRight13 = new FilterBeanRight(null, null, 3, null);
                    final String string11 = ResourceUtil.getResources().getString(R.string.res_completed);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string11, "ResourceUtil.getResource…g(R.string.res_completed)");
                    filterBeanRight13.setName(string11);
                    this.leftFilterItems.add(filterBeanRight13);
                    final FilterBeanRight filterBeanRight14 = new FilterBeanRight(null, null, 3, null);
                    final String string12 = ResourceUtil.getResources().getString(R.string.res_pendingAction);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string12, "ResourceUtil.getResource…string.res_pendingAction)");
                    filterBeanRight14.setName(string12);
                    this.leftFilterItems.add(filterBeanRight14);
                    return this.leftFilterItems;
                }
                String b2;
                final FilterBeanRight filterBeanRight15 = hashMap.get(1);
                if (filterBeanRight15 != null) {
                    b2 = filterBeanRight15.getName();
                }
                else {
                    b2 = null;
                }
                // Checklist type gets five statuses, including not evaluated, checklist not
                // successful and successful.
                if (Intrinsics.areEqual((Object)b2, (Object)ResourceUtil.getResources().getString(R.string.res_checklist))) {
                    this.leftFilterItems.clear();
                    final FilterBeanRight filterBeanRight16 = new FilterBeanRight(null, null, 3, null);
                    final String string13 = ResourceUtil.getResources().getString(R.string.res_all);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string13, "ResourceUtil.getResource…tString(R.string.res_all)");
                    filterBeanRight16.setName(string13);
                    this.leftFilterItems.add(filterBeanRight16);
                    final FilterBeanRight filterBeanRight17 = new FilterBeanRight(null, null, 3, null);
                    final String string14 = ResourceUtil.getResources().getString(R.string.res_notEvaluated);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string14, "ResourceUtil.getResource….string.res_notEvaluated)");
                    filterBeanRight17.setName(string14);
                    this.leftFilterItems.add(filterBeanRight17);
                    final FilterBeanRight filterBeanRight18 = new FilterBeanRight(null, null, 3, null);
                    final String string15 = ResourceUtil.getResources().getString(R.string.res_inProgress);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string15, "ResourceUtil.getResource…(R.string.res_inProgress)");
                    filterBeanRight18.setName(string15);
                    this.leftFilterItems.add(filterBeanRight18);
                    final FilterBeanRight filterBeanRight19 = new FilterBeanRight(null, null, 3, null);
                    final String string16 = ResourceUtil.getResources().getString(R.string.res_checklistNotSuccess);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string16, "ResourceUtil.getResource….res_checklistNotSuccess)");
                    filterBeanRight19.setName(string16);
                    this.leftFilterItems.add(filterBeanRight19);
                    final FilterBeanRight filterBeanRight20 = new FilterBeanRight(null, null, 3, null);
                    final String string17 = ResourceUtil.getResources().getString(R.string.res_successful);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string17, "ResourceUtil.getResource…(R.string.res_successful)");
                    filterBeanRight20.setName(string17);
                    this.leftFilterItems.add(filterBeanRight20);
                    return this.leftFilterItems;
                }
                String b3;
                final FilterBeanRight filterBeanRight21 = hashMap.get(1);
                if (filterBeanRight21 != null) {
                    b3 = filterBeanRight21.getName();
                }
                else {
                    b3 = null;
                }
                // Course type gets ten statuses. Only six of them are listed in setRightFilterMap
                // as statuses that show the compatibility row; all, pending registration, expired
                // and reacquisition required keep it hidden.
                if (Intrinsics.areEqual((Object)b3, (Object)ResourceUtil.getResources().getString(R.string.res_course))) {
                    this.leftFilterItems.clear();
                    final FilterBeanRight filterBeanRight22 = new FilterBeanRight(null, null, 3, null);
                    final String string18 = ResourceUtil.getResources().getString(R.string.res_all);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string18, "ResourceUtil.getResource…tString(R.string.res_all)");
                    filterBeanRight22.setName(string18);
                    this.leftFilterItems.add(filterBeanRight22);
                    final FilterBeanRight filterBeanRight23 = new FilterBeanRight(null, null, 3, null);
                    final String string19 = ResourceUtil.getResources().getString(R.string.res_inProgress);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string19, "ResourceUtil.getResource…(R.string.res_inProgress)");
                    filterBeanRight23.setName(string19);
                    this.leftFilterItems.add(filterBeanRight23);
                    final FilterBeanRight filterBeanRight24 = new FilterBeanRight(null, null, 3, null);
                    final String string20 = ResourceUtil.getResources().getString(R.string.res_registered);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string20, "ResourceUtil.getResource…(R.string.res_registered)");
                    filterBeanRight24.setName(string20);
                    this.leftFilterItems.add(filterBeanRight24);
                    final FilterBeanRight filterBeanRight25 = new FilterBeanRight(null, null, 3, null);
                    final String string21 = ResourceUtil.getResources().getString(R.string.res_completed);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string21, "ResourceUtil.getResource…g(R.string.res_completed)");
                    filterBeanRight25.setName(string21);
                    this.leftFilterItems.add(filterBeanRight25);
                    final FilterBeanRight filterBeanRight26 = new FilterBeanRight(null, null, 3, null);
                    final String string22 = ResourceUtil.getResources().getString(R.string.res_coursePendingReg);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string22, "ResourceUtil.getResource…ing.res_coursePendingReg)");
                    filterBeanRight26.setName(string22);
                    this.leftFilterItems.add(filterBeanRight26);
                    final FilterBeanRight filterBeanRight27 = new FilterBeanRight(null, null, 3, null);
                    final String string23 = ResourceUtil.getResources().getString(R.string.res_courseWaitlisted);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string23, "ResourceUtil.getResource…ing.res_courseWaitlisted)");
                    filterBeanRight27.setName(string23);
                    this.leftFilterItems.add(filterBeanRight27);
                    final FilterBeanRight filterBeanRight28 = new FilterBeanRight(null, null, 3, null);
                    final String string24 = ResourceUtil.getResources().getString(R.string.res_courseOffered);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string24, "ResourceUtil.getResource…string.res_courseOffered)");
                    filterBeanRight28.setName(string24);
                    this.leftFilterItems.add(filterBeanRight28);
                    final FilterBeanRight filterBeanRight29 = new FilterBeanRight(null, null, 3, null);
                    final String string25 = ResourceUtil.getResources().getString(R.string.res_coursePendingApp);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string25, "ResourceUtil.getResource…ing.res_coursePendingApp)");
                    filterBeanRight29.setName(string25);
                    this.leftFilterItems.add(filterBeanRight29);
                    final FilterBeanRight filterBeanRight30 = new FilterBeanRight(null, null, 3, null);
                    final String string26 = ResourceUtil.getResources().getString(R.string.res_Expired);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string26, "ResourceUtil.getResource…ing(R.string.res_Expired)");
                    filterBeanRight30.setName(string26);
                    this.leftFilterItems.add(filterBeanRight30);
                    final FilterBeanRight filterBeanRight31 = new FilterBeanRight(null, null, 3, null);
                    final String string27 = ResourceUtil.getResources().getString(R.string.res_courseReacqReq);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string27, "ResourceUtil.getResource…tring.res_courseReacqReq)");
                    filterBeanRight31.setName(string27);
                    this.leftFilterItems.add(filterBeanRight31);
                    return this.leftFilterItems;
                }
                String b4;
                final FilterBeanRight filterBeanRight32 = hashMap.get(1);
                if (filterBeanRight32 != null) {
                    b4 = filterBeanRight32.getName();
                }
                else {
                    b4 = null;
                }
                // Certification type gets nine statuses, ending with expired, revoked and
                // recertification required.
                if (Intrinsics.areEqual((Object)b4, (Object)ResourceUtil.getResources().getString(R.string.res_certification))) {
                    this.leftFilterItems.clear();
                    final FilterBeanRight filterBeanRight33 = new FilterBeanRight(null, null, 3, null);
                    final String string28 = ResourceUtil.getResources().getString(R.string.res_all);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string28, "ResourceUtil.getResource…tString(R.string.res_all)");
                    filterBeanRight33.setName(string28);
                    this.leftFilterItems.add(filterBeanRight33);
                    final FilterBeanRight filterBeanRight34 = new FilterBeanRight(null, null, 3, null);
                    final String string29 = ResourceUtil.getResources().getString(R.string.res_Assigned);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string29, "ResourceUtil.getResource…ng(R.string.res_Assigned)");
                    filterBeanRight34.setName(string29);
                    this.leftFilterItems.add(filterBeanRight34);
                    final FilterBeanRight filterBeanRight35 = new FilterBeanRight(null, null, 3, null);
                    final String string30 = ResourceUtil.getResources().getString(R.string.res_inProgress);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string30, "ResourceUtil.getResource…(R.string.res_inProgress)");
                    filterBeanRight35.setName(string30);
                    this.leftFilterItems.add(filterBeanRight35);
                    final FilterBeanRight filterBeanRight36 = new FilterBeanRight(null, null, 3, null);
                    final String string31 = ResourceUtil.getResources().getString(R.string.res_Overdue);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string31, "ResourceUtil.getResource…ing(R.string.res_Overdue)");
                    filterBeanRight36.setName(string31);
                    this.leftFilterItems.add(filterBeanRight36);
                    final FilterBeanRight filterBeanRight37 = new FilterBeanRight(null, null, 3, null);
                    final String string32 = ResourceUtil.getResources().getString(R.string.res_Acquired);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string32, "ResourceUtil.getResource…ng(R.string.res_Acquired)");
                    filterBeanRight37.setName(string32);
                    this.leftFilterItems.add(filterBeanRight37);
                    final FilterBeanRight filterBeanRight38 = new FilterBeanRight(null, null, 3, null);
                    final String string33 = ResourceUtil.getResources().getString(R.string.res_Discontinued);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string33, "ResourceUtil.getResource….string.res_Discontinued)");
                    filterBeanRight38.setName(string33);
                    this.leftFilterItems.add(filterBeanRight38);
                    final FilterBeanRight filterBeanRight39 = new FilterBeanRight(null, null, 3, null);
                    final String string34 = ResourceUtil.getResources().getString(R.string.res_Expired);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string34, "ResourceUtil.getResource…ing(R.string.res_Expired)");
                    filterBeanRight39.setName(string34);
                    this.leftFilterItems.add(filterBeanRight39);
                    final FilterBeanRight filterBeanRight40 = new FilterBeanRight(null, null, 3, null);
                    final String string35 = ResourceUtil.getResources().getString(R.string.res_certRevoked);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string35, "ResourceUtil.getResource…R.string.res_certRevoked)");
                    filterBeanRight40.setName(string35);
                    this.leftFilterItems.add(filterBeanRight40);
                    final FilterBeanRight filterBeanRight41 = new FilterBeanRight(null, null, 3, null);
                    final String string36 = ResourceUtil.getResources().getString(R.string.res_certRecertReq);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string36, "ResourceUtil.getResource…string.res_certRecertReq)");
                    filterBeanRight41.setName(string36);
                    this.leftFilterItems.add(filterBeanRight41);
                    return this.leftFilterItems;
                }
                String b5;
                final FilterBeanRight filterBeanRight42 = hashMap.get(1);
                if (filterBeanRight42 != null) {
                    b5 = filterBeanRight42.getName();
                }
                else {
                    b5 = null;
                }
                // Curriculum type gets seven statuses: the certification set minus expired,
                // revoked and recertification required.
                if (Intrinsics.areEqual((Object)b5, (Object)ResourceUtil.getResources().getString(R.string.res_curriculum))) {
                    this.leftFilterItems.clear();
                    final FilterBeanRight filterBeanRight43 = new FilterBeanRight(null, null, 3, null);
                    final String string37 = ResourceUtil.getResources().getString(R.string.res_all);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string37, "ResourceUtil.getResource…tString(R.string.res_all)");
                    filterBeanRight43.setName(string37);
                    this.leftFilterItems.add(filterBeanRight43);
                    final FilterBeanRight filterBeanRight44 = new FilterBeanRight(null, null, 3, null);
                    final String string38 = ResourceUtil.getResources().getString(R.string.res_Assigned);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string38, "ResourceUtil.getResource…ng(R.string.res_Assigned)");
                    filterBeanRight44.setName(string38);
                    this.leftFilterItems.add(filterBeanRight44);
                    final FilterBeanRight filterBeanRight45 = new FilterBeanRight(null, null, 3, null);
                    final String string39 = ResourceUtil.getResources().getString(R.string.res_inProgress);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string39, "ResourceUtil.getResource…(R.string.res_inProgress)");
                    filterBeanRight45.setName(string39);
                    this.leftFilterItems.add(filterBeanRight45);
                    final FilterBeanRight filterBeanRight46 = new FilterBeanRight(null, null, 3, null);
                    final String string40 = ResourceUtil.getResources().getString(R.string.res_Overdue);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string40, "ResourceUtil.getResource…ing(R.string.res_Overdue)");
                    filterBeanRight46.setName(string40);
                    this.leftFilterItems.add(filterBeanRight46);
                    final FilterBeanRight filterBeanRight47 = new FilterBeanRight(null, null, 3, null);
                    final String string41 = ResourceUtil.getResources().getString(R.string.res_Acquired);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string41, "ResourceUtil.getResource…ng(R.string.res_Acquired)");
                    filterBeanRight47.setName(string41);
                    this.leftFilterItems.add(filterBeanRight47);
                    final FilterBeanRight filterBeanRight48 = new FilterBeanRight(null, null, 3, null);
                    final String string42 = ResourceUtil.getResources().getString(R.string.res_Discontinued);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string42, "ResourceUtil.getResource….string.res_Discontinued)");
                    filterBeanRight48.setName(string42);
                    this.leftFilterItems.add(filterBeanRight48);
                    return this.leftFilterItems;
                }
                String b6;
                final FilterBeanRight filterBeanRight49 = hashMap.get(1);
                if (filterBeanRight49 != null) {
                    b6 = filterBeanRight49.getName();
                }
                else {
                    b6 = null;
                }
                // Evaluations type gets a single status option, pending action, with no "all"
                // entry.
                if (Intrinsics.areEqual((Object)b6, (Object)ResourceUtil.getResources().getString(R.string.res_typeEvaluations))) {
                    this.leftFilterItems.clear();
                    final FilterBeanRight filterBeanRight50 = new FilterBeanRight(null, null, 3, null);
                    final String string43 = ResourceUtil.getResources().getString(R.string.res_pendingAction);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string43, "ResourceUtil.getResource…string.res_pendingAction)");
                    filterBeanRight50.setName(string43);
                    this.leftFilterItems.add(filterBeanRight50);
                    return this.leftFilterItems;
                }
                // No type matched, which includes a missing type entry or a type label not listed
                // above. The result is a new empty list, and the shared list is not cleared.
                return new ArrayList();
            }
            // Type options start with "all" and course, then add entries according to funcBean.
            // The list holds three entries with every flag off and six with all three on.
            case 1: {
                this.leftFilterItems.clear();
                final FilterBeanRight filterBeanRight51 = new FilterBeanRight(null, null, 3, null);
                final String string44 = ResourceUtil.getResources().getString(R.string.res_all);
                Intrinsics.checkExpressionValueIsNotNull((Object)string44, "ResourceUtil.getResource…tString(R.string.res_all)");
                filterBeanRight51.setName(string44);
                this.leftFilterItems.add(filterBeanRight51);
                final FilterBeanRight filterBeanRight52 = new FilterBeanRight(null, null, 3, null);
                final String string45 = ResourceUtil.getResources().getString(R.string.res_course);
                Intrinsics.checkExpressionValueIsNotNull((Object)string45, "ResourceUtil.getResource…ring(R.string.res_course)");
                filterBeanRight52.setName(string45);
                this.leftFilterItems.add(filterBeanRight52);
                // Certification is listed only while funcBean.isCertificationEnabled() returns
                // true.
                if (this.funcBean.isCertificationEnabled()) {
                    final FilterBeanRight filterBeanRight53 = new FilterBeanRight(null, null, 3, null);
                    final String string46 = ResourceUtil.getResources().getString(R.string.res_certification);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string46, "ResourceUtil.getResource…string.res_certification)");
                    filterBeanRight53.setName(string46);
                    this.leftFilterItems.add(filterBeanRight53);
                }
                // The curriculum entry is gated by funcBean.isPrivateMessagingEnabled(), not by a
                // flag of its own.
                if (this.funcBean.isPrivateMessagingEnabled()) {
                    final FilterBeanRight filterBeanRight54 = new FilterBeanRight(null, null, 3, null);
                    final String string47 = ResourceUtil.getResources().getString(R.string.res_curriculum);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string47, "ResourceUtil.getResource…(R.string.res_curriculum)");
                    filterBeanRight54.setName(string47);
                    this.leftFilterItems.add(filterBeanRight54);
                }
                final FilterBeanRight filterBeanRight55 = new FilterBeanRight(null, null, 3, null);
                final String string48 = ResourceUtil.getResources().getString(R.string.res_checklist);
                Intrinsics.checkExpressionValueIsNotNull((Object)string48, "ResourceUtil.getResource…g(R.string.res_checklist)");
                filterBeanRight55.setName(string48);
                this.leftFilterItems.add(filterBeanRight55);
                // Evaluations comes last and only when funcBean.isEvaluationEnabled() returns
                // true. Its status list in case 2 depends on this exact label.
                if (this.funcBean.isEvaluationEnabled()) {
                    final FilterBeanRight filterBeanRight56 = new FilterBeanRight(null, null, 3, null);
                    final String string49 = ResourceUtil.getResources().getString(R.string.res_typeEvaluations);
                    Intrinsics.checkExpressionValueIsNotNull((Object)string49, "ResourceUtil.getResource…ring.res_typeEvaluations)");
                    filterBeanRight56.setName(string49);
                    this.leftFilterItems.add(filterBeanRight56);
                }
                // Returns the shared list itself; the next getRightItemsAt call that refills it
                // changes what this caller holds.
                return this.leftFilterItems;
            }
        }
    }
}
