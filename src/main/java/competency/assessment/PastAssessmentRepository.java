/*
 * Fetches one page of a person's past assessments for a competency and exposes it as LiveData of
 * ApiResponse<CategoryResponse>. getPastAssessments first builds the page query into the URL
 * template, then wraps a GET in a NetworkBoundResource on the injected executors. Its loadFromDisk
 * fills in the ids and calls executeRequest. The callback then maps the body, parsed through this
 * class's parse, to success, empty or error. The result arrives through LiveData rather than
 * through a direct callback.
 */
package competency.assessment;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.assessment.CategoryResponse;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class PastAssessmentRepository extends MobileRequest implements Parser<CategoryResponse> {

    private final AppExecutors appExecutors;
    private final Parser parser;

    public PastAssessmentRepository(AppExecutors appExecutors, Parser<CategoryResponse> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<CategoryResponse>> getPastAssessments(String userId, String skillId, int pageNum, int pageSize) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(skillId, "skillId");
        // The page number and size are concatenated into the template before formatting, which
        // leaves only the two %s slots for the ids. For example, pageNum 2 and pageSize 10 give
        // "...assessmentsPast?pageNum=2&pageSize=10".
        final String pageUrl = "/Kestrel/api/people/%s/competencies/%s/assessmentsPast?pageNum=" + pageNum + "&pageSize=" +
                pageSize;
        LiveData<ApiResponse<CategoryResponse>> liveData = (new NetworkBoundResource<ApiResponse<CategoryResponse>>(
                this.appExecutors) {
            @Override
            protected ApiResponse<CategoryResponse> loadFromDisk() {
                final ObjectRef ref = new ObjectRef();
                // The error stays in place unless a callback method replaces it before
                // executeRequest returns.
                ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // Example: userId "u1" and skillId "s9" complete the URL as
                // "/Kestrel/api/people/u1/competencies/s9/assessmentsPast?pageNum=2&pageSize=10".
                String requestUrl = String.format(pageUrl, Arrays.copyOf(new Object[]{userId, skillId}, 2));
                Intrinsics.checkExpressionValueIsNotNull(requestUrl, "java.lang.String.format(format, *args)");
                executeRequest(requestUrl, "GET", null, null, null,
                        null, "application/json", true, null, null, false, true,
                        new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                CategoryResponse item = parse(response);
                                // A null parse result is reported as empty, so an empty response
                                // is distinct from a failed request.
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
        }).asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return liveData;
    }

    @Override
    public CategoryResponse parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // The raw parser's output is cast to CategoryResponse, which fails with ClassCastException
        // on any other type.
        return (CategoryResponse) this.parser.parse(json);
    }
}
