/*
 * Loads progress for one path of a held learning event with a GET request and exposes it as
 * LiveData of ApiResponse<GroupedItems>. fetchProgress requires the event id and path id, while
 * the learner id is optional. buildUrl adds the learner id to the URL only when it is present.
 * Inside the NetworkBoundResource's loadFromDisk, the inherited executeRequest reports through a
 * callback that overwrites a shared holder preset to an error. The holder's value when
 * executeRequest returns becomes the result. Parsing goes through the injected parser via parse.
 */
package app.learning.remote;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.GroupedItems;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class HeldEventProgressFetcher extends MobileRequest implements Parser<GroupedItems> {
    private final AppExecutors appExecutors;
    private final Parser<GroupedItems> parser;
    /**
     * First %s is the held event id, second the path id.
     */
    private final String urlFormat = "/Portal/api/learning/heldlearningevent/%s/path/%s/progress";

    /**
     * Rejects a null json string, then hands the text to the injected parser; a null from the
     * parser is passed back to the caller.
     */
    @Override
    public GroupedItems parse(String str) {
        Intrinsics.checkParameterIsNotNull(str, "json");
        return this.parser.parse(str);
    }

    public HeldEventProgressFetcher(AppExecutors appExecutors, Parser<GroupedItems> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.appExecutors = appExecutors;
        this.parser = parser;
    }

    /**
     * Both branches format the same base path; the learner id is appended as a query parameter
     * only when non-null. For example, id "H1" and pathId "P2" give
     * "/Portal/api/learning/heldlearningevent/H1/path/P2/progress", and learnerId "L3" adds
     * "?learnerId=L3".
     */
    private final String buildUrl(String id, String pathId, String learnerId) {
        if (learnerId == null) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String format = String.format(this.urlFormat, Arrays.copyOf(new Object[]{id, pathId}, 2));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            return format;
        }
        StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
        String format2 = String.format(this.urlFormat, Arrays.copyOf(new Object[]{id, pathId}, 2));
        Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(format, *args)");
        return format2 + "?learnerId=" + learnerId;
    }

    /**
     * learnerId is the only nullable argument; id and pathId are checked and throw on null before
     * the resource is created.
     */
    public final LiveData<ApiResponse<GroupedItems>> fetchProgress(final String id, final String pathId, final String learnerId) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(pathId, "pathId");
        LiveData<ApiResponse<GroupedItems>> liveData = new NetworkBoundResource<ApiResponse<GroupedItems>>(this.appExecutors) {
            @Override
            protected ApiResponse<GroupedItems> loadFromDisk() {
                // The holder starts as an error and is replaced by whichever callback runs, so the
                // returned value reflects the request outcome only if a callback has fired before
                // executeRequest returns.
                ObjectRef objectRef = new ObjectRef();
                objectRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                HeldEventProgressFetcher heldEventProgressFetcher = HeldEventProgressFetcher.this;
                // The URL is built here, when the resource loads, not when fetchProgress is
                // called; the call is a GET with no body and a JSON content type.
                heldEventProgressFetcher.executeRequest(heldEventProgressFetcher.buildUrl(id, pathId, learnerId), "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        GroupedItems a = HeldEventProgressFetcher.this.parse(response);
                        // A null parse result is reported as empty() instead of success(null).
                        if (a != null) {
                            objectRef.element = ApiResponse.Companion.success(a);
                        } else {
                            objectRef.element = ApiResponse.Companion.empty();
                        }
                    }

                    @Override
                    public void showError(Throwable th) {
                        Intrinsics.checkParameterIsNotNull(th, "t");
                        objectRef.element = ApiResponse.Companion.error(th);
                    }
                });
                return (ApiResponse) objectRef.element;
            }
        }.asLiveData();
        // Throws if asLiveData returned null.
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD…    }\n\n        }.liveData");
        return liveData;
    }
}
