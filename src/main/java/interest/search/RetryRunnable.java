/*
 * Adapts a Kotlin Function0 into a Runnable so a stored retry step can run on an executor.
 */
package interest.search;

import kotlin.jvm.functions.Function0;

final class RetryRunnable implements Runnable {
    final Function0<?>  action;

    RetryRunnable(Function0<?> action) {
        this.action = action;
    }
    @Override
    public final void run() {
        action.invoke();
    }
}
