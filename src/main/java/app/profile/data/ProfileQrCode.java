/*
 * Sends a GET to the person's qrcode path and returns the image URL text found in the JSON reply.
 */
package app.profile.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;

import org.json.JSONObject;

/**
 * The URL of the image of a person's QR code.
 */
final class ProfileQrCode extends ProfileCall<String> {
    ProfileQrCode(AppExecutors appExecutors) {
        super(appExecutors);
    }

    LiveData<ApiResponse<String>> encodeHeaderValue(String personId) {
        return call(String.format("/Saba/api/people/%s/qrcode", personId), "GET", null);
    }

    @Override
    protected String read(String response) throws Exception {
        // `getString` throws when `qrCodeUrl` is missing, and that becomes an error response
        // through `ProfileCall`.
        return new JSONObject(response).getString("qrCodeUrl");
    }
}
