/*
 * Fetches the recommendation screens' data from fixed and caller-given endpoints and returns each
 * answer as LiveData. Plain GETs go through load, which wraps a GetRequest in a NetworkResource.
 * GetRequest runs the request inside a ComputableLiveData on the shared AppExecutors and turns the
 * body into an ApiResponse with the given parser. The other single calls build their
 * NetworkResource around a dedicated request class, and paging builds a PagedList from a
 * RibbonDataSourceFactory. The repository keeps no state but its executors, so every call starts a
 * new request and a new LiveData.
 */
package app.lxp.content.repo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.cookies.MobileRequest;
import app.feed.parser.ActivityParser;
import app.feed.parser.CollectionParser;
import app.feed.parser.FeedPostRepository;
import app.feed.parser.ListingParser;
import app.feed.parser.MapParser;
import app.feed.parser.MetadataRepository;
import app.feed.parser.RatingCommentParser;
import app.feed.parser.RatingsRepository;
import app.feed.parser.RecommendationDeleter;
import app.feed.parser.RecommendationLauncher;
import app.feed.parser.StringArrayParser;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.NetworkResource;
import app.network.resource.Parser;
import app.network.resource.Resource;
import app.network.resource.ResponseCallback;
import app.timeline.ribbon.LxpContentEndPointModel;
import app.timeline.ribbon.LxpContentModel;
import app.timeline.ribbon.LxpContentRatingModel;
import app.timeline.ribbon.RibbonMetaModel;
import app.timeline.ribbon.TimApiModel;
import app.timeline.ribbon.TimRibbonModel;

import com.garrinix.spc.model.Item;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

import ribbon.paging.RibbonDataSourceFactory;
import ribbon.paging.RibbonFetcher;
import ribbon.paging.RibbonPageSource;
import ribbon.paging.status.ApiStatus;
import ribbon.paging.status.PaginatedResult;

/**
 * The LXP and TIM data of the recommendation screens: ribbon list, ribbon content, user tags, TIM
 * recommendations and their launch or removal, content metadata, ratings and feed posts.
 */
public final class ContentRepository {
    private static final String RIBBON_META_URL = "/Skillway/api/common/lxp/content/getRibbonMeta";
    private static final String USER_TAGS_URL = "/Acme/api/common/lxp/tag/getUserTags";
    private static final String RECOMMENDATIONS_URL = "/Portal/api/common/recommendations";
    /**
     * getResourceDetail fills the %s with the object id through String.format.
     */
    private static final String RESOURCE_URL = "/Saba/api/activitystream/resource/%s?preferences=commentslimit:-50,restorewithsecurity:true";
    /**
     * Used only when getPaginatedResponse$default is called with bit 2 of its mask set.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Shared by every request object this class builds. It also supplies the paging fetch executor
     * through networkIO.
     */
    private final AppExecutors appExecutors;

    public ContentRepository(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    public final LiveData<Resource<RibbonMetaModel>> getRibbonMeta() {
        return load(RIBBON_META_URL, new MapParser(), null);
    }

    public final LiveData<Resource<String[]>> getUserTags() {
        return load(USER_TAGS_URL, new StringArrayParser(), null);
    }

    public final LiveData<Resource<List<TimRibbonModel>>> getTopRecommendations() {
        return load(RECOMMENDATIONS_URL, new Parser<List<TimRibbonModel>>() {
            @Override
            public List<TimRibbonModel> parse(String json) {
                TimApiModel model = new CollectionParser().parse(json);
                // A null model, or a model without recommendations, yields an empty list. That
                // list is non-null, so GetRequest reports it as success rather than as an empty
                // response.
                return model != null && model.getRecommendations() != null ? model.getRecommendations() : new ArrayList<TimRibbonModel>();
            }
        }, null);
    }

    /**
     * Loads one ribbon's first page. The result carries ribbonId, and a failure carries it as its
     * message, so the screen can tell which ribbon the answer belongs to.
     */
    public final LiveData<Resource<LxpContentEndPointModel>> getRibbon(String endpointUrl, final String ribbonId) {
        // ribbonId is also passed as errorText, so any failure of this request becomes an error
        // whose message is the ribbon id instead of the original throwable.
        return load(endpointUrl, new Parser<LxpContentEndPointModel>() {
            @Override
            public LxpContentEndPointModel parse(String json) {
                LxpContentEndPointModel model = new ListingParser().parse(json);
                // When the listing parser cannot read the body it returns null here, and
                // GetRequest turns that into an empty response.
                return model == null ? null : LxpContentEndPointModel.copy$default(model, 0, null, null, null, ribbonId, null, 47, null);
            }
        }, ribbonId);
    }

    public final LiveData<Resource<Item>> getResourceDetail(String objectId) {
        return load(String.format(RESOURCE_URL, objectId), new ActivityParser(), null);
    }

    /** Marks the recommendation launched; nothing is reported back. */
    public final void dismissRecommendation(String recommendationId) {
        // No LiveData is returned, so the caller cannot observe whether the call succeeded.
        new RecommendationLauncher(appExecutors).launchRecommendation(recommendationId);
    }

    /** Deletes the recommendation; the resource holds true once the server has removed it. */
    public final LiveData<Resource<Boolean>> getResourceStatus(final String recommendationId) {
        return new NetworkResource<Boolean>() {
            @Override
            protected LiveData<ApiResponse<Boolean>> createCall() {
                return new RecommendationDeleter(appExecutors).deleteRecommendation(recommendationId);
            }
        }.getResult();
    }

    public final LiveData<Resource<LxpContentModel>> getResourceInfo(final String contentInvId) {
        return new NetworkResource<LxpContentModel>() {
            @Override
            protected LiveData<ApiResponse<LxpContentModel>> createCall() {
                return new MetadataRepository(appExecutors, new Parser<LxpContentModel>() {
                    @Override
                    public LxpContentModel parse(String json) {
                        // A new Gson instance maps the body straight onto LxpContentModel, with no
                        // further checks in this code.
                        return new Gson().fromJson(json, LxpContentModel.class);
                    }
                }).loadContentMetadata(contentInvId);
            }
        }.getResult();
    }

    public final LiveData<Resource<ArrayList<LxpContentRatingModel>>> getTags(final String contentInvId) {
        return new NetworkResource<ArrayList<LxpContentRatingModel>>() {
            @Override
            protected LiveData<ApiResponse<ArrayList<LxpContentRatingModel>>> createCall() {
                return new RatingsRepository(appExecutors, new RatingCommentParser()).loadContentRatings(contentInvId);
            }
        }.getResult();
    }

    public final LiveData<Resource<String>> getPostResult(final String postBody) {
        return new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                return new FeedPostRepository(appExecutors).saveFeed(postBody);
            }
        }.getResult();
    }

    // Bit 2 of mask leaves pageSize at its default.
    public static PaginatedResult<LxpContentModel> getPaginatedResponse$default(ContentRepository repository, String endpointUrl, int pageSize, int mask, Object marker) {
        // For example, mask 2 with pageSize 0 loads pages of 10, while mask 0 with pageSize 25
        // loads pages of 25.
        return repository.getPaginatedResponse(endpointUrl, (mask & 2) != 0 ? DEFAULT_PAGE_SIZE : pageSize);
    }

    /** Pages through one ribbon's content, with the status of the page being loaded. */
    public final PaginatedResult<LxpContentModel> getPaginatedResponse(String endpointUrl, int pageSize) {
        // The factory gets the same pageSize as the builder, so the size each request asks for
        // matches the PagedList's page size.
        RibbonDataSourceFactory factory = new RibbonDataSourceFactory(appExecutors, endpointUrl, pageSize, new RibbonFetcher(new ListingParser()));
        // Page loads run on the network executor instead of the builder's default fetch executor.
        LiveData<PagedList<LxpContentModel>> data = new LivePagedListBuilder<>(factory, pageSize).setFetchExecutor(appExecutors.networkIO()).build();
        // switchMap follows the newest data source the factory emits. When an invalidation
        // replaces the old source, status reflects the source that is now loading.
        LiveData<ApiStatus> status = Transformations.switchMap(factory.getDataSources(), RibbonPageSource::getResults);
        return new PaginatedResult<>(data, status);
    }

    /**
     * When errorText is not null, it replaces the throwable of every failure from this request.
     * Callers that pass null keep the original throwable.
     */
    private <T> LiveData<Resource<T>> load(final String url, final Parser<T> parser, final String errorText) {
        return new NetworkResource<T>() {
            @Override
            protected LiveData<ApiResponse<T>> createCall() {
                return new GetRequest<>(appExecutors, parser, errorText).fetch(url);
            }
        }.getResult();
    }

    /** One GET whose body the given parser reads. */
    private static final class GetRequest<T> extends MobileRequest {
        private final AppExecutors executors;
        private final Parser<T> parser;
        private final String errorText;

        GetRequest(AppExecutors executors, Parser<T> parser, String errorText) {
            this.executors = executors;
            this.parser = parser;
            this.errorText = errorText;
        }

        LiveData<ApiResponse<T>> fetch(final String url) {
            return new ComputableLiveData<ApiResponse<T>>(executors) {
                @Override
                protected ApiResponse<T> loadFromDisk() {
                    // Ref.ObjectRef lets the anonymous callback overwrite the result, because a
                    // local variable captured by it must be effectively final.
                    final Ref.ObjectRef<ApiResponse<T>> result = new Ref.ObjectRef<>();
                    // This preset failure is what the LiveData receives if neither callback has
                    // run by the time executeRequest returns. Its message is errorText, or the
                    // literal "errorMessage" when errorText is null.
                    result.element = ApiResponse.Companion.error(new Throwable(errorText != null ? errorText : "errorMessage"));
                    executeRequest(url, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                        @Override
                        public void showMessage(String response) {
                            // A null from the parser marks the body as unusable, and that becomes
                            // an empty response rather than an error.
                            T body = parser.parse(response);
                            result.element = body != null ? ApiResponse.Companion.success(body) : ApiResponse.Companion.empty();
                        }

                        @Override
                        public void showError(Throwable t) {
                            result.element = ApiResponse.Companion.error(errorText != null ? new Throwable(errorText) : t);
                        }
                    });
                    // The value read here is whatever a callback last set before executeRequest
                    // returned, or the preset error if no callback ran.
                    return result.element;
                }
            }.getLiveData();
        }
    }
}
