/*
 * Sends a DELETE to the person's profile-picture path under the business-component API. The caller
 * gets a Boolean result through `ProfileCall`.
 */
package app.profile.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;

/**
 * Removes a person's profile picture.
 */
final class ProfilePicture extends ProfileCall<Boolean> {
    ProfilePicture(AppExecutors appExecutors) {
        super(appExecutors);
    }

    LiveData<ApiResponse<Boolean>> encodeHeaderValue(String personId) {
        return call(String.format("/Saba/api/businesscomponent/common/profile/%s/profilePicture", personId), "DELETE", null);
    }

    @Override
    protected Boolean read(String response) throws Exception {
        // A successful reply is true without the body being read. A failed request becomes an
        // error response, never false.
        return true;
    }
}
