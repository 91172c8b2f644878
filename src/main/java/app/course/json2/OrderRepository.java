/*
 * Changes an existing cart order on the server and reports the result as LiveData of ApiResponse.
 * updateOrder picks one of three requests from its arguments. It sends a submit POST when both
 * paymentMode and gcCode are present, calls the cart path with the caller's HTTP method when
 * method is given, and sends a DELETE on the order path otherwise. Each request goes through
 * executeRequest inherited from MobileRequest. Its callback parses the reply through the injected
 * parser and stores success, empty or error in a shared holder, which loadFromDisk then returns.
 */
package app.course.json2;

import androidx.lifecycle.LiveData;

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

public final class OrderRepository extends MobileRequest implements Parser<SabaMessage> {
    private final Parser<SabaMessage> parser;
    private final AppExecutors appExecutors;
    /**
     * %ORDER_ID% is replaced by buildOrderUrl. The query string is already open here, so further
     * parameters are added with &.
     */
    private final String orderIdPath = "/Saba/api/learning/order/cart/%ORDER_ID%?submitSynchronous=true";
    /**
     * The trailing slash lets the order id be appended directly, as in cartPath + orderId.
     */
    private final String cartPath = "/Saba/api/learning/order/cart/";
    private final String orderPath = "/Saba/api/learning/order/";

    public OrderRepository(@NotNull AppExecutors appExecutors, @NotNull Parser<SabaMessage> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    /**
     * Precedence between branches: paymentMode with gcCode beats method, and method beats the
     * DELETE fallback. So a caller who passes a payment mode but no gcCode and no method ends up
     * deleting the order.
     */
    public final LiveData<ApiResponse<SabaMessage>> updateOrder(@NotNull final String orderId,  final Integer paymentMode , final String gcCode, final String method) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");

        LiveData<ApiResponse<SabaMessage>> liveData = new NetworkBoundResource<ApiResponse<SabaMessage>>(appExecutors) {
            @Override
            protected ApiResponse<SabaMessage> loadFromDisk() {
                final Ref.ObjectRef<ApiResponse<SabaMessage>> dbSource = new Ref.ObjectRef<>();
                // Preset error that stays the result when no callback runs, including when
                // paymentMode matches neither 148 nor 140.
                dbSource.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                if (paymentMode != null && gcCode != null) {
                    // The switch runs on a short; 148 and 140 keep their values under the cast,
                    // and any other mode sends nothing.
                    switch ((short) paymentMode.intValue()) {
                        case 148 : {
                            // This URL adds the gatewayPaymentReq=false and payLater=false flags,
                            // and no body is sent.
                            OrderRepository.this.executeRequest(OrderRepository.this.buildOrderUrl(orderId, paymentMode.intValue()), "POST", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                                @Override
                                public void showMessage(@NotNull String response) {
                                    Intrinsics.checkParameterIsNotNull(response, "response");
                                    SabaMessage sabaMessage = OrderRepository.this.parse(response);
                                    if(sabaMessage != null) {
                                        dbSource.element = ApiResponse.Companion.success(sabaMessage);
                                    }else{
                                        dbSource.element = ApiResponse.Companion.empty();
                                    }
                                }

                                @Override
                                public void showError(@NotNull Throwable t) {
                                    Intrinsics.checkParameterIsNotNull(t, "t");
                                    dbSource.element = ApiResponse.Companion.error(t);
                                }
                            });
                            break;
                        }
                        case 140 : {
                            // Same POST with no body as case 148, but the URL from buildOrderUrl
                            // has no extra flags for mode 140.
                            OrderRepository.this.executeRequest(OrderRepository.this.buildOrderUrl(orderId, paymentMode.intValue()), "POST", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                                @Override
                                public void showMessage(@NotNull String response) {
                                    Intrinsics.checkParameterIsNotNull(response, "response");
                                    SabaMessage sabaMessage = OrderRepository.this.parse(response);
                                    if(sabaMessage != null) {
                                        dbSource.element = ApiResponse.Companion.success(sabaMessage);
                                    }else{
                                        dbSource.element = ApiResponse.Companion.empty();
                                    }
                                }

                                @Override
                                public void showError(@NotNull Throwable t) {
                                    Intrinsics.checkParameterIsNotNull(t, "t");
                                    dbSource.element = ApiResponse.Companion.error(t);
                                }
                            });
                            break;
                        }
                    }
                } else if (method != null) {
                    // The caller's HTTP method is sent as given against the cart path, for example
                    // cartPath + "42" with the method passed in.
                    OrderRepository.this.executeRequest(cartPath + orderId, method, null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                        @Override
                        public void showMessage(@NotNull String response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            SabaMessage sabaMessage = OrderRepository.this.parse(response);
                            if(sabaMessage != null) {
                                dbSource.element = ApiResponse.Companion.success(sabaMessage);
                            }else{
                                dbSource.element = ApiResponse.Companion.empty();
                            }
                        }

                        @Override
                        public void showError(@NotNull Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            dbSource.element = ApiResponse.Companion.error(t);
                        }
                    });
                } else {
                    // Fallback when neither a payment mode with gcCode nor a method is given.
                    OrderRepository.this.executeRequest(orderPath + orderId, "DELETE", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                        @Override
                        public void showMessage(@NotNull String response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            SabaMessage sabaMessage = OrderRepository.this.parse(response);
                            if(sabaMessage != null) {
                                dbSource.element = ApiResponse.Companion.success(sabaMessage);
                            }else{
                                dbSource.element = ApiResponse.Companion.empty();
                            }
                        }

                        @Override
                        public void showError(@NotNull Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            dbSource.element = ApiResponse.Companion.error(t);
                        }
                    });
                }

                // The holder holds the callback's result if one ran before this return; otherwise
                // it holds the preset error.
                return dbSource.element;
            }
        }.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD…     }\n        }.liveData");
        return liveData;
    }

    // Submit URL for the given payment mode, null for any other mode
    private final String buildOrderUrl(String orderId, int paymentMode) {
        // Example: orderId "42" with mode 148 gives
        // /Saba/api/learning/order/cart/42?submitSynchronous=true&gatewayPaymentReq=false&payLater=false,
        // while mode 140 stops after submitSynchronous=true.
        switch ((short) paymentMode) {
            case 148: {
                return orderIdPath.replace("%ORDER_ID%", orderId) + "&gatewayPaymentReq=false&payLater=false";
            }
            case 140: {
                return orderIdPath.replace("%ORDER_ID%", orderId);
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public SabaMessage parse(@NotNull String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Lets the callbacks above read replies through the same injected parser, so a null result
        // from it maps to an empty response.
        return parser.parse(json);
    }
}
