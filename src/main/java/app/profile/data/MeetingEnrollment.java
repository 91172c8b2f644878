/*
 * POSTs the enrollment JSON to the meeting's enrollment path under the events API, built by
 * joining strings around `meetingId`.
 */
package app.profile.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;

/**
 * Enrolls people in a meeting.
 */
final class MeetingEnrollment extends ProfileCall<Boolean> {
    MeetingEnrollment(AppExecutors appExecutors) {
        super(appExecutors);
    }

    LiveData<ApiResponse<Boolean>> enroll(String meetingId, String enrollmentJson) {
        return call("/Saba/api/platform/mobile/events/" + meetingId + "/enrollment", "POST", enrollmentJson);
    }

    @Override
    protected Boolean read(String response) throws Exception {
        // Any successful reply reads as true without the body being looked at. A failed request
        // still arrives as an error from `ProfileCall`, never as false.
        return true;
    }
}
