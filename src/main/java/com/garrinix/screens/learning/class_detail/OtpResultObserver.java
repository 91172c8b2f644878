package com.garrinix.screens.learning.class_detail;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.r;
import androidx.lifecycle.s;

import app.network.resource.ApiErrorResponse;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.network.resource.Resource;

import com.garrinix.spcvems.R;
import com.garrinix.util.ResourceUtil;

import i.z.d.Intrinsics;

/**
 * Maps the raw response to a Resource: a true body is success, a false body is an error with the
 * localized invalid-pin text, and an error response keeps the server's message.
 */
final class OtpResultObserver implements s<ApiResponse<? extends Boolean>> {

    final p result;

    final LiveData source;

    @Override
    public final void c(@Nullable ApiResponse<? extends Boolean> response) {
        result.a(source);
        if (response instanceof ApiSuccessResponse) {
            // A null body would throw here on unboxing.
            if ((Boolean) ((ApiSuccessResponse) response).getBody()) {
                result.b(Resource.Companion.success(((ApiSuccessResponse) response).getBody()));
            } else {
                r liveData = result;
                Resource.Companion companion = Resource.Companion;
                String message = ResourceUtil.getResources().getString(R.string.res_please_enter_valid_pin);
                Intrinsics.a(message, "ResourceUtil.getResource…s_please_enter_valid_pin)");
                liveData.b(companion.error(message, null));
            }
        } else {
            // Any other response type sets nothing, leaving result as it was.
            if (response instanceof ApiErrorResponse) {
                result.b(Resource.Companion.error(((ApiErrorResponse) response).getErrorMessage(), null));
            }

        }
    }


    OtpResultObserver(p result, LiveData source) {
        this.result = result;
        this.source = source;
    }
}
