/*
 * Sends a POST that ends a check-in or conversation, with a JSON summary of agenda topics and a
 * comment, and wraps the reply as an ApiResponse in LiveData. loadConversation builds a
 * NetworkBoundResource whose loadFromDisk picks the id and end flag for the URL, gets the body
 * from the shared static ConversationSummaryBuilder and calls executeRequest with a callback. The
 * callback turns the reply into success, empty or error, parsing it through this class's parse,
 * which forwards to the injected Parser. ConversationSummaryBuilder assembles the body by string
 * concatenation and String.format, escaping each text value with JSONObject.quote.
 */
package app.checkin.conversation;

import androidx.lifecycle.LiveData;

import app.assessment.AgendaTopic;
import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ConversationRepository<O> extends MobileRequest implements Parser<O> {

    /**
     * The first %s takes the check-in or conversation id and the second the end flag, which is the
     * negation of isCheckIn.
     */
    private final String urlFormat = "/Saba/api/performance/conversation/processConversation/%s?isEndConversation=%s";
    private final Parser<O> parser;
    private final AppExecutors executors;
    /**
     * A single instance with no fields, shared by every repository; its constructor is private, so
     * this is the only way to reach the builder.
     */
    public static final ConversationSummaryBuilder summaryBuilder = new ConversationSummaryBuilder();


    public ConversationRepository(AppExecutors executors, Parser<O> parser) {
            this.parser = parser;
            this.executors = executors;
    }

    public LiveData<ApiResponse<O>> loadConversation(final boolean isCheckIn, final String checkInId,
                                                final String conversationId, final ArrayList<AgendaTopic> topics,
                                                final String summaryComment) {
        return new NetworkBoundResource<ApiResponse<O>>(executors) {

            @Override
            protected ApiResponse<O> loadFromDisk() {
                final Ref.ObjectRef<ApiResponse<O>> result = new Ref.ObjectRef<>();
                // Starts as an error and only changes if executeRequest calls a callback before it
                // returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                // For a check-in the path uses checkInId with isEndConversation=false; otherwise
                // it uses conversationId with true, e.g. id "c1" gives
                // processConversation/c1?isEndConversation=true.
                String format = isCheckIn ? String.format(urlFormat, checkInId, !isCheckIn) :
                        String.format(urlFormat, conversationId, !isCheckIn);

                // The body is null when there is neither a comment nor a topic; otherwise it is
                // sent as application/json.
                executeRequest(format, "POST", summaryBuilder.buildEndConversationJson(conversationId, topics, summaryComment),
                        null, null, null,
                        "application/json", true, null, null,
                        false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                // A reply the parser maps to null gives an empty response rather
                                // than an error.
                                O item = parse(response);
                                result.element = item != null ? ApiResponse.Companion.success(item) : ApiResponse.Companion.empty();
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

    @Override
    public O parse(String json) {
        // Parsing is left entirely to the injected parser, so the result type O and when it is
        // null are set there.
        return parser.parse(json);
    }

    public static final class ConversationSummaryBuilder {

        private ConversationSummaryBuilder() {}

        public final String buildEndConversationJson(String conversationId, final ArrayList<AgendaTopic> topics, final String summaryComment) {
            // Returns null only when the comment is null and there are no topics; an empty but
            // non-null comment still produces a body.
            if (summaryComment == null && (topics == null || topics.size() == 0)) {
                return null;
            }

            String json = "{" +
                    "  \"@type\": \"com.garrinix.performance.services.checkins.EndConversationSummaryDTO\"," +
                    "  \"summaryComment\": \"" + escapeJson(summaryComment) + "\"";

            // A non-null but empty topics list still writes an empty ["list",[]] array; topics are
            // left out entirely when conversationId is null, since each association carries it.
            if (topics != null && conversationId != null) {
                int i = 0;
                // The list is wrapped as ["list",[...]], the same two-element array form the
                // parser reads lists from.
                json += ",\"checkInTopicAssociationDTOS\": [\"list\",[";
                for (AgendaTopic topic : topics) {
                    String topicName = topic.getTopicName();
                    if (topicName == null) {
                        // throws: every topic needs an association id
                        Intrinsics.throwNpe();
                    }
                    // Topic position is passed as the revisit status code and sort order as the
                    // revisit duration.
                    json += buildTopicAssociationJson(conversationId, topicName,
                            topic.getTopicDescription(), topic.getPosition(), topic.getSortOrder());
                    // The counter places a comma after every topic except the last, so three
                    // topics give a,b,c with no trailing comma.
                    i++;
                    if (i != topics.size()) {
                        json += ",";
                    }
                }
                json += "]]";
            }

            json += "}";

            return json;
        }


        private String buildTopicAssociationJson(final String conversationId,
                                                 final String topicName,
                                                 final String topicComment,
                                                 final int revisitStatusCode,
                                                 final int revisitDuration) {

            String revisitStatus;

            // A code other than 100, 200 or 300 writes an empty revisitStatus rather than failing;
            // for example 200 maps to REVISIT_IN_NEXT_CHECKIN.
            switch (revisitStatusCode) {
                case 100:
                    // Do not revisit topic
                    revisitStatus = "DO_NOT_REVISIT";
                    break;
                case 200:
                    revisitStatus = "REVISIT_IN_NEXT_CHECKIN";
                    // Revisit topic in next check-in
                    break;
                case 300:
                    // Revisit Duration
                    revisitStatus = "REVISIT_DURATION";
                    break;
                default:
                    revisitStatus = "";
                    break;
            }

            // The duration goes in unquoted as the number in a ["java.math.BigDecimal", n] pair,
            // so 2 gives ["java.math.BigDecimal", 2]; the duration type is always WEEK.
            final String format = "{\"@type\":\"com.garrinix.performance.services.checkins.CheckInTopicAssociationDTO\"," +
                    "\"conversationId\":\"%s\"," +
                    "\"mAssociationId\":\"%s\"," +
                    "\"mTopicComment\":\"%s\"," +
                    "\"mConductedON\":null," +
                    "\"mConductedBY\":null," +
                    "\"revisitStatus\":\"%s\"," +
                    "\"mRevisitDuration\":[\"java.math.BigDecimal\", %s]," +
                    "\"checkInTopicRevisitDurationType\":\"WEEK\"}";

            return String.format(format, escapeJson(conversationId), escapeJson(topicName), escapeJson(topicComment),
                    revisitStatus, revisitDuration);

        }

        // Escapes a value for use inside a JSON string literal; null is written as "null".
        private static String escapeJson(String value) {
            if (value == null) {
                return "null";
            }
            // quote wraps the escaped text in double quotes, so the first and last characters are
            // cut because the surrounding JSON text supplies its own quotes.
            String quoted = JSONObject.quote(value);
            return quoted.substring(1, quoted.length() - 1);
        }
    }

}
