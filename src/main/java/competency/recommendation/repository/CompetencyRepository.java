/*
 * Exposes the competency screens' data as LiveData. Each single-request method wraps one request
 * repository in an anonymous NetworkResource: its createCall builds a new repository and parser
 * and starts the call, and getResult hands back the LiveData. getPagedAssessments instead builds a
 * Paging Listing from a SkillDataSourceFactory. Its state streams and its retry and invalidate
 * actions always act on whichever SkillDataSource the factory most recently published. Every
 * request uses the AppExecutors given to the constructor.
 */
package competency.recommendation.repository;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import app.assessment.AssessmentHistoryChildren;
import app.assessment.BiAssessmentHistoryBean;
import app.assessment.CategoryResponse;
import app.assessment.ProficiencyLevel;
import app.assessment.SkillDefinition;
import app.checkin.conversation.AssessmentPageParser;
import app.checkin.conversation.BehavioralIndicatorParser;
import app.checkin.conversation.CompetencyParser;
import app.assessment.history.ui.Recommendation;
import competency.paging.SkillDataSource;
import competency.paging.SkillDataSourceFactory;
import competency.assessment.CompetencyDetailRepository;
import competency.assessment.CompetencyRatingRepository;
import competency.assessment.LastAssessmentDetailRepository;
import competency.assessment.PastAssessmentPager;
import competency.assessment.PastAssessmentRepository;
import competency.assessment.SkillAssessmentRepository;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;
import app.network.resource.paging.Listing;
import app.network.resource.paging.NetworkState;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CompetencyRepository {

    private final AppExecutors appExecutors;

    public CompetencyRepository(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    public final LiveData<Resource<ArrayList<Recommendation>>> getRecommendations(final String userId, final String skillId) {

        return new NetworkResource<ArrayList<Recommendation>>() {

            @Override
            protected LiveData<ApiResponse<ArrayList<Recommendation>>> createCall() {
                // A new repository and parser are created for each call, so nothing is cached
                // between calls at this level.
                return new SkillRecommendationRepository(appExecutors,new RecommendationParser()).fetchRecommendations(userId, skillId);
            }
        }.getResult();

    }
    public final LiveData<Resource<SkillDefinition>> getCompetencyDetails(final String userId, final String skillId) {
        return  new NetworkResource<SkillDefinition>() {

            @Override
            protected LiveData<ApiResponse<SkillDefinition>> createCall() {
                return new CompetencyDetailRepository(appExecutors,new CompetencyParser()).getCompetencyDetail(userId, skillId);
            }
        }.getResult();
    }

    public final LiveData<Resource<CategoryResponse>> getSkillSummary(final String userId, final String skillId) {
        return new NetworkResource<CategoryResponse>() {

            @Override
            protected LiveData<ApiResponse<CategoryResponse>> createCall() {
                // The summary asks for only four past assessments, passing 0 as the starting
                // argument.
                final int size = 4;
                return new PastAssessmentRepository(appExecutors,new AssessmentPageParser()).getPastAssessments(userId, skillId,0,size);
            }
        }.getResult();
    }
    public final Listing<AssessmentHistoryChildren> getPagedAssessments(final int pageSize, String userId, String skillId) {

        PastAssessmentPager sourceFactory =new PastAssessmentPager(new AssessmentPageParser());

        // Page loads run on the network IO executor, not on the caller's thread.
        Executor executor= appExecutors.networkIO();
        final SkillDataSourceFactory dataSource=new SkillDataSourceFactory(sourceFactory,executor,userId,skillId);

        PagedList.Config.Builder configBuilder =new PagedList.Config.Builder();
        // With placeholders off, the list holds only loaded items; a prefetch distance of 1 asks
        // for the next page only when binding reaches the last loaded item.
        configBuilder.setEnablePlaceholders(false);
        configBuilder.setPrefetchDistance(1);
        configBuilder.setPageSize(pageSize);

        final PagedList.Config pagedListConfig =configBuilder.build();

        // switchMap keeps initialLoad following the latest data source, so after an invalidation
        // it reports the new source's first-page state.
        LiveData initialLoad = Transformations.switchMap(dataSource.getDataSourceLiveData(), new Function<SkillDataSource, LiveData<NetworkState>>() {

            @Override
            public LiveData<NetworkState> apply(final SkillDataSource it) {
                return it.getInitialState();
            }
        });

        // The builder asks the factory for a fresh data source whenever the current one is
        // invalidated.
        LiveData pagedList = (new LivePagedListBuilder<>(dataSource,pagedListConfig)).build();

        // Follows the latest data source's state for pages after the first.
        LiveData networkState =Transformations.switchMap(dataSource.getDataSourceLiveData(), new Function<SkillDataSource, LiveData<NetworkState>>() {

            @Override
            public LiveData<NetworkState> apply(final SkillDataSource it) {
                return it.getAfterState();
            }
        });

        final class RetryAction implements Function0<Unit> {
            RetryAction() {
            }

            @Override
            public Unit invoke() {
                this.retryLoad();
                return Unit.INSTANCE;
            }

            private final void retryLoad() {
                // The value is null until the factory has created a source; in that case retry
                // does nothing.
                SkillDataSource sourceFactory = dataSource.getDataSourceLiveData().getValue();
                if (sourceFactory != null) {
                    sourceFactory.retry();
                }

            }
        }
        Function0<Unit> retryAction = new RetryAction();
        final class InvalidateAction implements Function0<Unit> {
            InvalidateAction() {
            }

            @Override
            public Unit invoke() {
                this.invalidateData();
                return Unit.INSTANCE;
            }

            private final void invalidateData() {
                // Invalidating the current source makes the LivePagedListBuilder request a new
                // one, so loading restarts from the first page.
                DataSource sourceFactory = (SkillDataSource)dataSource.getDataSourceLiveData().getValue();
                if (sourceFactory != null) {
                    sourceFactory.invalidate();
                }

            }
        }
        // Arguments in order: the paged list, the later-page state, the initial-load state, the
        // invalidate action and the retry action.
        return new Listing<AssessmentHistoryChildren>(pagedList,networkState,initialLoad,new InvalidateAction(),retryAction);
    }

    public final LiveData<Resource<String>> submitAssessment(final String userId, final String skillId, final String postData) {

        return  new NetworkResource<String>() {

            protected LiveData<ApiResponse<String>> createCall() {
                // postData is handed unchanged to postRating together with the user and skill ids.
                return new CompetencyRatingRepository(appExecutors).postRating(userId, skillId, postData);
            }
        }.getResult();
    }

    public final LiveData<Resource<ArrayList<Pair<String,Integer>>>> getLevelCounts(final String skillId) {
        // The cast through raw LiveData only retypes the result to the declared generic type.
        return (LiveData<Resource<ArrayList<Pair<String,Integer>>>>) (LiveData)(new NetworkResource<ArrayList<Pair<String,Integer>>>() {

            protected LiveData<ApiResponse<ArrayList<Pair<String,Integer>>>> createCall() {
                return (new SkillAssessmentRepository(appExecutors,new BehavioralIndicatorParser())).getAssessSkill(skillId);
            }
        }.getResult());
    }
    public final LiveData<Resource<AssessmentHistoryChildren>> getAssessment(final String userId, final String skillId,final int levelNumber) {
        return (new NetworkResource<AssessmentHistoryChildren>() {

            protected LiveData<ApiResponse<AssessmentHistoryChildren>> createCall() {
                // levelNumber travels through the parser into the parsed result; the response does
                // not supply it.
                return new LastAssessmentDetailRepository<AssessmentHistoryChildren>(appExecutors,new CompetencyAssessmentParser(levelNumber)).getLastAssessmentDetail((userId), (skillId));
            }
        }).getResult();
    }
    public final LiveData<Resource<BiAssessmentHistoryBean>> saveAssessment(final String userId, final String skillId, final ArrayList<ProficiencyLevel> list) {
        return (new NetworkResource<BiAssessmentHistoryBean>() {

            protected LiveData<ApiResponse<BiAssessmentHistoryBean>> createCall() {
                // Fetches the last assessment detail and parses it with AssessmentParser. The list
                // supplies level titles and the level total, so its order must match the 1-based
                // level values in the response.
                return new LastAssessmentDetailRepository<BiAssessmentHistoryBean>(appExecutors,new AssessmentParser(list)).getLastAssessmentDetail((userId), (skillId));
            }
        }).getResult();
    }
}
