/*
 * Hands shared objects to app screens. For each fragment type, a builder must be given a non-null
 * fragment before build() succeeds, and the subcomponent it returns fills a fragment in
 * injectMembers by calling static helper setters. Each injected value comes from one of three
 * Provider fields on the enclosing component: the view-model factory, the executors or Gson. Those
 * fields are read through AppComponent2.this at the moment of injection, so they must be assigned
 * before any injectMembers call runs. The expected order is: get a builder, call its set method,
 * call build(), then call injectMembers with the fragment to fill.
 */
package app.di;

import com.google.gson.Gson;
import app.bootstrap.module.TimListFragmentSubcomponent;
import app.bootstrap.module.MarkActionsFragmentSubcomponent;
import app.bootstrap.module.SessionDetailFragmentSubcomponent;
import app.bootstrap.module.MarkResultsFragmentSubcomponent;
import app.bootstrap.module.MarkResultLearnerDetailFragmentSubcomponent;
import app.bootstrap.module.MeTimeInterestFragmentSubcomponent;
import app.bootstrap.module.SkillHostFragmentSubcomponent;
import app.bootstrap.module.CurrentJobFragmentSubcomponent;
import app.bootstrap.module.MyInterestFragmentSubcomponent;
import app.bootstrap.module.SkillListFragmentSubcomponent;
import app.bootstrap.module.SmartLockActivitySubcomponent;
import app.bootstrap.module.SmartLockFragmentSubcomponent;
import app.bootstrap.module.TaskEditFragmentSubcomponent;
import app.bootstrap.module.VideoListFragmentSubcomponent;
import app.bootstrap.module.SearchFragmentSubcomponent;
import app.bootstrap.module.InstructorClassDetailFragmentSubcomponent;
import app.bootstrap.module.ProfileDetailFragment2Subcomponent;
import app.bootstrap.module.KalturaPlayerFragmentSubcomponent;
import app.bootstrap.module.RecommendationFragmentSubcomponent;
import app.bootstrap.module.LxpContentPlayerFragmentSubcomponent;
import app.bootstrap.module.RegisterDropCustomFragmentSubcomponent;
import app.bootstrap.module.RegisteredDevicesFragmentSubcomponent;
import app.bootstrap.module.LearnerResultsFragmentSubcomponent;
import app.bootstrap.module.QrScanFragmentSubcomponent;
import app.bootstrap.module.ContentDetailFragmentSubcomponent;
import app.bootstrap.module.RecommendationsFragmentSubcomponent;
import app.bootstrap.module.BusinessCardFragmentSubcomponent;
import app.bootstrap.module.RichTextRendererSubcomponent;
import app.bootstrap.module.FullScreenImageActivitySubcomponent;
import app.bootstrap.module.BiSkillAssessFragmentSubcomponent;
import app.bootstrap.module.TaskDetailFragmentSubcomponent;
import app.checklist.BusinessCardFragment;
import app.checklist.BusinessCardInjector;
import app.network.resource.AppExecutors;
import app.network.resource.ViewModelFactory;
import app.lxp.detail.ContentDetailFragment;
import app.lxp.detail.FragmentFieldSetters;
import app.myinterest.MyInterestFragment;
import app.myinterest.MyInterestFragmentInjector;
import lxp.recommendation.ui.RecommendationFragment;
import app.discover.ui.recommendation.RecommendationInjector;
import app.lxp.recommendations.FragmentViewModelFactorySetter;
import app.lxp.recommendations.RecommendationsFragment;
import app.tim.list.TimListFragment;
import app.discover.ui.timlist.TimListInjector;
import app.instructor.classes.detail.ActivityInjector;
import app.attendance.AttendanceInjector;
import app.attendance.InstructorClassDetailFragment;
import app.attendance.MarkActionsFragment;
import app.learning.results.ui.LearnerResultsFragment;
import app.instructor.classes.results.learner.ViewModelFactoryBinder;
import app.attendance.sessionmark.MarkResultLearnerDetailFragment;
import app.attendance.sessionmark.MarkResultsFragment;
import app.attendance.sessionmark.MarkResultsInjector;
import app.attendance.sessionmark.ResultsDialogInjector;
import app.learner.confirm.QrScanFragment;
import app.instructor.scan.ViewModelInjector;
import app.walkin.search.SearchFragment;
import app.instructor.search.ui.SearchFragmentFieldInjector;
import app.filter.sort.FactoryInjector;
import app.filter.sort.SessionDetailFragment;
import app.kaltura.KalturaFragmentInjector;
import app.kaltura.KalturaPlayerFragment;
import app.metime.interest.InterestInjector;
import app.metime.interest.MeTimeInterestFragment;
import app.lxp.player.LxpContentPlayerFragment;
import app.lxp.player.ViewModelFactoryInjector;
import app.devices.registered.RegisteredDevicesFragment;
import app.devices.registered.RegisteredDevicesFragmentInjector;
import app.opengraph.ImageFieldInjector;
import app.opengraph.VideoListFragment;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.screens.smartLock.ui.SmartLockFragment;
import com.garrinix.screens.smartLock.ui.SmartLockInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The builders and subcomponents below are non-static inner classes. Each one is therefore bound
 * to one AppComponent2 instance and reads that instance's provider fields, not copies of them.
 */
public final class AppComponent2 implements AppComponent {
  /**
   * This view-model factory source is read by every injection in this class except the
   * SmartLockFragment one. get() is called again for each injection, so whether screens share one
   * factory depends on how this provider was built.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Read only by the injections for AuthenticateFragment, ContentDetailFragment,
   * VideoListFragment, KalturaPlayerFragment, MarkActionsFragment and
   * InstructorClassDetailFragment.
   */
  private Provider<AppExecutors> appExecutorsProvider;

  /**
   * Read only by the SearchFragment and QrScanFragment injections.
   */
  private Provider<Gson> gsonProvider;

  /**
   * The field holds a Provider of a builder rather than a builder, so a builder is obtained only
   * when get() is called. The builder-provider fields that follow use the same pattern.
   */
  private Provider<BusinessCardFragmentSubcomponent.Builder> businessCardFragmentSubcomponentBuilderProvider;

  private Provider<CurrentJobFragmentSubcomponent.Builder> currentJobFragmentSubcomponentBuilderProvider;

  /**
   * Yields RichTextRendererSubcomponent.Builder values, as its declared type states.
   */
  private Provider<RichTextRendererSubcomponent.Builder> actionProvider;

  private Provider<ProfileDetailFragment2Subcomponent.Builder> profileDetailFragment2SubcomponentBuilderProvider;

  private Provider<FullScreenImageActivitySubcomponent.Builder> fullScreenImageActivitySubcomponentBuilderProvider;

  private Provider<SkillHostFragmentSubcomponent.Builder> skillHostFragmentSubcomponentBuilderProvider;

  private Provider<SkillListFragmentSubcomponent.Builder> skillListFragmentSubcomponentBuilderProvider;

  /**
   * The DAO type is written with its full package name because no import in this file covers
   * app.dashboard.data.db.
   */
  private Provider<app.dashboard.data.db.DashboardDao> dashboardDaoProvider;

  private Provider<RegisterDropCustomFragmentSubcomponent.Builder> registerDropCustomFragmentSubcomponentBuilderProvider;

  private Provider<BiSkillAssessFragmentSubcomponent.Builder> biSkillAssessFragmentSubcomponentBuilderProvider;

  private Provider<TaskDetailFragmentSubcomponent.Builder> taskDetailFragmentSubcomponentBuilderProvider;

  private Provider<TaskEditFragmentSubcomponent.Builder> taskEditFragmentSubcomponentBuilderProvider;

  /**
   * Gives a MarkResultsFragment its view-model factory. The class holds no fields, so one instance
   * can fill any number of fragments, and each receives whatever viewModelFactoryProvider.get()
   * returns at that call.
   */
  private final class MarkResultsFragmentSubcomponentImpl implements MarkResultsFragmentSubcomponent {
    /**
     * Nothing is copied from the builder. The fragment to fill arrives later as the argument to
     * injectMembers.
     */
    private MarkResultsFragmentSubcomponentImpl(MarkResultsFragmentSubcomponentBuilder builder) {}


    /**
     * This is the entry point callers use. It returns nothing, so the value returned by the
     * private inject method is dropped here.
     */
    @Override
    public void injectMembers(MarkResultsFragment instance) {
      inject(instance);
    }

    private MarkResultsFragment inject(MarkResultsFragment instance) {
      // The provider is read at injection time, not when the subcomponent is built. If the outer
      // field is reassigned after build(), later injections see the new provider.
      MarkResultsInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Collects the one required argument. build() fails with IllegalStateException when
   * setMarkResultsFragment was never called.
   */
  private final class MarkResultsFragmentSubcomponentBuilder extends MarkResultsFragmentSubcomponent.Builder {
    /**
     * Stays null until the set method runs. A second call to the set method replaces the first
     * fragment.
     */
    private MarkResultsFragment target;

    @Override
    public MarkResultsFragmentSubcomponent build() {
      // Example: calling build() first gives the message
      // "app.attendance.sessionmark.MarkResultsFragment must be set", because getCanonicalName
      // returns the package plus the simple class name.
      if(target == null) {
        throw new IllegalStateException(MarkResultsFragment.class.getCanonicalName() + " must be set");
      }
      return new MarkResultsFragmentSubcomponentImpl(this);
    }

    @Override
    public void setMarkResultsFragment(MarkResultsFragment arg) {
      // Dagger's Preconditions.checkNotNull throws NullPointerException on null. As a result,
      // target can only move from null to a non-null fragment, never back.
      Preconditions.checkNotNull(arg);
      this.target = (MarkResultsFragment)arg;
    }
  }

  /**
   * Same shape as the marks-results pair, but the factory goes through
   * ResultsDialogInjector.injectViewModelFactory together with a MarkResultLearnerDetailFragment.
   */
  private final class MarkResultLearnerDetailFragmentSubcomponentImpl implements MarkResultLearnerDetailFragmentSubcomponent {
    private MarkResultLearnerDetailFragmentSubcomponentImpl(MarkResultLearnerDetailFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(MarkResultLearnerDetailFragment instance) {
      inject(instance);
    }

    private MarkResultLearnerDetailFragment inject(MarkResultLearnerDetailFragment instance) {
      // The outer field is named explicitly through AppComponent2.this. This makes clear that the
      // value is the component's shared provider and not something held by this subcomponent.
      ResultsDialogInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * As with every builder here, build() may be called more than once after the set method. Each
   * call returns a new subcomponent instance.
   */
  private final class MarkResultLearnerDetailFragmentSubcomponentBuilder extends MarkResultLearnerDetailFragmentSubcomponent.Builder {
    private MarkResultLearnerDetailFragment target;

    @Override
    public MarkResultLearnerDetailFragmentSubcomponent build() {
      if(target == null) {
        // Example: an unset builder throws IllegalStateException with
        // "app.attendance.sessionmark.MarkResultLearnerDetailFragment must be set".
        throw new IllegalStateException(MarkResultLearnerDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MarkResultLearnerDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void setMarkResultLearnerDetailFragment(MarkResultLearnerDetailFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (MarkResultLearnerDetailFragment)arg;
    }
  }

  /**
   * Wires a LearnerResultsFragment from app.learning.results.ui using the helper imported from
   * app.instructor.classes.results.learner. If the fragment's field handling changes, that import
   * decides which helper runs.
   */
  private final class LearnerResultsFragmentSubcomponentImpl implements LearnerResultsFragmentSubcomponent {
    private LearnerResultsFragmentSubcomponentImpl(LearnerResultsFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(LearnerResultsFragment instance) {
      inject(instance);
    }

    private LearnerResultsFragment inject(LearnerResultsFragment instance) {
      // Only the view-model factory is passed. This screen receives no executors or Gson from this
      // component.
      ViewModelFactoryBinder.bindFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Its set method rejects null before storing, so the null check in build() only catches the case
   * where the set method was never called.
   */
  private final class LearnerResultsFragmentSubcomponentBuilder extends LearnerResultsFragmentSubcomponent.Builder {
    private LearnerResultsFragment target;

    @Override
    public LearnerResultsFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(LearnerResultsFragment.class.getCanonicalName() + " must be set");
      }
      return new LearnerResultsFragmentSubcomponentImpl(this);
    }

    @Override
    public void setLearnerResultsFragment(LearnerResultsFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (LearnerResultsFragment)arg;
    }
  }

  /**
   * Fills a BusinessCardFragment with the view-model factory through
   * BusinessCardInjector.setViewModelFactory.
   */
  private final class BusinessCardFragmentSubcomponentImpl implements BusinessCardFragmentSubcomponent {
    private BusinessCardFragmentSubcomponentImpl(BusinessCardFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(BusinessCardFragment instance) {
      inject(instance);
    }

    private BusinessCardFragment inject(BusinessCardFragment instance) {
      BusinessCardInjector.setViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * The fragment stored here must be non-null for build() to succeed. It is not read again by the
   * subcomponent the builder returns.
   */
  private final class BusinessCardFragmentSubcomponentBuilder extends BusinessCardFragmentSubcomponent.Builder {
    private BusinessCardFragment target;

    @Override
    public BusinessCardFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(BusinessCardFragment.class.getCanonicalName() + " must be set");
      }
      return new BusinessCardFragmentSubcomponentImpl(this);
    }

    @Override
    public void setBusinessCardFragment(BusinessCardFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (BusinessCardFragment)arg;
    }
  }

  /**
   * Every method of this pair takes AuthenticateFragment, not an activity type. The builder's set
   * method and injectMembers both work on AuthenticateFragment from the smart-lock UI package.
   */
  private final class SmartLockActivitySubcomponentImpl implements SmartLockActivitySubcomponent {
    private SmartLockActivitySubcomponentImpl(SmartLockActivitySubcomponentBuilder builder) {}


    @Override
    public void injectMembers(AuthenticateFragment instance) {
      inject(instance);
    }

    private AuthenticateFragment inject(AuthenticateFragment instance) {
      // Executors are set first and the factory second. Each helper call gets its own provider
      // get() result, so the two values are obtained separately.
      SmartLockInjector.injectAppExecutors(instance, AppComponent2.this.appExecutorsProvider.get());
      SmartLockInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class SmartLockActivitySubcomponentBuilder extends SmartLockActivitySubcomponent.Builder {
    /**
     * The target type is AuthenticateFragment, matching setAuthenticateFragment below. A
     * SmartLockFragment cannot be passed to this builder.
     */
    private AuthenticateFragment target;

    @Override
    public SmartLockActivitySubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(AuthenticateFragment.class.getCanonicalName() + " must be set");
      }
      return new SmartLockActivitySubcomponentImpl(this);
    }

    @Override
    public void setAuthenticateFragment(AuthenticateFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (AuthenticateFragment)arg;
    }
  }

  /**
   * The search screen needs two values: the view-model factory and a Gson instance.
   */
  private final class SearchFragmentSubcomponentImpl implements SearchFragmentSubcomponent {
    private SearchFragmentSubcomponentImpl(SearchFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(SearchFragment instance) {
      inject(instance);
    }

    private SearchFragment inject(SearchFragment instance) {
      SearchFragmentFieldInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      // Gson comes from gsonProvider on each injection. A fresh Gson per screen or a shared one
      // depends on how that provider was set up.
      SearchFragmentFieldInjector.injectGson(instance, AppComponent2.this.gsonProvider.get());
      return instance;
    }
  }

  /**
   * Calling build() without setSearchFragment throws IllegalStateException naming
   * app.walkin.search.SearchFragment.
   */
  private final class SearchFragmentSubcomponentBuilder extends SearchFragmentSubcomponent.Builder {
    private SearchFragment target;

    @Override
    public SearchFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(SearchFragment.class.getCanonicalName() + " must be set");
      }
      return new SearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void setSearchFragment(SearchFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (SearchFragment)arg;
    }
  }

  /**
   * Fills the QrScanFragment from app.learner.confirm using the ViewModelInjector helper from
   * app.instructor.scan. That helper receives both the factory and Gson.
   */
  private final class QrScanFragmentSubcomponentImpl implements QrScanFragmentSubcomponent {
    private QrScanFragmentSubcomponentImpl(QrScanFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(QrScanFragment instance) {
      inject(instance);
    }

    private QrScanFragment inject(QrScanFragment instance) {
      // The factory is set before Gson. The two setter calls do not depend on each other's result.
      ViewModelInjector.setViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      ViewModelInjector.setGson(instance, AppComponent2.this.gsonProvider.get());
      return instance;
    }
  }

  /**
   * Example: build() before setQrScanFragment throws with "app.learner.confirm.QrScanFragment must
   * be set".
   */
  private final class QrScanFragmentSubcomponentBuilder extends QrScanFragmentSubcomponent.Builder {
    private QrScanFragment target;

    @Override
    public QrScanFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(QrScanFragment.class.getCanonicalName() + " must be set");
      }
      return new QrScanFragmentSubcomponentImpl(this);
    }

    @Override
    public void setQrScanFragment(QrScanFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (QrScanFragment)arg;
    }
  }

  /**
   * SessionDetailFragment and its helper FactoryInjector both come from app.filter.sort. The
   * factory is passed through injectFactory.
   */
  private final class SessionDetailFragmentSubcomponentImpl implements SessionDetailFragmentSubcomponent {
    private SessionDetailFragmentSubcomponentImpl(SessionDetailFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(SessionDetailFragment instance) {
      inject(instance);
    }

    private SessionDetailFragment inject(SessionDetailFragment instance) {
      FactoryInjector.injectFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Same contract as the other builders: exactly one non-null fragment, then build().
   */
  private final class SessionDetailFragmentSubcomponentBuilder extends SessionDetailFragmentSubcomponent.Builder {
    private SessionDetailFragment target;

    @Override
    public SessionDetailFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(SessionDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new SessionDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void setSessionDetailFragment(SessionDetailFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (SessionDetailFragment)arg;
    }
  }

  /**
   * injectMembers here sets no fields on the SmartLockFragment it receives. Building the
   * subcomponent still requires a non-null SmartLockFragment to have been set.
   */
  private final class SmartLockFragmentSubcomponentImpl implements SmartLockFragmentSubcomponent {
    private SmartLockFragmentSubcomponentImpl(SmartLockFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(SmartLockFragment instance) {
    }
  }

  /**
   * Even though injection does nothing for this screen, build() keeps the same null check. Callers
   * must still call setSmartLockFragment first.
   */
  private final class SmartLockFragmentSubcomponentBuilder extends SmartLockFragmentSubcomponent.Builder {
    private SmartLockFragment target;

    @Override
    public SmartLockFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(SmartLockFragment.class.getCanonicalName() + " must be set");
      }
      return new SmartLockFragmentSubcomponentImpl(this);
    }

    @Override
    public void setSmartLockFragment(SmartLockFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (SmartLockFragment)arg;
    }
  }

  /**
   * Gives a RegisteredDevicesFragment the view-model factory through
   * RegisteredDevicesFragmentInjector.setViewModelFactory.
   */
  private final class RegisteredDevicesFragmentSubcomponentImpl implements RegisteredDevicesFragmentSubcomponent {
    private RegisteredDevicesFragmentSubcomponentImpl(RegisteredDevicesFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(RegisteredDevicesFragment instance) {
      inject(instance);
    }

    private RegisteredDevicesFragment inject(RegisteredDevicesFragment instance) {
      RegisteredDevicesFragmentInjector.setViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Passing null to setRegisteredDevicesFragment throws at once. Forgetting the call surfaces only
   * later, in build().
   */
  private final class RegisteredDevicesFragmentSubcomponentBuilder extends RegisteredDevicesFragmentSubcomponent.Builder {
    private RegisteredDevicesFragment target;

    @Override
    public RegisteredDevicesFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(RegisteredDevicesFragment.class.getCanonicalName() + " must be set");
      }
      return new RegisteredDevicesFragmentSubcomponentImpl(this);
    }

    @Override
    public void setRegisteredDevicesFragment(RegisteredDevicesFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (RegisteredDevicesFragment)arg;
    }
  }

  /**
   * Implements ContentDetailFragmentSubcomponent under the class name ListingInjectorImpl.
   * Searching by the screen type ContentDetailFragment finds this pair.
   */
  private final class ListingInjectorImpl implements ContentDetailFragmentSubcomponent {
    private ListingInjectorImpl(ListingInjectorBuilder builder) {}


    @Override
    public void injectMembers(ContentDetailFragment instance) {
      inject(instance);
    }

    private ContentDetailFragment inject(ContentDetailFragment instance) {
      // The ContentDetailFragment receives executors and the factory through FragmentFieldSetters,
      // executors first.
      FragmentFieldSetters.setAppExecutors(instance, AppComponent2.this.appExecutorsProvider.get());
      FragmentFieldSetters.setViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ContentDetailFragmentSubcomponent. Its build() returns a ListingInjectorImpl once
   * a ContentDetailFragment is set.
   */
  private final class ListingInjectorBuilder extends ContentDetailFragmentSubcomponent.Builder {
    private ContentDetailFragment target;

    @Override
    public ContentDetailFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(ContentDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ListingInjectorImpl(this);
    }

    @Override
    public void setContentDetailFragment(ContentDetailFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (ContentDetailFragment)arg;
    }
  }

  /**
   * VideoListFragment is filled by ImageFieldInjector from app.opengraph with executors and the
   * factory.
   */
  private final class VideoListFragmentSubcomponentImpl implements VideoListFragmentSubcomponent {
    private VideoListFragmentSubcomponentImpl(VideoListFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(VideoListFragment instance) {
      inject(instance);
    }

    private VideoListFragment inject(VideoListFragment instance) {
      // Executors are obtained before the factory. If a provider's get() throws, the fields set
      // earlier stay set and the later ones do not.
      ImageFieldInjector.injectExecutors(instance, AppComponent2.this.appExecutorsProvider.get());
      ImageFieldInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Example: an unset builder throws with "app.opengraph.VideoListFragment must be set".
   */
  private final class VideoListFragmentSubcomponentBuilder extends VideoListFragmentSubcomponent.Builder {
    private VideoListFragment target;

    @Override
    public VideoListFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(VideoListFragment.class.getCanonicalName() + " must be set");
      }
      return new VideoListFragmentSubcomponentImpl(this);
    }

    @Override
    public void setVideoListFragment(VideoListFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (VideoListFragment)arg;
    }
  }

  /**
   * KalturaPlayerFragment receives executors and the factory through KalturaFragmentInjector, in
   * that order.
   */
  private final class KalturaPlayerFragmentSubcomponentImpl implements KalturaPlayerFragmentSubcomponent {
    private KalturaPlayerFragmentSubcomponentImpl(KalturaPlayerFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(KalturaPlayerFragment instance) {
      inject(instance);
    }

    private KalturaPlayerFragment inject(KalturaPlayerFragment instance) {
      KalturaFragmentInjector.injectAppExecutors(instance, AppComponent2.this.appExecutorsProvider.get());
      KalturaFragmentInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stores the player fragment only after a non-null check, so build() succeeds once
   * setKalturaPlayerFragment has been called with a real fragment.
   */
  private final class KalturaPlayerFragmentSubcomponentBuilder extends KalturaPlayerFragmentSubcomponent.Builder {
    private KalturaPlayerFragment target;

    @Override
    public KalturaPlayerFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(KalturaPlayerFragment.class.getCanonicalName() + " must be set");
      }
      return new KalturaPlayerFragmentSubcomponentImpl(this);
    }

    @Override
    public void setKalturaPlayerFragment(KalturaPlayerFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (KalturaPlayerFragment)arg;
    }
  }

  /**
   * LxpContentPlayerFragment gets only the view-model factory, through ViewModelFactoryInjector
   * from app.lxp.player.
   */
  private final class LxpContentPlayerFragmentSubcomponentImpl implements LxpContentPlayerFragmentSubcomponent {
    private LxpContentPlayerFragmentSubcomponentImpl(LxpContentPlayerFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(LxpContentPlayerFragment instance) {
      inject(instance);
    }

    private LxpContentPlayerFragment inject(LxpContentPlayerFragment instance) {
      ViewModelFactoryInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Same one-argument builder contract. A later setLxpContentPlayerFragment call replaces the
   * earlier fragment.
   */
  private final class LxpContentPlayerFragmentSubcomponentBuilder extends LxpContentPlayerFragmentSubcomponent.Builder {
    private LxpContentPlayerFragment target;

    @Override
    public LxpContentPlayerFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(LxpContentPlayerFragment.class.getCanonicalName() + " must be set");
      }
      return new LxpContentPlayerFragmentSubcomponentImpl(this);
    }

    @Override
    public void setLxpContentPlayerFragment(LxpContentPlayerFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (LxpContentPlayerFragment)arg;
    }
  }

  /**
   * MeTimeInterestFragment gets its factory through InterestInjector.injectFactory.
   */
  private final class MeTimeInterestFragmentSubcomponentImpl implements MeTimeInterestFragmentSubcomponent {
    private MeTimeInterestFragmentSubcomponentImpl(MeTimeInterestFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(MeTimeInterestFragment instance) {
      inject(instance);
    }

    private MeTimeInterestFragment inject(MeTimeInterestFragment instance) {
      InterestInjector.injectFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Example: build() without the set call throws with "app.metime.interest.MeTimeInterestFragment
   * must be set".
   */
  private final class MeTimeInterestFragmentSubcomponentBuilder extends MeTimeInterestFragmentSubcomponent.Builder {
    private MeTimeInterestFragment target;

    @Override
    public MeTimeInterestFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(MeTimeInterestFragment.class.getCanonicalName() + " must be set");
      }
      return new MeTimeInterestFragmentSubcomponentImpl(this);
    }

    @Override
    public void setMeTimeInterestFragment(MeTimeInterestFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (MeTimeInterestFragment)arg;
    }
  }

  /**
   * TimListFragment from app.tim.list is filled by TimListInjector from app.discover.ui.timlist
   * with the view-model factory.
   */
  private final class TimListFragmentSubcomponentImpl implements TimListFragmentSubcomponent {
    private TimListFragmentSubcomponentImpl(TimListFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(TimListFragment instance) {
      inject(instance);
    }

    private TimListFragment inject(TimListFragment instance) {
      TimListInjector.setViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * build() checks only that a fragment was set. It does not check whether the outer providers are
   * ready; that is checked only when injectMembers runs.
   */
  private final class TimListFragmentSubcomponentBuilder extends TimListFragmentSubcomponent.Builder {
    private TimListFragment target;

    @Override
    public TimListFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(TimListFragment.class.getCanonicalName() + " must be set");
      }
      return new TimListFragmentSubcomponentImpl(this);
    }

    @Override
    public void setTimListFragment(TimListFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (TimListFragment)arg;
    }
  }

  /**
   * RecommendationsFragment, plural, comes from app.lxp.recommendations. The singular
   * RecommendationFragment further down is a different type from lxp.recommendation.ui with its
   * own pair.
   */
  private final class RecommendationsFragmentSubcomponentImpl implements RecommendationsFragmentSubcomponent {
    private RecommendationsFragmentSubcomponentImpl(RecommendationsFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(RecommendationsFragment instance) {
      inject(instance);
    }

    private RecommendationsFragment inject(RecommendationsFragment instance
        ) {
      // The factory is handed over through FragmentViewModelFactorySetter, the setter imported
      // alongside RecommendationsFragment.
      FragmentViewModelFactorySetter.setViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds only for RecommendationsFragment. Passing the singular RecommendationFragment type does
   * not compile against setRecommendationsFragment.
   */
  private final class RecommendationsFragmentSubcomponentBuilder extends RecommendationsFragmentSubcomponent.Builder {
    private RecommendationsFragment target;

    @Override
    public RecommendationsFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(RecommendationsFragment.class.getCanonicalName() + " must be set");
      }
      return new RecommendationsFragmentSubcomponentImpl(this);
    }

    @Override
    public void setRecommendationsFragment(RecommendationsFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (RecommendationsFragment)arg;
    }
  }

  /**
   * MyInterestFragment receives the view-model factory through MyInterestFragmentInjector.
   */
  private final class MyInterestFragmentSubcomponentImpl implements MyInterestFragmentSubcomponent {
    private MyInterestFragmentSubcomponentImpl(MyInterestFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(MyInterestFragment instance) {
      inject(instance);
    }

    private MyInterestFragment inject(MyInterestFragment instance) {
      MyInterestFragmentInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Example: an unset builder reports "app.myinterest.MyInterestFragment must be set".
   */
  private final class MyInterestFragmentSubcomponentBuilder extends MyInterestFragmentSubcomponent.Builder {
    private MyInterestFragment target;

    @Override
    public MyInterestFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(MyInterestFragment.class.getCanonicalName() + " must be set");
      }
      return new MyInterestFragmentSubcomponentImpl(this);
    }

    @Override
    public void setMyInterestFragment(MyInterestFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (MyInterestFragment)arg;
    }
  }

  /**
   * Wires the singular RecommendationFragment from lxp.recommendation.ui through
   * RecommendationInjector from app.discover.ui.recommendation.
   */
  private final class RecommendationFragmentSubcomponentImpl implements RecommendationFragmentSubcomponent {
    private RecommendationFragmentSubcomponentImpl(RecommendationFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(RecommendationFragment instance) {
      inject(instance);
    }

    private RecommendationFragment inject(RecommendationFragment instance) {
      RecommendationInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Separate from the plural builder above. Each accepts only its own fragment type.
   */
  private final class RecommendationFragmentSubcomponentBuilder extends RecommendationFragmentSubcomponent.Builder {
    private RecommendationFragment target;

    @Override
    public RecommendationFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(RecommendationFragment.class.getCanonicalName() + " must be set");
      }
      return new RecommendationFragmentSubcomponentImpl(this);
    }

    @Override
    public void setRecommendationFragment(RecommendationFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (RecommendationFragment)arg;
    }
  }

  /**
   * MarkActionsFragment from app.attendance receives executors, then the factory, through
   * ActivityInjector from app.instructor.classes.detail.
   */
  private final class MarkActionsFragmentSubcomponentImpl implements MarkActionsFragmentSubcomponent {
    private MarkActionsFragmentSubcomponentImpl(MarkActionsFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(MarkActionsFragment instance) {
      inject(instance);
    }

    private MarkActionsFragment inject(MarkActionsFragment instance) {
      // Each helper call here reads a provider through the outer instance. A null provider field
      // would fail on this first get() before the factory is set.
      ActivityInjector.injectExecutors(instance, AppComponent2.this.appExecutorsProvider.get());
      ActivityInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Example: build() without setMarkActionsFragment throws with
   * "app.attendance.MarkActionsFragment must be set".
   */
  private final class MarkActionsFragmentSubcomponentBuilder extends MarkActionsFragmentSubcomponent.Builder {
    private MarkActionsFragment target;

    @Override
    public MarkActionsFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(MarkActionsFragment.class.getCanonicalName() + " must be set");
      }
      return new MarkActionsFragmentSubcomponentImpl(this);
    }

    @Override
    public void setMarkActionsFragment(MarkActionsFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (MarkActionsFragment)arg;
    }
  }

  /**
   * InstructorClassDetailFragment, also from app.attendance, is filled by AttendanceInjector with
   * executors first and the view-model factory second.
   */
  private final class InstructorClassDetailFragmentSubcomponentImpl implements InstructorClassDetailFragmentSubcomponent {
    private InstructorClassDetailFragmentSubcomponentImpl(InstructorClassDetailFragmentSubcomponentBuilder builder) {}


    @Override
    public void injectMembers(InstructorClassDetailFragment instance) {
      inject(instance);
    }

    private InstructorClassDetailFragment inject(InstructorClassDetailFragment instance) {
      AttendanceInjector.injectExecutors(instance, AppComponent2.this.appExecutorsProvider.get());
      AttendanceInjector.injectViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Like every builder in this class, it holds one fragment, rejects null in its set method and
   * fails in build() if that method was never called.
   */
  private final class InstructorClassDetailFragmentSubcomponentBuilder extends InstructorClassDetailFragmentSubcomponent.Builder {
    private InstructorClassDetailFragment target;

    @Override
    public InstructorClassDetailFragmentSubcomponent build() {
      if(target == null) {
        throw new IllegalStateException(InstructorClassDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new InstructorClassDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void setInstructorClassDetailFragment(InstructorClassDetailFragment arg) {
      Preconditions.checkNotNull(arg);
      this.target = (InstructorClassDetailFragment)arg;
    }
  }
}
