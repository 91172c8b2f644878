/*
 * Refresh action handed out in the search Listing. Invoking it invalidates the factory's current
 * SearchPageDataSource, so paging asks the factory to create a new one.
 */
package interest.search;

import androidx.paging.DataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InvalidateAction extends Lambda implements Function0 {
    final SearchDataSourceFactory factory;

    InvalidateAction(SearchDataSourceFactory factory) {
        super(0);
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        invalidate();
        return Unit.INSTANCE;
    }


    public void invalidate() {
        // Nothing happens if the factory has not yet published a source.
        DataSource dataSource = (SearchPageDataSource)factory.getSourceLiveData().getValue();
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }
}
