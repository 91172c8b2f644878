/*
 * Extracts a QR code URL from an enrollment response into a result cell shared with its owner.
 * showMessage stores registrationInfo.qrCodeURL as success. Every failure stores the same
 * localized no-QR-code error: a missing field, unparseable JSON, the text "null" or a transport
 * failure. Callers therefore see one message whatever went wrong.
 */
package com.garrinix.screens.learning.class_detail.accesscode;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class QrCodeCallback implements ResponseCallback {
    final Ref.ObjectRef<ApiResponse<String>> result;

    public void showMessage(@NotNull String response){
        Intrinsics.checkParameterIsNotNull(response, "response");
        try {
            // If registrationInfo or qrCodeURL is missing, this throws JSONException and the
            // no-QR-code error is delivered.
            JSONObject dJOBJ = new JSONObject(response).getJSONObject("registrationInfo");
            String qrCodeUrl = dJOBJ.getString("qrCodeURL");
            boolean hasQrCodeUrl = false;
            if(qrCodeUrl != null) {
                // The text "null" is treated as no QR code, exactly like a missing field.
                hasQrCodeUrl = !Intrinsics.areEqual(qrCodeUrl, "null");
            }
            if(hasQrCodeUrl) {
                result.element = ApiResponse.Companion.success(qrCodeUrl);
            }
            else {
                result.element = ApiResponse.Companion.error(new Throwable(AppResources.getResources().getString(R.string.res_noQRCode)));
            }
        } catch(JSONException ex) {
            ex.printStackTrace();
            result.element = ApiResponse.Companion.error(new Throwable(AppResources.getResources().getString(R.string.res_noQRCode)));
        }

    }

    public void showError(@NotNull Throwable t){
        Intrinsics.checkParameterIsNotNull(t, "t");
        // The transport throwable is discarded; only the localized no-QR-code message reaches the
        // caller.
        result.element = ApiResponse.Companion.error(new Throwable(AppResources.getResources().getString(R.string.res_noQRCode)));
    }
    QrCodeCallback(Ref.ObjectRef<ApiResponse<String>> result) {
        super();
        this.result = result;
    }
}
