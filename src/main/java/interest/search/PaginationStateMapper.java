/*
 * Selector for Transformations.switchMap that maps the current SearchPageDataSource to its
 * pagination state LiveData, kept as one shared stateless instance.
 */
package interest.search;

import androidx.lifecycle.LiveData;

import app.network.resource.paging.NetworkState;

import androidx.arch.core.util.Function;

final class PaginationStateMapper implements Function<SearchPageDataSource,LiveData<NetworkState>>{
    public  static final PaginationStateMapper INSTANCE = new PaginationStateMapper();
    @Override public LiveData<NetworkState> apply (SearchPageDataSource parent) {return parent.getPaginationState();}
}
