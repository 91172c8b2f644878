/*
 * Declares a Dagger subcomponent that injects the ClassAttendanceOtpService Android service
 * through AndroidInjector; Dagger generates its empty Builder.
 */
package app.bootstrap.module;

import com.garrinix.screens.learning.class_detail.ClassAttendanceOtpService;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface ClassAttendanceOtpServiceInjector extends AndroidInjector<ClassAttendanceOtpService> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ClassAttendanceOtpService> {
    }
}
