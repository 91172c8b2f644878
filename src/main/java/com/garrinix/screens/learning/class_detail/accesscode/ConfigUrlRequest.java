/*
 * Fetches a server configuration URL with a GET to /Saba/api plus the caller's url and exposes the
 * rewritten result as LiveData. encodeHeaderValue builds a NetworkBoundResource whose loadFromDisk
 * presets an empty response in a cell. It then runs executeRequest with a ConfigUrlCallback bound
 * to that same cell, and returns what the cell holds afterwards.
 */
package com.garrinix.screens.learning.class_detail.accesscode;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class ConfigUrlRequest extends MobileRequest {
    private final AppExecutors appExecutors;
    private final String path;

    /**
     * url is appended to path as is, with no separator added: "/config" gives /Saba/api/config,
     * while "config" gives /Saba/apiconfig.
     */
    @NotNull
    public final LiveData<ApiResponse<String>> encodeHeaderValue(final String url){
        Intrinsics.checkParameterIsNotNull(url, "url");
        final NetworkBoundResource<ApiResponse<String>> resource = new
            NetworkBoundResource<ApiResponse<String>>(appExecutors){
                @NotNull
                protected ApiResponse<String> loadFromDisk() {
                    final Ref.ObjectRef<ApiResponse<String>> result = new Ref.ObjectRef<>();
                    // Empty stays the answer whenever the callback does not write, which includes
                    // a body that lacks configURL or is not parseable JSON.
                    result.element = ApiResponse.Companion.empty();
                    executeRequest(
                        (path + url),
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
                            new ConfigUrlCallback(result));
                    // Returns the cell's content at the moment executeRequest returns; a callback
                    // that fires after this point cannot change the value already returned.
                    return result.element;
                }
            };
        LiveData<ApiResponse<String>> liveData = resource.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026    }\n\n        }.liveData");
        return liveData;
    }
    public ConfigUrlRequest(@NotNull AppExecutors appExecutors) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
        this.path = "/Saba/api";
    }
}
