/*
 * Sends a PUT to update one held learning event and exposes the outcome as LiveData of
 * ApiResponse<String>. updateHeldEvent places the detail id in the URL and sends postData as the
 * request body. The callback overwrites a shared holder, and the holder's value when
 * executeRequest returns is what loadFromDisk yields. No parser is involved: any successful reply
 * maps to a fixed success value, and failures carry the reported Throwable.
 */
package app.learning.remote;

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

public final class HeldLearningEventUpdater extends MobileRequest {
    private final AppExecutors appExecutors;
    /**
     * Single %s takes the held curriculum detail id. For example, "D7" gives
     * "/Portal/api/learning/heldlearningevent/D7".
     */
    private final String urlFormat = "/Portal/api/learning/heldlearningevent/%s";

    public HeldLearningEventUpdater(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
    }

    /**
     * Both arguments must be non-null; postData is sent as-is as the JSON body.
     */
    public final LiveData<ApiResponse<String>> updateHeldEvent(final String heldCurriculumDetailId, final String postData) {
        Intrinsics.checkParameterIsNotNull(heldCurriculumDetailId, "heldCurriculumDetailId");
        Intrinsics.checkParameterIsNotNull(postData, "postData");
        LiveData<ApiResponse<String>> liveData = new NetworkBoundResource<ApiResponse<String>>(this.appExecutors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                ObjectRef objectRef = new ObjectRef();
                // The preset is an error. It is what callers get if neither callback runs before
                // doRequest returns.
                objectRef.element = ApiResponse.Companion.error(new IllegalStateException("No response received"));
                HeldLearningEventUpdater heldLearningEventUpdater = HeldLearningEventUpdater.this;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String format = String.format(heldLearningEventUpdater.urlFormat, Arrays.copyOf(new Object[]{heldCurriculumDetailId}, 1));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                // PUT with postData as the body and a JSON content type; the remaining positional
                // arguments go to MobileRequest unchanged.
                heldLearningEventUpdater.executeRequest(format, "PUT", postData, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        // The response body is ignored; success carries the literal "success", so
                        // callers learn only that the update went through.
                        objectRef.element = ApiResponse.Companion.success("success");
                    }

                    @Override
                    public void showError(Throwable th) {
                        Intrinsics.checkParameterIsNotNull(th, "t");
                        // The Throwable from the request layer is passed on unchanged, so
                        // observers see the real failure instead of the preset.
                        objectRef.element = ApiResponse.Companion.error(th);
                    }
                });
                return (ApiResponse) objectRef.element;
            }
        }.asLiveData();
        // Throws if asLiveData returned null.
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD…    }\n\n        }.liveData");
        return liveData;
    }
}
