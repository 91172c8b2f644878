package competency.paging;

/**
 * Runs a stored retry action on the executor thread instead of the thread that called retry().
 */
final class RetryRunnable implements Runnable {
    final i.z.c.a retryAction;

    public final void run() {
        retryAction.invoke();
    }

    RetryRunnable(i.z.c.a retryAction) {
        this.retryAction = retryAction;
    }
}
