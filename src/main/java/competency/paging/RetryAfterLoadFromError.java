package competency.paging;

import i.t;

import i.z.d.j_2;

/**
 * Repeats the follow-up load by calling the source's a with the captured params and callback,
 * which marks both states loading and schedules a new request.
 */
final class RetryAfterLoadFromError extends j_2 implements i.z.c.a {

    final AfterLoadCallback afterLoadCallback;

    public final void retry() {
        this.afterLoadCallback.loadAfterRunnable.dataSource.a(this.afterLoadCallback.loadAfterRunnable.params, this.afterLoadCallback.loadAfterRunnable.callback);
    }

    @Override
    public final Object invoke() {
        this.retry();
        return t.a;
    }

    RetryAfterLoadFromError(AfterLoadCallback afterLoadCallback) {
        super(0);
        this.afterLoadCallback = afterLoadCallback;
    }
}
