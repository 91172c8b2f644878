/*
 * Sends one add-to-cart POST and exposes its outcome as LiveData of ApiResponse. loadCart wraps
 * the work in a NetworkBoundResource. Its loadFromDisk chooses the endpoint from the provider
 * flag, builds the JSON body, runs executeRequest inherited from MobileRequest, and turns the
 * callback into a success, empty or error result. Response text goes to the injected parser, and
 * the class's own parse also delegates to it. The body is built by string concatenation in two
 * shapes: a provider form for the given learner, and a self form for the stored user id.
 */
package app.course.json2;

import androidx.lifecycle.LiveData;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.checklist.SabaMessage;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cart repo to add part to cart
 */
public final class CartRepository extends MobileRequest implements Parser<SabaMessage> {
    /**
     * Turns raw response text into a SabaMessage; parse below forwards to it, so the callbacks in
     * loadCart use it indirectly.
     */
    private final Parser<SabaMessage> parser;
    private final AppExecutors appExecutors;
    /**
     * Used when isProvider is false; getPath picks orderPath for the provider case.
     */
    private final String cartPath = "/Saba/api/learning/order/cart";
    private final String orderPath = "/Saba/api/learning/order";

    public CartRepository(@NotNull AppExecutors appExecutors, @NotNull Parser<SabaMessage> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    /**
     * Returns the request JSON as a string; values are inserted as they are. The provider form
     * uses learnerId for both orderContact and learnerId and includes forceRegister; the other
     * form ignores learnerId and isForceRegister.
     */
    private final String buildBody(boolean isProvider, String partId, String learnerId, String[] warningsToIgnore, boolean isForceRegister) {
        String postBody = "";
        String warnings = "";
        int i;
        if(isProvider){
            // With no warnings the provider body sends a JSON null for warningsToIgnore, not an
            // empty list.
            if(warningsToIgnore == null){
                postBody = "{\"@type\": \"com.garrinix.learning.services.order.CartRequest\"," +
                        "\"provider\": true," +
                        "\"orderContact\": \""+learnerId+"\"," +
                        "\"cartItems\": [\"list\",[ {" +
                        "\"@type\": \"com.garrinix.learning.services.order.CartItem\"," +
                        "\"partId\": \""+partId+"\"," +
                        "\"learnerId\": \""+learnerId+"\"," +
                        "\"provider\": true," +
                        "\"warningsToIgnore\": null," +
                        "\"addToMandatoryList\": false}]]," +
                        "\"doValidateOnly\": false," +
                        "\"billToContactOrg\": false," +
                        "\"markWalkIn\":true," +
                        "\"forceRegister\":"+isForceRegister+"}";
            }else {
                // join warningsToIgnore as comma separated quoted strings
                for (i = 0; i < warningsToIgnore.length; i++) {
                    // Each warning is quoted and a comma is added after every item but the last,
                    // so {"A","B"} becomes "A","B" and an empty array gives an empty list.
                    warnings = warnings + "\"" + warningsToIgnore[i] + "\"";
                    if (i < warningsToIgnore.length - 1) {
                        warnings += ",";
                    }
                }
                postBody = "{\"@type\": \"com.garrinix.learning.services.order.CartRequest\"," +
                        "\"provider\": true," +
                        "\"orderContact\": \""+learnerId+"\"," +
                        "\"cartItems\": [\"list\",[ {" +
                        "\"@type\": \"com.garrinix.learning.services.order.CartItem\"," +
                        "\"partId\": \""+ partId +"\"," +
                        "\"learnerId\": \""+learnerId +"\"," +
                        "\"provider\": true," +
                        "\"warningsToIgnore\":  [\"list\",["+ warnings +"]]," +
                        "\"addToMandatoryList\": false}]]," +
                        "\"doValidateOnly\": false," +
                        "\"billToContactOrg\": false," +
                        "\"markWalkIn\":true," +
                        "\"forceRegister\":"+isForceRegister +"}";
                // Only this branch logs the built body.
                DebugLog.logLong("RegistrationRequest", "postBody2------>" + postBody);

            }
        }else {
            // The self form takes the learner and order contact from the stored "userId"
            // preference instead of the learnerId argument.
            String userId = AppPreferences.getInstance().getString("userId");
            // join warningsToIgnore as comma separated quoted strings
            if (warningsToIgnore != null) {
                // A null array is skipped here, so warnings stays "" and the body below gets an
                // empty list.
                for (i = 0; i < warningsToIgnore.length; i++) {
                    warnings = warnings + "\"" + warningsToIgnore[i] + "\"";
                    if (i < warningsToIgnore.length - 1) {
                        warnings += ",";
                    }
                }
            }
            // Here warningsToIgnore is always a list tagged java.util.ArrayList, even when it is
            // empty. Unlike the provider body, it has no forceRegister or markWalkIn field, and
            // billToContactOrg is true.
            postBody = "{  \"@type\": \"com.garrinix.learning.services.order.CartRequest\"," +
                    "  \"orderContact\": \"" + userId + "\"," +
                    "  \"billToContactOrg\": true," +
                    "  \"cartItems\": [" +
                    "    \"list\"," +
                    "    [" +
                    "      {" +
                    "        \"@type\": \"com.garrinix.learning.services.order.CartItem\"," +
                    "        \"learnerId\": \"" + userId + "\"," +
                    "        \"partId\": \"" + partId + "\"," +
                    "        \"warningsToIgnore\": [" +
                    "          \"java.util.ArrayList\"," +
                    "          [" +
                    "            " + warnings +
                    "          ]" +
                    "        ]," +
                    "        \"doValidateOnly\": false," +
                    "        \"isProvider\": false," +
                    "        \"orderAsynchronous\": false" +
                    "      }" +
                    "    ]" +
                    "  ]" +
                    "}";

        }

        return postBody;
    }

    @NotNull
    public final LiveData<ApiResponse<SabaMessage>> loadCart(boolean isProvider, @NotNull final String partId, @NotNull final String learnerId, @Nullable final String[] warningsToIgnore, final boolean isForceRegister) {
        LiveData<ApiResponse<SabaMessage>> liveData = new NetworkBoundResource<ApiResponse<SabaMessage>>(this.appExecutors) {
            @Override
            protected ApiResponse<SabaMessage> loadFromDisk() {
                // The holder lets the anonymous callback replace the result, since a local
                // variable captured by it cannot be reassigned.
                final Ref.ObjectRef<ApiResponse<SabaMessage>> dbSource = new Ref.ObjectRef<>();
                // This preset error is what gets returned if neither callback runs before
                // executeRequest returns.
                dbSource.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                String path = CartRepository.this.getPath(isProvider);
                // The body is rebuilt each time loadFromDisk runs, from the values captured by
                // loadCart.
                String body = CartRepository.this.buildBody(isProvider, partId, learnerId, warningsToIgnore, isForceRegister);
                CartRepository.this.executeRequest(
                        path,
                        "POST",
                        body,
                        null,
                        null,
                        null,
                        "application/json",
                        true,
                        null,
                        null,
                        false,
                        true,
                        new ResponseCallback() {
                            @Override
                            public void showMessage(@NotNull String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                // parse forwards to the injected parser; a null from that parser
                                // becomes an empty response rather than an error.
                                SabaMessage sabaMessage = CartRepository.this.parse(response);
                                if (sabaMessage != null) {
                                    dbSource.element = ApiResponse.Companion.success(sabaMessage);
                                } else {
                                    dbSource.element = ApiResponse.Companion.empty();
                                }
                            }

                            @Override
                            public void showError(@NotNull Throwable t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                dbSource.element = ApiResponse.Companion.error(t);
                            }
                        });
                // Returns whatever the holder contains at this point: the callback's result, or
                // the preset error.
                return dbSource.element;
            }
        }.asLiveData();
        // Throws if asLiveData returned null, which keeps the @NotNull return contract.
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return liveData;
    }

    private final String getPath(boolean isProvider) {
        // Example: isProvider true posts to orderPath and false posts to cartPath.
        return isProvider ? orderPath : cartPath;
    }

    @Override
    public SabaMessage parse(@NotNull String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return parser.parse(json);
    }
}
