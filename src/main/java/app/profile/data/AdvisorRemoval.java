package app.profile.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;

import org.json.JSONObject;

/**
 * Makes the signed-in user stop following a person; the result is whether that took effect.
 */
final class AdvisorRemoval extends ProfileCall<Boolean> {
    AdvisorRemoval(AppExecutors appExecutors) {
        super(appExecutors);
    }

    LiveData<ApiResponse<Boolean>> encodeHeaderValue(String personId) {
        return call(String.format("/Saba/api/social/people/%s/follow", personId), "DELETE", null);
    }

    @Override
    protected Boolean read(String response) throws Exception {
        return !new JSONObject(response).getBoolean("following");
    }
}
