package ribbon.paging;

import androidx.lifecycle.r;

import app.timeline.ribbon.LxpContentModel;
import app.network.resource.AppExecutors;

import e.h.d_2;

import i.z.d.Intrinsics;

/**
 * Each a() call builds a fresh RibbonPageSource with the same endpoint, page size and fetcher.
 */
public final class RibbonDataSourceFactory extends d_2.a<Integer, LxpContentModel> {
    private final AppExecutors appExecutors;
    private final r<RibbonPageSource> dataSources;
    private final String endpointUrl;
    private final int pageSize;
    private final RibbonFetcher request;

    public RibbonDataSourceFactory(AppExecutors appExecutors, String endPointUrl, int pageSize, RibbonFetcher request) {
        super();
        Intrinsics.b(appExecutors, "appExecutors");
        Intrinsics.b(endPointUrl, "endPointUrl");
        Intrinsics.b(request, "request");
        this.appExecutors = appExecutors;
        this.endpointUrl = endPointUrl;
        this.pageSize = pageSize;
        this.request = request;
        this.dataSources = new r();
    }

    public final r<RibbonPageSource> getDataSources() {
        return this.dataSources;
    }


    @Override
    public d_2<Integer, LxpContentModel> a() {
        RibbonPageSource ribbonPageSource = new RibbonPageSource(this.appExecutors, this.endpointUrl, this.pageSize, this.request);
        // Each new source is published through dataSources so observers can follow the current
        // source and its getResults().
        this.dataSources.a(ribbonPageSource);
        return ribbonPageSource;
    }
}
