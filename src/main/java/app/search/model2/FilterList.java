/*
 * Holds the filter list that FilterRepository.loadFilters delivers inside its response; the getter
 * and setter share the same list reference.
 */
package app.search.model2;

import com.garrinix.screens.filter.beans.FilterBeanRight;

import java.util.ArrayList;

/**
 * Item which wraps filters list
 *
 * */
public final class FilterList {

    private ArrayList<FilterBeanRight> filters;

    public final ArrayList<FilterBeanRight> getFilters() {
        return filters;
    }




    public final void setFilters(ArrayList<FilterBeanRight> filters) {
            this.filters = filters;

    }



}
