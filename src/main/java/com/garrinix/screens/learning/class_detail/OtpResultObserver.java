/*
 * Converts the first server response of an attendance code check into the Resource held by the
 * repository's verifyOtp result.
 */
package com.garrinix.screens.learning.class_detail;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.network.resource.ApiErrorResponse;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.network.resource.Resource;

import com.garrinix.spcvems.R;
import com.garrinix.util.ResourceUtil;

import kotlin.jvm.internal.Intrinsics;

final class OtpResultObserver implements Observer<ApiResponse<? extends Boolean>> {

    final MediatorLiveData result;

    final LiveData source;

    @Override
    public final void onChanged(@Nullable ApiResponse<? extends Boolean> response) {
        // Detaching first makes this observer one-shot, so later emissions from the source are
        // ignored.
        result.removeSource(source);
        if (response instanceof ApiSuccessResponse) {
            // The body is cast to Boolean and unboxed. True becomes a success carrying that value;
            // false becomes an error with the localized message asking for a valid pin.
            if ((Boolean) ((ApiSuccessResponse) response).getBody()) {
                result.setValue(Resource.Companion.success(((ApiSuccessResponse) response).getBody()));
            } else {
                MutableLiveData liveData = result;
                Resource.Companion companion = Resource.Companion;
                String message = ResourceUtil.getResources().getString(R.string.res_please_enter_valid_pin);
                Intrinsics.checkExpressionValueIsNotNull(message, "ResourceUtil.getResource…s_please_enter_valid_pin)");
                liveData.setValue(companion.error(message, null));
            }
        } else {
            // Server errors pass their own message through. Any other response type leaves the
            // result at the loading state that verifyOtp set.
            if (response instanceof ApiErrorResponse) {
                result.setValue(Resource.Companion.error(((ApiErrorResponse) response).getErrorMessage(), null));
            }

        }
    }


    OtpResultObserver(MediatorLiveData result, LiveData source) {
        this.result = result;
        this.source = source;
    }
}
