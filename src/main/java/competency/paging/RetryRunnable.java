/*
 * Adapts a stored retry function to Runnable so that SkillDataSource.retry() can run it on its
 * executor.
 */
package competency.paging;

final class RetryRunnable implements Runnable {
    final kotlin.jvm.functions.Function0 retryAction;

    public final void run() {
        retryAction.invoke();
    }

    RetryRunnable(kotlin.jvm.functions.Function0 retryAction) {
        this.retryAction = retryAction;
    }
}
