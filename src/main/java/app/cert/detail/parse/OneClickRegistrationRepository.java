/*
 * Posts a one-click registration for a learner and certification, and exposes the outcome as
 * LiveData. oneClickRegister wraps a NetworkBoundResource whose loadFromDisk fills in the endpoint
 * path, sends the cart body from buildCartJson through the inherited executeRequest, and stores
 * the callback's outcome in a shared holder. The access$ methods let the anonymous classes reach
 * the private members. The holder starts as an error, so the result is that error unless a
 * callback has run before executeRequest returns.
 */
package app.cert.detail.parse;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;
import app.learning.model.OrderDetailResponse;

import com.google.gson.Gson;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

public final class OneClickRegistrationRepository extends MobileRequest {
    private final AppExecutors appExecutors;
    private final Gson gson;
    private final String urlFormat;

    public OneClickRegistrationRepository(AppExecutors appExecutors, Gson gson) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        this.appExecutors = appExecutors;
        this.gson = gson;
        // The two placeholders are filled in this order: learner id, then certification id.
        this.urlFormat = "/Saba/api/learning/heldlearningevent/learner/%s/oneclickregistration?certificationid=%s";
    }

    public static final String access$buildCartJson(OneClickRegistrationRepository oneClickRegistrationRepository, String str, String str2) {
        return oneClickRegistrationRepository.buildCartJson(str, str2);
    }

    public static final String access$getUrlFormat$p(OneClickRegistrationRepository oneClickRegistrationRepository) {
        return oneClickRegistrationRepository.urlFormat;
    }

    public static final OrderDetailResponse access$parseResponseFrom(OneClickRegistrationRepository oneClickRegistrationRepository, String str) {
        return oneClickRegistrationRepository.parseResponseFrom(str);
    }

    public static final void access$sendRequest(OneClickRegistrationRepository oneClickRegistrationRepository, String str, String str2, String str3, String[] strArr, InputStream inputStream, ResponseHandler responseHandler, String str4, boolean z, String str5, HashMap hashMap, boolean z2, boolean z3, ResponseCallback responseCallback) {
        oneClickRegistrationRepository.executeRequest(str, str2, str3, strArr, inputStream, responseHandler, str4, z, str5, hashMap, z2, z3, responseCallback);
    }

    // Strips the list wrappers from the response before mapping it to the model
    private final OrderDetailResponse parseResponseFrom(String data) {
        // For example, ["list",[{"a":1}]] loses "list", to become [[{"a":1}]], and then [{"a":1}].
        // The replacements apply anywhere in the text, including inside string values.
        String cleaned = ((data.replace("\"list\",", "")).replace("[[", "[")).replace("]]", "]");
        Object parsed = this.gson.fromJson(cleaned, OrderDetailResponse.class);
        // Gson returns null for input that holds no JSON value, and this check then throws.
        Intrinsics.checkExpressionValueIsNotNull(parsed, "gson.fromJson(data, Orde\u2026esponseModel::class.java)");
        return (OrderDetailResponse) parsed;
    }

    private final String buildCartJson(String learnerId, String certificationId) {
        // Builds a cart with one item: the learner is both the order contact and the item's
        // learner, and the certification id goes in the event. The list is written as a
        // ["java.util.ArrayList", [...]] pair. The ids are inserted without escaping, so they must
        // not contain quotes or backslashes, or the body stops being valid JSON.
        return "{\n  \"@type\": \"com.garrinix.learning.services.order.CartRequest\",\n  \"doValidateOnly\": false,\n  \"orderContact\": \"" + learnerId + "\",\n  \"billToContactOrg\": true,\n  \"cartItems\": [\n    \"java.util.ArrayList\",\n    [\n      {\n        \"@type\": \"com.garrinix.learning.services.order.CartItem\",\n        \"learnerId\": \"" + learnerId + "\",\n        \"event\": {\n          \"@type\": \"com.garrinix.learning.services.learningevent.LearningEventDetail\",\n          \"id\": \"" + certificationId + "\"\n        }\n      }\n    ]\n  ]\n}";
    }

    public final LiveData<ApiResponse<OrderDetailResponse>> oneClickRegister(String learnerId, String certificateId) {
        Intrinsics.checkParameterIsNotNull(learnerId, "learnerId");
        Intrinsics.checkParameterIsNotNull(certificateId, "certificateId");
        AppExecutors appExecutors = this.appExecutors;
        LiveData<ApiResponse<OrderDetailResponse>> liveData = new NetworkBoundResource<ApiResponse<OrderDetailResponse>>(appExecutors) {
            @Override
            protected ApiResponse<OrderDetailResponse> loadFromDisk() {
                // A mutable holder lets the anonymous callback set the value that this method
                // returns.
                ObjectRef urlResponse = new ObjectRef();
                // Stays the result if neither callback runs before executeRequest returns.
                urlResponse.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String format = String.format(OneClickRegistrationRepository.access$getUrlFormat$p(OneClickRegistrationRepository.this), Arrays.copyOf(new Object[]{learnerId, certificateId}, 2));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                OneClickRegistrationRepository.access$sendRequest(OneClickRegistrationRepository.this, format, "POST", OneClickRegistrationRepository.access$buildCartJson(OneClickRegistrationRepository.this, learnerId, certificateId), (String[]) null, (InputStream) null, (ResponseHandler) null, "application/json", true, (String) null, (HashMap) null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        ObjectRef responseRef = urlResponse;
                        ApiResponse parsedResponse;
                        // An empty body becomes an empty response instead of being passed to Gson.
                        if (response.length() > 0) {
                            parsedResponse = ApiResponse.Companion.success(OneClickRegistrationRepository.access$parseResponseFrom(OneClickRegistrationRepository.this, response));
                        } else {
                            parsedResponse = ApiResponse.Companion.empty();
                        }
                        responseRef.element = parsedResponse;
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        urlResponse.element = ApiResponse.Companion.error(t);
                    }
                });
                return (ApiResponse) urlResponse.element;
            }
        }.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return liveData;
    }
}
