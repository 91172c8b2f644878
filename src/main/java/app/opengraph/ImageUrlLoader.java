/*
 * Fetches an item's Open Graph image URL. encodeHeaderValue wraps a GET request in a
 * NetworkBoundResource and exposes the outcome as LiveData of ApiResponse. The response text goes
 * to OpenGraphJsonParser, and a null parse result becomes an empty response.
 */
package app.opengraph;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.util.DebugLog;

import kotlin.jvm.internal.Ref;

/**
 * Loads the Open Graph image URL of an item from the server.
 */
final public class ImageUrlLoader extends MobileRequest implements Parser<String> {


    private final String urlFormat;
    private final AppExecutors appExecutors;
    private final OpenGraphJsonParser parser;

    public ImageUrlLoader(final AppExecutors appExecutors, OpenGraphJsonParser parser) {
        this.parser = parser;
        this.appExecutors = appExecutors;
        // Holds one %s placeholder that String.format fills with the item id. For example, id 42
        // gives a path ending in /image/42.
        urlFormat =  "/Saba/api/sabasocial/opengraph/image/%s";
    }

    public final LiveData<ApiResponse<String>> encodeHeaderValue(String id) {
        return new NetworkBoundResource<ApiResponse<String>>(appExecutors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                Ref.ObjectRef<ApiResponse<String>> result = new Ref.ObjectRef<>();
                // Preset to an error, so a request that invokes neither callback still returns a
                // non-null response.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                // The result is read as soon as this call returns, so the callbacks must have run
                // by then. A callback that arrives later would not change the returned value.
                executeRequest(String.format(getServerUrl(), id)
                        , "GET"
                        , null
                        , null
                        , null
                        , null
                        , "application/json", true
                        , null
                        , null
                        , false
                        , true
                        , new ResponseCallback() {
                    @Override
                    public void showMessage(String it) {
                        String parseResult = ImageUrlLoader.this.parse(it);
                        // The parser returns null on any JSON error, which maps to an empty
                        // response rather than an error.
                        result.element = parseResult != null ? ApiResponse.Companion.success(parseResult) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable it) {
                        result.element = ApiResponse.Companion.error(it);
                    }
                });
                DebugLog.logLong("result--------------",result.element.toString());
                return result.element;
            }

        }.asLiveData();
    }


    public final String getServerUrl() {
        return urlFormat;
    }

    @Override
    public String parse(String json) {
        return parser.parse(json);
    }


}
