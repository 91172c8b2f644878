/*
 * Retry action stored when AfterLoadCallback gets an error response; invoke() reruns loadInitial
 * on the same data source with the original initial params and callback, then returns Unit.
 */
package competency.paging;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

final class RetryAfterLoadFromFailure extends Lambda implements kotlin.jvm.functions.Function0 {

    final AfterLoadCallback afterLoadCallback;

    public final void retry() {
        this.afterLoadCallback.loadAfterRunnable.dataSource.loadInitial(this.afterLoadCallback.loadAfterRunnable.params, this.afterLoadCallback.loadAfterRunnable.callback);
    }

    @Override
    public final Object invoke() {
        retry();
        return Unit.INSTANCE;
    }

    RetryAfterLoadFromFailure(AfterLoadCallback afterLoadCallback) {
        super(0);
        this.afterLoadCallback = afterLoadCallback;
    }
}
