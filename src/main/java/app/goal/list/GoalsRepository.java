/*
 * Gives view models one entry point for the goal screens' network loads. Each method builds a new
 * request object around the shared AppExecutors and returns its LiveData. Nothing is cached in
 * this class, so every call starts a new load.
 */
package app.goal.list;

import androidx.lifecycle.LiveData;

import app.customvalue.ui.GoalsMapSource;
import goal.parser.GoalReferenceParser;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import com.garrinix.spc.model.ItemList;
import com.garrinix.spc.request.GoalWeightRuleRequest;
import com.garrinix.spc.request.GetGoalsRequest;
import com.garrinix.spc.request.GoalTotalWeightRequest;
import com.garrinix.spc.response.CollectionResponseParser;
import com.garrinix.spc.response.IntegerResponseParser;

import java.util.Map;

public final class GoalsRepository {
    private final AppExecutors appExecutors;

    public GoalsRepository(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    public LiveData<Boolean> loadGoalWeightRule() {
        return new GoalWeightRuleRequest(appExecutors).getServerUrl();
    }

    public LiveData<ApiResponse<Integer>> loadTotalWeight(String personId) {
        return new GoalTotalWeightRequest(appExecutors, new IntegerResponseParser()).encodeHeaderValue(personId);
    }

    /**
     * The argument order changes here: this method takes userId first, while
     * GoalListLoader.loadGoals takes startIndex first. The loader gets a SearchResultParser to
     * decode the reply.
     */
    public LiveData<ApiResponse<GoalListBean>> loadGoals(String userId, int startIndex, String activeYear, String sortBy, String status, String category) {
        GoalListLoader goalListLoader = new GoalListLoader(appExecutors, new SearchResultParser());
        return goalListLoader.loadGoals(startIndex, userId, activeYear, sortBy, status, category);
    }

    public LiveData<Boolean> loadActiveYear(String userId) {
        return new GetGoalsRequest(userId, appExecutors).getGoalsActiveYear();
    }

    public LiveData<ApiResponse<ItemList>> loadCategories() {
        GoalWeightLoader goalWeightCategoryLoader = new GoalWeightLoader(appExecutors, new CollectionResponseParser());
        return goalWeightCategoryLoader.getServerUrl();
    }

    /**
     * Unlike the other methods, this returns getResult() of a NetworkResource whose createCall
     * sends postBody through GoalsMapSource, so callers receive a Resource rather than a raw
     * ApiResponse.
     */
    public LiveData<Resource<Map<String, String>>> loadGoalsMap(final String postBody) {
        return new NetworkResource<Map<String, String>>() {
            @Override
            protected LiveData<ApiResponse<Map<String, String>>> createCall() {
                return new GoalsMapSource(appExecutors, new GoalReferenceParser()).encodeHeaderValue(postBody);
            }
        }.getResult();
    }
}
