/*
 * Fetches the conversation agenda items for one employee and exposes them as LiveData of
 * ApiResponse<O>. The GET request runs inside a NetworkBoundResource's loadFromDisk step, and the
 * request's callback sets the response that loadFromDisk returns. The injected parser turns the
 * body into O. A non-null result becomes success, null becomes empty, and a request failure
 * becomes an error carrying its cause.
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

public final class AgendaItemsLoader<O> extends MobileRequest implements Parser<O> {

    /**
     * Query template with one %s slot for the employee id.
     */
    private final String path;
    private final Parser parser;
    private final AppExecutors executors;

    public AgendaItemsLoader(AppExecutors appExecutors, Parser<O> parser) {
        super();
        this.path = "/Saba/api/performance/conversation/getAllConversationAgendaItems?employeeId=%s";
        this.parser = parser;
        this.executors = appExecutors;
    }

    @Override
    public O parse(String jsonResponse) {
        // The parser field is a raw type, so this cast to O is unchecked; a parser of the wrong
        // type fails only where the value is later used.
        return (O) parser.parse(jsonResponse);
    }

    public final String getServerUrl() {
        return path;
    }

    public final LiveData<ApiResponse<O>> getAgendaItems(final String empId, final String uid) {

        return new NetworkBoundResource<ApiResponse<O>>(executors) {

            @Override
            protected ApiResponse loadFromDisk() {
                ObjectRef<ApiResponse> result = new ObjectRef<>();
                // This preset error is what loadFromDisk returns if no callback has assigned a
                // result by the time executeRequest returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                // empId fills the template's only slot, e.g. E1 gives ...?employeeId=E1.
                executeRequest(String.format(getServerUrl(), empId, uid), "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        O agendaItemBeans = AgendaItemsLoader.this.parse(response);
                        // A null parse result is reported as empty rather than as success with no
                        // value.
                        result.element = agendaItemBeans != null ? ApiResponse.Companion.success(agendaItemBeans) : ApiResponse.Companion.empty();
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
