/*
 * Fetches one page of popular interest tags over HTTP and parses the JSON body into a PagedList of
 * interests. fetchPage builds a GET URL from the stored search text and the page numbers, then
 * sends it through the inherited executeRequest. It returns whatever response its callback has
 * stored, and parsing is delegated to the injected MeTimeInterestListParser.
 */
package app.metime.interest.model;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.PagedList;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.Ref;

public final class PopularTagsRepository extends MobileRequest implements Parser<PagedList<MeTimeInterest>> {

    private final String searchQuery;
    private final String urlFormat;
    private final MeTimeInterestListParser parser;

    public final ApiResponse<PagedList<MeTimeInterest>> fetchPage(int page, int perPage) {
        Ref.ObjectRef<ApiResponse<PagedList<MeTimeInterest>>> ref = new Ref.ObjectRef<>();
        // The value stays the empty response unless a callback runs before executeRequest returns,
        // so the result depends on when the callback is invoked.
        ref.element = ApiResponse.Companion.empty();

        // Example: query "rock music", page 2 and perPage 20 give
        // tagName=rock+music&preferences=pageno:2,pagesize:20.
        String url = String.format(this.urlFormat, Arrays.copyOf(new Object[]{encodeQuery(this.searchQuery), page, perPage}, 3));

        this.executeRequest(url, "GET", (String) null, (String[]) null, (InputStream) null, null, "application/json", true, (String) null, (HashMap) null, false, true, new ResponseCallback() {
            public void showMessage(String response) {
                PagedList<MeTimeInterest> parsedList = PopularTagsRepository.this.parse(response);
                // A null parse result maps to an empty response rather than success.
                ref.element = parsedList != null ? ApiResponse.Companion.success(parsedList) : ApiResponse.Companion.empty();
            }

            public void showError(Throwable t) {
                ref.element = ApiResponse.Companion.error(t);

            }
        });
        return ref.element;
    }

    private static String encodeQuery(String value) {
        try {
            // Every Java platform must support UTF-8, so the catch branch is not expected to run.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public PagedList<MeTimeInterest> parse(String json) {
        return  this.parser.parse(json);
    }

    public PopularTagsRepository(AppExecutors appExecutors, String searchQuery, MeTimeInterestListParser parser) {

        this.parser = parser;
        this.searchQuery = searchQuery;
        this.urlFormat = "/Acme/api/common/lxp/tag/getPopularLXPTagsForMobile?tagName=%s&preferences=pageno:%s,pagesize:%s";
    }
}
