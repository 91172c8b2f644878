/*
 * Dagger subcomponent whose injector sets the @Inject fields of a ClassDetailFragment, the
 * instance its Builder is seeded with.
 */
package app.bootstrap.module;

import com.garrinix.screens.learning.class_detail.ClassDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ClassDetailFragmentSubcomponent extends AndroidInjector<ClassDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ClassDetailFragment> {

	}
}
