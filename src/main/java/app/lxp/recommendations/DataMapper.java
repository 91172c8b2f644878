package app.lxp.recommendations;

import androidx.lifecycle.LiveData;

import app.timeline.ribbon.LxpContentModel;
import ribbon.paging.status.PaginatedResult;

import e.a.a.c.Function;

import e.h.i_2;

/**
 * Used with switchMap to follow the paged data LiveData of the current PaginatedResult.
 */
final  class DataMapper implements Function {

    public final static DataMapper INSTANCE=new DataMapper();

    @Override
    public Object apply(Object input) {
       // Input other than a PaginatedResult fails here with a ClassCastException.
       return toData((PaginatedResult<LxpContentModel>)input);
    }
    public final LiveData<i_2<LxpContentModel>> toData(PaginatedResult<LxpContentModel> it) {
        return it.getData();
    }
}
