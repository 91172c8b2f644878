/*
 * Drops an enrollment with a POST to an id-based path and reports the outcome as LiveData of a
 * message string. dropEnrollment presets a success holding "errorMessage" in a shared cell and
 * sends the caller's body and optional headers. The anonymous callback then decides the result. An
 * empty reply removes and clears the enrollment from AppshellConfiguration and stores "success". A
 * JSON reply with a non-null errorMessage stores that text as a success, and a transport error
 * stores an error. The value returned is whatever the cell holds once executeRequest returns.
 */
package com.garrinix.screens.learning.class_detail.accesscode;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.JsonUtils;
import com.garrinix.util.AppshellConfiguration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class EnrollmentDropRequest extends MobileRequest {
    private final AppExecutors appExecutors;
    private final String path;

    /**
     * headers may be null and is handed to executeRequest as given; postBody is sent unchanged as
     * the request body.
     */
    @NotNull
    public final LiveData<ApiResponse<String>> dropEnrollment(@NotNull final String id, @NotNull String postBody, @Nullable final HashMap<String,String> headers){
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        final String body = postBody;
        final NetworkBoundResource<ApiResponse<String>> resource = new
                NetworkBoundResource<ApiResponse<String>>(appExecutors){
            @NotNull
            protected ApiResponse<String> loadFromDisk() {
                final Ref.ObjectRef<ApiResponse<String>> result = new Ref.ObjectRef<>();
                // This is also the answer for a non-empty reply without an errorMessage value,
                // since that path writes nothing to the cell.
                result.element = ApiResponse.Companion.success("errorMessage");
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String pathWithId = String.format(path,Arrays.copyOf(new Object[]{id},1));
                Intrinsics.checkExpressionValueIsNotNull(pathWithId, "java.lang.String.format(format, *args)");
                executeRequest(
                        pathWithId,
                        "POST",
                        body,
                        null,
                        null,
                        null,
                        "application/json",
                        true,
                        null,
                        headers,
                        false,
                        true,
                        new ResponseCallback(){
                            public void showMessage(@NotNull String response) {
                                try {
                                    Intrinsics.checkParameterIsNotNull(response, "response");
                                    // Only the exact empty string counts as a completed drop;
                                    // whitespace or any other text goes down the JSON path.
                                    if(!Intrinsics.areEqual(response, "")){
                                        JSONObject dJOBJ = new JSONObject(response);
                                        // isNull is true both for a missing key and for a JSON
                                        // null, so either case leaves the preset value in place.
                                        if (!dJOBJ.isNull("errorMessage")){
                                            Ref.ObjectRef<ApiResponse<String>> target = result;
                                            ApiResponse.Companion companion = ApiResponse.Companion;
                                            String errorMessage = JsonUtils.getStringValue("errorMessage", dJOBJ);
                                            Intrinsics.checkExpressionValueIsNotNull(errorMessage, "JsonUtils.getStringFromJ\u2026rrorMessage\", jsonObject)");
                                            // The server's error text is wrapped as success, so
                                            // callers tell a failed drop from a completed one by
                                            // the string alone. For example,
                                            // {"errorMessage":"Cannot drop"} yields
                                            // success("Cannot drop").
                                            ApiResponse<String> responseApi = companion.success(errorMessage);
                                            target.element = responseApi;
                                            return;
                                        }
                                    } else {
                                        AppshellConfiguration configuration = AppshellConfiguration.getInstance();
                                        // Both AppshellConfiguration calls run, in this order,
                                        // before "success" is stored.
                                        configuration.removeEnrollment(id);
                                        configuration.clearEnrollment(id);
                                        result.element = ApiResponse.Companion.success("success");
                                    }
                                } catch(Throwable ex){
                                    // passes checked JSON errors on unchanged
                                    throw sneakyThrow(ex);
                                }
                            }
                            public void showError(@NotNull Throwable t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                result.element = ApiResponse.Companion.error(t);
                            }

                            // Rethrows any throwable, checked or not, without wrapping. The cast
                            // to T is unchecked and erased, so a JSONException leaves showMessage
                            // as itself even though showMessage declares no checked exception. The
                            // RuntimeException return type only lets the caller write throw.
                            @SuppressWarnings("unchecked")
                            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                                throw (T) thrown;
                            }
                        });
                return result.element;
            };
        };
        LiveData<ApiResponse<String>> liveData = resource.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026    }\n\n        }.liveData");
        return liveData;
    }
    public EnrollmentDropRequest(@NotNull AppExecutors appExecutors) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
        this.path = "/Saba/api/learning/enrollments/%s/drop";
    }
}
