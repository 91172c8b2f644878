package app.course.detail;

import androidx.lifecycle.ViewModelProvider;

import learn.app.feature.course.detail.CourseDetailFragment;

/**
 * Assigns the view model factory {@link z.b} to a {@link CourseDetailFragment}.
 */
public final class FactoryBinder {

    public static void setFactory(CourseDetailFragment target, ViewModelProvider.Factory factory) {
        // A null target throws NullPointerException; a null factory is stored as given.
        target.viewModelFactory = factory;
    }
}
