/*
 * Dagger-style factory that builds a new MeetingRepository on each get(), taking the executors and
 * Gson from their providers at that moment.
 */
package app.profile.data;

import app.network.resource.AppExecutors;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingRepositoryFactory implements Factory<MeetingRepository> {
	private final Provider<AppExecutors> appExecutorsProvider;
	private final Provider<Gson> gsonProvider;

	public MeetingRepositoryFactory(Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider) {

		this.appExecutorsProvider = appExecutorsProvider;
		this.gsonProvider = gsonProvider;
	}

	public static MeetingRepositoryFactory create(Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider) {
		return new MeetingRepositoryFactory(appExecutorsProvider, gsonProvider);
	}

	public static MeetingRepository newInstance(Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider) {
		// Both providers are resolved on every call, and each call returns a distinct repository.
		return new MeetingRepository(appExecutorsProvider.get(), gsonProvider.get());
	}

	@Override
	public MeetingRepository get() {
		return newInstance(this.appExecutorsProvider, this.gsonProvider);
	}

}
