/*
 * Fetches the QR code URL for a registration and exposes it as LiveData. encodeHeaderValue fills
 * the registration id into a path template, presets an error in a shared cell and issues a GET
 * with a QrCodeCallback writing into that cell. It returns whatever the cell holds once
 * executeRequest returns.
 */
package com.garrinix.screens.learning.class_detail.accesscode;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class QrCodeRequest extends MobileRequest {
    private final AppExecutors appExecutors;
    private final String path;

    @NotNull
    public final LiveData<ApiResponse<String>> encodeHeaderValue(final String regId){
        Intrinsics.checkParameterIsNotNull(regId, "regId");
        final NetworkBoundResource<ApiResponse<String>> resource = new
            NetworkBoundResource<ApiResponse<String>>(appExecutors){
                @NotNull
                protected ApiResponse<String> loadFromDisk() {
                    final Ref.ObjectRef<ApiResponse<String>> result = new Ref.ObjectRef<>();
                    // The preset error stays in place only when no QrCodeCallback method is
                    // called.
                    result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    // Example: regId "r1" gives /Saba/api/learning/enrollments/r1/sections:qr.
                    String pathWithId = String.format(path,Arrays.copyOf(new Object[]{regId},1));
                    Intrinsics.checkExpressionValueIsNotNull(pathWithId, "java.lang.String.format(format, *args)");
                    executeRequest(
                            pathWithId,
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
                            new QrCodeCallback(result));
                    // Whatever QrCodeCallback wrote is returned as is, so every failure it saw
                    // reaches the caller as the same no-QR-code error.
                    return result.element;
                }
            };
        LiveData<ApiResponse<String>> liveData = resource.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026    }\n\n        }.liveData");
        return liveData;
    }
    public QrCodeRequest(@NotNull AppExecutors appExecutors) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
        // One %s slot, filled by the registration id.
        this.path = "/Saba/api/learning/enrollments/%s/sections:qr";
    }
}
