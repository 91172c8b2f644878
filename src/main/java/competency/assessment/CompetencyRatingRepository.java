/*
 * Posts a person's rating for one competency and reports the server's reply as LiveData of
 * ApiResponse<String>. postRating builds a NetworkBoundResource on the injected executors. Its
 * loadFromDisk fills the URL template with the user and skill ids, sends postData as the body of a
 * POST, and maps the callback to success with the raw response text or to error. No parsing is
 * done: the body is passed through as a string.
 */
package competency.assessment;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class CompetencyRatingRepository extends MobileRequest {
    private final AppExecutors appExecutors;
    private final String url;


    public CompetencyRatingRepository(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");

        this.appExecutors = appExecutors;
        // The person id fills the first slot and the skill id the second, matching the order used
        // in loadFromDisk.
        url = "/Kestrel/api/people/%s/competencies/%s";
    }

    public final String getServerUrl() {
        return this.url;
    }

    public final LiveData<ApiResponse<String>> postRating(
            String userId,// userId
            String skillId, //skillId
            String postData) { // data to be post
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(skillId, "skillId");
        Intrinsics.checkParameterIsNotNull(postData, "postData");

        LiveData<ApiResponse<String>> liveData = (new NetworkBoundResource<ApiResponse<String>>(
                this.appExecutors) {

            @Override
            protected ApiResponse<String> loadFromDisk() {
                final ObjectRef ref = new ObjectRef();
                // This is a preset error. If neither callback method has run when executeRequest
                // returns, loadFromDisk returns this value.
                ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // Example: userId "u1" and skillId "s9" give
                // "/Kestrel/api/people/u1/competencies/s9".
                String requestUrl = String.format(
                        getServerUrl(), Arrays.copyOf(new Object[]{userId, skillId}, 2));
                Intrinsics.checkExpressionValueIsNotNull(requestUrl,
                        "java.lang.String.format(format, *args)");
                executeRequest(requestUrl, "POST", postData,
                        null, null, null,
                        "application/json", true, null, null,
                        false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                // Any response body counts as success, including an empty string,
                                // so this request has no empty outcome.
                                ref.element = ApiResponse.Companion.success(response);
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
}
