/*
 * Selector for Transformations.switchMap that maps the current SearchPageDataSource to its
 * initial-load state LiveData, as one shared stateless instance.
 */
package interest.search;

import androidx.lifecycle.LiveData;

import app.network.resource.paging.NetworkState;

import androidx.arch.core.util.Function;

final class InitialStateMapper implements Function<SearchPageDataSource,LiveData<NetworkState>>{
    public  static final InitialStateMapper INSTANCE = new InitialStateMapper();
    @Override public LiveData<NetworkState> apply (SearchPageDataSource parent) {return parent.getInitialLoadState();}
}
