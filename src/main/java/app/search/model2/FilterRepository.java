package app.search.model2;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.search.ItemFetcher;
import app.search.category.SearchLocationParser;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Repository that loads the filter list.
 */
public final class FilterRepository {

    /**
     * Shared by every fetch this repository starts.
     */
    private final AppExecutors executors;

    /**
     * Loads the filter list from the given url.
     *
     * @param  url to load the filters from
     * */
    public final LiveData<ApiResponse<FilterList>> loadFilters(@NotNull String url) {
        // A null url fails here with an exception before any fetch starts.
        Intrinsics.checkNotNullParameter(url, "url");
        // Each call builds its own fetcher, so calls share no state besides the executors.
        return (new ItemFetcher(this.executors, new SearchLocationParser())).encodeHeaderValue(url);
    }


    public FilterRepository(@NotNull AppExecutors appExecutors) {
        Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
        this.executors = appExecutors;
    }
}
