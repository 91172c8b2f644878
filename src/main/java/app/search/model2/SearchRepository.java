/*
 * Serves search data: each method creates a new loader paired with a matching parser on the shared
 * executors and returns that loader's LiveData of ApiResponse. It covers auto-suggest resources
 * for a keyword and context, a posted search body, a status map for a list of courses, and the
 * filter selection. Arguments are checked first, and Kotlin's Intrinsics check throws on null.
 */
package app.search.model2;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.search.AutoSuggestLoader;
import app.search.CourseStatusLoader;
import app.search.SearchCategoryLoader;
import app.search.SocialSearchLoader;
import app.search.category.CategoryParser;
import app.search.category.ContentListParser;
import app.search.category.CourseStatusParser;
import app.search.category.SearchResultParser;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchRepository {

    private final AppExecutors executors;

    public final LiveData<ApiResponse<ArrayList<ResourceItem>>> searchResources(@NotNull String keyword, @NotNull String searchContext) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        Intrinsics.checkNotNullParameter(searchContext, "searchContext");
        return new AutoSuggestLoader(this.executors, new ContentListParser()).searchAutoSuggest(keyword, searchContext);
    }


    public final LiveData<ApiResponse<ArrayList<SearchResultBean>>> postSearch(@NotNull String postBody) {
        Intrinsics.checkNotNullParameter(postBody, "postBody");
        SearchResultParser parser = new SearchResultParser();
        SocialSearchLoader loader = new SocialSearchLoader(this.executors, parser);
        // Returns the LiveData that the loader's encodeHeaderValue produces for the body, typed as
        // a list of SearchResultBean.
        return loader.encodeHeaderValue(postBody);
    }



    public final LiveData<ApiResponse<HashMap<String, String>>> fetchCourseMap(@NotNull List<? extends SearchResultBean> courseList) {
        Intrinsics.checkNotNullParameter(courseList, "courseList");
        // The result maps string keys to string values, built from the given course list.
        return new CourseStatusLoader(this.executors, new CourseStatusParser()).loadCourseStatus(courseList);
    }




    /**
     * Takes no arguments; the loader's getServerUrl call yields the FilterSelection response.
     */
    public final LiveData<ApiResponse<FilterSelection>> loadFilterSelection() {
        return new SearchCategoryLoader(this.executors, new CategoryParser()).getServerUrl();
    }

    public SearchRepository(@NotNull AppExecutors appExecutors) {
        Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");

        this.executors = appExecutors;
    }
}
