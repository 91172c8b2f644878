/*
 * Retry step stored after a failed first-page load. Invoking it calls loadInitial again on the
 * same data source with the original params and callback, which posts loading states and queues a
 * new task.
 */
package interest.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryInitialAction extends Lambda implements Function0 {
    final LoadInitialTask loadInitialTask;
    @Override
    public Object invoke() {
        retryLoad();
        return Unit.INSTANCE;
    }

    public void retryLoad() {
        this.loadInitialTask.dataSource.loadInitial(this.loadInitialTask.params, this.loadInitialTask.callback);
    }


    RetryInitialAction(LoadInitialTask loadInitialTask) {
        super(0);
        this.loadInitialTask = loadInitialTask;
    }
}
