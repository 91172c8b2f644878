/*
 * Gives callers one entry point for workspace page data. Each single request (page content, page
 * social summary, workspace summary, page text and body, an employee's workspace preference,
 * posting a comment, setting a like) is wrapped in an anonymous NetworkResource. Its createCall
 * builds the matching repository with the shared AppExecutors and returns that repository's
 * LiveData of ApiResponse, and the caller receives getResult(). The two paged queries, a
 * highlighted search and a page's item list, each build a source factory, a LiveData of PagedList,
 * network and initial-load states that follow the newest data source, and refresh and retry
 * callbacks, all bundled into a Listing. The static nested mapper and callback classes supply
 * those pieces.
 */
package app.search.highlight;

import androidx.lifecycle.LiveData;

import app.listing.paging.ListingPageSource;
import app.listing.paging.ListingSourceFactory;
import app.listing.paging.QueryPageSource;
import app.listing.paging.QuerySourceFactory;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;
import app.network.resource.paging.Listing;
import app.network.resource.paging.NetworkState;
import app.social.api.ActivityStreamRepository;
import app.social.api.CommentLikeRepository;
import app.social.api.CommentRepository;
import app.social.api.LikeRepository;
import app.social.api.PageInfoLoader;
import app.social.api.PageRepository;
import app.social.api.UnlikeRepository;
import app.social.api.WorkspaceInfoLoader;
import app.social.api.WorkspaceRepository;
import com.garrinix.spc.request.PreferenceRepository;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class WorkspacePageRepository {

    /**
     * The only state. It is passed to every repository built in createCall, and through
     * networkIO() it gives the executor for both paged source factories.
     */
    private final AppExecutors appExecutors;

    public WorkspacePageRepository(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
    }


    /**
     * The repository and its parser are created inside createCall, not when this method runs, so
     * every invocation of createCall constructs a new PageRepository with a PageDetailParser.
     */
    public final LiveData<Resource<PageDetailBean>> loadPageContent(String pageId) {
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        return (new NetworkResource<PageDetailBean>() {
            @Override
            protected LiveData<ApiResponse<PageDetailBean>> createCall() {
                LiveData<ApiResponse<PageDetailBean>> results =
                        (new PageRepository(
                                WorkspacePageRepository.this.appExecutors, new PageDetailParser()
                        )).encodeHeaderValue(pageId);
                return results;
            }
        }).getResult();
    }

    /**
     * Same pattern as loadPageContent, but the call goes through an ActivityStreamRepository whose
     * parser produces PageSocial.
     */
    public final LiveData<Resource<PageSocial>> loadPageSummary(String pageId) {
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        return (new NetworkResource<PageSocial>() {
            @Override
            protected LiveData<ApiResponse<PageSocial>> createCall() {
                ActivityStreamRepository pageRepository = new ActivityStreamRepository(
                        WorkspacePageRepository.this.appExecutors,
                        new PageSocialParser());
                return pageRepository.encodeHeaderValue(pageId);
            }
        }).getResult();
    }

    /**
     * Takes a workspace id rather than a page id and parses the response with
     * WorkspaceDetailParser.
     */
    public final LiveData<Resource<WorkspaceDetailBean>> loadWorkspaceSummary(String workspaceId) {
        Intrinsics.checkParameterIsNotNull(workspaceId, "workspaceId");
        return (new NetworkResource<WorkspaceDetailBean>() {
            @Override
            protected LiveData<ApiResponse<WorkspaceDetailBean>> createCall() {
                WorkspaceRepository pageRepository = new WorkspaceRepository(WorkspacePageRepository.this.appExecutors, new WorkspaceDetailParser());
                return pageRepository.encodeHeaderValue(workspaceId);
            }
        }).getResult();
    }

    /**
     * Yields a plain String result, and the LikeRepository is built from the executors alone, with
     * no parser argument.
     */
    public final LiveData<Resource<String>> loadPageText(String pageId) {
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        return (new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                LikeRepository pageRepository = new LikeRepository(WorkspacePageRepository.this.appExecutors);
                return pageRepository.encodeHeaderValue(pageId);
            }
        }).getResult();
    }

    /**
     * pageSize sets the PagedList page size. selection, sort and query go to the
     * QuerySourceFactory, and query is also given to the SearchHighlightParser used by the loader.
     */
    public final Listing<WorkspaceBean> searchWorkspacePages(int pageSize,
                                                             String selection,
                                                             String sort,
                                                             String query) {
        Intrinsics.checkParameterIsNotNull(selection, "selection");
        Intrinsics.checkParameterIsNotNull(sort, "sort");
        Intrinsics.checkParameterIsNotNull(query, "query");
        WorkspaceInfoLoader workspaceInfoLoader =
                new WorkspaceInfoLoader(new SearchHighlightParser(query));
        Executor executor = this.appExecutors.networkIO();
        QuerySourceFactory searchWorkspacePagesSourceFactory =
                new QuerySourceFactory(workspaceInfoLoader, executor, selection, sort, query);
        androidx.paging.PagedList.Config.Builder pageListConfigBean = new androidx.paging.PagedList.Config.Builder();
        // With placeholders off, the PagedList holds only loaded items and grows as pages arrive
        // instead of reserving slots for unloaded ones.
        pageListConfigBean.setEnablePlaceholders(false);
        pageListConfigBean.setPageSize(pageSize);
        androidx.paging.PagedList.Config pagedListConfig = pageListConfigBean.build();
        Intrinsics.checkExpressionValueIsNotNull(pagedListConfig, "PagedList.Config.Builder…ize)\n            .build()");
        // Each time the current source is invalidated, LivePagedListBuilder asks the factory for a
        // new source and emits a new PagedList.
        LiveData pagedListLiveData = (new androidx.paging.LivePagedListBuilder<>(searchWorkspacePagesSourceFactory, pagedListConfig)).build();
        Intrinsics.checkExpressionValueIsNotNull(pagedListLiveData, "LivePagedListBuilder(sou… pagedListConfig).build()");
        // switchMap moves to the network state of whichever source the factory published last, so
        // observers keep getting updates after a refresh replaces the source.
        LiveData networkState = androidx.lifecycle.Transformations.switchMap(searchWorkspacePagesSourceFactory.getSourceLiveData(), WorkspacePageRepository.CommentNetworkStateMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(networkState, "Transformations.switchMa…etworkState\n            }");
        // Same switching, but for the state of the first load of each new source.
        LiveData initialLoad = androidx.lifecycle.Transformations.switchMap(searchWorkspacePagesSourceFactory.getSourceLiveData(), WorkspacePageRepository.CommentInitialLoadMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(initialLoad, "Transformations.switchMa… it.initialLoad\n        }");
        // Both callbacks keep the factory rather than a source, so they act on the source that is
        // current at the moment they run.
        CommentRefreshCallback refresh = new CommentRefreshCallback(searchWorkspacePagesSourceFactory);
        CommentRetryCallback retry = new CommentRetryCallback(searchWorkspacePagesSourceFactory);
        return new Listing<WorkspaceBean>(pagedListLiveData, networkState, initialLoad, refresh, retry);
    }

    /**
     * Sends the employee id and workspace id through PreferenceRepository.setPreference and
     * exposes its String response as a Resource.
     */
    public final LiveData<Resource<String>> loadEmployeeWorkspace(String empId,
                                                                  String workspaceId) {
        Intrinsics.checkParameterIsNotNull(empId, "empId");
        Intrinsics.checkParameterIsNotNull(workspaceId, "workspaceId");
        return (new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                PreferenceRepository preferenceRepository = new PreferenceRepository(WorkspacePageRepository.this.appExecutors);
                return preferenceRepository.setPreference(empId, workspaceId);
            }
        }).getResult();
    }

    /**
     * Paged list of the items under one page. pageId and selection go to ListingSourceFactory, and
     * PagedListParser reads each response. The wiring matches searchWorkspacePages but uses the
     * Page mappers and callbacks.
     */
    public final Listing<WorkspacePage> pagedPageItems(int pageSize,
                                                       String pageId,
                                                       String selection) {
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        Intrinsics.checkParameterIsNotNull(selection, "selection");
        PageInfoLoader pageInfoLoader = new PageInfoLoader(new PagedListParser());
        Executor executor = this.appExecutors.networkIO();
        ListingSourceFactory listingSourceFactory =
                new ListingSourceFactory(pageInfoLoader, executor, pageId, selection);
        androidx.paging.PagedList.Config.Builder pageListConfigBean = new androidx.paging.PagedList.Config.Builder();
        pageListConfigBean.setEnablePlaceholders(false);
        pageListConfigBean.setPageSize(pageSize);
        androidx.paging.PagedList.Config pagedListConfig = pageListConfigBean.build();
        Intrinsics.checkExpressionValueIsNotNull(pagedListConfig, "PagedList.Config.Builder…ize)\n            .build()");
        LiveData pagedListLiveData = (new androidx.paging.LivePagedListBuilder<>(listingSourceFactory, pagedListConfig)).build();
        Intrinsics.checkExpressionValueIsNotNull(pagedListLiveData, "LivePagedListBuilder(sou… pagedListConfig).build()");
        LiveData networkState = androidx.lifecycle.Transformations.switchMap(listingSourceFactory.getSourceLiveData(), WorkspacePageRepository.PageNetworkStateMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(networkState, "Transformations.switchMa…etworkState\n            }");
        LiveData initialLoad = androidx.lifecycle.Transformations.switchMap(listingSourceFactory.getSourceLiveData(), WorkspacePageRepository.PageInitialLoadMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(initialLoad, "Transformations.switchMa… it.initialLoad\n        }");
        PageRefreshCallback refresh = new PageRefreshCallback(listingSourceFactory);
        PageRetryCallback retry = new PageRetryCallback(listingSourceFactory);
        return new Listing<WorkspacePage>(pagedListLiveData, networkState, initialLoad, refresh, retry);
    }

    /**
     * Like loadPageText, it returns a raw String, here from UnlikeRepository.encodeHeaderValue for
     * the page id.
     */
    public final LiveData<Resource<String>> loadPageBody(String pageId) {
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        return (new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                UnlikeRepository pageRepository = new UnlikeRepository(WorkspacePageRepository.this.appExecutors);
                return pageRepository.encodeHeaderValue(pageId);
            }
        }).getResult();
    }

    /**
     * Sends post with id through CommentRepository.postComment. The id check comes before the post
     * check, so a null id is reported first.
     */
    public final LiveData<Resource<String>> postComment(String id, String post) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(post, "post");
        return (new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                CommentRepository pageRepository =
                        new CommentRepository(WorkspacePageRepository.this.appExecutors);
                LiveData<ApiResponse<String>> results =
                        pageRepository.postComment(id, post);
                return results;
            }
        }).getResult();
    }

    /**
     * Passes isCheckLikeBtn and id, in that order, to CommentLikeRepository.setCommentLike. Only
     * id is null-checked, because the flag is a primitive.
     */
    public final LiveData<Resource<String>> updateLike(String id, boolean isCheckLikeBtn) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return (new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                CommentLikeRepository pageRepository =
                        new CommentLikeRepository(WorkspacePageRepository.this.appExecutors);
                LiveData<ApiResponse<String>> results =
                        pageRepository.setCommentLike(isCheckLikeBtn, id);
                return results;
            }
        }).getResult();
    }

    /**
     * Stateless, so a single shared INSTANCE serves every pagedPageItems call. For the switchMap,
     * it maps each ListingPageSource to that source's network state.
     */
    static final class PageNetworkStateMapper implements androidx.arch.core.util.Function {

        public static final PageNetworkStateMapper INSTANCE = new PageNetworkStateMapper();

        @Override
        public Object apply(Object p1) {
            // The raw Function receives Object, so a value that is not a ListingPageSource fails
            // here with ClassCastException.
            ListingPageSource source = (ListingPageSource) p1;
            return toNetworkState(source);
        }

        public final androidx.lifecycle.MutableLiveData<NetworkState> toNetworkState(ListingPageSource it) {
            return it.getNetworkState();
        }

    }

    /**
     * Same as PageNetworkStateMapper, but it picks the source's initial-load state.
     */
    static final class PageInitialLoadMapper implements androidx.arch.core.util.Function {

        public static final PageInitialLoadMapper INSTANCE = new PageInitialLoadMapper();

        @Override
        public Object apply(Object p1) {
            ListingPageSource source = (ListingPageSource) p1;
            return toInitialLoadState(source);
        }

        public final androidx.lifecycle.MutableLiveData<NetworkState> toInitialLoadState(ListingPageSource it) {
            return it.getInitialLoad();
        }


    }

    /**
     * Extends the Kotlin Lambda base and implements Function0, so Listing can hold and invoke it
     * as a no-argument Kotlin function returning Unit.
     */
    static final class PageRetryCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        final ListingSourceFactory sourceFactory;

        PageRetryCallback(ListingSourceFactory sourceFactory) {
            // super(0) records an arity of zero in the Kotlin Lambda base.
            super(0);
            this.sourceFactory = sourceFactory;
        }

        @Override
        public Object invoke() {
            // Returns Unit.INSTANCE because Function0 must return a value even though retry() has
            // none.
            retry();
            return kotlin.Unit.INSTANCE;
        }

        public final void retry() {
            // getValue() is null until the factory has published a source, and in that case the
            // retry does nothing.
            ListingPageSource pageSource = sourceFactory.getSourceLiveData().getValue();
            if (pageSource != null) {
                pageSource.retry();
            }
        }
    }

    static final class PageRefreshCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        final ListingSourceFactory sourceFactory;

        PageRefreshCallback(ListingSourceFactory sourceFactory) {
            super(0);
            this.sourceFactory = sourceFactory;
        }

        @Override
        public Object invoke() {
            refresh();
            return kotlin.Unit.INSTANCE;
        }

        // invalidates the current data source so that it is reloaded
        public final void refresh() {
            // The value is cast to ListingPageSource and then held as a plain DataSource, since
            // invalidate() is all that is needed. When no source exists, there is nothing to
            // refresh.
            androidx.paging.DataSource pageSource = (ListingPageSource) sourceFactory.getSourceLiveData().getValue();
            if (pageSource != null) {
                pageSource.invalidate();
            }
        }
    }

    /**
     * Counterpart of PageNetworkStateMapper for the QueryPageSource sources that
     * searchWorkspacePages creates.
     */
    static final class CommentNetworkStateMapper implements androidx.arch.core.util.Function {

        public static final CommentNetworkStateMapper INSTANCE = new CommentNetworkStateMapper();

        @Override
        public Object apply(Object p1) {
            QueryPageSource source = (QueryPageSource) p1;
            return toNetworkState(source);
        }

        public final androidx.lifecycle.MutableLiveData<NetworkState> toNetworkState(QueryPageSource it) {
            return it.getNetworkState();
        }
    }

    /**
     * Counterpart of PageInitialLoadMapper for search sources, also shared through INSTANCE.
     */
    static final class CommentInitialLoadMapper implements androidx.arch.core.util.Function {

        public static final CommentInitialLoadMapper INSTANCE = new CommentInitialLoadMapper();

        @Override
        public Object apply(Object p1) {
            QueryPageSource source = (QueryPageSource) p1;
            return toInitialLoadState(source);
        }

        public final androidx.lifecycle.MutableLiveData<NetworkState> toInitialLoadState(QueryPageSource it) {
            return it.getInitialLoad();
        }
    }

    /**
     * Retries the search source that is current when invoke() runs, and does nothing before the
     * first source exists.
     */
    static final class CommentRetryCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        final QuerySourceFactory sourceFactory;

        CommentRetryCallback(QuerySourceFactory sourceFactory) {
            super(0);
            this.sourceFactory = sourceFactory;
        }

        @Override
        public Object invoke() {
            retry();
            return kotlin.Unit.INSTANCE;
        }

        public final void retry() {
            QueryPageSource pageSource = sourceFactory.getSourceLiveData().getValue();
            if (pageSource != null) {
                pageSource.retry();
            }
        }
    }

    /**
     * Refresh callback for searchWorkspacePages. Invalidating the current QueryPageSource makes
     * the paged LiveData build a new one through the same factory.
     */
    static final class CommentRefreshCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        final QuerySourceFactory sourceFactory;

        CommentRefreshCallback(QuerySourceFactory sourceFactory) {
            super(0);
            this.sourceFactory = sourceFactory;
        }

        @Override
        public Object invoke() {
            refresh();
            return kotlin.Unit.INSTANCE;
        }

        // invalidates the current data source so that it is reloaded
        public final void refresh() {
            androidx.paging.DataSource pageSource = (QueryPageSource) sourceFactory.getSourceLiveData().getValue();
            if (pageSource != null) {
                pageSource.invalidate();
            }
        }
    }

}
