/*
 * Loads the learning events for a certification and learner, with children populated, and exposes
 * them as LiveData of ApiResponse<Message>. The injected parser turns the JSON reply into an
 * android.os.Message, and parse delegates to it. fetchLearningEvents builds a NetworkBoundResource
 * whose loadFromDisk fills the URL, runs a GET through the inherited executeRequest, and lets the
 * callback overwrite a holder preset to an error. The holder's value when executeRequest returns
 * is the result.
 */
package app.learning.remote;

import android.os.Message;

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

public final class LearningEventsFetcher extends MobileRequest implements Parser<Message> {
    private final AppExecutors appExecutors;
    private final Parser<Message> parser;
    /**
     * Unlike CertificationSectionsFetcher, the certification id comes first and the learner id
     * second. For example, certId "C9" and empId "E1" give
     * "/Portal/api/learning/learningevents/C9/?learnerId=E1&populateChildren=true".
     */
    private final String urlFormat = "/Portal/api/learning/learningevents/%s/?learnerId=%s&populateChildren=true";

    /**
     * Rejects a null json string, then returns the parser's Message unchanged, which may be null.
     */
    @Override
    public Message parse(String str) {
        Intrinsics.checkParameterIsNotNull(str, "json");
        return this.parser.parse(str);
    }

    public LearningEventsFetcher(AppExecutors appExecutors, Parser<Message> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    /**
     * Both ids are checked and throw on null before any request is prepared.
     */
    public final LiveData<ApiResponse<Message>> fetchLearningEvents(final String certId, final String empId) {
        Intrinsics.checkParameterIsNotNull(certId, "certId");
        Intrinsics.checkParameterIsNotNull(empId, "empId");
        LiveData<ApiResponse<Message>> liveData = new NetworkBoundResource<ApiResponse<Message>>(this.appExecutors) {
            @Override
            protected ApiResponse<Message> loadFromDisk() {
                // The preset error is what loadFromDisk returns if neither callback replaces it
                // before executeRequest returns.
                ObjectRef objectRef = new ObjectRef();
                objectRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                LearningEventsFetcher learningEventsFetcher = LearningEventsFetcher.this;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // Arguments are passed as certId then empId to follow the template's
                // path-then-query order.
                String format = String.format(learningEventsFetcher.urlFormat, Arrays.copyOf(new Object[]{certId, empId}, 2));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                // GET with no body and a JSON content type; the remaining positional arguments go
                // to MobileRequest unchanged.
                learningEventsFetcher.executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        Message a = LearningEventsFetcher.this.parse(response);
                        // A null Message from the parser becomes empty() rather than
                        // success(null).
                        if (a != null) {
                            objectRef.element = ApiResponse.Companion.success(a);
                        } else {
                            objectRef.element = ApiResponse.Companion.empty();
                        }
                    }

                    @Override
                    public void showError(Throwable th) {
                        Intrinsics.checkParameterIsNotNull(th, "t");
                        objectRef.element = ApiResponse.Companion.error(th);
                    }
                });
                return (ApiResponse) objectRef.element;
            }
        }.asLiveData();
        // Throws if asLiveData returned null, so callers always get a LiveData to observe.
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD…    }\n\n        }.liveData");
        return liveData;
    }
}
