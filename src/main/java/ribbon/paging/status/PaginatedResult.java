/*
 * Pairs a LiveData of paged items with a LiveData of ApiStatus, so one object carries both the
 * list and its loading state. Both parts are required and fixed at construction. equals and
 * hashCode work over the two fields, so they compare the LiveData objects themselves, not the
 * values those objects currently hold.
 */
package ribbon.paging.status;

import androidx.lifecycle.LiveData;

import androidx.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

public final class PaginatedResult<T> {
    private final LiveData<ApiStatus> apiStatus;
    private final LiveData<PagedList<T>> data;

    /**
     * Both arguments must be non-null; the checks throw otherwise.
     */
    public PaginatedResult(LiveData<PagedList<T>> data2, LiveData<ApiStatus> apiStatus2) {
        Intrinsics.checkParameterIsNotNull(data2, "data");
        Intrinsics.checkParameterIsNotNull(apiStatus2, "apiStatus");
        this.data = data2;
        this.apiStatus = apiStatus2;
    }

    public final LiveData<ApiStatus> getApiStatus() {
        return this.apiStatus;
    }

    public final LiveData<PagedList<T>> getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PaginatedResult) {
                PaginatedResult paginatedResult = (PaginatedResult) obj;
                if (Intrinsics.areEqual(this.data, paginatedResult.data) && Intrinsics.areEqual(this.apiStatus, paginatedResult.apiStatus)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LiveData<PagedList<T>> liveData = this.data;
        int i = 0;
        // Data's hash times 31 plus apiStatus's hash, the same scheme ApiStatus uses.
        int hashCode = (liveData != null ? liveData.hashCode() : 0) * 31;
        LiveData<ApiStatus> liveData2 = this.apiStatus;
        if (liveData2 != null) {
            i = liveData2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "PaginatedResult(data=" + this.data + ", apiStatus=" + this.apiStatus + ")";
    }
}
