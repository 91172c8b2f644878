/*
 * Loads pages of a person's past assessments for one competency and hands each page straight to a
 * caller-supplied Callback, without LiveData or executors. loadFirstPage and loadNextPage both
 * build the URL with buildUrl and pass it to encodeHeaderValue. That method performs the GET and
 * turns the callback outcome into success, empty or error. The result goes to callBack.onResult on
 * the calling thread before the load method returns. Responses are parsed into CategoryResponse
 * through this class's parse, which forwards to the injected parser.
 */
package competency.assessment;

import app.cookies.MobileRequest;
import app.assessment.CategoryResponse;
import app.network.resource.ApiResponse;
import app.network.resource.Callback;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class PastAssessmentPager extends MobileRequest implements Parser<CategoryResponse> {

    private final Parser parser;
    /**
     * The template has four slots, in order: person id, skill id, page number and page size.
     */
    private final String pageUrl = "/Kestrel/api/people/%s/competencies/%s/assessmentsPast?pageNum=%s&pageSize=%s";

    public PastAssessmentPager(Parser<CategoryResponse> parser) {
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
    }

    /**
     * Issues a GET for the given URL and returns its outcome. If executeRequest has not invoked
     * the callback by the time it returns, the preset error is returned.
     */
    private ApiResponse<CategoryResponse> encodeHeaderValue(String url) {
        final ObjectRef ref = new ObjectRef();
        // Stays an error unless the callback sets another result
        ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

        executeRequest(url, "GET", null, null, null,
                null, "application/json", true, null, null, false, true,
                new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        CategoryResponse item = parse(response);
                        // A null CategoryResponse becomes empty and a non-null one becomes
                        // success.
                        ref.element = item != null ?
                                ApiResponse.Companion.success(item) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        ref.element = ApiResponse.Companion.error(t);
                    }
                });

        return (ApiResponse) ref.element;
    }

    public final void loadFirstPage(int pageSize, Callback<ApiResponse<CategoryResponse>> callBack, String userId, String skillId) {
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(skillId, "skillId");

        // The first page is always requested as page "0". Example: pageSize 20, user "u1" and
        // skill "s9" yield
        // "/Kestrel/api/people/u1/competencies/s9/assessmentsPast?pageNum=0&pageSize=20".
        callBack.onResult(encodeHeaderValue(buildUrl("0", pageSize, userId, skillId)));
    }

    public final void loadNextPage(String pageNum, int pageSize, Callback<ApiResponse<CategoryResponse>> callBack, String userId, String skillId) {
        // The null check reports this parameter under the name "after".
        Intrinsics.checkParameterIsNotNull(pageNum, "after");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(skillId, "skillId");

        // pageNum is passed through as text, so the caller decides the next page's value. Nothing
        // here tracks which page was loaded last.
        callBack.onResult(encodeHeaderValue(buildUrl(pageNum, pageSize, userId, skillId)));
    }

    private String buildUrl(String pageNum, int pageSize, String userId,String skillId) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // pageSize is boxed and %s renders it as its decimal digits, so 20 becomes "20".
        String url = String.format(pageUrl, Arrays.copyOf(new Object[]{userId, skillId, pageNum, pageSize}, 4));
        Intrinsics.checkExpressionValueIsNotNull(url, "java.lang.String.format(format, *args)");
        return url;
    }

    @Override
    public CategoryResponse parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // The raw parser's result is cast to CategoryResponse, which throws ClassCastException if
        // the parser returns another type.
        return (CategoryResponse) parser.parse(json);
    }
}
