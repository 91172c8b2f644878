/*
 * Dagger subcomponent whose injector sets the @Inject fields of a MarkResultLearnerDetailFragment,
 * the instance that its Builder is seeded with.
 */
package app.bootstrap.module;

import app.attendance.sessionmark.MarkResultLearnerDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MarkResultLearnerDetailFragmentSubcomponent extends AndroidInjector<MarkResultLearnerDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<MarkResultLearnerDetailFragment> {

	}
}
