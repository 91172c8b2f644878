/*
 * Stores a request's outcome in a result cell shared with its owner: the raw response body as
 * success, or the failure throwable as error, with no parsing.
 */
package com.garrinix.screens.learning.class_detail.accesscode;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class PlayerEventCallback implements ResponseCallback {
    /**
     * Cell owned by the request that built this callback; the last method called decides what the
     * owner reads back.
     */
    final Ref.ObjectRef<ApiResponse<String>> result;

    public void showMessage(@NotNull String response){
        Intrinsics.checkParameterIsNotNull(response, "response");
        result.element = ApiResponse.Companion.success(response);
    }

    public void showError(@NotNull Throwable t){
        Intrinsics.checkParameterIsNotNull(t, "t");
        result.element = ApiResponse.Companion.error(t);
    }
    PlayerEventCallback(Ref.ObjectRef<ApiResponse<String>> result) {
        super();
        this.result = result;
    }
}
