package app.profile.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;

/**
 * Creates a meeting from a filled-in template; the result is the created meeting as JSON.
 */
final class EmeetingEvents extends ProfileCall<String> {
    EmeetingEvents(AppExecutors appExecutors) {
        super(appExecutors);
    }

    LiveData<ApiResponse<String>> encodeHeaderValue(String meetingJson) {
        return call("/Saba/api/platform/mobile/events/emeeting", "POST", meetingJson);
    }

    @Override
    protected String read(String response) throws Exception {
        return response;
    }
}
