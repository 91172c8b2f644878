/*
 * Dagger factory that builds a PeopleSearchViewModel from a PersonRepository provider.
 */
package app.share.people;

import app.alviNo.PersonRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PeopleSearchViewModelFactory implements Factory<PeopleSearchViewModel> {
	private final Provider<PersonRepository> repositoryProvider;

	public PeopleSearchViewModelFactory(Provider<PersonRepository> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public PeopleSearchViewModel get() {
		return newInstance(repositoryProvider);
	}

	public static PeopleSearchViewModelFactory create(Provider<PersonRepository> repositoryProvider) {
		return new PeopleSearchViewModelFactory(repositoryProvider);
	}

	/**
	 * Calls the provider on each request, so each get creates a new view model over whatever
	 * repository the provider returns at that moment.
	 */
	public static PeopleSearchViewModel newInstance(Provider<PersonRepository> repositoryProvider) {
		return new PeopleSearchViewModel(repositoryProvider.get());
	}
}
