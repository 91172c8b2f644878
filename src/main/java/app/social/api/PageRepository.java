/*
 * Loads one page's detail over HTTP and exposes it as LiveData of an ApiResponse. loadFromDisk
 * formats the page URL and sends a GET. An inline callback then parses the response through the
 * injected PageDetailParser into a success, an empty result or an error. The repository also
 * serves as the Parser by handing work to that parser, and this is how the callback reaches it.
 */
package app.social.api;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.search.highlight.PageDetailBean;
import app.search.highlight.PageDetailParser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageRepository extends MobileRequest implements Parser<PageDetailBean> {
    private final AppExecutors appExecutors;
    private final PageDetailParser parser;
    /**
     * The %s takes the page id, and the query carries expand values for recommend list, metadata,
     * actions and social data.
     */
    private final String pageUrlTemplate = "/Saba/api/sabasocial/page/%s?expand=recommendlist,metadata,actions,socialdata";

    public PageRepository(AppExecutors appExecutors, PageDetailParser pageDetailParser) {
        Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
        Intrinsics.checkNotNullParameter(pageDetailParser, "parser");
        this.parser = pageDetailParser;
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<PageDetailBean>> encodeHeaderValue(final String pageId) {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        LiveData<ApiResponse<PageDetailBean>> asLiveData = new NetworkBoundResource<ApiResponse<PageDetailBean>>(this.appExecutors) {
            @Override
            protected ApiResponse<PageDetailBean> loadFromDisk() {
                final Ref.ObjectRef objectRef = new Ref.ObjectRef();
                // This preset error is kept if neither callback method writes the holder before
                // executeRequest returns.
                objectRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                PageRepository pageRepository = PageRepository.this;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // Page id page7 gives a path ending in
                // /page/page7?expand=recommendlist,metadata,actions,socialdata; the id is inserted
                // as-is.
                String format = String.format(pageRepository.getServerUrl(), Arrays.copyOf(new Object[]{pageId}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                pageRepository.executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        try {
                            Intrinsics.checkNotNullParameter(response, "response");
                            PageDetailBean pageDetail = PageRepository.this.parse(response);
                            ApiResponse apiResponse;
                            // A null parse result ends as an empty response, unless an
                            // errorMessage inside a SabaException object is passed to showError.
                            if (pageDetail != null) {
                                apiResponse = ApiResponse.Companion.success(pageDetail);
                            } else {
                                // Throws JSONException when the response is not a JSON object; it
                                // is rethrown out of showMessage unchecked, and nothing new is
                                // stored in the holder.
                                JSONObject jsonObject = new JSONObject(response);
                                // isNull is true both for a missing key and for an explicit JSON
                                // null, so either case falls through to the empty result.
                                if (!jsonObject.isNull("SabaException")) {
                                    JSONObject exception = jsonObject.getJSONObject("SabaException");
                                    if (exception.has("errorMessage")) {
                                        // Goes through showError so the holder gets an error
                                        // carrying the server's message; the return skips the
                                        // empty result below.
                                        showError(new Throwable(exception.get("errorMessage").toString()));
                                        return;
                                    }
                                }
                                apiResponse = ApiResponse.Companion.empty();
                            }
                            objectRef.element = apiResponse;
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkNotNullParameter(t, "t");
                        objectRef.element = ApiResponse.Companion.error(t);
                    }

                    // Rethrows a checked exception unchanged from a method that cannot declare it
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        // The cast to T is erased, so nothing checks it at run time and the
                        // original exception object is thrown as it is.
                        throw (T) thrown;
                    }
                });
                return (ApiResponse) objectRef.element;
            }
        }.asLiveData();
        Intrinsics.checkNotNullExpressionValue(asLiveData, "object : ComputableLiveD…     }\n        }.liveData");
        return asLiveData;
    }

    /**
     * Returns the template unformatted, with %s still in it.
     */
    public final String getServerUrl() {
        return this.pageUrlTemplate;
    }

    @Override
    public PageDetailBean parse(String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        // A null from the parser is what sends showMessage into its error-or-empty branch.
        return this.parser.parse(json);
    }
}
