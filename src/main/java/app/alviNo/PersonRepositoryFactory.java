/*
 * Dagger factory that builds a PersonRepository from the AppExecutors provider.
 */
package app.alviNo;

import app.network.resource.AppExecutors;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PersonRepositoryFactory implements Factory<PersonRepository> {
	private final Provider<AppExecutors> executorsProvider;

	public PersonRepositoryFactory(Provider<AppExecutors> executorsProvider) {
		this.executorsProvider = executorsProvider;
	}

	@Override
	public PersonRepository get() {
		return newInstance(executorsProvider);
	}

	public static PersonRepositoryFactory create(Provider<AppExecutors> executorsProvider) {
		return new PersonRepositoryFactory(executorsProvider);
	}

	/**
	 * The provider is resolved on each call, so every get returns a new repository over whatever
	 * executors the provider yields then.
	 */
	public static PersonRepository newInstance(Provider<AppExecutors> executorsProvider) {
		return new PersonRepository(executorsProvider.get());
	}
}
