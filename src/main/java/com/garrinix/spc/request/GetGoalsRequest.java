package com.garrinix.spc.request;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cookies.MobileRequest;
import app.goal.list.GoalListBean;
import app.goal.list.SearchResultParser;
import app.network.resource.AppExecutors;
import app.network.resource.ResponseCallback;

import com.garrinix.util.AppshellConfiguration;

/**
 * Asks whether the person holds goals in the active year. The goal list and its filter open on
 * the active year when they do, and on all goals otherwise.
 */
public class GetGoalsRequest extends MobileRequest {
    private final String userId;
    private final AppExecutors appExecutors;

    public GetGoalsRequest(String userId, AppExecutors appExecutors) {
        this.userId = userId;
        this.appExecutors = appExecutors;
    }

    /**
     * Emits false on a network error or a body that doesn't parse, and stores the answer in
     * AppshellConfiguration for the goal filter.
     */
    public LiveData<Boolean> getGoalsActiveYear() {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        executeRequest(String.format("/Saba/api/performance/goals/goallist/search?count=1&startIndex=1&q=(holder_id==%s,isActiveYear==true)", userId),
                "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showError(Throwable t) {
                        result.postValue(false);
                    }

                    @Override
                    public void showMessage(String response) {
                        appExecutors.diskIO().execute(() -> {
                            boolean activeYear;
                            try {
                                GoalListBean goals = new SearchResultParser().parse(response);
                                activeYear = !goals.getGoalListResultList().isEmpty();
                            } catch (RuntimeException e) {
                                activeYear = false;
                            }
                            AppshellConfiguration.getInstance().setGoalsActiveYear(activeYear);
                            result.postValue(activeYear);
                        });
                    }
                });
        return result;
    }
}
