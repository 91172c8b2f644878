/*
 * Loads the total goal weight for a person as LiveData of an ApiResponse. encodeHeaderValue wraps
 * a NetworkBoundResource whose loadFromDisk builds the path and runs the request. It turns the
 * reply into success, empty or error through a ResponseCallback, and parsing is delegated to the
 * injected Parser.
 */
package com.garrinix.spc.request;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.Ref;

public final class GoalTotalWeightRequest extends MobileRequest implements Parser<Integer> {

    private final Parser parser;
    private final AppExecutors appExecutors;
    /**
     * The single %s is filled with the person id by String.format in loadFromDisk.
     */
    private final String totalWeightPath = "/Saba/api/performance/goals/%s/totalWeight";

    public GoalTotalWeightRequest(AppExecutors appExecutors, Parser<Integer> parser) {
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    @Override
    public Integer parse(String text) {
        // This cast only holds if the injected parser returns an Integer or null.
        return (Integer) this.parser.parse(text);
    }

    public final LiveData<ApiResponse<Integer>> encodeHeaderValue(final String personId) {
        LiveData<ApiResponse<Integer>> liveData = (new NetworkBoundResource<ApiResponse<Integer>>(this.appExecutors) {
            protected ApiResponse<Integer> loadFromDisk() {
                final Ref.ObjectRef holder = new Ref.ObjectRef();
                // The holder starts as an error, so if no callback runs, the result is this error.
                holder.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                GoalTotalWeightRequest owner = GoalTotalWeightRequest.this;
                String pathTemplate = GoalTotalWeightRequest.getPath(owner);
                Object[] args = new Object[]{personId};
                String path = String.format(pathTemplate, Arrays.copyOf(args, args.length));
                // The trailing arguments map to contentType JSON, useSSO true, no hash key or
                // cache data, idleConnection false and offlineMode true.
                GoalTotalWeightRequest.executeRequest(owner, path, "GET", (String)null, (String[])null, (InputStream)null, (ResponseHandler)null, "application/json", true, (String)null, (HashMap)null, false, true, (ResponseCallback)(new ResponseCallback() {
                    public void showMessage(String response) {
                        Integer weight = GoalTotalWeightRequest.this.parse(response);
                        // A null parse yields an empty response rather than an error.
                        holder.element = weight != null ? ApiResponse.Companion.success(weight) : ApiResponse.Companion.empty();
                    }

                    public void showError(Throwable t) {
                        holder.element = ApiResponse.Companion.error(t);
                    }
                }));
                // The holder is read as soon as executeRequest returns, so only a callback that
                // ran before that point affects the result.
                return (ApiResponse)holder.element;
            }
        }).asLiveData();
        return liveData;
    }

    public static final String getPath(GoalTotalWeightRequest $this) {
        return $this.totalWeightPath;
    }

    /**
     * Static bridge that lets the anonymous resource call the instance's executeRequest, with the
     * instance passed explicitly.
     */
    public static final void executeRequest(GoalTotalWeightRequest $this, String url, String requestType, String postData, String[] cookies, InputStream data, ResponseHandler handler, String contentType, boolean useSSO, String hashKey, HashMap cacheData, boolean idleConnection, boolean offlineMode, ResponseCallback responseCallback) {
        $this.executeRequest(url, requestType, postData, cookies, data, handler, contentType, useSSO, hashKey, cacheData, idleConnection, offlineMode, responseCallback);
    }

}
