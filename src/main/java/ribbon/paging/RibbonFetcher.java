/*
 * Fetches one ribbon page over HTTP and turns the JSON body into an LxpContentEndPointModel using
 * the parser it was given. fetch issues a GET through the inherited executeRequest. The outcome
 * arrives through a callback that overwrites a shared result holder, which fetch then returns as
 * an ApiResponse.
 */
package ribbon.paging;

import app.timeline.ribbon.LxpContentEndPointModel;
import app.network.resource.ApiResponse;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.cookies.MobileRequest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RibbonFetcher extends MobileRequest implements Parser<LxpContentEndPointModel> {
    private final Parser<LxpContentEndPointModel> parser;

    public RibbonFetcher(Parser<LxpContentEndPointModel> parser) {
        super();
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
    }

    public final ApiResponse<LxpContentEndPointModel> fetch(final String endpointUrl) {
        Intrinsics.checkParameterIsNotNull(endpointUrl, "endpointUrl");

        // Stays an error unless the callback replaces it
        final Ref.ObjectRef<ApiResponse<LxpContentEndPointModel>> result = new Ref.ObjectRef<>();
        result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

        executeRequest(endpointUrl, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
            @Override
            public void showMessage(String response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                LxpContentEndPointModel model = RibbonFetcher.this.parse(response);

                // A null parse result is reported as an empty response, not as success or error.
                result.element = model != null ? ApiResponse.Companion.success(model) : ApiResponse.Companion.empty();
            }

            @Override
            public void showError(Throwable t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                result.element = ApiResponse.Companion.error(t);
            }
        });

        // Returns whatever the callback had stored when executeRequest returned; if neither
        // callback method ran by then, the preset error comes back.
        return (ApiResponse) result.element;
    }


    /**
     * Delegates straight to the injected parser.
     */
    @Override
    public LxpContentEndPointModel parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return parser.parse(json);
    }
}
