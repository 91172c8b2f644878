package competency.paging;

import e.h.g_2;

final class LoadInitialRunnable implements Runnable {
    final SkillDataSource dataSource;
    final g_2.f_2 params;
    final g_2.a callback;

    /**
     * params.a must be a String or the cast throws ClassCastException; the key, 10 and this
     * source's user and skill ids go to the api.
     */
    public final void run() {
        String key = (String) this.params.a;

        this.dataSource.getApi().loadNextPage(key, 10, new InitialLoadCallback(this), this.dataSource.getUserId(), this.dataSource.getSkillId());

    }
    LoadInitialRunnable(SkillDataSource dataSource, g_2.f_2 params, g_2.a callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }
}
