/*
 * Retry action handed out in the search Listing. It asks the factory's current data source to
 * rerun its stored retry step, and does nothing before a source has been published.
 */
package interest.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryLoadAction extends Lambda implements Function0 {
    final SearchDataSourceFactory factory;

    RetryLoadAction(SearchDataSourceFactory factory) {
        super(0);
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        retry();
        return Unit.INSTANCE;
    }


    public void retry() {
        SearchPageDataSource dataSource = factory.getSourceLiveData().getValue();
        if (dataSource != null) {
            dataSource.retry();
        }
    }
}
