/*
 * Supplies a user's dashboard as LiveData of Resource by handing four hooks to a
 * DatabaseBackedResource built on the shared executors. One hook stores a fetched bean through the
 * DAO, and another reads the stored bean for the user id. Another always asks for a fetch. The
 * last one starts a network call through a SummaryRepository paired with a parser for the same
 * user. Each loadDashboard call builds a fresh resource and a fresh SummaryRepository, so callers
 * each get their own LiveData.
 */
package app.dashboard.data;

import androidx.lifecycle.LiveData;

import app.dashboard.data.db.DashboardDao;
import app.dashboard.summary.DashboardSummaryParser;
import app.dashboard.summary.SummaryRepository;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.DatabaseBackedResource;
import app.network.resource.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardRepository {
    private final AppExecutors appExecutors;
    private final DashboardDao dao;

    public DashboardRepository(AppExecutors appExecutors, DashboardDao dao) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(dao, "dao");
        this.appExecutors = appExecutors;
        this.dao = dao;
    }

    public final LiveData<Resource<DashboardBean>> loadDashboard(final String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        return new DatabaseBackedResource<DashboardBean, DashboardBean>(this.appExecutors) {
            @Override
            protected void saveCallResult(DashboardBean item) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                // The fetched bean replaces the stored row, because the DAO insert uses INSERT OR
                // REPLACE. The loadFromDb LiveData below is tied to the same table.
                DashboardRepository.this.dao.insert(item);
            }

            // The dashboard is always refreshed from the network
            @Override
            protected boolean shouldFetch(DashboardBean dashboardBean) {
                return true;
            }

            @Override
            protected LiveData<ApiResponse<DashboardBean>> createCall() {
                // The same userId is given both to the parser and to fetch. A new repository and
                // parser are made on every call.
                return new SummaryRepository<>(DashboardRepository.this.appExecutors, new DashboardSummaryParser(userId)).fetch(userId);
            }

            @Override
            protected LiveData<DashboardBean> loadFromDb() {
                // The returned LiveData re-emits whenever the DASHBOARD table changes, including
                // after saveCallResult stores a bean.
                return DashboardRepository.this.dao.loadByUserId(userId);
            }
        }.asLiveData();
    }
}
