/*
 * Storage contract for dashboard beans: wipe all, store one, and observe one by user id.
 */
package app.dashboard.data.db;

import androidx.lifecycle.LiveData;

import app.dashboard.data.DashboardBean;

public interface DashboardDao {
    void clear();

    void insert(DashboardBean dashboardBean);

    LiveData<DashboardBean> loadByUserId(String userId);
}
