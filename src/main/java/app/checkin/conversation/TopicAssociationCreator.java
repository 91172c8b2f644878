/*
 * Creates a link between a conversation and a topic with a GET request that carries both ids in
 * the query string. The outcome is exposed as LiveData of ApiResponse<O>. The request runs inside
 * a NetworkBoundResource's loadFromDisk step, and the injected parser converts the reply. A
 * non-null result is reported as success, null as empty, and a request failure as an error
 * carrying the cause.
 */
package app.checkin.conversation;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class TopicAssociationCreator<O> extends MobileRequest implements Parser<O> {

    private final AppExecutors executors;
    private final String path;
    private final Parser parser;

    public TopicAssociationCreator(AppExecutors appExecutors, Parser<O> parser) {
        super();
        // The two %s slots are filled in order, conversationId then topicId; e.g. c1 and t9 give
        // ?conversationId=c1&topicId=t9.
        this.path = "/Saba/api/performance/conversation/createTopicAssociation?conversationId=%s&topicId=%s";
        this.parser = parser;
        this.executors = appExecutors;
    }

    @Override
    public O parse(String jsonResponse) {
        // The parser field is raw, so this cast to O is unchecked and a mismatched parser fails
        // only where the value is used.
        return (O) parser.parse(jsonResponse);
    }

    public final LiveData<ApiResponse<O>> createAssociation(String conversationId, String topicId) {
        return new NetworkBoundResource<ApiResponse<O>>(executors) {

            @Override
            protected ApiResponse loadFromDisk() {
                ObjectRef<ApiResponse> result = new ObjectRef<>();
                // This preset error is what loadFromDisk returns if no callback has assigned a
                // result by the time executeRequest returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                executeRequest(String.format(path, conversationId, topicId), "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        O o = TopicAssociationCreator.this.parse(response);
                        // A reply that the parser maps to null is reported as empty rather than as
                        // an error.
                        result.element = o != null ? ApiResponse.Companion.success(o) : ApiResponse.Companion.empty();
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
}
