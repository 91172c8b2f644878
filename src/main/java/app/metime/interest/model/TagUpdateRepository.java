/*
 * Submits a list of tag names to the server as a JSON array in a POST request and reports the
 * outcome through LiveData. loadTags wraps the request in a NetworkBoundResource. Its loadFromDisk
 * builds the body with ListJsonBuilder, sends it through the inherited executeRequest and returns
 * the response the callback stored. The injected Parser turns the body into the caller's type O.
 */
package app.metime.interest.model;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.util.DebugLog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Ref;

public final class TagUpdateRepository<O> extends MobileRequest implements Parser<O> {

    private final Parser<O> parser;
    private final AppExecutors executors;
    private final String url;

    public final String getServerUrl() {
        return this.url;
    }


    @Override
    public O parse(String json) {
        return this.parser.parse(json);
    }

    public TagUpdateRepository(AppExecutors executors, Parser<O> parser) {

        this.parser = parser;
        this.executors = executors;
        this.url = "/Acme/api/common/lxp/tag/updateTagFromUserAccount";
    }

    public final LiveData<ApiResponse<O>> loadTags(List<String> list) {

        LiveData<ApiResponse<O>> liveData = new NetworkBoundResource<ApiResponse<O>>(this.executors) {
            @Override
            protected ApiResponse<O> loadFromDisk() {
                Ref.ObjectRef<ApiResponse<O>> ref = new Ref.ObjectRef<>();
                // Starts as an error response, so if no callback runs before executeRequest
                // returns, this generic error is what the resource receives.
                ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                String jsonArray = listBuilder.toJsonArray(list);
                executeRequest(TagUpdateRepository.this.getServerUrl(), "POST", jsonArray, (String[]) null, (InputStream) null, null, "application/json", true, (String) null, (HashMap) null,
                        false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                O parsedResponse = TagUpdateRepository.this.parse(response);
                                // A null parse result becomes an empty response, not success.
                                ref.element = parsedResponse != null ? ApiResponse.Companion.success(parsedResponse) : ApiResponse.Companion.empty();
                            }

                            @Override
                            public void showError(Throwable t) {
                                ref.element = ApiResponse.Companion.error(t);
                            }
                        });

                DebugLog.logLong("result--------------", ref.element.toString());
                return ref.element;
            }
        }.asLiveData();

        return liveData;
    }

    public static final TagUpdateRepository.ListJsonBuilder listBuilder = new TagUpdateRepository.ListJsonBuilder();

    public static final class ListJsonBuilder {

        private ListJsonBuilder() {
        }

        /**
         * Builds the array by hand: each tag is quoted, entries are separated by commas, and an
         * empty list gives []. Example: tags rock and jazz give ["rock","jazz"].
         */
        public final String toJsonArray(List<String> list) {
            String array = "[";
            int i = 0;

            for (String eachTag : list) {

                // escape backslashes and quotes so each tag stays a valid JSON string
                String escapedTag = String.valueOf(eachTag).replace("\\", "\\\\").replace("\"", "\\\"");
                // Backslashes are doubled before quotes are escaped; in the other order, the
                // backslash added before each quote would be doubled too. A null tag becomes the
                // quoted text "null".
                array += "\"" + escapedTag;
                // The comma is left out only after the element at index size minus one, which is
                // the last one.
                array += (i != list.size() - 1 ? "\"," : "\"");
                i++;

            }

            array += "]";
            return array;

        }
    }
}
