/*
 * Factory that yields the dashboard DAO by taking the database from its provider and calling
 * DatabaseModule.provideDashboardDao. The path runs from get, to the static provideDashboardDao,
 * which performs the provider lookup, and then to proxyProvideDashboardDao, which makes the module
 * call and checks the result for null.
 */
package app.bootstrap.module;

import static dagger.internal.Preconditions.checkNotNull;

import app.dashboard.data.db.DashboardDao;

import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDashboardDaoFactory implements Factory<DashboardDao> {
	private final DatabaseModule module;

	private final Provider<SabaCloudDatabase> database;

	public DatabaseModule_ProvideDashboardDaoFactory(DatabaseModule module,
			Provider<SabaCloudDatabase> database) {
		this.module = module;
		this.database = database;
	}

	@Override
	public DashboardDao get() {
		// Nothing is cached, so each get asks the database provider again and then asks the module
		// for the DAO.
		return provideDashboardDao(module, database);
	}

	public static DatabaseModule_ProvideDashboardDaoFactory create(DatabaseModule module,
			Provider<SabaCloudDatabase> database) {
		return new DatabaseModule_ProvideDashboardDaoFactory(module, database);
	}

	public static DashboardDao provideDashboardDao(DatabaseModule instance,
			Provider<SabaCloudDatabase> database) {
		return proxyProvideDashboardDao(instance, database.get());
	}

	public static DashboardDao proxyProvideDashboardDao(DatabaseModule instance,
			SabaCloudDatabase db) {
		// If the module returns a null DAO, checkNotNull throws a NullPointerException carrying
		// this message; the null is never returned to callers.
		return checkNotNull(instance.provideDashboardDao(db), "Cannot return null from a non-@Nullable @Provides method");
	}
}
