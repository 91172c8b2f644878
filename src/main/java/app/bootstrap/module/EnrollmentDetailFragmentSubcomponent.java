/*
 * Declares a Dagger subcomponent that injects EnrollmentDetailFragment through AndroidInjector;
 * Dagger generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.learning.enrollment.EnrollmentDetailFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EnrollmentDetailFragmentSubcomponent extends AndroidInjector<EnrollmentDetailFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EnrollmentDetailFragment> {
    }
}
