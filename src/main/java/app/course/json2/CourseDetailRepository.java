/*
 * Provides course details as LiveData by creating a CourseDetailFetcher for each call, and holds
 * what that fetcher needs: the URL template with %COURSE_ID% and %MY_USER_ID% placeholders, the
 * latest-version suffix, the storage key format and the injected parser. Its package-private
 * members are shared with CourseDetailFetcher and CourseDetailCallback.
 */
package app.course.json2;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.CourseDetailBean;

import java.io.InputStream;
import java.util.HashMap;

public final class CourseDetailRepository extends MobileRequest implements Parser<CourseDetailBean> {

    private final Parser<CourseDetailBean> parser;
    private final AppExecutors appExecutors;
    final String detailPath =
            "/Saba/api/learning/learningevents/%COURSE_ID%/sections:basicdetail,relations,consumer,socialprofile?learnerId=%MY_USER_ID%&checkForCourseId=true";
    final String latestVersionSuffix = "&getLatestVersion=true";

    public CourseDetailRepository(AppExecutors appExecutors, Parser<CourseDetailBean> parser) {
        super();
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<CourseDetailBean>> getCourseDetails(String courseId, boolean getLatestVersion) {
        // Each call gets its own fetcher and LiveData, bound to this repository and to the given
        // course and version flag.
        return new CourseDetailFetcher(this, courseId, getLatestVersion, appExecutors).getLiveData();
    }

    String getKey(String courseId) {
        // Course C7 maps to COURSE_DETAILS_C7; the network callback writes under this key and the
        // offline path reads from it.
        return "COURSE_DETAILS_" + courseId;
    }

    // Gives the fetcher in this package access to the inherited request method.
    static void sendRequestFor(CourseDetailRepository repository, String url, String method, String body,
            String[] headers, InputStream inputStream, ResponseHandler responseHandler, String contentType,
            boolean flag, String extra, HashMap params, boolean secondFlag, boolean thirdFlag,
            ResponseCallback callback) {
        repository.executeRequest(url, method, body, headers, inputStream, responseHandler, contentType, flag, extra, params,
                secondFlag, thirdFlag, callback);
    }

    @Override
    public CourseDetailBean parse(String json) {
        return parser.parse(json);
    }

}
