/*
 * Registers this device by POSTing a caller-built JSON body to the push-notification base path
 * through MobileRequest.executeRequest. On success, the response text is stored with
 * FcmManager.storeTokenId and also returned as the success value. The outcome is exposed as
 * LiveData through NetworkBoundResource. The result starts as an error and is replaced by the
 * callback; it is read right after sendRequest returns.
 */
package app.devices.data;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import com.garrinix.util.FcmManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.InputStream;
import java.util.HashMap;

public final class DeviceRegisterSource extends MobileRequest {
    private final AppExecutors appExecutors;

    /**
     * Used as-is with no String.format, unlike the delete path; the trailing slash is part of the
     * request path.
     */
    private final String urlPath = "/Portal/api/platform/pushnotification/";

    public final LiveData<ApiResponse<Object>> encodeHeaderValue(final String postBody) {
        // postBody is sent verbatim; this class neither builds nor checks it.
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        return new NetworkBoundResource<ApiResponse<Object>>(appExecutors) {
            @Override
            protected ApiResponse<Object> loadFromDisk() {
                final Ref.ObjectRef result = new Ref.ObjectRef();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                DeviceRegisterSource source = DeviceRegisterSource.this;
                // getUrlPath returns the base path above.
                DeviceRegisterSource.sendRequest(source, DeviceRegisterSource.getUrlPath(source), "POST", postBody, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showError(Throwable th) {
                        Intrinsics.checkParameterIsNotNull(th, "t");
                        result.element = ApiResponse.Companion.error(th);

                    }

                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        try {
                            // Success is set before the token is stored. If storeTokenId throws,
                            // the catch below replaces success with empty, even though the server
                            // accepted the request.
                            result.element = ApiResponse.Companion.success(response);
                            FcmManager.storeTokenId(response);
                        } catch (Exception e) {
                            // showError writes an error, which the next line overwrites with
                            // empty.
                            this.showError(e);
                            result.element = ApiResponse.Companion.empty();
                        }
                    }
                });
                return (ApiResponse) result.element;
            }
        }.asLiveData();
    }

    public DeviceRegisterSource(AppExecutors appExecutors2) {
        Intrinsics.checkParameterIsNotNull(appExecutors2, "appExecutors");
        this.appExecutors = appExecutors2;
    }

    public static final String getUrlPath(DeviceRegisterSource source) {
        return source.urlPath;
    }

    /**
     * Static forwarder that passes every argument unchanged to executeRequest.
     */
    public static final void sendRequest(DeviceRegisterSource source, String path, String method, String body, String[] parts,
            InputStream stream, ResponseHandler handler, String contentType, boolean firstFlag, String extra, HashMap map,
            boolean secondFlag, boolean thirdFlag, ResponseCallback callback) {
        source.executeRequest(path, method, body, parts, stream, handler, contentType, firstFlag, extra, map, secondFlag,
                thirdFlag, callback);
    }
}
