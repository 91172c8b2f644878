package competency.paging;

import i.t;

import i.z.d.j_2;

/**
 * Repeats the initial load by calling the source's a with the captured params and callback, which
 * marks it loading and schedules a new request.
 */
final class RetryInitialLoad extends j_2 implements i.z.c.a {

    final InitialLoadCallback initialLoadCallback;


    public final void retry() {
        this.initialLoadCallback.loadInitialRunnable.dataSource.a(this.initialLoadCallback.loadInitialRunnable.params, this.initialLoadCallback.loadInitialRunnable.callback);
    }

    @Override
    public final Object invoke() {
        this.retry();
        return t.a;
    }

    RetryInitialLoad(InitialLoadCallback initialLoadCallback) {
        super(0);
        this.initialLoadCallback = initialLoadCallback;
    }
}
