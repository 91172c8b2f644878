package interest.search;

import i.Unit;
import i.z.c.Function0;
import i.z.d.Lambda;

final class RetryLoadAction extends Lambda implements Function0 {
    final SearchDataSourceFactory factory;

    RetryLoadAction(SearchDataSourceFactory factory) {
        super(0);
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        retry();
        return Unit.a;
    }


    public void retry() {
        // Reads the current source at call time; before any source exists the retry does nothing.
        SearchPageDataSource dataSource = (SearchPageDataSource)factory.getSourceLiveData().a();
        if (dataSource != null) {
            dataSource.retry();
        }
    }
}
