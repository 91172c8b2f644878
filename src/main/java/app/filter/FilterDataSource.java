/*
 * Abstract ViewModel behind a two-pane filter. Subclasses load filter data from a URL as LiveData,
 * list the left-hand items and the right-hand options for a left position, and keep a map from
 * integer keys to chosen right-hand beans. The base class holds only a loading flag and an untyped
 * data object, which callers set and read with no checks or synchronisation.
 */
package app.filter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.network.resource.ApiResponse;
import app.search.model2.FilterList;

import com.garrinix.screens.filter.beans.FilterBeanLeft;
import com.garrinix.screens.filter.beans.FilterBeanRight;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class FilterDataSource extends ViewModel {
    public abstract LiveData<ApiResponse<FilterList>> loadFilterData(String url);

    private boolean isLoading = false;
    /**
     * Untyped, so a reader must cast it back to whatever type was passed to setData.
     */
    private Object data;

    public final void setLoading(boolean loading) {
        isLoading = loading;
    }


    public final Object getData() {
        return data;
    }

    public final boolean isLoading() {
        return isLoading;
    }


    public abstract HashMap<Integer, FilterBeanRight> getRightFilterMap();


    public abstract void setRightFilterMapAt(HashMap<Integer, FilterBeanRight> data,int position);

    public abstract ArrayList<FilterBeanLeft> getLeftItems();

    public abstract ArrayList<FilterBeanRight> getRightItems();

    public abstract ArrayList<FilterBeanRight> getRightItemsAt(int position, HashMap<Integer, FilterBeanRight> rightFilterMap);

    public abstract void setRightFilterMap(HashMap<Integer, FilterBeanRight> data);

    public final void setData(Object data) {
        this.data = data;
    }

    public abstract void setSelection(int leftPos,Object rightItemObject);
}
