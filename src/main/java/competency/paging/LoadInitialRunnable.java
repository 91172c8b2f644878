/*
 * Runnable queued by SkillDataSource.loadAfter; it requests the next page of 10 items after the
 * key in the paging params, for the source's user and skill, with InitialLoadCallback handling the
 * reply.
 */
package competency.paging;

import androidx.paging.PageKeyedDataSource;

final class LoadInitialRunnable implements Runnable {
    final SkillDataSource dataSource;
    final PageKeyedDataSource.LoadParams params;
    final PageKeyedDataSource.LoadCallback callback;

    public final void run() {
        String key = (String) this.params.key;

        this.dataSource.getApi().loadNextPage(key, 10, new InitialLoadCallback(this), this.dataSource.getUserId(), this.dataSource.getSkillId());

    }
    LoadInitialRunnable(SkillDataSource dataSource, PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }
}
