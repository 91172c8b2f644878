/*
 * Provides a course's requirement list as LiveData through a new CourseTopDetailFetcher for each
 * call. It holds the URL template, the storage key format and the injected parser, which that
 * fetcher and its callback share. The template puts the user ID in the path and the course ID in
 * the certificationid query value.
 */
package app.course.json2;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.RequirementList;

import java.io.InputStream;
import java.util.HashMap;

public final class CourseTopDetailRepository extends MobileRequest implements Parser<RequirementList> {

    private final Parser<RequirementList> parser;
    private final AppExecutors appExecutors;
    final String detailPath =
            "/Saba/api/learning/heldlearningevent/learner/%MY_USER_ID%/sections:(requirers)?certificationid=%COURSE_ID%";

    public CourseTopDetailRepository(AppExecutors appExecutors, Parser<RequirementList> parser) {
        super();
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<RequirementList>> getCourseTopDetails(String courseId) {
        // Each call gets its own fetcher bound to this repository and courseId.
        return new CourseTopDetailFetcher(this, courseId, appExecutors).getLiveData();
    }

    /**
     * Course C7 maps to COURSE_TOP_DETAILS_C7, which is kept apart from the course detail cache
     * key.
     */
    String getKey(String courseId) {
        return "COURSE_TOP_DETAILS_" + courseId;
    }

    // Gives the fetcher in this package access to the inherited request method.
    static void sendRequestFor(CourseTopDetailRepository repository, String url, String method, String body,
            String[] headers, InputStream inputStream, ResponseHandler responseHandler, String contentType,
            boolean flag, String extra, HashMap params, boolean secondFlag, boolean thirdFlag,
            ResponseCallback callback) {
        repository.executeRequest(url, method, body, headers, inputStream, responseHandler, contentType, flag, extra, params,
                secondFlag, thirdFlag, callback);
    }

    @Override
    public RequirementList parse(String json) {
        return parser.parse(json);
    }

}
