/*
 * Holds the goal list filters and exposes the goal list as LiveData that reloads whenever a page
 * number is posted. setFilters stores the filter fields and then posts the page, and the switchMap
 * reads those fields when the page arrives and asks GoalsRepository for that page. The weight rule
 * is loaded once at construction. The active-year flag reloads each time setUserId sets a user id.
 */
package app.goal.list;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.network.resource.ApiLiveData;
import app.network.resource.ApiResponse;

import com.garrinix.spc.model.ItemList;

public final class GoalsViewModel extends ViewModel {
    private String activeYear = "";
    private String category = "";
    private final LiveData<ApiResponse<GoalListBean>> goals;
    private String sortBy = "";
    private String status = "";
    private final MutableLiveData<Integer> pageNumber = new MutableLiveData<>();
    private final GoalsRepository repository;
    private String userId = "";
    private MutableLiveData<String> userIdTrigger = new MutableLiveData<>();
    private final LiveData<Boolean> goalWeightRule;
    private final LiveData<Boolean> goalsActiveYear;

    public GoalsViewModel(GoalsRepository goalsRepository) {
        this.repository = goalsRepository;
        MutableLiveData<Integer> mutablePageNumber = this.pageNumber;
        // Runs when a posted page reaches the switchMap. A null page gives
        // ApiLiveData.Companion.create() without any request, and a null userId throws a
        // NullPointerException.
        Function<Integer, LiveData<ApiResponse<GoalListBean>>> goals2 = new Function<Integer, LiveData<ApiResponse<GoalListBean>>>() {
            @Override
            public LiveData<ApiResponse<GoalListBean>> apply(Integer page) {
                LiveData liveData;
                if (page == null) {
                    liveData = ApiLiveData.Companion.create();
                } else {
                    String currentUserId = userId;
                    if (currentUserId == null) {
                        throw null;
                    }
                    liveData = repository.loadGoals(currentUserId, page.intValue(), activeYear, sortBy, status, category);
                }
                return liveData;
            }
        };
        // switchMap drops the previous page's LiveData when a new page arrives, so only the latest
        // load feeds goals, and only while goals is observed.
        this.goals = Transformations.switchMap(mutablePageNumber, goals2);
        this.goalWeightRule = this.repository.loadGoalWeightRule();
        LiveData<Boolean> switchMap = Transformations.switchMap(this.userIdTrigger, new Function<String, LiveData<Boolean>>() {
            @Override
            public LiveData<Boolean> apply(String empId) {
                return repository.loadActiveYear(empId);
            }
        });
        this.goalsActiveYear = switchMap;
    }

    public final LiveData<Boolean> getGoalsActiveYear() {
        return this.goalsActiveYear;
    }

    /**
     * Starts a new category load on each call; the result is not kept.
     */
    public final LiveData<ApiResponse<ItemList>> getCategories() {
        return this.repository.loadCategories();
    }

    public final LiveData<ApiResponse<GoalListBean>> getGoals() {
        return this.goals;
    }

    public final LiveData<Boolean> getGoalWeightRule() {
        return this.goalWeightRule;
    }

    public final void setUserId(String userId) {
        // Uses setValue, so this must be called on the main thread.
        this.userIdTrigger.setValue(userId);
    }

    public final void setFilters(String userId, int pageNo, String activeYear, String sortBy, String status, String category) {
        this.userId = userId;
        this.activeYear = activeYear;
        this.sortBy = sortBy;
        this.status = status;
        this.category = category;
        // postValue delivers later on the main thread and keeps only the last pending value. For
        // example, calling with page 0 and then page 10 in quick succession may trigger a single
        // load of page 10, using the second call's filters, since the fields are read at delivery.
        this.pageNumber.postValue(Integer.valueOf(pageNo));
    }
}
