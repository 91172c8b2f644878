package competency.paging;

import i.t;

import i.z.d.j_2;

/**
 * Stored after an error response; reruns the follow-up load through the source with the captured
 * params and callback, resetting both states to loading.
 */
final class RetryAfterLoadFromFailure extends j_2 implements i.z.c.a {

    final AfterLoadCallback afterLoadCallback;

    public final void retry() {
        this.afterLoadCallback.loadAfterRunnable.dataSource.a(this.afterLoadCallback.loadAfterRunnable.params, this.afterLoadCallback.loadAfterRunnable.callback);
    }

    @Override
    public final Object invoke() {
        retry();
        return t.a;
    }

    RetryAfterLoadFromFailure(AfterLoadCallback afterLoadCallback) {
        super(0);
        this.afterLoadCallback = afterLoadCallback;
    }
}
