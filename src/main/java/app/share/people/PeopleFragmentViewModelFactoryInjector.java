/*
 * Writes the given ViewModel factory directly into the viewModelFactory field of a
 * ShareWithPeopleFragment instance.
 */
package app.share.people;

import androidx.lifecycle.ViewModelProvider;

public final class PeopleFragmentViewModelFactoryInjector {
	public static void injectViewModelFactory(ShareWithPeopleFragment instances,
	                                          ViewModelProvider.Factory viewModelFactory) {
		instances.viewModelFactory = viewModelFactory;
	}
}
