package app.profile.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;

import org.json.JSONObject;

/**
 * Makes the signed-in user follow a person; the result is whether they now follow.
 */
final class AdvisorFollow extends ProfileCall<Boolean> {
    AdvisorFollow(AppExecutors appExecutors) {
        super(appExecutors);
    }

    LiveData<ApiResponse<Boolean>> encodeHeaderValue(String personId) {
        return call(String.format("/Saba/api/social/people/%s/follow", personId), "POST", "{}");
    }

    @Override
    protected Boolean read(String response) throws Exception {
        return new JSONObject(response).getBoolean("following");
    }
}
