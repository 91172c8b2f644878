/*
 * Turns an endpoint URL into a paged content list and its loading status. Each URL set on
 * endPointUrl is mapped to one PaginatedResult from the repository. Two switchMaps follow that
 * result's data and status LiveData, moving to the new ones when a new URL arrives.
 */
package app.lxp.recommendations;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.lxp.content.repo.ContentRepository;
import app.timeline.ribbon.LxpContentModel;
import ribbon.paging.status.ApiStatus;
import ribbon.paging.status.PaginatedResult;

import androidx.arch.core.util.Function;

import androidx.paging.PagedList;

public final class RecommendationsViewModel extends ViewModel {
    private final MutableLiveData<String> endPointUrl;
    private final ContentRepository repository;
    private final LiveData<PaginatedResult<LxpContentModel>> paginatedResult;
    private final LiveData<PagedList<LxpContentModel>> detailData;
    private final LiveData<ApiStatus> apiStatus;

    public final MutableLiveData<String> getEndPointUrl() {
        return this.endPointUrl;
    }

    public final LiveData<PagedList<LxpContentModel>> getDetailData() {
        return this.detailData;
    }

    public final LiveData<ApiStatus> getApiStatus() {
        return this.apiStatus;
    }

    public RecommendationsViewModel(ContentRepository repository) {
        super();
        this.repository = repository;
        this.endPointUrl = new MutableLiveData<>();
        // map runs only while paginatedResult is observed. Because detailData and apiStatus both
        // read this one LiveData, each URL emission calls the repository once, not once per
        // consumer. Setting the same URL again still triggers a new call.
        LiveData responseData = Transformations.map(this.endPointUrl, new Function() {
            public final PaginatedResult<LxpContentModel> fetchResponse(String it) {
                ContentRepository repo = RecommendationsViewModel.this.repository;
                // Kotlin default-argument call: the second parameter keeps its default value
                return ContentRepository.getPaginatedResponse$default(repo, it, 0, 2, null);
            }

            @Override
            public Object apply(Object input) {
                return this.fetchResponse((String) input);
            }
        });
        this.paginatedResult = responseData;
        // The mappers only unwrap fields of the result, so the list and the status always come
        // from the same PaginatedResult.
        LiveData pagedData = Transformations.switchMap(this.paginatedResult, DataMapper.INSTANCE);
        this.detailData = pagedData;
        LiveData statusData = Transformations.switchMap(this.paginatedResult, ApiStatusMapper.INSTANCE);
        this.apiStatus = statusData;
    }
}
