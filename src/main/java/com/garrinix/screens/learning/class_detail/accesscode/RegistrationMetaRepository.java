/*
 * Loads registration metadata from a fixed endpoint, turns it into a SabaMessage through the
 * injected parser and publishes it as LiveData. getServerUrl presets an error in a shared cell and
 * issues a GET to /Saba/api/component/Registrations/meta. The anonymous callback stores the parsed
 * message, an empty response or the failure. The class doubles as a Parser that forwards to the
 * injected one, and that forwarding parse is what the callback invokes.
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

public final class RegistrationMetaRepository extends MobileRequest implements Parser<SabaMessage> {
    private final AppExecutors appExecutors;
    private final Parser<SabaMessage> parser;
    private final String path;

    @NotNull
    public SabaMessage parse(@NotNull String json){
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Forwards unchanged; an exception from the injected parser propagates out of showMessage.
        return parser.parse(json);
    };
    @NotNull
    public final LiveData<ApiResponse<SabaMessage>> getServerUrl(){
        final NetworkBoundResource<ApiResponse<SabaMessage>> resource = new
                NetworkBoundResource<ApiResponse<SabaMessage>>(appExecutors){
            @NotNull
            protected ApiResponse<SabaMessage> loadFromDisk() {
                final Ref.ObjectRef<ApiResponse<SabaMessage>> result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                executeRequest(
                        path,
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
                                // Unlike OrderRequest, an empty body is not special-cased, so the
                                // parser is called on whatever text arrives.
                                SabaMessage item = RegistrationMetaRepository.this.parse(response);
                                // A null from the parser becomes an empty response, not an error.
                                result.element = item != null?ApiResponse.Companion.success(item): ApiResponse.Companion.empty();
                            }
                            public void showError(@NotNull Throwable t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                result.element = ApiResponse.Companion.error(t);
                            }
                        });
                // Returns the cell as it stands when executeRequest returns; the preset error
                // means no callback wrote before then.
                return result.element;
            };
        };
        LiveData<ApiResponse<SabaMessage>> liveData = resource.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026    }\n\n        }.liveData");
        return liveData;
    };
    public RegistrationMetaRepository(@NotNull AppExecutors appExecutors, @NotNull Parser<SabaMessage> parser) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.path = "/Saba/api/component/Registrations/meta";
    }
}
