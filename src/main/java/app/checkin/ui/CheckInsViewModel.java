/*
 * Holds check-in state for a screen. Posting a string to queryTrigger makes results switch to the
 * repository's loadUserTasks LiveData for that string, and switchMap stops following the previous
 * source. A null trigger value gives ApiLiveData.Companion.create() instead of a repository call.
 * Because switchMap only listens while results has an active observer, nothing loads until the UI
 * observes it. The checkIns list starts empty and is not filled by this class.
 */
package app.checkin.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.assessment.CheckInConversationBean;
import app.assessment.CheckinRepository;
import app.network.resource.ApiLiveData;
import app.network.resource.Resource;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CheckInsViewModel extends ViewModel {
    /**
     * Set once in the constructor from the switchMap; callers observe it and never replace it.
     */
    private LiveData<Resource<ArrayList<CheckInConversationBean>>> results;
    private final CheckinRepository checkInsRepository;
    /**
     * Each posted value is passed to loadUserTasks as the tab argument.
     */
    private final MutableLiveData<String> queryTrigger;
    /**
     * The getter returns this same instance, so callers that fill or clear it share one list.
     */
    private final ArrayList<CheckInConversationBean> checkIns;

    public final ArrayList<CheckInConversationBean> getCheckIns() {
        return this.checkIns;
    }

    public final LiveData<Resource<ArrayList<CheckInConversationBean>>> getResults() {
        return this.results;
    }

    public final MutableLiveData<String> getQueryTrigger() {
        return this.queryTrigger;
    }

    public CheckInsViewModel(CheckinRepository checkInsRepository) {
        super();
        Intrinsics.checkParameterIsNotNull(checkInsRepository, "checkInsRepository");
        this.checkInsRepository = checkInsRepository;
        // This must be created before the switchMap below, which takes it as its source.
        this.queryTrigger = new MutableLiveData<>();
        // Reloads the check-ins each time a new query is posted
        LiveData switched = Transformations.switchMap(this.queryTrigger, new Function() {
            @Override
            public Object apply(Object o) {
                return apply((String) o);
            }

            public final LiveData<Resource<ArrayList<CheckInConversationBean>>> apply(String tab) {
                LiveData<Resource<ArrayList<CheckInConversationBean>>> apply;
                // Only a non-null value reaches the repository.
                if (tab != null) {
                    apply = CheckInsViewModel.this.checkInsRepository.loadUserTasks(tab);
                } else {
                    apply = ApiLiveData.Companion.create();
                }

                return apply;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(switched, "Transformations.switchMa…)\n            }\n        }");
        this.results = switched;
        this.checkIns = new ArrayList<>();
    }
}
