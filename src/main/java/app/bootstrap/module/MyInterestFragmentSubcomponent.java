/*
 * Dagger subcomponent whose injector sets the @Inject fields of a MyInterestFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.myinterest.MyInterestFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MyInterestFragmentSubcomponent extends AndroidInjector<MyInterestFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<MyInterestFragment> {

	}
}
