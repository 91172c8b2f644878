/*
 * Receives the course detail response for a CourseDetailFetcher, caches the raw body under the
 * course's storage key, and publishes the parsed result into the fetcher's shared holder.
 */
package app.course.json2;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.CourseDetailBean;
import com.garrinix.util.PersistentStorage;

import kotlin.jvm.internal.Ref;

public final class CourseDetailCallback implements ResponseCallback {

    final CourseDetailFetcher fetcher;
    final Ref.ObjectRef<ApiResponse<CourseDetailBean>> result; /*needed to set data from network level*/

    CourseDetailCallback(CourseDetailFetcher fetcher, Ref.ObjectRef<ApiResponse<CourseDetailBean>> result) {
        this.fetcher = fetcher;
        this.result = result;
    }

    @Override
    public void showMessage(String response) {
        // The raw body is cached before parsing, so the fetcher's offline path can read it again;
        // a body that then fails to parse still replaces the cached copy.
        PersistentStorage.getInstance().putString(this.fetcher.repository.getKey(this.fetcher.courseId), response);
        CourseDetailBean json = this.fetcher.repository.parse(response);
        result.element = json != null ? ApiResponse.Companion.success(json) : ApiResponse.Companion.empty();
    }

    @Override
    public void showError(Throwable t) {
        result.element = ApiResponse.Companion.error(t);
    }

}
