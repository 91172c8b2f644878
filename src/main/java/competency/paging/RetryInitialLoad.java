/*
 * Retry action stored when InitialLoadCallback gets an error response; invoke() repeats loadAfter
 * with the same page params, and so the same key, plus the same paging callback, then returns
 * Unit.
 */
package competency.paging;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

final class RetryInitialLoad extends Lambda implements kotlin.jvm.functions.Function0 {

    final InitialLoadCallback initialLoadCallback;


    public final void retry() {
        this.initialLoadCallback.loadInitialRunnable.dataSource.loadAfter(this.initialLoadCallback.loadInitialRunnable.params, this.initialLoadCallback.loadInitialRunnable.callback);
    }

    @Override
    public final Object invoke() {
        this.retry();
        return Unit.INSTANCE;
    }

    RetryInitialLoad(InitialLoadCallback initialLoadCallback) {
        super(0);
        this.initialLoadCallback = initialLoadCallback;
    }
}
