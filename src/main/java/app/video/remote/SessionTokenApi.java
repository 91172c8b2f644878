/*
 * Requests a video session token for a vendor and turns the JSON reply into a ContactInfo.
 * fetchSessionToken formats the vendor into the path and posts the caller's body through the
 * inherited executeRequest inside a NetworkBoundResource. On success it passes the response text
 * through parse, which delegates to the injected SessionTokenParser. Failures arrive as an
 * ApiResponse error, and the LiveData carries whichever result the callback set.
 */
package app.video.remote;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.ContactInfo;
import com.garrinix.util.DebugLog;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

/**
 * SessionToken Request For Video Vendor
 */
public final class SessionTokenApi extends MobileRequest implements Parser<ContactInfo> {

    private final SessionTokenParser parser;
    private final AppExecutors executors;
    /**
     * String.format fills the %s with the vendor; for vendor abc the path ends in
     * ?videovendor=abc.
     */
    private final String path = "/Saba/api/content/marketplace/videovendor/getVideoSessionToken?videovendor=%s";

    public SessionTokenApi(AppExecutors executors, SessionTokenParser parser) {
        this.parser = parser;
        this.executors = executors;
    }

    /**
     * Returns the request path
     *
     * @return path
     */
    public final String getServerUrl() {
        return path;
    }

    /**
     * @param vendorType video vendor
     * @param postBody   postBody
     * @return LiveData<ApiResponse < ContactInfo>>
     */
    public final LiveData<ApiResponse<ContactInfo>> fetchSessionToken(final String vendorType, final String postBody) {
        LiveData<ApiResponse<ContactInfo>> data =
                new NetworkBoundResource<ApiResponse<ContactInfo>>(executors) {

                    @Override
                    protected ApiResponse<ContactInfo> loadFromDisk() {
                        // A mutable slot the callback can assign, since captured locals must be
                        // effectively final. It starts as a placeholder error, which is returned
                        // if no callback has run when executeRequest returns.
                        final Ref.ObjectRef<ApiResponse<ContactInfo>> result = new Ref.ObjectRef<>();
                        result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                        StringCompanionObject companionObject = StringCompanionObject.INSTANCE;
                        // Arrays.copyOf only yields a one-element argument array, so the format
                        // receives exactly the vendor as its single argument.
                        String format = String.format(getServerUrl(), Arrays.copyOf(new Object[]{vendorType}, 1));

                        executeRequest(format,
                                "POST", postBody, null, null,
                                null,
                                "application/json",
                                true, null, null, false,
                                true, new ResponseCallback() {

                            @Override
                            public void showMessage(final String response) {
                                // A reply carrying errorMessage, or one the parser cannot read,
                                // still lands here as a success. The ContactInfo it yields has
                                // active set to true to mark the problem.
                                final ContactInfo contactInfo = SessionTokenApi.this.parse(response);
                                result.element = ApiResponse.Companion.success(contactInfo);

                            }

                            @Override
                            public void showError(Throwable t) {
                                result.element = ApiResponse.Companion.error(t);
                            }
                        });
                        DebugLog.logLong("result--------------", result.element.toString());
                        return result.element;
                    }
                }.asLiveData();
        return data;
    }

    /**
     * Method will convert JSON to Object or DTO
     *
     * @param json JSON to Object mapping
     * @return contactInfo
     */
    @Override
    public ContactInfo parse(String json) {
        return parser.parse(json);
    }
}
