/*
 * Gives the app's screens a view-model factory. For each fragment type, an inner builder holds the
 * fragment and builds an inner injector, and that injector's inject() writes a factory into the
 * fragment it is handed. All of these injectors share one piece of state, the outer field
 * viewModelFactoryProvider, and call get() on it each time inject() runs. Calls must come in this
 * order: setFragment with a non-null fragment, then build(), then inject(fragment). Calling
 * build() before setFragment throws IllegalStateException. The ActivityStreamFragment injector is
 * the exception: its inject() writes nothing.
 */
package app.di;

import androidx.lifecycle.ViewModelProvider;
import app.accesscode.AccessCodeViewModelFactory;
import app.activitystream.ActivityStreamFragment;
import app.assessment.history.ui.AssessmentViewModelFactory;
import app.bootstrap.module.AboutFragmentSubcomponent;
import app.bootstrap.module.ActivityStreamFragmentSubcomponent;
import app.bootstrap.module.AppStartSubcomponent;
import app.bootstrap.module.ClassDetailFragmentSubcomponent;
import app.bootstrap.module.OtpVerificationFragmentSubcomponent;
import app.bootstrap.module.CourseDetailFragmentSubcomponent;
import app.bootstrap.module.CareerInterestsFragmentSubcomponent;
import app.bootstrap.module.CurrCertDetailFragmentSubcomponent;
import app.bootstrap.module.DetailScreenSubcomponent;
import app.bootstrap.module.EducationDetailFragmentSubcomponent;
import app.bootstrap.module.InstantMessengerDetailFragmentSubcomponent;
import app.bootstrap.module.LaunchSubcomponent;
import app.bootstrap.module.LearningListFragmentInjector;
import app.bootstrap.module.LanguageFragmentSubcomponent;
import app.bootstrap.module.PersonalInfoFragmentSubcomponent;
import app.bootstrap.module.ProfessionalInterestFragmentSubcomponent;
import app.bootstrap.module.ProfileDetailFragment2Subcomponent;
import app.bootstrap.module.SocialProfilesFragmentSubcomponent;
import app.bootstrap.module.CurrentJobFragmentSubcomponent;
import app.bootstrap.module.ProfileDetailFragment6Subcomponent;
import app.bootstrap.module.ProfileDetailFragmentSubcomponent;
import app.bootstrap.module.ProfileFragmentSubcomponent;
import app.bootstrap.module.SecondaryAddressFragmentSubcomponent;
import app.bootstrap.module.CheckInsHostFragmentSubcomponent;
import app.bootstrap.module.WorkHistoryFragmentSubcomponent;
import app.cert.detail.CurrCertDetailFragment;
import app.cert.detail.ViewModelFactoryBinder;
import app.checkin.ui.CheckInsHostFragment;
import app.checkin.ui.ViewModelFactoryFieldInjector;
import learn.app.feature.course.detail.CourseDetailFragment;
import app.course.detail.FactoryBinder;
import app.dashboard.data.db.DashboardDao;
import app.network.resource.ViewModelFactory;
import app.pageinfo.workspace.WorkspaceViewModelFactory;
import app.profile.ProfileFragment;
import app.profile.ProfileFragmentViewModelInjector;
import app.profile.about.AboutFragment;
import app.profile.about.AboutFragmentInjector;
import app.profile.detail.CareerInterestsFragment;
import app.profile.detail.CareerInterestsFragmentInjector;
import app.profile.detail.EducationDetailFragment;
import app.profile.detail.EducationDetailFragmentInjector;
import app.profile.detail.InstantMessengerDetailFragment;
import app.profile.detail.InstantMessengerDetailFragmentInjector;
import app.profile.detail.LanguageFragment;
import app.profile.detail.LanguageFragmentInjector;
import app.profile.detail.PersonalInfoFragment;
import app.profile.detail.PersonalInfoInjector;
import app.profile.detail.ProfessionalInterestFragment;
import app.profile.detail.ProfessionalInterestInjector;
import app.profile.detail.ProfileDetailFragment;
import app.profile.detail.ProfileDetailFragment2;
import app.profile.detail.SecondaryAddressFragment;
import app.profile.detail.SocialProfilesFragment;
import app.profile.detail.CurrentJobFragment;
import app.profile.detail.ProfileDetailFragment6;
import app.profile.detail.ProfileDetailFragmentInjector;
import app.profile.detail.ProfileDetailFragmentInjector2;
import app.profile.detail.ProfileDetailInjector;
import app.profile.detail.ProfileDetailInjector2;
import app.profile.detail.ProfileFragmentInjector;
import app.profile.detail.ProfileSectionInjector;
import app.profile.detail.WorkHistoryFragment;
import app.profile.detail.WorkHistoryInjector;
import com.garrinix.screens.learning.class_detail.ActivityFactoryInjector;
import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.screens.learning.class_detail.OtpVerificationFragment;
import com.garrinix.screens.learning.learningList.LearningListFragment;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppComponent2 implements AppComponent {
	/**
	 * Every injector below except the ActivityStreamFragment one reads this field. Each inject()
	 * calls get() on it again, so the fragment gets whatever the provider returns at that moment.
	 * Assign the field before the first such inject(), or get() on a null field throws
	 * NullPointerException.
	 */
	private Provider<ViewModelFactory> viewModelFactoryProvider;
	/**
	 * Typed AccessCodeViewModelFactory even though it is named dataSource; go by the type when
	 * wiring it.
	 */
	private AccessCodeViewModelFactory dataSource;
	private Provider<AppStartSubcomponent.Builder> appStartBuilderProvider;
	private Provider<LaunchSubcomponent.Builder> launchBuilderProvider;
	/**
	 * Despite its name, this provider yields SocialProfilesFragmentSubcomponent builders; the type
	 * parameter, not the name, says which screen it serves.
	 */
	private Provider<SocialProfilesFragmentSubcomponent.Builder> activityBuilderProvider;
	private AssessmentViewModelFactory assessmentViewModelFactory;
	private Provider<DashboardDao> dashboardDaoProvider;
	/**
	 * Yields ClassDetailFragmentSubcomponent builders; compare it with the next field, whose name
	 * is similar but whose type differs.
	 */
	private Provider<ClassDetailFragmentSubcomponent.Builder> classDetailHostBuilderProvider;
	/**
	 * Despite the name, this provider yields OtpVerificationFragmentSubcomponent builders, not
	 * ClassDetailFragmentSubcomponent ones. Check the type parameter when wiring screens to
	 * providers.
	 */
	private Provider<OtpVerificationFragmentSubcomponent.Builder> classDetailBuilderProvider;
	private WorkspaceViewModelFactory workspaceViewModelFactory;
	private Provider<DetailScreenSubcomponent.Builder> detailScreenBuilderProvider;

	/**
	 * Injects CheckInsHostFragment. Like every injector here, it keeps no state
	 * of its own.
	 */
	private final class CheckInsHostFragmentSubcomponentImpl implements CheckInsHostFragmentSubcomponent {

		private CheckInsHostFragment injectScreen(CheckInsHostFragment instance) {
			// get() runs on each inject() call, not once per injector, so two fragments passed
			// through one injector each receive what the provider yields at their own call. If
			// that object is not a ViewModelProvider.Factory, the cast throws ClassCastException
			// before the setter runs.
			ViewModelFactoryFieldInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			// Returns the same instance it was handed so the call can be chained; inject() below
			// discards the result.
			return instance;
		}

		/**
		 * The builder argument is taken but nothing is read from it. The injector is therefore not
		 * tied to the fragment given to setFragment; inject() writes to whatever fragment it
		 * receives.
		 */
		private CheckInsHostFragmentSubcomponentImpl(CheckInsHostFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(CheckInsHostFragment arg0) {
			// No null check happens at this level; the argument reaches the setter as given.
			injectScreen(arg0);
		}
	}

	/**
	 * Holds the fragment for one CheckInsHostFragmentSubcomponent. setFragment must be called
	 * before build().
	 */
	private final class CheckInsHostFragmentSubcomponentBuilder extends CheckInsHostFragmentSubcomponent.Builder {
		private CheckInsHostFragment fragment;

		@Override
		public CheckInsHostFragmentSubcomponent build() {
			// Only checks that setFragment has run. For example, build() on a fresh builder throws
			// IllegalStateException with the message "app.checkin.ui.CheckInsHostFragment must be
			// set", which is the imported class's canonical name plus the suffix.
			if (fragment == null)
				throw new IllegalStateException(CheckInsHostFragment.class.getCanonicalName() + " must be set");
			// Each call creates a new injector, and build() leaves the field set, so calling
			// build() again on the same builder also succeeds.
			return new CheckInsHostFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(CheckInsHostFragment checkInsHostFragment) {
			// A null argument throws NullPointerException here, before the field is touched, so a
			// failed call keeps any fragment set earlier.
			Preconditions.checkNotNull(checkInsHostFragment);
			// A second call replaces the first fragment; build() looks only at the last one set.
			this.fragment = checkInsHostFragment;
		}
	}

	/**
	 * Injects OtpVerificationFragment through OtpVerificationFragmentSubcomponent.
	 */
	private final class OtpVerificationFragmentSubcomponentImpl implements OtpVerificationFragmentSubcomponent {

		/**
		 * The setter class is written with its full package because a second class with the simple
		 * name FragmentFactoryInjector exists in the learningList package and neither is imported.
		 * This one is the class_detail variant, whose method is injectViewModelFactory.
		 */
		private OtpVerificationFragment injectClassDetail(OtpVerificationFragment instance) {
			com.garrinix.screens.learning.class_detail.FragmentFactoryInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private OtpVerificationFragmentSubcomponentImpl(OtpVerificationFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(OtpVerificationFragment arg0) {
			// The only route from inject() to the setter above; nothing else runs between
			// receiving the fragment and writing its factory.
			injectClassDetail(arg0);
		}
	}

	/**
	 * Same null and call-order rules as CheckInsHostFragmentSubcomponentBuilder, applied to OtpVerificationFragment.
	 */
	private final class OtpVerificationFragmentSubcomponentBuilder extends OtpVerificationFragmentSubcomponent.Builder {
		private OtpVerificationFragment fragment;

		@Override
		public OtpVerificationFragmentSubcomponent build() {
			// The failure message names OtpVerificationFragment by its canonical,
			// package-qualified name, so a missing setFragment call shows which screen it was.
			if (fragment == null)
				throw new IllegalStateException(OtpVerificationFragment.class.getCanonicalName() + " must be set");
			return new OtpVerificationFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(OtpVerificationFragment oTPVerificationFragment) {
			Preconditions.checkNotNull(oTPVerificationFragment);
			this.fragment = oTPVerificationFragment;
		}
	}

	/**
	 * Injects ClassDetailFragment through ClassDetailFragmentSubcomponent. Its field setter is
	 * ActivityFactoryInjector.injectFactory, not one of the ViewModelFactory setters the other
	 * screens use.
	 */
	private final class ClassDetailFragmentSubcomponentImpl implements ClassDetailFragmentSubcomponent {

		/**
		 * The OtpVerificationFragment injector lives in the same class_detail package, yet the two
		 * write through different setter classes: ActivityFactoryInjector.injectFactory here,
		 * FragmentFactoryInjector.injectViewModelFactory there. Changing one does not affect the
		 * other.
		 */
		private ClassDetailFragment injectClassDetailFragment(ClassDetailFragment instance) {
			ActivityFactoryInjector.injectFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private ClassDetailFragmentSubcomponentImpl(ClassDetailFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(ClassDetailFragment arg0) {
			injectClassDetailFragment(arg0);
		}
	}

	/**
	 * Holds the fragment for one ClassDetailFragmentSubcomponent. Its base type is the one the
	 * classDetailHostBuilderProvider field is typed to.
	 */
	private final class ClassDetailFragmentSubcomponentBuilder extends ClassDetailFragmentSubcomponent.Builder {
		private ClassDetailFragment fragment;

		@Override
		public ClassDetailFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(ClassDetailFragment.class.getCanonicalName() + " must be set");
			// Only code inside AppComponent2 can create a ClassDetailFragmentSubcomponentImpl, and
			// it needs a builder of this type to do so.
			return new ClassDetailFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(ClassDetailFragment classDetailFragment) {
			// The check comes before the assignment so a null never reaches the field, which keeps
			// build()'s guard meaningful.
			Preconditions.checkNotNull(classDetailFragment);
			this.fragment = classDetailFragment;
		}
	}

	/**
	 * SecondaryAddressFragmentSubcomponent here injects SecondaryAddressFragment. The field is set through
	 * ProfileDetailFragmentInjector, which is a different class from
	 * ProfileDetailFragmentInjector2, used for ProfileDetailFragment6.
	 */
	private final class SecondaryAddressFragmentSubcomponentImpl implements SecondaryAddressFragmentSubcomponent {

		/**
		 * The helper name injectTrainingScreen is referenced by inject() below; renaming it means
		 * changing both places.
		 */
		private SecondaryAddressFragment injectTrainingScreen(SecondaryAddressFragment instance) {
			ProfileDetailFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private SecondaryAddressFragmentSubcomponentImpl(SecondaryAddressFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(SecondaryAddressFragment arg0) {
			injectTrainingScreen(arg0);
		}
	}

	/**
	 * Holds the fragment for one SecondaryAddressFragmentSubcomponent; build() refuses to run
	 * until setFragment has been given a non-null SecondaryAddressFragment.
	 */
	private final class SecondaryAddressFragmentSubcomponentBuilder extends SecondaryAddressFragmentSubcomponent.Builder {
		private SecondaryAddressFragment fragment;

		@Override
		public SecondaryAddressFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(SecondaryAddressFragment.class.getCanonicalName() + " must be set");
			return new SecondaryAddressFragmentSubcomponentImpl(this);
		}

		/**
		 * The parameter is named profileDetailFragment3 but typed SecondaryAddressFragment; the
		 * type decides what this builder accepts.
		 */
		@Override
		public void setFragment(SecondaryAddressFragment profileDetailFragment3) {
			Preconditions.checkNotNull(profileDetailFragment3);
			this.fragment = profileDetailFragment3;
		}
	}

	/**
	 * CareerInterestsFragmentSubcomponent here injects CareerInterestsFragment.
	 */
	private final class CareerInterestsFragmentSubcomponentImpl implements CareerInterestsFragmentSubcomponent {

		/**
		 * Across these injectors the setter names vary between injectViewModelFactory and
		 * setViewModelFactory. This class uses injectViewModelFactory, so match the setter class's
		 * own method name when editing an injector.
		 */
		private CareerInterestsFragment injectPage(CareerInterestsFragment instance) {
			CareerInterestsFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private CareerInterestsFragmentSubcomponentImpl(CareerInterestsFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(CareerInterestsFragment arg0) {
			injectPage(arg0);
		}
	}

	/**
	 * Holds the fragment for one CareerInterestsFragmentSubcomponent.
	 */
	private final class CareerInterestsFragmentSubcomponentBuilder extends CareerInterestsFragmentSubcomponent.Builder {
		private CareerInterestsFragment fragment;

		@Override
		public CareerInterestsFragmentSubcomponent build() {
			// The check covers only null. Nothing checks that the fragment later passed to
			// inject() is the one stored here.
			if (fragment == null)
				throw new IllegalStateException(CareerInterestsFragment.class.getCanonicalName() + " must be set");
			return new CareerInterestsFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(CareerInterestsFragment careerInterestsFragment) {
			Preconditions.checkNotNull(careerInterestsFragment);
			this.fragment = careerInterestsFragment;
		}
	}

	/**
	 * Injects PersonalInfoFragment through PersonalInfoInjector.setViewModelFactory; the setter
	 * class name leaves out the word Fragment.
	 */
	private final class PersonalInfoFragmentSubcomponentImpl implements PersonalInfoFragmentSubcomponent {

		/**
		 * Named injectSession, but it does only the single factory write below before returning
		 * the same fragment.
		 */
		private PersonalInfoFragment injectSession(PersonalInfoFragment instance) {
			PersonalInfoInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private PersonalInfoFragmentSubcomponentImpl(PersonalInfoFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(PersonalInfoFragment arg0) {
			injectSession(arg0);
		}
	}

	/**
	 * Holds the fragment for one PersonalInfoFragmentSubcomponent; call setFragment with a
	 * non-null value before build().
	 */
	private final class PersonalInfoFragmentSubcomponentBuilder extends PersonalInfoFragmentSubcomponent.Builder {
		private PersonalInfoFragment fragment;

		@Override
		public PersonalInfoFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(PersonalInfoFragment.class.getCanonicalName() + " must be set");
			// Creates a fresh injector on each call; the new injector reads
			// viewModelFactoryProvider only when inject() runs, not here.
			return new PersonalInfoFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(PersonalInfoFragment personalInfoFragment) {
			Preconditions.checkNotNull(personalInfoFragment);
			this.fragment = personalInfoFragment;
		}
	}

	/**
	 * Injects ProfessionalInterestFragment through
	 * ProfessionalInterestInjector.setViewModelFactory.
	 */
	private final class ProfessionalInterestFragmentSubcomponentImpl implements ProfessionalInterestFragmentSubcomponent {

		private ProfessionalInterestFragment injectProfile(ProfessionalInterestFragment instance) {
			ProfessionalInterestInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private ProfessionalInterestFragmentSubcomponentImpl(ProfessionalInterestFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(ProfessionalInterestFragment arg0) {
			injectProfile(arg0);
		}
	}

	/**
	 * Holds the fragment for one ProfessionalInterestFragmentSubcomponent.
	 */
	private final class ProfessionalInterestFragmentSubcomponentBuilder extends ProfessionalInterestFragmentSubcomponent.Builder {
		private ProfessionalInterestFragment fragment;

		@Override
		public ProfessionalInterestFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(ProfessionalInterestFragment.class.getCanonicalName() + " must be set");
			return new ProfessionalInterestFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(ProfessionalInterestFragment professionalInterestFragment) {
			Preconditions.checkNotNull(professionalInterestFragment);
			// Assigns without the this prefix the neighbouring builders use; it still writes this
			// builder's own field.
			fragment = professionalInterestFragment;
		}
	}

	/**
	 * Injects ProfileDetailFragment6 through ProfileDetailFragmentInjector2.setViewModelFactory.
	 * ProfileDetailInjector2, which serves ProfileDetailFragment2, has a similar name but exposes
	 * injectViewModelFactory instead.
	 */
	private final class ProfileDetailFragment6SubcomponentImpl implements ProfileDetailFragment6Subcomponent {

		private ProfileDetailFragment6 injectList(ProfileDetailFragment6 instance) {
			ProfileDetailFragmentInjector2.setViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private ProfileDetailFragment6SubcomponentImpl(ProfileDetailFragment6SubcomponentBuilder builder) {
		}

		@Override
		public void inject(ProfileDetailFragment6 arg0) {
			injectList(arg0);
		}
	}

	/**
	 * Holds the fragment for one ProfileDetailFragment6Subcomponent.
	 */
	private final class ProfileDetailFragment6SubcomponentBuilder extends ProfileDetailFragment6Subcomponent.Builder {
		private ProfileDetailFragment6 fragment;

		@Override
		public ProfileDetailFragment6Subcomponent build() {
			// Throws IllegalStateException naming ProfileDetailFragment6 if setFragment was never
			// called or never succeeded.
			if (fragment == null)
				throw new IllegalStateException(ProfileDetailFragment6.class.getCanonicalName() + " must be set");
			return new ProfileDetailFragment6SubcomponentImpl(this);
		}

		@Override
		public void setFragment(ProfileDetailFragment6 profileDetailFragment6) {
			Preconditions.checkNotNull(profileDetailFragment6);
			this.fragment = profileDetailFragment6;
		}
	}

	/**
	 * Injects EducationDetailFragment through EducationDetailFragmentInjector.setViewModelFactory.
	 * The helper is named injectDialog but only performs this one field write.
	 */
	private final class EducationDetailFragmentSubcomponentImpl implements EducationDetailFragmentSubcomponent {

		private EducationDetailFragment injectDialog(EducationDetailFragment instance) {
			EducationDetailFragmentInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private EducationDetailFragmentSubcomponentImpl(EducationDetailFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(EducationDetailFragment arg0) {
			injectDialog(arg0);
		}
	}

	/**
	 * Holds the fragment for one EducationDetailFragmentSubcomponent.
	 */
	private final class EducationDetailFragmentSubcomponentBuilder extends EducationDetailFragmentSubcomponent.Builder {
		private EducationDetailFragment fragment;

		@Override
		public EducationDetailFragmentSubcomponent build() {
			// A failed setFragment(null) leaves the field unset, so this guard still throws
			// afterwards.
			if (fragment == null)
				throw new IllegalStateException(EducationDetailFragment.class.getCanonicalName() + " must be set");
			return new EducationDetailFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(EducationDetailFragment educationDetailFragment) {
			Preconditions.checkNotNull(educationDetailFragment);
			this.fragment = educationDetailFragment;
		}
	}

	/**
	 * Injects WorkHistoryFragment through WorkHistoryInjector.injectViewModelFactory.
	 */
	private final class WorkHistoryFragmentSubcomponentImpl implements WorkHistoryFragmentSubcomponent {

		private WorkHistoryFragment injectView(WorkHistoryFragment instance) {
			WorkHistoryInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private WorkHistoryFragmentSubcomponentImpl(WorkHistoryFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(WorkHistoryFragment arg0) {
			injectView(arg0);
		}
	}

	/**
	 * Holds the fragment for one WorkHistoryFragmentSubcomponent.
	 */
	private final class WorkHistoryFragmentSubcomponentBuilder extends WorkHistoryFragmentSubcomponent.Builder {
		private WorkHistoryFragment fragment;

		@Override
		public WorkHistoryFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(WorkHistoryFragment.class.getCanonicalName() + " must be set");
			// Creates a new injector each time; two injectors built here share only the outer
			// provider, not any state of their own.
			return new WorkHistoryFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(WorkHistoryFragment workHistoryFragment) {
			Preconditions.checkNotNull(workHistoryFragment);
			this.fragment = workHistoryFragment;
		}
	}

	/**
	 * Injects SocialProfilesFragment through ProfileFragmentInjector, from the profile.detail
	 * package. Do not confuse it with ProfileFragmentViewModelInjector, which serves
	 * ProfileFragment.
	 */
	private final class SocialProfilesFragmentSubcomponentImpl implements SocialProfilesFragmentSubcomponent {

		/**
		 * The setter class is ProfileFragmentInjector from the profile.detail package. A method
		 * name like injectActivity says nothing about the screen; the parameter type
		 * SocialProfilesFragment does.
		 */
		private SocialProfilesFragment injectActivity(SocialProfilesFragment instance) {
			ProfileFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private SocialProfilesFragmentSubcomponentImpl(SocialProfilesFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(SocialProfilesFragment arg0) {
			injectActivity(arg0);
		}
	}

	/**
	 * Holds the fragment for one SocialProfilesFragmentSubcomponent. Its base type is the one the
	 * activityBuilderProvider field is typed to.
	 */
	private final class SocialProfilesFragmentSubcomponentBuilder extends SocialProfilesFragmentSubcomponent.Builder {
		private SocialProfilesFragment fragment;

		@Override
		public SocialProfilesFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(SocialProfilesFragment.class.getCanonicalName() + " must be set");
			return new SocialProfilesFragmentSubcomponentImpl(this);
		}

		/**
		 * The parameter is named profileDetailFragment4 but typed SocialProfilesFragment.
		 */
		@Override
		public void setFragment(SocialProfilesFragment profileDetailFragment4) {
			Preconditions.checkNotNull(profileDetailFragment4);
			this.fragment = profileDetailFragment4;
		}
	}

	/**
	 * Injects InstantMessengerDetailFragment through
	 * InstantMessengerDetailFragmentInjector.setViewModelFactory.
	 */
	private final class InstantMessengerDetailFragmentSubcomponentImpl implements InstantMessengerDetailFragmentSubcomponent {

		private InstantMessengerDetailFragment injectWidget(InstantMessengerDetailFragment instance) {
			InstantMessengerDetailFragmentInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private InstantMessengerDetailFragmentSubcomponentImpl(InstantMessengerDetailFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(InstantMessengerDetailFragment arg0) {
			injectWidget(arg0);
		}
	}

	/**
	 * Holds the fragment for one InstantMessengerDetailFragmentSubcomponent.
	 */
	private final class InstantMessengerDetailFragmentSubcomponentBuilder extends InstantMessengerDetailFragmentSubcomponent.Builder {
		private InstantMessengerDetailFragment fragment;

		@Override
		public InstantMessengerDetailFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(InstantMessengerDetailFragment.class.getCanonicalName() + " must be set");
			return new InstantMessengerDetailFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(InstantMessengerDetailFragment instantMessengerDetailFragment) {
			Preconditions.checkNotNull(instantMessengerDetailFragment);
			this.fragment = instantMessengerDetailFragment;
		}
	}

	/**
	 * Injects ProfileDetailFragment2 through ProfileDetailInjector2.injectViewModelFactory.
	 * ProfileDetailFragmentInjector2, used for ProfileDetailFragment6, is a different class.
	 */
	private final class ProfileDetailFragment2SubcomponentImpl implements ProfileDetailFragment2Subcomponent {

		private ProfileDetailFragment2 injectCard(ProfileDetailFragment2 instance) {
			ProfileDetailInjector2.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private ProfileDetailFragment2SubcomponentImpl(ProfileDetailFragment2SubcomponentBuilder builder) {
		}

		@Override
		public void inject(ProfileDetailFragment2 arg0) {
			injectCard(arg0);
		}
	}

	/**
	 * Holds the fragment for one ProfileDetailFragment2Subcomponent.
	 */
	private final class ProfileDetailFragment2SubcomponentBuilder extends ProfileDetailFragment2Subcomponent.Builder {
		private ProfileDetailFragment2 fragment;

		@Override
		public ProfileDetailFragment2Subcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(ProfileDetailFragment2.class.getCanonicalName() + " must be set");
			return new ProfileDetailFragment2SubcomponentImpl(this);
		}

		@Override
		public void setFragment(ProfileDetailFragment2 profileDetailFragment2) {
			Preconditions.checkNotNull(profileDetailFragment2);
			this.fragment = profileDetailFragment2;
		}
	}

	/**
	 * Injects CurrentJobFragment through ProfileSectionInjector.
	 */
	private final class CurrentJobFragmentSubcomponentImpl implements CurrentJobFragmentSubcomponent {

		/**
		 * The helper name injectForm is referenced only by inject() below.
		 */
		private CurrentJobFragment injectForm(CurrentJobFragment instance) {
			ProfileSectionInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private CurrentJobFragmentSubcomponentImpl(CurrentJobFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(CurrentJobFragment arg0) {
			injectForm(arg0);
		}
	}

	/**
	 * Holds the fragment for one CurrentJobFragmentSubcomponent.
	 */
	private final class CurrentJobFragmentSubcomponentBuilder extends CurrentJobFragmentSubcomponent.Builder {
		private CurrentJobFragment fragment;

		@Override
		public CurrentJobFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(CurrentJobFragment.class.getCanonicalName() + " must be set");
			return new CurrentJobFragmentSubcomponentImpl(this);
		}

		/**
		 * The parameter is named profileDetailFragment5 but typed CurrentJobFragment; the type
		 * decides what is accepted.
		 */
		@Override
		public void setFragment(CurrentJobFragment profileDetailFragment5) {
			Preconditions.checkNotNull(profileDetailFragment5);
			this.fragment = profileDetailFragment5;
		}
	}

	/**
	 * LanguageFragmentSubcomponent here injects LanguageFragment.
	 */
	private final class LanguageFragmentSubcomponentImpl implements LanguageFragmentSubcomponent {

		/**
		 * Writes through LanguageFragmentInjector.setViewModelFactory; the helper name
		 * injectService does not describe what it does.
		 */
		private LanguageFragment injectService(LanguageFragment instance) {
			LanguageFragmentInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private LanguageFragmentSubcomponentImpl(LanguageFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(LanguageFragment arg0) {
			injectService(arg0);
		}
	}

	/**
	 * Holds the fragment for one LanguageFragmentSubcomponent.
	 */
	private final class LanguageFragmentSubcomponentBuilder extends LanguageFragmentSubcomponent.Builder {
		private LanguageFragment fragment;

		@Override
		public LanguageFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(LanguageFragment.class.getCanonicalName() + " must be set");
			return new LanguageFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(LanguageFragment languageFragment) {
			Preconditions.checkNotNull(languageFragment);
			this.fragment = languageFragment;
		}
	}

	/**
	 * Injects ProfileDetailFragment through ProfileDetailInjector. Keep it apart from
	 * ProfileDetailFragmentInjector, which serves SecondaryAddressFragment.
	 */
	private final class ProfileDetailFragmentSubcomponentImpl implements ProfileDetailFragmentSubcomponent {

		/**
		 * Uses ProfileDetailInjector.injectViewModelFactory, the one setter class here whose name
		 * has neither Fragment nor a numeric suffix.
		 */
		private ProfileDetailFragment injectHelper(ProfileDetailFragment instance) {
			ProfileDetailInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private ProfileDetailFragmentSubcomponentImpl(ProfileDetailFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(ProfileDetailFragment arg0) {
			injectHelper(arg0);
		}
	}

	/**
	 * Holds the fragment for one ProfileDetailFragmentSubcomponent.
	 */
	private final class ProfileDetailFragmentSubcomponentBuilder extends ProfileDetailFragmentSubcomponent.Builder {
		private ProfileDetailFragment fragment;

		@Override
		public ProfileDetailFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(ProfileDetailFragment.class.getCanonicalName() + " must be set");
			return new ProfileDetailFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(ProfileDetailFragment profileDetailFragment) {
			Preconditions.checkNotNull(profileDetailFragment);
			this.fragment = profileDetailFragment;
		}
	}

	/**
	 * Paired with a builder like the others, but inject() touches neither the fragment nor
	 * viewModelFactoryProvider. It can therefore run even before that field is assigned.
	 */
	private final class ActivityStreamFragmentSubcomponentImpl implements ActivityStreamFragmentSubcomponent {

		// ActivityStreamFragment has no members to inject.
		@Override
		public void inject(ActivityStreamFragment arg0) {
		}

		private ActivityStreamFragmentSubcomponentImpl(ActivityStreamFragmentSubcomponentBuilder builder) {
		}
	}

	/**
	 * Still refuses to build without a fragment, even though the resulting injector writes
	 * nothing, so callers follow the same setFragment-then-build order as for every other screen
	 * here.
	 */
	private final class ActivityStreamFragmentSubcomponentBuilder extends ActivityStreamFragmentSubcomponent.Builder {
		private ActivityStreamFragment fragment;

		@Override
		public ActivityStreamFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(ActivityStreamFragment.class.getCanonicalName() + " must be set");
			return new ActivityStreamFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(ActivityStreamFragment activityStreamFragment) {
			Preconditions.checkNotNull(activityStreamFragment);
			this.fragment = activityStreamFragment;
		}
	}

	/**
	 * Injects ProfileFragment through ProfileFragmentViewModelInjector.setViewModelFactory. It is
	 * not the same class as ProfileFragmentInjector, which the SocialProfilesFragment injector
	 * uses.
	 */
	private final class ProfileFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {

		private ProfileFragment injectModel(ProfileFragment instance) {
			ProfileFragmentViewModelInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private ProfileFragmentSubcomponentImpl(ProfileFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(ProfileFragment arg0) {
			injectModel(arg0);
		}
	}

	/**
	 * Holds the fragment for one ProfileFragmentSubcomponent.
	 */
	private final class ProfileFragmentSubcomponentBuilder extends ProfileFragmentSubcomponent.Builder {
		private ProfileFragment fragment;

		@Override
		public ProfileFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
			return new ProfileFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(ProfileFragment profileFragment) {
			Preconditions.checkNotNull(profileFragment);
			this.fragment = profileFragment;
		}
	}

	/**
	 * Injects AboutFragment through AboutFragmentInjector.setViewModelFactory.
	 */
	private final class AboutFragmentSubcomponentImpl implements AboutFragmentSubcomponent {

		private AboutFragment injectAboutFragment(AboutFragment instance) {
			AboutFragmentInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private AboutFragmentSubcomponentImpl(AboutFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(AboutFragment arg0) {
			injectAboutFragment(arg0);
		}
	}

	/**
	 * Holds the fragment for one AboutFragmentSubcomponent.
	 */
	private final class AboutFragmentSubcomponentBuilder extends AboutFragmentSubcomponent.Builder {
		private AboutFragment fragment;

		@Override
		public AboutFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(AboutFragment.class.getCanonicalName() + " must be set");
			return new AboutFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(AboutFragment aboutFragment) {
			Preconditions.checkNotNull(aboutFragment);
			this.fragment = aboutFragment;
		}
	}

	/**
	 * Injects CurrCertDetailFragment through ViewModelFactoryBinder.setViewModelFactory from the
	 * cert.detail package.
	 */
	private final class CurrCertDetailFragmentSubcomponentImpl implements CurrCertDetailFragmentSubcomponent {

		private CurrCertDetailFragment injectReceiver(CurrCertDetailFragment instance) {
			ViewModelFactoryBinder.setViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private CurrCertDetailFragmentSubcomponentImpl(CurrCertDetailFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(CurrCertDetailFragment arg0) {
			injectReceiver(arg0);
		}
	}

	/**
	 * Holds the fragment for one CurrCertDetailFragmentSubcomponent.
	 */
	private final class CurrCertDetailFragmentSubcomponentBuilder extends CurrCertDetailFragmentSubcomponent.Builder {
		private CurrCertDetailFragment fragment;

		@Override
		public CurrCertDetailFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(CurrCertDetailFragment.class.getCanonicalName() + " must be set");
			return new CurrCertDetailFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(CurrCertDetailFragment currCertDetailFragment) {
			Preconditions.checkNotNull(currCertDetailFragment);
			this.fragment = currCertDetailFragment;
		}
	}

	/**
	 * Named LearningListFragmentInjector rather than a Subcomponent, but it is built and used the
	 * same way: builder, build(), inject().
	 */
	private final class LearningListFragmentInjectorImpl implements LearningListFragmentInjector {

		private LearningListFragment injectLearningListFragment(LearningListFragment instance) {
			// Written with its full package for the same reason as in the OtpVerificationFragment
			// injector. This is the learningList FragmentFactoryInjector, and its method is
			// setViewModelFactory, not injectViewModelFactory.
			com.garrinix.screens.learning.learningList.FragmentFactoryInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private LearningListFragmentInjectorImpl(LearningListFragmentInjectorBuilder builder) {
		}

		@Override
		public void inject(LearningListFragment arg0) {
			injectLearningListFragment(arg0);
		}
	}

	/**
	 * Holds the fragment for one LearningListFragmentInjector; it extends that type's Builder just
	 * as the subcomponent builders extend theirs.
	 */
	private final class LearningListFragmentInjectorBuilder extends LearningListFragmentInjector.Builder {
		private LearningListFragment fragment;

		@Override
		public LearningListFragmentInjector build() {
			if (fragment == null)
				throw new IllegalStateException(LearningListFragment.class.getCanonicalName() + " must be set");
			return new LearningListFragmentInjectorImpl(this);
		}

		@Override
		public void setFragment(LearningListFragment learningListFragment) {
			Preconditions.checkNotNull(learningListFragment);
			this.fragment = learningListFragment;
		}
	}

	/**
	 * Injects CourseDetailFragment through FactoryBinder.setFactory from the course.detail
	 * package. The constructor takes a CourseDetailFragmentSubcomponentBuilder, so instances come only through
	 * that builder's build().
	 */
	private final class CourseDetailFragmentSubcomponentImpl implements CourseDetailFragmentSubcomponent {

		/**
		 * CourseDetailFragment is imported from learn.app.feature.course.detail, while
		 * FactoryBinder comes from app.course.detail. Moving either class means updating its own
		 * import here.
		 */
		private CourseDetailFragment injectComponent(CourseDetailFragment instance) {
			FactoryBinder.setFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
			return instance;
		}

		private CourseDetailFragmentSubcomponentImpl(CourseDetailFragmentSubcomponentBuilder builder) {
		}

		@Override
		public void inject(CourseDetailFragment arg0) {
			injectComponent(arg0);
		}
	}

	/**
	 * Holds the fragment for one CourseDetailFragmentSubcomponent; it is the only code shown that
	 * creates a CourseDetailFragmentSubcomponentImpl.
	 */
	private final class CourseDetailFragmentSubcomponentBuilder extends CourseDetailFragmentSubcomponent.Builder {
		private CourseDetailFragment fragment;

		@Override
		public CourseDetailFragmentSubcomponent build() {
			if (fragment == null)
				throw new IllegalStateException(CourseDetailFragment.class.getCanonicalName() + " must be set");
			// Reached only after a non-null CourseDetailFragment has been stored; otherwise the
			// line above throws IllegalStateException naming that class.
			return new CourseDetailFragmentSubcomponentImpl(this);
		}

		@Override
		public void setFragment(CourseDetailFragment courseDetailFragment) {
			// Rejects null with NullPointerException before assignment, so the builder never holds
			// a null it would later have to detect.
			Preconditions.checkNotNull(courseDetailFragment);
			this.fragment = courseDetailFragment;
		}
	}
}
