/*
 * Zero-argument function stored as a retry action after an IOException in AfterLoadCallback;
 * invoking it calls loadInitial again on the same data source with the original params and
 * callback, returning Unit.
 */
package competency.paging;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

final class RetryAfterLoadFromError extends Lambda implements kotlin.jvm.functions.Function0 {

    final AfterLoadCallback afterLoadCallback;

    public final void retry() {
        this.afterLoadCallback.loadAfterRunnable.dataSource.loadInitial(this.afterLoadCallback.loadAfterRunnable.params, this.afterLoadCallback.loadAfterRunnable.callback);
    }

    @Override
    public final Object invoke() {
        this.retry();
        return Unit.INSTANCE;
    }

    RetryAfterLoadFromError(AfterLoadCallback afterLoadCallback) {
        super(0);
        this.afterLoadCallback = afterLoadCallback;
    }
}
