/*
 * Handles the requirement list response for a CourseTopDetailFetcher: it caches the raw body under
 * the course's key, parses it, and stores success, empty or error in the fetcher's shared holder.
 */
package app.course.json2;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.RequirementList;
import com.garrinix.util.PersistentStorage;

import kotlin.jvm.internal.Ref;

public final class CourseTopDetailCallback implements ResponseCallback {

    final CourseTopDetailFetcher fetcher;
    final Ref.ObjectRef<ApiResponse<RequirementList>> result;

    CourseTopDetailCallback(CourseTopDetailFetcher fetcher, Ref.ObjectRef<ApiResponse<RequirementList>> result) {
        this.fetcher = fetcher;
        this.result = result;
    }

    @Override
    public void showMessage(String response) {
        // Caching comes before parsing, so the cached text is whatever the server sent, whether it
        // parses or not.
        PersistentStorage.getInstance().putString(this.fetcher.repository.getKey(this.fetcher.courseId), response);
        RequirementList detail = this.fetcher.repository.parse(response);
        result.element = detail != null ? ApiResponse.Companion.success(detail) : ApiResponse.Companion.empty();
    }

    @Override
    public void showError(Throwable t) {
        result.element = ApiResponse.Companion.error(t);
    }

}
