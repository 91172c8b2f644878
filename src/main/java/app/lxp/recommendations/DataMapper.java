/*
 * Stateless switchMap function that turns a paginated result into the LiveData of its paged
 * content list, shared through INSTANCE.
 */
package app.lxp.recommendations;

import androidx.lifecycle.LiveData;

import app.timeline.ribbon.LxpContentModel;
import ribbon.paging.status.PaginatedResult;

import androidx.arch.core.util.Function;

import androidx.paging.PagedList;

final  class DataMapper implements Function {

    public final static DataMapper INSTANCE=new DataMapper();

    @Override
    public Object apply(Object input) {
       // Casts the raw input; the returned LiveData becomes the source whose values switchMap
       // forwards.
       return toData((PaginatedResult<LxpContentModel>)input);
    }
    public final LiveData<PagedList<LxpContentModel>> toData(PaginatedResult<LxpContentModel> it) {
        return it.getData();
    }
}
