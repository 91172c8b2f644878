package lxp.recommendation.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;
import androidx.lifecycle.x;
import androidx.lifecycle.y;

import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.Item;
import com.garrinix.util.AppshellConfiguration;

import app.lxp.content.repo.ContentRepository;
import app.timeline.ribbon.LxpContentEndPointModel;
import app.timeline.ribbon.RibbonMetaModel;
import app.timeline.ribbon.TimRibbonModel;
import app.network.resource.Resource;

import e.a.a.c.Function;

import i.z.d.Intrinsics;

import java.util.List;

/**
 * Exposes repository streams driven by trigger values. The feature flags are read once at
 * construction.
 */
public final class RibbonViewModel extends y {

    /**
     * Passes straight through to the repository. Nothing is cached in this view model.
     */
    public final LiveData<Resource<Boolean>> observeCapability(String id) {
        Intrinsics.b(id, "id");
        return repository.getResourceStatus(id);
    }

    private final r<Boolean> interestsTrigger;
    private final r<Boolean> recommendationsTrigger;
    private final r<Boolean> refreshTrigger;
    private final r<RibbonMetaModel> ribbonMetaState;
    public final r<Boolean> getInterestsTrigger() {
        return this.interestsTrigger;
    }

    public final r<Boolean> getRecommendationsTrigger() {
        return this.recommendationsTrigger;
    }

    public final r<Boolean> getRefreshTrigger() {
        return this.refreshTrigger;
    }

    public final r<RibbonMetaModel> getRibbonMetaState() {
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
        Intrinsics.b(repository, "repository");
        this.repository = repository;
        this.refreshTrigger = new r<Boolean>();;
        this.interestsTrigger = new r<Boolean>();;
        this.recommendationsTrigger = new r<Boolean>();;
        this.ribbonMetaState = new r<RibbonMetaModel>();;

        // Both flags are read here only once, so later configuration changes do not reach an
        // existing instance.
        AppshellConfiguration config = AppshellConfiguration.getInstance();
        Intrinsics.a(config, "AppshellConfiguration.getInstance()");
        FeatureFlags featureFlags = config.getFuncBean();
        Intrinsics.a(featureFlags, "AppshellConfiguration.getInstance().funcBean");
        isRibbonEnabled = featureFlags.isRibbonEnabled();

        AppshellConfiguration config2 = AppshellConfiguration.getInstance();
        Intrinsics.a(config2, "AppshellConfiguration.getInstance()");
        FeatureFlags featureFlags2 = config2.getFuncBean();
        Intrinsics.a(featureFlags2, "AppshellConfiguration.getInstance().funcBean");
        isCompactEnabled = featureFlags2.isCompactEnabled();

        // User tags reload each time interestsTrigger changes. The Boolean value itself is
        // ignored.
        LiveData<Resource<String[]>> interests = x.b(interestsTrigger,
                new Function() {
                    public final LiveData<Resource<String[]>> loadInterests(Boolean b) {
                        return RibbonViewModel.this.repository.getUserTags();
                    }

                    @Override
                    public Object apply(Object input) {
                        return loadInterests((Boolean) input);
                    }
                });
        Intrinsics.a(interests,"Transformations.switchMa\u2026dInterestList()\n        }");
        this.interestList = interests;


        // Ribbon meta is driven by interestsTrigger as well, so one interests trigger fetches both
        // tags and ribbon meta.
        LiveData ribbonMetaData = x.b(this.interestsTrigger,  new Function() {
            public final LiveData<Resource<RibbonMetaModel>> loadRibbonMeta(Boolean b) {
                return RibbonViewModel.this.repository.getRibbonMeta();
            }

            @Override
            public Object apply(Object input) {
                return loadRibbonMeta(((Boolean)input));
            }
        });
        Intrinsics.a((Object)ribbonMetaData,"Transformations.switchMa\u2026getRibbonMeta()\n        }");
        this.ribbonMeta = ribbonMetaData;


        // Recommendations reload only when recommendationsTrigger changes. The value passed in is
        // ignored.
        LiveData recommendationsData = x.b(this.recommendationsTrigger, new Function() {
            public final LiveData<Resource<List<TimRibbonModel>>> loadRecommendations(Boolean b) {
                return RibbonViewModel.this.repository.getTopRecommendations();

            }

            @Override
            public Object apply(Object input) {
                return loadRecommendations(((Boolean)input));
            }
        });
        Intrinsics.a((Object)recommendationsData,"Transformations.switchMa\u2026commendations()\n        }");
        this.recommendations = recommendationsData;
    }

    /**
     * Each call asks the repository again. The result is not kept here.
     */
    public final LiveData<Resource<LxpContentEndPointModel>> loadRibbon(String endpointUrl, String ribbonId) {
        Intrinsics.b(endpointUrl, "endpointUrl");
        Intrinsics.b(ribbonId, "ribbonId");
        return repository.getRibbon(endpointUrl,ribbonId);
    }

    /**
     * Returns nothing, so callers cannot observe the outcome of the dismissal through this method.
     */
    public final void dismissRecommendation(String recommendationId) {
      Intrinsics.b(recommendationId, "recommendationId");
      repository.dismissRecommendation(recommendationId);
    }

    public final LiveData<Resource<Item>> loadObjectDetails(String objectId) {
        Intrinsics.b(objectId, "objectId");
        return repository.getResourceDetail(objectId);
    }
}
