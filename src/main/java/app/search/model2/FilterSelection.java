/*
 * Groups filter beans into primary, secondary and combined lists;
 * SearchRepository.loadFilterSelection delivers it inside its response. toString serializes the
 * whole object with Gson, so all three lists appear in the output.
 */
package app.search.model2;

import com.google.gson.Gson;
import com.garrinix.screens.filter.beans.FilterBeanRight;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Item which wraps filters list
 *
 * */
public final class FilterSelection {

    private ArrayList<FilterBeanRight> primaryFilters;
    private ArrayList<FilterBeanRight> secondaryFilters;
    /**
     * Unlike the other two lists, this one starts empty rather than null and has no setter, so it
     * only changes through the list its getter returns.
     */
    private ArrayList<FilterBeanRight> allFilters = new ArrayList<>();

    public final ArrayList<FilterBeanRight> getPrimaryFilters() {
        return primaryFilters;
    }

    public final ArrayList<FilterBeanRight> getSecondaryFilters() {
        return secondaryFilters;
    }

    public final ArrayList<FilterBeanRight> getAllFilters() {
        return allFilters;
    }

    @NotNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public final void setPrimaryFilters(ArrayList<FilterBeanRight> primaryFilters) {
        this.primaryFilters = primaryFilters;
    }

    public final void setSecondaryFilters(ArrayList<FilterBeanRight> secondaryFilters) {
        this.secondaryFilters = secondaryFilters;
    }




}
