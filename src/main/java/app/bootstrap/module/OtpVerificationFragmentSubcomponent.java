/*
 * Defines the Dagger subcomponent that supplies OtpVerificationFragment's injector, which is
 * created through the nested Builder.
 */
package app.bootstrap.module;

import com.garrinix.screens.learning.class_detail.OtpVerificationFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This subcomponent injects OtpVerificationFragment.
 */
@Subcomponent
public interface OtpVerificationFragmentSubcomponent extends AndroidInjector<OtpVerificationFragment> {
	/**
	 * Dagger generates this empty Builder, whose seedInstance and build methods come from
	 * AndroidInjector.Builder.
	 */
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<OtpVerificationFragment> {

	}
}
