/*
 * Fetches one user's dashboard summary over HTTP and exposes it as LiveData of ApiResponse. fetch
 * wraps the request in a NetworkBoundResource whose loadFromDisk fills the URL template with the
 * user id, issues a GET through executeRequest, and returns whatever the callback stored. Response
 * text goes through this class's parse to the injected parser. A null parse result becomes an
 * empty response and a reported failure becomes an error response.
 */
package app.dashboard.summary;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class SummaryRepository<T> extends MobileRequest implements Parser<T> {

    private final AppExecutors appExecutors;
    private final Parser parser;
    private final String urlTemplate;

    public SummaryRepository(AppExecutors appExecutors, Parser<T> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
        // The single %s is replaced with the user id in loadFromDisk.
        this.urlTemplate = "/Saba/api/platform/mobile/dashboard/summary/%s?getGoalActiveYearCount=true&count=4";
    }

    public final LiveData<ApiResponse<T>> fetch(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");

        LiveData<ApiResponse<T>> result = new NetworkBoundResource<ApiResponse<T>>(appExecutors) {
            @Override
            protected ApiResponse<T> loadFromDisk() {
                // An ObjectRef gives the anonymous callback a slot it can write and this method
                // can read afterwards.
                Ref.ObjectRef holder = new Ref.ObjectRef<>();
                // The result is whatever holder holds when executeRequest returns. If no callback has
                // written it by then, this preset error is what callers get.
                holder.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                Object[] objectArray = new Object[]{userId};
                // Example: user id "u1" yields
                // ".../summary/u1?getGoalActiveYearCount=true&count=4".
                String format = String.format(getServerUrl(), Arrays.copyOf(objectArray, objectArray.length));
                String url = format;

                executeRequest(
                        url,
                        "GET",
                        null,
                        null,
                        null,
                        null,
                        "application/json",
                        true,
                        null,
                        null,
                        false,
                        true,
                        new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                T data = SummaryRepository.this.parse(response);
                                // A parser that returns null, as DashboardSummaryParser does on
                                // any exception, yields empty rather than error.
                                holder.element = data != null ? ApiResponse.Companion.success(data) : ApiResponse.Companion.empty();
                            }

                            @Override
                            public void showError(Throwable t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                // The network failure replaces the preset generic error, so
                                // callers see the real Throwable.
                                holder.element = ApiResponse.Companion.error(t);
                            }
                        });

                return (ApiResponse<T>) (holder.element);
            }
        }.asLiveData();

        return result;
    }

    public final String getServerUrl() {
        return urlTemplate;
    }

    @Override
    public T parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // The parser field is raw, so this cast is unchecked and the result type is not verified
        // here.
        return (T) parser.parse(json);
    }
}
