/*
 * Gives callers a search method that turns a query into LiveData of Resource by placing a remote
 * search call inside a NetworkResource. The only state it holds is the AppExecutors it passes on
 * to each remote call.
 */
package app.search.model;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class SearchRepository{

    private final AppExecutors appExecutors;

    public SearchRepository(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
    }

    /**
     * Each call builds a new NetworkResource and a new SearchRemoteSource with a fresh
     * SearchResponseParser, so nothing is cached or shared between searches.
     */
    public final LiveData<Resource<SearchPersonApiModel>> search(final String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        return new NetworkResource<SearchPersonApiModel>() {
            @Override
            protected LiveData<ApiResponse<SearchPersonApiModel>> createCall() {
                return new SearchRemoteSource(appExecutors, new SearchResponseParser()).encodeHeaderValue(query);
            }
        }.getResult();
    }

}
