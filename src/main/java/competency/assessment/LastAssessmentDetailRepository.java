/*
 * Fetches the detail of a person's most recent assessment for one competency and exposes it as
 * LiveData of ApiResponse<T>. The caller chooses T through the injected Parser<T>.
 * getLastAssessmentDetail wraps a GET in a NetworkBoundResource on the injected executors;
 * loadFromDisk fills the URL and calls executeRequest. The callback then converts the body with
 * this class's parse into success, empty or error. The class is itself a Parser<T> that forwards
 * to the stored parser.
 */
package competency.assessment;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class LastAssessmentDetailRepository<T> extends MobileRequest implements Parser<T> {

    private final AppExecutors appExecutors;
    /**
     * The parser is stored as a raw Parser, so parse casts its result back to T. The constructor
     * accepts only a Parser<T>, which keeps that cast consistent.
     */
    private final Parser parser;
    private final String url;

    public LastAssessmentDetailRepository(AppExecutors appExecutors, Parser<T> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
        // The person id goes in the first slot and the skill id in the second.
        url = "/Kestrel/api/people/%s/competencies/%s/lastassessmentsdetail";
    }



    public final String getServerUrl() {
        return this.url;
    }

    public final LiveData<ApiResponse<T>> getLastAssessmentDetail(String userId, String skillId) {


        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(skillId, "skillId");
        LiveData<ApiResponse<T>> liveData = new NetworkBoundResource<ApiResponse<T>>(
                this.appExecutors) {
            @Override
            protected ApiResponse<T> loadFromDisk() {
                final ObjectRef ref = new ObjectRef();
                // The error stays in place unless a callback method runs before executeRequest
                // returns.
                ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // Example: userId "u1" and skillId "s9" give
                // "/Kestrel/api/people/u1/competencies/s9/lastassessmentsdetail".
                String requestUrl = String.format(getServerUrl(), Arrays.copyOf(new Object[]{userId, skillId}, 2));
                Intrinsics.checkExpressionValueIsNotNull(requestUrl, "java.lang.String.format(format, *args)");
                executeRequest(requestUrl, "GET", null, null, null, null,
                        "application/json", true, null, null, false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                T item = parse(response);
                                // A null parse result is reported as empty, while a non-null one
                                // becomes success.
                                ref.element = item != null ? ApiResponse.Companion.success(item) :
                                        ApiResponse.Companion.empty();
                            }

                            @Override
                            public void showError(Throwable t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                // A failed request is reported as an error carrying the Throwable.
                                ref.element = ApiResponse.Companion.error(t);
                            }
                        });
                return (ApiResponse) ref.element;
            }
        }.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return liveData;
    }



    @Override
    public T parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // This cast is unchecked because of erasure, so a value of the wrong type would only
        // surface where the caller uses it.
        return (T) parser.parse(json);
    }
}
