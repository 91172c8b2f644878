/*
 * Exposes a ribbon screen's data to the UI as LiveData, with every value coming from the
 * ContentRepository passed in. Interest tags, ribbon metadata and top recommendations are each
 * wired once in the constructor through switchMap. Nothing loads until a value is set on the
 * matching trigger and the result is observed, and each new trigger value starts a fresh
 * repository call. The remaining methods forward straight to the repository, and two feature flags
 * are read once at construction.
 */
package lxp.recommendation.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.Item;
import com.garrinix.util.AppshellConfiguration;

import app.lxp.content.repo.ContentRepository;
import app.timeline.ribbon.LxpContentEndPointModel;
import app.timeline.ribbon.RibbonMetaModel;
import app.timeline.ribbon.TimRibbonModel;
import app.network.resource.Resource;

import androidx.arch.core.util.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RibbonViewModel extends ViewModel {

    /**
     * Hands back the repository's LiveData for id directly; nothing is stored or cached in the
     * view model.
     */
    public final LiveData<Resource<Boolean>> observeCapability(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return repository.getResourceStatus(id);
    }

    /**
     * Setting any value here reloads both interestList and ribbonMeta; neither switchMap function
     * reads the Boolean itself.
     */
    private final MutableLiveData<Boolean> interestsTrigger;
    /**
     * Setting any value here reloads recommendations; the Boolean itself is ignored.
     */
    private final MutableLiveData<Boolean> recommendationsTrigger;
    private final MutableLiveData<Boolean> refreshTrigger;
    private final MutableLiveData<RibbonMetaModel> ribbonMetaState;
    public final MutableLiveData<Boolean> getInterestsTrigger() {
        return this.interestsTrigger;
    }

    public final MutableLiveData<Boolean> getRecommendationsTrigger() {
        return this.recommendationsTrigger;
    }

    public final MutableLiveData<Boolean> getRefreshTrigger() {
        return this.refreshTrigger;
    }

    public final MutableLiveData<RibbonMetaModel> getRibbonMetaState() {
        return this.ribbonMetaState;
    }
    private final ContentRepository repository;

    private final LiveData<Resource<RibbonMetaModel>> ribbonMeta;
    public final LiveData<Resource<RibbonMetaModel>> getRibbonMeta() {
        return this.ribbonMeta;
    }
    private final LiveData<Resource<String[]>> interestList;
    public final LiveData<Resource<String[]>> getInterestList() {
        return this.interestList;
    }
    private final LiveData<Resource<List<TimRibbonModel>>> recommendations;
    public final LiveData<Resource<List<TimRibbonModel>>> getRecommendations() {
        return this.recommendations;
    }

    /**
     * Copied from the app-wide feature flags in the constructor, so an existing instance does not
     * see later flag changes.
     */
    private final boolean isCompactEnabled;
    public final boolean isCompactEnabled() {
        return this.isCompactEnabled;
    }
    private final boolean isRibbonEnabled;

    public final boolean isRibbonEnabled() {
        return this.isRibbonEnabled;
    }

    public RibbonViewModel(ContentRepository repository) {
        super();
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
        // The triggers must exist before the switchMap calls below, which observe them.
        this.refreshTrigger = new MutableLiveData<Boolean>();;
        this.interestsTrigger = new MutableLiveData<Boolean>();;
        this.recommendationsTrigger = new MutableLiveData<Boolean>();;
        this.ribbonMetaState = new MutableLiveData<RibbonMetaModel>();;

        AppshellConfiguration config = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(config, "AppshellConfiguration.getInstance()");
        FeatureFlags featureFlags = config.getFuncBean();
        Intrinsics.checkExpressionValueIsNotNull(featureFlags, "AppshellConfiguration.getInstance().funcBean");
        isRibbonEnabled = featureFlags.isRibbonEnabled();

        AppshellConfiguration config2 = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(config2, "AppshellConfiguration.getInstance()");
        FeatureFlags featureFlags2 = config2.getFuncBean();
        Intrinsics.checkExpressionValueIsNotNull(featureFlags2, "AppshellConfiguration.getInstance().funcBean");
        isCompactEnabled = featureFlags2.isCompactEnabled();

        // On each new trigger value, switchMap calls the function and switches the output to the
        // repository's newest LiveData, dropping the previous source.
        LiveData<Resource<String[]>> interests = Transformations.switchMap(interestsTrigger,
                new Function() {
                    public final LiveData<Resource<String[]>> loadInterests(Boolean b) {
                        return RibbonViewModel.this.repository.getUserTags();
                    }

                    @Override
                    public Object apply(Object input) {
                        return loadInterests((Boolean) input);
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(interests,"Transformations.switchMa\u2026dInterestList()\n        }");
        this.interestList = interests;


        // Also keyed on interestsTrigger, so a single value set there fetches tags and metadata
        // together.
        LiveData ribbonMetaData = Transformations.switchMap(this.interestsTrigger,  new Function() {
            public final LiveData<Resource<RibbonMetaModel>> loadRibbonMeta(Boolean b) {
                return RibbonViewModel.this.repository.getRibbonMeta();
            }

            @Override
            public Object apply(Object input) {
                return loadRibbonMeta(((Boolean)input));
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(ribbonMetaData,"Transformations.switchMa\u2026getRibbonMeta()\n        }");
        this.ribbonMeta = ribbonMetaData;


        LiveData recommendationsData = Transformations.switchMap(this.recommendationsTrigger, new Function() {
            public final LiveData<Resource<List<TimRibbonModel>>> loadRecommendations(Boolean b) {
                return RibbonViewModel.this.repository.getTopRecommendations();

            }

            @Override
            public Object apply(Object input) {
                return loadRecommendations(((Boolean)input));
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(recommendationsData,"Transformations.switchMa\u2026commendations()\n        }");
        this.recommendations = recommendationsData;
    }

    /**
     * Each call returns whatever the repository gives for this endpoint and ribbon id; nothing is
     * kept here between calls.
     */
    public final LiveData<Resource<LxpContentEndPointModel>> loadRibbon(String endpointUrl, String ribbonId) {
        Intrinsics.checkParameterIsNotNull(endpointUrl, "endpointUrl");
        Intrinsics.checkParameterIsNotNull(ribbonId, "ribbonId");
        return repository.getRibbon(endpointUrl,ribbonId);
    }

    /**
     * Returns nothing, so the caller gets no outcome from this method.
     */
    public final void dismissRecommendation(String recommendationId) {
      Intrinsics.checkParameterIsNotNull(recommendationId, "recommendationId");
      repository.dismissRecommendation(recommendationId);
    }

    public final LiveData<Resource<Item>> loadObjectDetails(String objectId) {
        Intrinsics.checkParameterIsNotNull(objectId, "objectId");
        return repository.getResourceDetail(objectId);
    }
}
