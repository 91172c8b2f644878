package competency.paging;

import e.h.g_2;

final class LoadAfterRunnable implements Runnable {
    final SkillDataSource dataSource;
    final g_2.c callback;
    final g_2.e_2 params;

    /**
     * params is not read here; it is kept only so a retry can pass it back to the source.
     */
    public final void run() {
        this.dataSource.getApi().loadFirstPage(10, new AfterLoadCallback(this),
                this.dataSource.getUserId(), this.dataSource.getSkillId());
    }
    LoadAfterRunnable(SkillDataSource dataSource, g_2.c callback, g_2.e_2 params) {
        this.dataSource = dataSource;
        this.callback = callback;
        this.params = params;
    }
}
