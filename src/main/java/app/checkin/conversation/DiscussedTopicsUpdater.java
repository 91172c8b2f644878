/*
 * Posts an update for one discussed conversation topic and reports it as LiveData of
 * ApiResponse<String>. The static companion factory builds the JSON body from the conversation and
 * association ids, the topic comment, a revisit choice code and a duration count. The POST then
 * runs inside a NetworkBoundResource's loadFromDisk step. On success the reply body is not read,
 * and the result wraps the association id the caller passed in. On failure the result is an error
 * carrying the cause.
 */
package app.checkin.conversation;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import java.util.Arrays;

import kotlin.jvm.internal.Ref.ObjectRef;

import org.json.JSONObject;

public final class DiscussedTopicsUpdater extends MobileRequest {

    /**
     * A fixed path with no placeholders; every parameter travels in the request body.
     */
    private final String path;
    private final AppExecutors executors;

    public DiscussedTopicsUpdater(AppExecutors appExecutors) {
        super();
        this.path = "/Saba/api/performance/conversation/updateDiscussedTopics";
        this.executors = appExecutors;
    }

    public final LiveData<ApiResponse<String>> updateDiscussedTopics(String conversationId, String associationId, String topicComment, int mTopicRevisitDurationSelectedVal, int revisitDurationCount) {
        return new NetworkBoundResource<ApiResponse<String>>(executors) {

            @Override
            protected ApiResponse loadFromDisk() {
                ObjectRef<ApiResponse<String>> result = new ObjectRef<>();
                // The default here is an error. If neither callback ran before executeRequest
                // returned, callers see that error.
                result.element = ApiResponse.Companion.error(new IllegalStateException("No response received"));
                // The body is built anew on each load, just before the request is sent.
                executeRequest(path, "POST", companion.buildRequestBody(conversationId, associationId, topicComment, mTopicRevisitDurationSelectedVal, revisitDurationCount), null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        // The caller's associationId, not the server's reply, becomes the success
                        // payload.
                        result.element = (ApiResponse<String>) (new ApiSuccessResponse(associationId));

                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                return result.element;
            }
        }.asLiveData();
    }

    /**
     * The constructor is private, so the shared companion instance is the only way in.
     */
    public static final class RequestBodyFactory {
        private RequestBodyFactory() {
        }

        public final String buildRequestBody(String conversationId, String associationId, String topicComment,
                                             int mTopicRevisitDurationSelectedVal, int revisitDurationCount) {
            String revisitStatusName;
            // Maps the selection code to a revisit status name. Any code other than 100, 200 or
            // 300, e.g. 250, sends an empty status string.
            switch (mTopicRevisitDurationSelectedVal) {
                case 100:
                    revisitStatusName = "DO_NOT_REVISIT";
                    break;
                case 200:
                    revisitStatusName = "REVISIT_IN_NEXT_CHECKIN";
                    break;
                case 300:
                    revisitStatusName = "REVISIT_DURATION";
                    break;
                default:
                    revisitStatusName = "";
                    break;
            }
            // Only topicComment is escaped; the ids and status name are inserted as given.
            // revisitDurationCount goes in unquoted after a BigDecimal type tag, e.g. 3 yields
            // ["java.math.BigDecimal", 3], and the duration type is always WEEK.
            return String.format("{\"@type\":\"com.garrinix.performance.services.checkins.CheckInTopicAssociationDTO\",\"conversationId\":\"%s\",\"mAssociationId\":\"%s\",\"mTopicComment\":\"%s\",\"mConductedON\":null,\"mConductedBY\":null,\"revisitStatus\":\"%s\",\"mRevisitDuration\":[\"java.math.BigDecimal\", %s],\"checkInTopicRevisitDurationType\":\"WEEK\"}", Arrays.copyOf(new Object[]{conversationId, associationId, escapeJson(topicComment), revisitStatusName, Integer.valueOf(revisitDurationCount)}, 5));
        }

        // escapes free text for use inside a JSON string literal; null stays null
        private static String escapeJson(String value) {
            if (value == null) {
                return null;
            }
            // JSONObject.quote wraps the text in quotes and escapes quotes, backslashes and
            // control characters. Dropping the first and last character keeps only the escaped
            // content, e.g. say "hi" becomes say \"hi\".
            String quoted = JSONObject.quote(value);
            return quoted.substring(1, quoted.length() - 1);
        }
    }

    /**
     * A stateless builder that updateDiscussedTopics shares for every call.
     */
    public static final RequestBodyFactory companion = new RequestBodyFactory();
}
