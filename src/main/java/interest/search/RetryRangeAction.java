/*
 * Retry step stored after a failed later-page load. Invoking it calls loadAfter again with the
 * same params and callback, which re-checks the -1 end key before queuing a task.
 */
package interest.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryRangeAction extends Lambda implements Function0 {
    final LoadRangeTask loadRangeTask;
    @Override
    public Object invoke() {
        retryLoad();
        return Unit.INSTANCE;
    }

    public void retryLoad() {
        this.loadRangeTask.dataSource.loadAfter(this.loadRangeTask.params, this.loadRangeTask.callback);
    }


    RetryRangeAction(LoadRangeTask loadRangeTask) {
        super(0);
        this.loadRangeTask = loadRangeTask;
    }
}
