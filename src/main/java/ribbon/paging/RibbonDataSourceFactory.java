/*
 * Builds the paging sources for one ribbon endpoint. Each create() call makes a new
 * RibbonPageSource with the same executors, URL, page size and fetcher. It then publishes that
 * source through dataSources, so observers can reach the current source and its status stream
 * after the paging library replaces an invalidated one.
 */
package ribbon.paging;

import androidx.lifecycle.MutableLiveData;

import app.timeline.ribbon.LxpContentModel;
import app.network.resource.AppExecutors;

import androidx.paging.DataSource;

import kotlin.jvm.internal.Intrinsics;

public final class RibbonDataSourceFactory extends DataSource.Factory<Integer, LxpContentModel> {
    private final AppExecutors appExecutors;
    /**
     * Holds the most recently created source. postValue delivers it later on the main thread, so
     * observers may briefly still see the previous one.
     */
    private final MutableLiveData<RibbonPageSource> dataSources;
    private final String endpointUrl;
    private final int pageSize;
    private final RibbonFetcher request;

    public RibbonDataSourceFactory(AppExecutors appExecutors, String endPointUrl, int pageSize, RibbonFetcher request) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(endPointUrl, "endPointUrl");
        Intrinsics.checkParameterIsNotNull(request, "request");
        this.appExecutors = appExecutors;
        this.endpointUrl = endPointUrl;
        this.pageSize = pageSize;
        this.request = request;
        this.dataSources = new MutableLiveData();
    }

    public final MutableLiveData<RibbonPageSource> getDataSources() {
        return this.dataSources;
    }


    @Override
    public DataSource<Integer, LxpContentModel> create() {
        RibbonPageSource ribbonPageSource = new RibbonPageSource(this.appExecutors, this.endpointUrl, this.pageSize, this.request);
        this.dataSources.postValue(ribbonPageSource);
        return ribbonPageSource;
    }
}
