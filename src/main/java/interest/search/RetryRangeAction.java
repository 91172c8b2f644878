package interest.search;

import i.Unit;
import i.z.c.Function0;
import i.z.d.Lambda;

/**
 * Reruns the range load with its original params and callback, so the loading state is set again.
 */
final class RetryRangeAction extends Lambda implements Function0 {
    final LoadRangeTask loadRangeTask;
    @Override
    public Object invoke() {
        retryLoad();
        return Unit.a;
    }

    public void retryLoad() {
        this.loadRangeTask.dataSource.a(this.loadRangeTask.params, this.loadRangeTask.callback);
    }


    RetryRangeAction(LoadRangeTask loadRangeTask) {
        super(0);
        this.loadRangeTask = loadRangeTask;
    }
}
