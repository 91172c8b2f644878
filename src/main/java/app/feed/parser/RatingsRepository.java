/*
 * Loads the user rating comments for one content id with a GET request and exposes them as
 * LiveData of ApiResponse. The value comes from loadFromDisk of a ComputableLiveData built on the
 * supplied executors. The response callback runs the body through the injected list parser and
 * writes success, empty or error into a shared holder, which is then returned. The class
 * implements Parser only by delegating to that injected parser.
 */
package app.feed.parser;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.timeline.ribbon.LxpContentRatingModel;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Arrays;

public final class RatingsRepository extends MobileRequest implements Parser<ArrayList<LxpContentRatingModel>> {

    private final Parser<ArrayList<LxpContentRatingModel>> parser;

    private final AppExecutors executors;

    static {
        new Companion();
    }

    public RatingsRepository(AppExecutors appExecutors, Parser<ArrayList<LxpContentRatingModel>> parser) {
        this.executors = appExecutors;
        this.parser = parser;
    }

    public final LiveData<ApiResponse<ArrayList<LxpContentRatingModel>>> loadContentRatings(final String contentId) {

        return new ComputableLiveData<ApiResponse<ArrayList<LxpContentRatingModel>>>(executors) {

            @Override
            protected ApiResponse<ArrayList<LxpContentRatingModel>> loadFromDisk() {

                final Ref.ObjectRef<ApiResponse<ArrayList<LxpContentRatingModel>>> result = new Ref.ObjectRef<>();
                // This preset error is returned unchanged if executeRequest completes without
                // invoking either callback.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                // The id is formatted in without encoding, so an id of 7 produces a path ending in
                // contentInvId=7.
                final String format = String.format("/Portal/api/common/lxp/content/getListUserContentRatingComment?contentInvId=%s",
                        Arrays.copyOf(new Object[]{contentId}, 1));
                executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true,
                            new ResponseCallback() {

                    @Override
                    public void showMessage(String response) {

                        ArrayList<LxpContentRatingModel> list = parse(response);
                        // A null list from the parser becomes an empty response, while an empty
                        // list still counts as success.
                        result.element = list != null ? ApiResponse.Companion.success(list) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {

                        // Only this path carries the real failure cause; otherwise the generic
                        // preset error is what callers see.
                        result.element = ApiResponse.Companion.error(t);
                    }
                });

                return result.element;
            }
        }.getLiveData();
    }

    @Override
    public ArrayList<LxpContentRatingModel> parse(String json) {
        // The parse call in the callback resolves here, so swapping the injected parser changes
        // how responses are read.
        return this.parser.parse(json);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
