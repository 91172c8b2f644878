/*
 * Fetches content metadata for one content id with a GET request and publishes an ApiResponse
 * through LiveData. The value comes from loadFromDisk of a ComputableLiveData built on the
 * supplied executors. The response callback parses the body and stores the outcome in a holder,
 * which the method then returns. The class is itself a Parser that only delegates to the injected
 * parser.
 */
package app.feed.parser;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.timeline.ribbon.LxpContentModel;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

import java.util.Arrays;

public final class MetadataRepository extends MobileRequest implements Parser<LxpContentModel> {

    private final Parser<LxpContentModel> parser;

    private final AppExecutors executors;

    static {
        new Companion();
    }

    public MetadataRepository(AppExecutors appExecutors, Parser<LxpContentModel> parser) {
        this.executors = appExecutors;
        this.parser = parser;
    }

    public final LiveData<ApiResponse<LxpContentModel>> loadContentMetadata(final String contentId) {

        return new ComputableLiveData<ApiResponse<LxpContentModel>>(executors) {

            @Override
            protected ApiResponse<LxpContentModel> loadFromDisk() {

                final Ref.ObjectRef<ApiResponse<LxpContentModel>> result = new Ref.ObjectRef<>();
                // This error remains the result if no callback runs before executeRequest returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                // The contentId is inserted as given, without encoding, so an id of 42 produces a
                // path ending in contentInvId=42. Arrays.copyOf only builds the one-element
                // varargs array.
                final String format = String.format("/Portal/api/common/lxp/content/getLEPVendorContentMetadata?contentInvId=%s",
                        Arrays.copyOf(new Object[]{contentId}, 1));
                executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true,
                            new ResponseCallback() {

                    @Override
                    public void showMessage(String response) {

                        // This resolves to the parse method below, which forwards to the injected
                        // parser.
                        LxpContentModel model = parse(response);

                        // A null parse result becomes an empty response rather than a success or
                        // an error.
                        result.element = model != null ? ApiResponse.Companion.success(model) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {

                        result.element = ApiResponse.Companion.error(t);
                    }
                });

                return result.element;
            }
        }.getLiveData();
    }

    @Override
    public LxpContentModel parse(String json) {
        // Delegates to the parser passed to the constructor, so replacing that parser changes how
        // every response is read.
        return this.parser.parse(json);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
