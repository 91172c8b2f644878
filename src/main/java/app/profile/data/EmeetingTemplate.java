/*
 * Fetches the new-meeting template with a GET and returns the body as it arrived. Parsing is left
 * to the caller, and `EmeetingEvents` posts a filled-in template back.
 */
package app.profile.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;

/**
 * The template of a new meeting, as JSON.
 */
final class EmeetingTemplate extends ProfileCall<String> {
    EmeetingTemplate(AppExecutors appExecutors) {
        super(appExecutors);
    }

    LiveData<ApiResponse<String>> getServerUrl() {
        return call("/Saba/api/platform/mobile/events/emeeting/template", "GET", null);
    }

    @Override
    protected String read(String response) throws Exception {
        return response;
    }
}
