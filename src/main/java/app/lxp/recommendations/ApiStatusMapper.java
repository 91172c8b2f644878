/*
 * Stateless switchMap function that turns a paginated result into the LiveData of its API status;
 * the shared INSTANCE serves every caller.
 */
package app.lxp.recommendations;

import androidx.lifecycle.LiveData;

import app.timeline.ribbon.LxpContentModel;
import ribbon.paging.status.ApiStatus;
import ribbon.paging.status.PaginatedResult;

import androidx.arch.core.util.Function;

final class ApiStatusMapper implements Function {

    public final static ApiStatusMapper INSTANCE=new ApiStatusMapper();

    @Override
    public Object apply(Object input) {
      // The raw Function interface forces this cast; any input other than a PaginatedResult throws
      // ClassCastException.
      return toApiStatus((PaginatedResult<LxpContentModel>)input);
    }
    public final LiveData<ApiStatus> toApiStatus(PaginatedResult<LxpContentModel> it) {
        return it.getApiStatus();
    }
}
