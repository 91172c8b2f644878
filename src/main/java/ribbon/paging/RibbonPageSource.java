/*
 * Loads a ribbon's items page by page for the Android paging library, using 1-based page numbers
 * as keys. loadInitial and loadAfter each run on the network executor, post LOADING to results,
 * and fetch the page URL built by appendPreferences through RibbonFetcher. They then post either
 * an error status carrying the message or a success status. The next key comes from the total
 * contentCount the server reports, so paging stops once the requested pages cover that count.
 */
package ribbon.paging;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.timeline.ribbon.LxpContentEndPointModel;
import app.timeline.ribbon.LxpContentModel;
import ribbon.paging.status.ApiStatus;
import app.network.resource.ApiEmptyResponse;
import app.network.resource.ApiErrorResponse;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.network.resource.AppExecutors;
import app.network.resource.Status;

import androidx.paging.PageKeyedDataSource;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RibbonPageSource extends PageKeyedDataSource<Integer, LxpContentModel> {
    private final AppExecutors appExecutors;
    private final String endpointUrl;
    private final int pageSize;
    private final RibbonFetcher request;
    /**
     * First page number requested; pages count from 1, not 0.
     */
    private final int startPage;
    /**
     * Status stream for the UI. Each load posts LOADING first, then error or success for the three
     * known response types.
     */
    private final MutableLiveData<ApiStatus> results;

    public RibbonPageSource(AppExecutors appExecutors, String endPointUrl, int pageSize, RibbonFetcher request) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(endPointUrl, "endPointUrl");
        Intrinsics.checkParameterIsNotNull(request, "request");
        this.appExecutors = appExecutors;
        this.endpointUrl = endPointUrl;
        this.pageSize = pageSize;
        this.request = request;
        this.startPage = 1;
        this.results = new MutableLiveData();
    }

    public final LiveData<ApiStatus> getResults() {
        return this.results;
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, LxpContentModel> callback) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
    }

    @Override
    public void loadInitial(final PageKeyedDataSource.LoadInitialParams<Integer> params, final PageKeyedDataSource.LoadInitialCallback<Integer, LxpContentModel> callback) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // Runs the fetch off the caller's thread, which is why results is updated with postValue
        // rather than setValue.
        this.appExecutors.networkIO().execute(new Runnable() {
            @Override
            public final void run() {
                RibbonPageSource.this.results.postValue(ApiStatus.Companion.getLoading());
                ApiResponse<LxpContentEndPointModel> lxpContentEndPointModelApiResponse = RibbonPageSource.this.request.fetch(RibbonPageSource.this.appendPreferences(RibbonPageSource.this.endpointUrl, RibbonPageSource.this.startPage, RibbonPageSource.this.pageSize));
                if (lxpContentEndPointModelApiResponse instanceof ApiErrorResponse) {
                    // Mask 1 keeps ERROR from the shared error constant and replaces only the
                    // message with the response's error text.
                    RibbonPageSource.this.results.postValue(ApiStatus.copy$default(ApiStatus.Companion.getError(), (Status) null, ((ApiErrorResponse<LxpContentEndPointModel>) lxpContentEndPointModelApiResponse).getErrorMessage(), 1, (Object) null));
                } else if (lxpContentEndPointModelApiResponse instanceof ApiSuccessResponse) {
                    List<LxpContentModel> lxpContents = ((ApiSuccessResponse<LxpContentEndPointModel>) lxpContentEndPointModelApiResponse).getBody().getLxpContents();
                    // If the body has no content list, no page is delivered to the callback, yet
                    // the status still becomes success.
                    if (lxpContents != null) {
                        // More pages exist only if the total exceeds one page. With pageSize 10, a
                        // count of 25 gives next key 2, while a count of 10 gives null and paging
                        // ends.
                        if (((ApiSuccessResponse<LxpContentEndPointModel>) lxpContentEndPointModelApiResponse).getBody().getContentCount() > RibbonPageSource.this.pageSize) {
                            callback.onResult(CollectionsKt.toList(lxpContents), (Integer) null, RibbonPageSource.this.startPage + 1);
                        } else {
                            callback.onResult(CollectionsKt.toList(lxpContents), (Integer) null, (Integer) null);
                        }
                    }

                    RibbonPageSource.this.results.postValue(ApiStatus.Companion.getSuccess());
                } else if (lxpContentEndPointModelApiResponse instanceof ApiEmptyResponse) {
                    // An empty response delivers no page but still reports success.
                    RibbonPageSource.this.results.postValue(ApiStatus.Companion.getSuccess());
                }

            }
        });
    }

    @Override
    public void loadAfter(final PageKeyedDataSource.LoadParams<Integer> params, final PageKeyedDataSource.LoadCallback<Integer, LxpContentModel> callback) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.appExecutors.networkIO().execute(new Runnable() {
            @Override
            public final void run() {
                RibbonPageSource.this.results.postValue(ApiStatus.Companion.getLoading());
                RibbonFetcher request = RibbonPageSource.this.request;
                // This is the next key handed over by the previous load, so it is 2 right after
                // loadInitial.
                Object key = params.key;
                Intrinsics.checkExpressionValueIsNotNull(key, "params.key");
                String pagedUrl = RibbonPageSource.this.appendPreferences(RibbonPageSource.this.endpointUrl, ((Number) key).intValue(), RibbonPageSource.this.pageSize);
                ApiResponse<LxpContentEndPointModel> lxpContentEndPointModelApiResponse = request.fetch(pagedUrl);
                if (lxpContentEndPointModelApiResponse instanceof ApiErrorResponse) {
                    RibbonPageSource.this.results.postValue(ApiStatus.copy$default(ApiStatus.Companion.getError(), (Status) null, ((ApiErrorResponse<LxpContentEndPointModel>) lxpContentEndPointModelApiResponse).getErrorMessage(), 1, (Object) null));
                } else if (lxpContentEndPointModelApiResponse instanceof ApiSuccessResponse) {
                    // Number of items covered once page key has loaded, since each page holds
                    // pageSize items.
                    int i = params.key * RibbonPageSource.this.pageSize;
                    // Continuing the example with pageSize 10 and count 25: key 2 gives 20 < 25,
                    // so the next key is 3. Key 3 gives 30, which is not below 25, so null ends
                    // paging.
                    Integer key2 = ((ApiSuccessResponse<LxpContentEndPointModel>) lxpContentEndPointModelApiResponse).getBody().getContentCount() > i ? params.key + 1 : null;
                    List<LxpContentModel> lxpContents = ((ApiSuccessResponse<LxpContentEndPointModel>) lxpContentEndPointModelApiResponse).getBody().getLxpContents();
                    if (lxpContents != null) {
                        callback.onResult(CollectionsKt.toList(lxpContents), key2);
                    }

                    RibbonPageSource.this.results.postValue(ApiStatus.Companion.getSuccess());
                } else if (lxpContentEndPointModelApiResponse instanceof ApiEmptyResponse) {
                    RibbonPageSource.this.results.postValue(ApiStatus.Companion.getSuccess());
                }

            }
        });
    }

    /**
     * Adds the paging query to url, joining with "&" if url already contains "?" and with "?"
     * otherwise. For example, "/r?x=1" with page 2 and size 10 becomes
     * "/r?x=1&preferences=pageno:2,pagesize:10". The parameter named page carries the page size.
     */
    private String appendPreferences(String url, int pageNo, int page) {
        return StringsKt.contains(url, "?", false) ? url + "&preferences=pageno:" + pageNo + ",pagesize:" + page : url + "?preferences=pageno:" + pageNo + ",pagesize:" + page;
    }

}
