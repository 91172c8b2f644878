/*
 * Fetches the current user's registered devices with a GET request through
 * MobileRequest.executeRequest. The response text is parsed by the given DeviceJsonParser, and the
 * result is exposed as LiveData through NetworkBoundResource. A parsed list becomes success, a
 * null parse becomes empty, and a transport failure becomes error. As in the other sources, the
 * callback writes into a holder that loadFromDisk returns right after sendRequest. The preset
 * error is returned if no callback has run by then.
 */
package app.devices.data;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class DeviceListSource extends MobileRequest implements Parser<ArrayList<RegisteredDevice>> {
    private final AppExecutors appExecutors;

    /**
     * Holds no format specifiers, so the String.format call below returns it unchanged.
     */
    private final String urlPath = "/Portal/api/platform/pushnotification/user/devices";

    private final DeviceJsonParser parser;

    public final LiveData<ApiResponse<ArrayList<RegisteredDevice>>> getServerUrl() {
        return new NetworkBoundResource<ApiResponse<ArrayList<RegisteredDevice>>>(appExecutors) {
            @Override
            protected ApiResponse<ArrayList<RegisteredDevice>> loadFromDisk() {
                final Ref.ObjectRef result = new Ref.ObjectRef();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                DeviceListSource source = DeviceListSource.this;
                StringCompanionObject companion = StringCompanionObject.INSTANCE;
                // An empty argument array is used, so adding a specifier such as "%s" to urlPath
                // would make this throw MissingFormatArgumentException.
                String format = String.format(getUrlPath(source), Arrays.copyOf(new Object[0], 0));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                // This is a GET request with no body; the JSON content type and flags match the
                // other device sources.
                DeviceListSource.sendRequest(source, format, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showError(Throwable th) {
                        Intrinsics.checkParameterIsNotNull(th, "t");
                        result.element = ApiResponse.Companion.error(th);
                    }

                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        try {
                            // Parsing runs inside the callback. The parser's own JSON failures
                            // come back as null, not as exceptions.
                            ArrayList<RegisteredDevice> list = DeviceListSource.this.parse(response);
                            // A null list, meaning the JSON could not be read, is reported as
                            // empty rather than error.
                            result.element = list != null ? ApiResponse.Companion.success(list) : ApiResponse.Companion.empty();
                        } catch (Exception e) {
                            // showError stores an error, but the next line replaces it with empty.
                            this.showError(e);
                            result.element = ApiResponse.Companion.empty();
                        }
                    }
                });
                return (ApiResponse) result.element;
            }
        }.asLiveData();
    }

    @Override
    public ArrayList<RegisteredDevice> parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Delegates to DeviceJsonParser, which also stores "deviceCount" in preferences as a side
        // effect.
        return this.parser.parse(json);
    }

    public DeviceListSource(AppExecutors appExecutors2, DeviceJsonParser deviceJsonParser) {
        Intrinsics.checkParameterIsNotNull(appExecutors2, "appExecutors");
        Intrinsics.checkParameterIsNotNull(deviceJsonParser, "parser");
        this.appExecutors = appExecutors2;
        this.parser = deviceJsonParser;
    }

    public static final String getUrlPath(DeviceListSource source) {
        return source.urlPath;
    }

    /**
     * Static forwarder that passes every argument unchanged to executeRequest.
     */
    public static final void sendRequest(DeviceListSource source, String path, String method, String body, String[] parts,
            InputStream stream, ResponseHandler handler, String contentType, boolean firstFlag, String extra, HashMap map,
            boolean secondFlag, boolean thirdFlag, ResponseCallback callback) {
        source.executeRequest(path, method, body, parts, stream, handler, contentType, firstFlag, extra, map, secondFlag,
                thirdFlag, callback);
    }
}
