/*
 * Deletes one device registration by sending a DELETE to the push-notification path, with the
 * given id placed into the path. The request goes through MobileRequest.executeRequest. The
 * outcome is exposed as LiveData through NetworkBoundResource. The callback writes into a shared
 * holder that starts as an error. loadFromDisk returns whatever that holder contains when
 * sendRequest returns. If the callback has not run by then, the preset error is what callers see.
 */
package app.devices.data;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

public final class DeviceDeleteSource extends MobileRequest {
    private final AppExecutors appExecutors;

    /**
     * The "%s" is replaced by the id; for example, id "42" gives
     * "/Portal/api/platform/pushnotification/42".
     */
    private final String urlPath = "/Portal/api/platform/pushnotification/%s";

    public final LiveData<ApiResponse<Object>> encodeHeaderValue(final String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return new NetworkBoundResource<ApiResponse<Object>>(appExecutors) {
            @Override
            protected ApiResponse<Object> loadFromDisk() {
                // A Ref holder lets the anonymous callback overwrite the value this method
                // returns.
                final Ref.ObjectRef result = new Ref.ObjectRef();
                // Stays as the result if neither showError nor showMessage runs before the return
                // below.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                DeviceDeleteSource source = DeviceDeleteSource.this;
                StringCompanionObject companion = StringCompanionObject.INSTANCE;
                // addAuthHeaders returns the path template above. Arrays.copyOf builds the
                // one-element argument array for the single "%s".
                String format = String.format(addAuthHeaders(source), Arrays.copyOf(new Object[]{id}, 1));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                // There is no body, the content type is JSON, and the flags and nulls are passed
                // unchanged to executeRequest.
                DeviceDeleteSource.sendRequest(source, format, "DELETE", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showError(Throwable th) {
                        Intrinsics.checkParameterIsNotNull(th, "t");
                        result.element = ApiResponse.Companion.error(th);

                    }

                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        try {
                            // The raw response string becomes the success value; it is not parsed.
                            result.element = ApiResponse.Companion.success(response);
                        } catch (Exception e) {
                            // showError first stores an error, and the next line replaces it, so a
                            // failure here ends as empty rather than error.
                            this.showError(e);
                            result.element = ApiResponse.Companion.empty();
                        }
                    }
                });
                return (ApiResponse) result.element;
            }
        }.asLiveData();
    }

    public DeviceDeleteSource(AppExecutors appExecutors2) {
        Intrinsics.checkParameterIsNotNull(appExecutors2, "appExecutors");
        this.appExecutors = appExecutors2;
    }

    public static final String addAuthHeaders(DeviceDeleteSource source) {
        return source.urlPath;
    }

    /**
     * Static forwarder that passes every argument unchanged to executeRequest.
     */
    public static final void sendRequest(DeviceDeleteSource source, String path, String method, String body, String[] parts,
            InputStream stream, ResponseHandler handler, String contentType, boolean firstFlag, String extra, HashMap map,
            boolean secondFlag, boolean thirdFlag, ResponseCallback callback) {
        source.executeRequest(path, method, body, parts, stream, handler, contentType, firstFlag, extra, map, secondFlag,
                thirdFlag, callback);
    }
}
