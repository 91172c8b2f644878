/*
 * Fetches an order by id through a path chosen by request type and turns the reply into a
 * SabaMessage. fetchOrder presets an error in a shared cell and issues a GET to the path from
 * buildPath. The anonymous callback stores the parser's message or an empty response. On transport
 * errors it stores a success wrapping a message tagged by type. OrderRequest is itself a Parser
 * that forwards to the injected one, and its parse is what the callback calls.
 */
package com.garrinix.screens.learning.class_detail.accesscode;

import androidx.lifecycle.LiveData;

import app.checklist.SabaMessage;
import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class OrderRequest extends MobileRequest implements Parser<SabaMessage> {
    private final AppExecutors appExecutors;
    private final Parser<SabaMessage> parser;
    /**
     * Base path ending in a slash; buildPath appends the id directly after it.
     */
    private final String path;

    // returns null for unsupported request types
    private final String buildPath(String id, short type){
        String pathFinal = null;
        switch (type){
            // Example: type 148 with id "42" gives /Saba/api/learning/order/42. Types 140 and 367
            // give /Saba/api/learning/order/42?dropDetails=true.
            case 148:
                pathFinal = path+id;
                break;
            case 140:
            case 367:
                pathFinal = (path+id+"?dropDetails=true");
                break;
        }
        return pathFinal;
    };

    @NotNull
    public final LiveData<ApiResponse<SabaMessage>> fetchOrder(final String id, final short type) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        final NetworkBoundResource<ApiResponse<SabaMessage>> resource = new
            NetworkBoundResource<ApiResponse<SabaMessage>>(appExecutors){
                @NotNull
                protected ApiResponse<SabaMessage> loadFromDisk() {
                    final Ref.ObjectRef<ApiResponse<SabaMessage>> result = new Ref.ObjectRef<>();
                    // Returned only if no callback method writes before executeRequest returns.
                    result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                    // A type other than 148, 140 or 367 makes buildPath return null, and that null
                    // is what executeRequest receives as the path.
                    executeRequest(
                            buildPath(id, type),
                            "GET",
                            null,
                            null,
                            null,
                            null,
                            "application/json",
                            true,
                            null,
                            null,
                            false,
                            true,
                            new ResponseCallback(){
                                public void showMessage(@NotNull String response) {
                                    Intrinsics.checkParameterIsNotNull(response, "response");
                                    if (!Intrinsics.areEqual(response, "")) {
                                        // A null from the parser becomes an empty response rather
                                        // than success, and an empty body skips the parser
                                        // entirely.
                                        SabaMessage item = OrderRequest.this.parse(response);
                                        result.element = item != null?ApiResponse.Companion.success(item): ApiResponse.Companion.empty();
                                    } else result.element = ApiResponse.Companion.empty();
                                }
                                public void showError(@NotNull Throwable t) {
                                    Intrinsics.checkParameterIsNotNull(t, "t");
                                    // The throwable's message becomes the message object. For type
                                    // 140, what and arg1 are set to 74; for type 148 they are set
                                    // to 52. For 367 or any other type both are left unset.
                                    String msg = t.getMessage();
                                    SabaMessage msgLocal = new SabaMessage();
                                    msgLocal.setObj(msg);
                                    switch(type){
                                        case 140:
                                            msgLocal.setWhat(74);
                                            msgLocal.setArg1(74);
                                            break;
                                        case 148:
                                            msgLocal.setWhat(52);
                                            msgLocal.setArg1(52);
                                            break;
                                    }
                                    // Failures are delivered as success so the caller receives the
                                    // tagged message; showError never stores an error response.
                                    result.element = ApiResponse.Companion.success(msgLocal);
                                }
                            });
                    return result.element;
                };
            };
        LiveData<ApiResponse<SabaMessage>> liveData = resource.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026    }\n\n        }.liveData");
        return liveData;
    }
    @NotNull
    public SabaMessage parse(@NotNull String json){
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Delegates, so the parser supplied at construction alone decides the message layout.
        return parser.parse(json);
    };
    public OrderRequest(@NotNull AppExecutors appExecutors,@NotNull Parser<SabaMessage> parser) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.path = "/Saba/api/learning/order/";
    }
}
