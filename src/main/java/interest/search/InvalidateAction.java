package interest.search;

import e.h.d_2;

import i.Unit;
import i.z.c.Function0;
import i.z.d.Lambda;

final class InvalidateAction extends Lambda implements Function0 {
    final SearchDataSourceFactory factory;

    InvalidateAction(SearchDataSourceFactory factory) {
        super(0);
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        invalidate();
        return Unit.a;
    }


    public void invalidate() {
        // Only the current source is affected; before the factory has made one, the call is
        // skipped.
        d_2 dataSource = (SearchPageDataSource)factory.getSourceLiveData().a();
        if (dataSource != null) {
            dataSource.a();
        }
    }
}
