/*
 * Runnable queued by SkillDataSource.loadInitial on its executor; it requests the first page of 10
 * for the data source's user and skill and routes the reply to an AfterLoadCallback.
 */
package competency.paging;

import androidx.paging.PageKeyedDataSource;

final class LoadAfterRunnable implements Runnable {
    final SkillDataSource dataSource;
    final PageKeyedDataSource.LoadInitialCallback callback;
    final PageKeyedDataSource.LoadInitialParams params;

    public final void run() {
        this.dataSource.getApi().loadFirstPage(10, new AfterLoadCallback(this),
                this.dataSource.getUserId(), this.dataSource.getSkillId());
    }
    LoadAfterRunnable(SkillDataSource dataSource, PageKeyedDataSource.LoadInitialCallback callback, PageKeyedDataSource.LoadInitialParams params) {
        this.dataSource = dataSource;
        this.callback = callback;
        this.params = params;
    }
}
