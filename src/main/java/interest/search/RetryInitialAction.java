package interest.search;

import i.Unit;
import i.z.c.Function0;
import i.z.d.Lambda;

/**
 * Reruns the initial load with its original params and callback, which sets both states to loading
 * again.
 */
final class RetryInitialAction extends Lambda implements Function0 {
    final LoadInitialTask loadInitialTask;
    @Override
    public Object invoke() {
        retryLoad();
        return Unit.a;
    }

    public void retryLoad() {
        this.loadInitialTask.dataSource.a(this.loadInitialTask.params, this.loadInitialTask.callback);
    }


    RetryInitialAction(LoadInitialTask loadInitialTask) {
        super(0);
        this.loadInitialTask = loadInitialTask;
    }
}
