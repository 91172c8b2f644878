/*
 * Factory that yields the Room database by taking the Application from its provider and calling
 * DatabaseModule.provideDatabase. The path runs from get, to the static provideDatabase, which
 * performs the lookup, and then to proxyProvideDatabase, which makes the module call and checks
 * the result for null.
 */
package app.bootstrap.module;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;

import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<SabaCloudDatabase> {
	private final DatabaseModule module;

	private final Provider<Application> application;

	public DatabaseModule_ProvideDatabaseFactory(DatabaseModule module,
			Provider<Application> application) {
		this.module = module;
		this.application = application;
	}

	@Override
	public SabaCloudDatabase get() {
		// Nothing is stored here, so each get goes through the module's builder again.
		return provideDatabase(module, application);
	}

	public static DatabaseModule_ProvideDatabaseFactory create(DatabaseModule module,
			Provider<Application> application) {
		return new DatabaseModule_ProvideDatabaseFactory(module, application);
	}

	public static SabaCloudDatabase provideDatabase(DatabaseModule instance,
			Provider<Application> application) {
		return proxyProvideDatabase(instance, application.get());
	}

	public static SabaCloudDatabase proxyProvideDatabase(DatabaseModule instance,
			Application app) {
		// If the module returns a null database, checkNotNull throws a NullPointerException with
		// this message.
		return checkNotNull(instance.provideDatabase(app), "Cannot return null from a non-@Nullable @Provides method");
	}
}
