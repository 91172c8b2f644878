/*
 * Sends a GET to the same follow path that `AdvisorFollow` POSTs to and `AdvisorRemoval` DELETEs,
 * then reads the `following` flag from the JSON reply.
 */
package app.profile.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;

import org.json.JSONObject;

/**
 * Whether the signed-in user follows a person.
 */
final class ConnectionStatus extends ProfileCall<Boolean> {
    ConnectionStatus(AppExecutors appExecutors) {
        super(appExecutors);
    }

    LiveData<ApiResponse<Boolean>> encodeHeaderValue(String personId) {
        return call(String.format("/Saba/api/social/people/%s/follow", personId), "GET", null);
    }

    @Override
    protected Boolean read(String response) throws Exception {
        // `getBoolean` throws when the key is missing or not a boolean, and `ProfileCall` turns
        // that into an error response.
        return new JSONObject(response).getBoolean("following");
    }
}
