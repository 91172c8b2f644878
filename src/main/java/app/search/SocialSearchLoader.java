/*
 * Runs a social search by posting caller-built search data to a fixed path and yields the results
 * as a list of SearchResultBean. encodeHeaderValue wraps the POST in a NetworkBoundResource whose
 * loadFromDisk calls the inherited executeRequest. The callback maps a parsed list to success, a
 * null parse to empty and a failed request to error. The response text is parsed by the injected
 * parser through parse.
 */
package app.search;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.search.model2.SearchResultBean;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

/**
 * Loader class used to perform social search
 */
public final class SocialSearchLoader extends MobileRequest implements Parser<ArrayList<SearchResultBean>> {
    private final AppExecutors appExecutors;
    private final Parser<ArrayList<SearchResultBean>> parser;

    /**
     * The fixed query asks for the first page with up to 100 results, sorted ascending by
     * resource_type_sort. Its f value limits the reply to seven fields.
     */
    private final String path = "/Portal/api/social/search?startPage=1&count=100&sort_asc=resource_type_sort&f=(name,description,owner,resource_type,id,owner_name,profile_guid)";

    /**
     * searchPostData is sent as the POST body exactly as given; this class neither builds nor
     * checks it.
     */
    public final LiveData<ApiResponse<ArrayList<SearchResultBean>>> encodeHeaderValue(final String searchPostData) {
        LiveData<ApiResponse<ArrayList<SearchResultBean>>> liveData = new NetworkBoundResource<ApiResponse<ArrayList<SearchResultBean>>>(this.appExecutors) {
            @Override
            protected ApiResponse<ArrayList<SearchResultBean>> loadFromDisk() {

                // Holds the outcome set by the callback; stays an error unless it is replaced
                final Ref.ObjectRef result = new Ref.ObjectRef();
                result.element= ApiResponse.Companion.error(new Throwable("errorMessage"));


                // Unlike the GET loaders, this call passes a body, so the search criteria travel
                // in the body rather than in the URL.
                executeRequest(path,"POST",searchPostData,null, null, null,"application/json",
                        true, null,null,false,true ,new ResponseCallback(){

                    @Override
                    public void showMessage(String response) {
                        final Object obj = parse(response);
                        // A null parse gives empty rather than keeping the preset error.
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
                // Returns the outcome stored by the callback before executeRequest returned; the
                // cast is needed because ObjectRef.element is typed Object.
                return (ApiResponse) result.element;
            }
        }.asLiveData();
        return liveData;
    }

    @Override
    public ArrayList<SearchResultBean> parse(final String json) {
        return this.parser.parse(json);
    }

    /**
     * appExecutors goes to each NetworkBoundResource created in encodeHeaderValue; parser decodes
     * every response body.
     */
    public SocialSearchLoader(final AppExecutors appExecutors,final Parser<ArrayList<SearchResultBean>> parser) {
        super();
        this.appExecutors = appExecutors;
        this.parser = parser;
    }


}
