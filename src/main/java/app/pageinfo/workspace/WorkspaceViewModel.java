/*
 * Holds the state for a workspace screen. A filter drives a paged list of pages and its loading
 * state, and a workspace id drives a summary load. Setting the selection makes the repository
 * build a new Listing. The paged list and the network state both switch to that listing, so they
 * always describe the same query. retry and refresh act on the current listing, and
 * fetchWorkspaces calls the repository directly, outside this chain.
 */
package app.pageinfo.workspace;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import app.network.resource.ApiLiveData;
import app.network.resource.Resource;
import app.network.resource.paging.NetworkState;
import app.network.resource.paging.Listing;
import app.search.highlight.WorkspaceDetailBean;
import app.search.highlight.WorkspacePage;
import app.search.highlight.WorkspacePageRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WorkspaceViewModel extends ViewModel {
    private final WorkspacePageRepository mPageRepository;
    /**
     * Writing a new filter here starts a new paged query, provided the derived LiveData is
     * observed.
     */
    private final MutableLiveData<PageListFilter> mSelection = new MutableLiveData<>();
    private final MutableLiveData<String> workspaceId = new MutableLiveData<>();
    private final MutableLiveData<Integer> position = new MutableLiveData<>();
    private final LiveData<Listing<WorkspacePage>> mPagedResult;
    private final LiveData<PagedList<WorkspacePage>> mPagedList;
    private final LiveData<NetworkState> mNetworkState;
    private final LiveData<Resource<WorkspaceDetailBean>> workspaceDetail;

    public final MutableLiveData<Integer> getPosition() {
        return this.position;
    }


    public final LiveData<Resource<WorkspaceDetailBean>> getWorkspaceDetail() {
        return this.workspaceDetail;
    }

    public WorkspaceViewModel(WorkspacePageRepository workspaceRepository) {
        this.mPageRepository = workspaceRepository;
        // map runs only while mPagedResult has an active observer, which it gets through
        // getPagedList or getNetworkState. Each new filter builds a fresh Listing from the fixed
        // value 10 and the filter's page id and selection.
        LiveData<Listing<WorkspacePage>> pagedResult = Transformations.map(this.mSelection, new Function<PageListFilter, Listing<WorkspacePage>>() {
            @Override
            public final Listing<WorkspacePage> apply(PageListFilter it) {
                return mPageRepository.pagedPageItems(10, it.getPageId(), it.getSelection());
            }
        });
        this.mPagedResult = pagedResult;
        LiveData<PagedList<WorkspacePage>> pagedList = Transformations.switchMap(this.mPagedResult, PagedListMapper.INSTANCE);
        this.mPagedList = pagedList;
        LiveData<NetworkState> networkState = Transformations.switchMap(this.mPagedResult, NetworkStateMapper.INSTANCE);
        this.mNetworkState = networkState;
        LiveData<Resource<WorkspaceDetailBean>> detail = Transformations.switchMap(this.workspaceId, new Function<String, LiveData<Resource<WorkspaceDetailBean>>>() {
            @Override
            public final LiveData<Resource<WorkspaceDetailBean>> apply(String it) {
                // A null id never reaches the repository; ApiLiveData.Companion.create() is
                // returned instead.
                if (it == null) {
                    return ApiLiveData.Companion.create();
                }
                return workspaceRepository.loadWorkspaceSummary(it);
            }
        });
        this.workspaceDetail = detail;
    }

    public final MutableLiveData<PageListFilter> getSelection() {
        return this.mSelection;
    }

    public final MutableLiveData<String> getWorkspaceId() {
        return this.workspaceId;
    }

    public final LiveData<NetworkState> getNetworkState() {
        return this.mNetworkState;
    }

    public final LiveData<PagedList<WorkspacePage>> getPagedList() {
        return this.mPagedList;
    }

    public final boolean isWhatsNew() {
        // Compares the current filter's selection with "whatsnew"; returns false when no filter
        // has been set.
        return this.mSelection.getValue() != null &&
                Intrinsics.areEqual(this.mSelection.getValue().getSelection(), "whatsnew");
    }

    public final void retry() {
        // getValue stays null until a filter is set and the listing is observed, so retry does
        // nothing before then or when the listing has no retry action.
        Listing<WorkspacePage> pagedResult = this.mPagedResult.getValue();
        if (pagedResult != null) {
            Function0<Unit> listener = pagedResult.getRetry();
            if (listener != null) {
                listener.invoke();
            }
        }
    }

    public final void refresh() {
        // Uses the same guard as retry; the listing may also carry no refresh action.
        Listing<WorkspacePage> pagedResult = this.mPagedResult.getValue();
        if (pagedResult != null) {
            Function0<Unit> listener = pagedResult.getRefresh();
            if (listener != null) {
                listener.invoke();
            }
        }
    }

    public final LiveData<Resource<String>> fetchWorkspaces(String empId, String workspaceId) {
        return this.mPageRepository.loadEmployeeWorkspace(empId, workspaceId);
    }
}
