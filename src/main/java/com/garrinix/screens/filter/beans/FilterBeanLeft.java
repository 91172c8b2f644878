/*
 * A serializable holder for one left-column filter in which differently named accessors share a
 * few fields. Five getters and four setters reach the id, two getter-setter pairs reach the title,
 * and four pairs reach the selected value. A write through any of these names is seen through all
 * the others, so a filter's id and its kind are the same number.
 */
package com.garrinix.screens.filter.beans;

import java.io.Serializable;

/**
 * One filter of the filter sheet's left column: its id (the key its selection is stored under),
 * title and selected value, whether it shows, and whether its "changed" indicator shows.
 */
public final class FilterBeanLeft implements Serializable {
    /**
     * The filter kinds, the keys of the screens' filter maps.
     */
    public static final int FILTER_STATUS = 2;
    /**
     * LearningListFragment reads its filter map with key 2 as the status column and key 3 as the
     * sort column, the same numbers as these two constants.
     */
    public static final int FILTER_SORT = 3;
    public static final int FILTER_STATUS_2 = 10;

    /**
     * This is the single id behind getId, getFilterId, getFilterType, getType and getColumnId;
     * getColumnId has no setter of its own but still returns whatever the others last wrote.
     */
    private int id;
    private String title;
    private String selectedValue;
    private int visibility;
    /**
     * Starts at 8, not the int default 0 that visibility starts at, and keeps that value until
     * setIndicatorVisibility or setSelectionIndicatorVisibility writes it.
     */
    private int iconVisibility = 8;
    private boolean multiSelect;
    private boolean searchable;
    private String searchText;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getFilterId() {
        return id;
    }

    public final void setFilterId(int id) {
        this.id = id;
    }

    public final int getFilterType() {
        return id;
    }

    public final void setFilterType(int id) {
        this.id = id;
    }

    public final int getColumnId() {
        return id;
    }

    public final int getType() {
        return id;
    }

    public final void setType(int id) {
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getFilterName() {
        return title;
    }

    public final void setFilterName(String title) {
        this.title = title;
    }

    public final String getSelectedValue() {
        return selectedValue;
    }

    public final void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public final String getValue() {
        return selectedValue;
    }

    public final void setValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public final String getSelectedName() {
        return selectedValue;
    }

    public final void setSelectedName(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public final String getSelectedText() {
        return selectedValue;
    }

    public final void setSelectedText(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public final int getVisibility() {
        return visibility;
    }

    public final void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public final int getIconVisibility() {
        return iconVisibility;
    }

    /**
     * Both indicator setters write the same field, so getIconVisibility returns whichever of them
     * ran last.
     */
    public final void setIndicatorVisibility(int iconVisibility) {
        this.iconVisibility = iconVisibility;
    }

    public final void setSelectionIndicatorVisibility(int iconVisibility) {
        this.iconVisibility = iconVisibility;
    }

    public final boolean isMultiSelect() {
        return multiSelect;
    }

    public final void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public final boolean isSearchable() {
        return searchable;
    }

    public final String getSearchText() {
        return searchText;
    }

    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
