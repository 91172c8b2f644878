/*
 * Exposes a repository's recommendations, item details and resource status to UI observers as
 * LiveData, and passes dismissals back to it. The recommendation list runs through a trigger:
 * switchMap asks the repository again for each trigger value and moves observers onto the LiveData
 * it returns. Until something is set on the trigger, the recommendations LiveData emits nothing.
 */
package app.tim.list;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.lxp.content.repo.ContentRepository;
import app.timeline.ribbon.TimRibbonModel;
import app.network.resource.Resource;
import com.garrinix.spc.model.Item;

import java.util.List;

public final class RecommendationViewModel extends ViewModel {

    private final ContentRepository repository;
    private final MutableLiveData<Boolean> refreshTrigger;
    private final LiveData<Resource<List<TimRibbonModel>>> recommendations;

    public RecommendationViewModel(ContentRepository repository) {
        this.repository = repository;
        this.refreshTrigger = new MutableLiveData<>();
        // Every value posted to the trigger reloads the recommendations from the repository
        this.recommendations =
                Transformations.switchMap(refreshTrigger, new Function<Boolean, LiveData<Resource<List<TimRibbonModel>>>>() {
                    @Override
                    public LiveData<Resource<List<TimRibbonModel>>> apply(Boolean bool) {
                        // The Boolean is ignored. Only the arrival of a value matters, so setting
                        // either true or false causes a reload.
                        return repository.getTopRecommendations();
                    }
                });
    }

    /**
     * Passes straight through to the repository, with no caching or id checks here.
     */
    public final LiveData<Resource<Boolean>> loadStatus(String id) {
        return repository.getResourceStatus(id);
    }

    /**
     * Returned as mutable so that a screen can set a value on it to start the first load or a
     * refresh.
     */
    public final MutableLiveData<Boolean> getRefreshTrigger() {
        return refreshTrigger;
    }

    public final LiveData<Resource<List<TimRibbonModel>>> getRecommendations() {
        return recommendations;
    }

    public final LiveData<Resource<Item>> loadDetails(String objectId) {
        return repository.getResourceDetail(objectId);
    }

    /**
     * Only tells the repository. A list observed through getRecommendations changes only when the
     * repository emits, or when the trigger fires again.
     */
    public final void removeRecommendation(String recommendationId) {
        repository.dismissRecommendation(recommendationId);
    }
}
