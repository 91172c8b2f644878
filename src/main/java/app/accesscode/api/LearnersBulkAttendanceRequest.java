/*
 * Posts an instructor, class and session id as JSON to the learners bulk attendance endpoint and
 * returns the raw response text as LiveData. The request runs when the ComputableLiveData from
 * loadBulkAttendance computes on the given executors. The callback stores its outcome in a
 * one-slot array that the compute step returns. The body has the same layout as the access code
 * request, with the class id sent as offeringId.
 */
package app.accesscode.api;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.ResponseCallback;

public final class LearnersBulkAttendanceRequest extends MobileRequest {
    public static final BodyBuilder companion = new BodyBuilder();
    private final AppExecutors executors;
    private final String url;

    public LearnersBulkAttendanceRequest(AppExecutors executors) {
        super();
        this.executors = executors;
        this.url = "/Saba/api/learning/enrollments/learnersBulkAttendance";
    }

    public final LiveData<ApiResponse<String>> loadBulkAttendance(final String instructorId, final String classId, final String sessionId) {
        LiveData<ApiResponse<String>> data = (new ComputableLiveData<ApiResponse<String>>(this.executors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                // Holds the response set by the callback of the request below.
                final ApiResponse[] result = new ApiResponse[1];
                // The result stays this error unless a callback sets it before executeRequest
                // returns.
                result[0] = ApiResponse.Companion.error(new Throwable("errorMessage"));
                String url = LearnersBulkAttendanceRequest.this.getServerUrl();

                LearnersBulkAttendanceRequest.this.executeRequest(url, "POST",
                        LearnersBulkAttendanceRequest.companion
                                .buildBody(instructorId, classId, sessionId),
						null, null, null, "application/json",
						true, null, null,
						false, true, new ResponseCallback() {
							@Override
							public void showMessage(String response) {
								// The reply text is passed through unparsed, so any reply, even an
								// empty one, counts as success.
								result[0] = ApiResponse.Companion.success(response);
							}

							@Override
							public void showError(Throwable t) {
								result[0] = ApiResponse.Companion.error(t);
							}
						});
				return result[0];
            }
        }).getLiveData();
        return data;
    }

    public final String getServerUrl() {
        return this.url;
    }

    public static final class BodyBuilder {

        private BodyBuilder() {
        }

        public final String buildBody(String instructorId, String classId, String sessionId) {
            // For instructor I1, class C1 and session S1 this yields {"@type":
            // "map","offeringId":"C1","instructorId":"I1","sessionId":"S1"}.
            return "{\"@type\": \"map\",\"offeringId\":\"" + classId + "\",\"instructorId\":\"" + instructorId + "\",\"sessionId\":\"" + sessionId + "\"}";
        }
    }
}
