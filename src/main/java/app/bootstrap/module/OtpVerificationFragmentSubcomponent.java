package app.bootstrap.module;

import com.garrinix.screens.learning.class_detail.OtpVerificationFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Despite its name, this subcomponent injects OtpVerificationFragment, not a class-detail screen.
 */
@Subcomponent
public interface OtpVerificationFragmentSubcomponent extends AndroidInjector<OtpVerificationFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<OtpVerificationFragment> {

	}
}
