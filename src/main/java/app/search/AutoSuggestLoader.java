/*
 * Fetches auto-suggest results for a keyword and search context as a list of ResourceItem.
 * searchAutoSuggest wraps the request in a NetworkBoundResource whose loadFromDisk fills the path
 * template and runs a GET through the inherited executeRequest. It then turns the callback outcome
 * into an ApiResponse: success with the parsed list, empty when parsing yields null, or error when
 * the request fails. The callback parses through this class's parse, which hands the text to the
 * injected parser.
 */
package app.search;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.search.model2.ResourceItem;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Arrays;

public final class AutoSuggestLoader extends MobileRequest implements Parser<ArrayList<ResourceItem>> {
    private final AppExecutors appExecutors;
    private final Parser<ArrayList<ResourceItem>> parser;
    /**
     * Template with two %s slots, filled in order by the encoded keyword and the search context;
     * pageSize is fixed at 10.
     */
    private  String path = "/Portal/api/platform/autoSuggest?pageSize=10&searchText=%s&searchCtx=%s";

    public final LiveData<ApiResponse<ArrayList<ResourceItem>>> searchAutoSuggest(final String keyword, final String searchContext) {
        LiveData<ApiResponse<ArrayList<ResourceItem>>> liveData = new NetworkBoundResource<ApiResponse<ArrayList<ResourceItem>>>(this.appExecutors) {
            @Override
            protected ApiResponse<ArrayList<ResourceItem>> loadFromDisk() {
                // Holds the outcome set by the callback; stays an error unless it is replaced
                final Ref.ObjectRef result = new Ref.ObjectRef();
                // Preset so that an error is returned if neither callback method has run by the
                // time executeRequest returns.
                result.element= ApiResponse.Companion.error(new Throwable("errorMessage"));


                // Fills keyword and search context into the stored path
                String format = path;
                // The keyword is percent-encoded, so a space, &, # or + stays part of it. The
                // search context is inserted as given, and a null argument becomes the text "null".
                final Object[] args = { Uri.encode(keyword), searchContext };
                // Example: keyword "a b" with context "all" gives
                // "/Portal/api/platform/autoSuggest?pageSize=10&searchText=a%20b&searchCtx=all".
                final String url = String.format(format, Arrays.copyOf(args, args.length));
                executeRequest(url,"GET",null,null, null, null,"application/json",
                        true, null,null,false,true ,new ResponseCallback(){

                    @Override
                    public void showMessage(String response) {
                        final Object obj = parse(response);
                        if(obj!=null) {

                            result.element = ApiResponse.Companion.success(obj);
                        }
                        else
                            result.element = ApiResponse.Companion.empty();

                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
               // Returns whatever the callback stored before executeRequest returned; the raw cast
               // is needed because ObjectRef.element is typed Object.
               return (ApiResponse) result.element;
            }
        }.asLiveData();
        return liveData;
    }

    @Override
    public ArrayList<ResourceItem> parse(final String json) {
        return this.parser.parse(json);
    }



    /**
     * appExecutors is handed to each NetworkBoundResource this class creates, and parser does all
     * the response decoding behind parse.
     */
    public AutoSuggestLoader(final AppExecutors appExecutors,final Parser<ArrayList<ResourceItem>> parser) {
        super();
        this.appExecutors = appExecutors;
        this.parser = parser;
    }
}
