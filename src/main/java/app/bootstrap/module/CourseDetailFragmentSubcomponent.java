/*
 * Dagger subcomponent whose injector sets the @Inject fields of a CourseDetailFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import learn.app.feature.course.detail.CourseDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CourseDetailFragmentSubcomponent extends AndroidInjector<CourseDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<CourseDetailFragment> {

	}
}
