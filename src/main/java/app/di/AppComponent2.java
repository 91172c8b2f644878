/*
 * Builds an application-wide dependency graph for an Android app. It keeps one
 * javax.inject.Provider per screen-level injector builder, plus shared factories and repositories,
 * and hands them out when the framework asks for a builder. initializeSubcomponentBuilders fills
 * the builder providers with anonymous Providers that return a new builder on each get(). The two
 * public inject methods push collaborators into the application object and into a database holder,
 * reading their sources at call time. The inner builder and injector pairs for the landing page
 * and the two share screens need seedInstance before build. They then set a view model factory
 * from the component's shared provider, so that provider must be assigned before any of those
 * fragments is injected.
 */
package app.di;

import app.network.resource.AppDatabaseHolder;
import app.network.resource.DatabaseHolderSetter;
import app.network.resource.ViewModelFactory;
import app.bootstrap.module.WorkspaceInfoFragmentSubcomponent;
import app.bootstrap.module.AttachmentFragmentSubcomponent;
import app.bootstrap.module.TaskDetailFragmentSubcomponent;
import app.bootstrap.module.CheckInManagerFragmentSubcomponent;
import app.bootstrap.module.ClassDetailFragmentSubcomponent;
import app.bootstrap.module.OtpVerificationFragmentSubcomponent;
import app.bootstrap.module.CareerInterestsFragmentSubcomponent;
import app.bootstrap.module.QrScanFragmentSubcomponent;
import app.bootstrap.module.CheckInDefaultFragmentSubcomponent;
import app.bootstrap.module.RecommendationsFragmentSubcomponent;
import app.bootstrap.module.RegistrationFragmentSubcomponent;
import app.base.di.module.RegisterDropCustomFragmentSubcomponent;
import app.bootstrap.module.EnrollmentDetailFragmentSubcomponent;
import app.bootstrap.module.LanguageFragmentSubcomponent;
import app.bootstrap.module.PlanFragmentInjector;
import app.bootstrap.module.LxpContentPlayerFragmentSubcomponent;
import app.bootstrap.module.ContentDetailFragmentSubcomponent;
import app.base.di.module.ChangeSelectFragmentSubcomponent;
import app.bootstrap.module.SecondaryAddressFragmentSubcomponent;
import app.bootstrap.module.LandingPageFragmentSubcomponent;
import app.bootstrap.module.RegisteredDevicesFragmentSubcomponent;
import app.bootstrap.module.PageLikeFragmentSubcomponent;
import app.bootstrap.module.ScheduleFragmentInjector;
import app.bootstrap.module.LearnerResultsFragmentSubcomponent;
import app.base.di.module.ShareFragmentSubcomponent;
import app.base.di.module.ShareWithPeopleFragmentSubcomponent;
import app.bootstrap.module.SmartLockActivitySubcomponent;
import app.bootstrap.module.SmartLockFragmentSubcomponent;
import app.bootstrap.module.ChildWorkspacesFragmentSubcomponent;
import app.bootstrap.module.TimListFragmentSubcomponent;
import app.bootstrap.module.SessionAttendanceFragmentSubcomponent;
import app.bootstrap.module.MarkActionsFragmentSubcomponent;
import app.bootstrap.module.SessionDetailFragmentSubcomponent;
import app.base.di.module.SubcomponentC0;
import app.bootstrap.module.MarkResultsFragmentSubcomponent;
import app.bootstrap.module.MarkResultLearnerDetailFragmentSubcomponent;
import app.bootstrap.module.MeTimeInterestFragmentSubcomponent;
import app.bootstrap.module.SkillDetailFragmentSubcomponent;
import app.bootstrap.module.SubcomponentF0;
import app.bootstrap.module.ProfileDetailFragment6Subcomponent;
import app.bootstrap.module.SkillHostFragmentSubcomponent;
import app.bootstrap.module.CurrentJobFragmentSubcomponent;
import app.bootstrap.module.MyInterestFragmentSubcomponent;
import app.bootstrap.module.SkillListFragmentSubcomponent;
import app.bootstrap.module.SkillAssessFragmentSubcomponent;
import app.bootstrap.module.EducationDetailFragmentSubcomponent;
import app.bootstrap.module.NoteDetailFragmentSubcomponent;
import app.bootstrap.module.SubcomponentI2;
import app.bootstrap.module.GenericFilterSheetSubcomponent;
import app.bootstrap.module.NoteEditFragmentSubcomponent;
import app.bootstrap.module.SocialProfilesFragmentSubcomponent;
import app.bootstrap.module.SubcomponentJ3;
import app.bootstrap.module.PageTabFragmentSubcomponent;
import app.bootstrap.module.TaskAddFragmentSubcomponent;
import app.bootstrap.module.AddGoalToReviewFragmentSubcomponent;
import app.bootstrap.module.TaskEditFragmentSubcomponent;
import app.bootstrap.module.AnnouncementFragmentSubcomponent;
import app.bootstrap.module.AssessmentHistoryFragmentSubcomponent;
import app.bootstrap.module.VideoListFragmentSubcomponent;
import app.bootstrap.module.BiSkillAssessFragmentSubcomponent;
import app.bootstrap.module.HomeFragmentSubcomponent;
import app.bootstrap.module.PersonalInfoFragmentSubcomponent;
import app.bootstrap.module.SearchFragmentSubcomponent;
import app.bootstrap.module.SubcomponentO0;
import app.bootstrap.module.InstantMessengerDetailFragmentSubcomponent;
import app.bootstrap.module.ProfessionalInterestFragmentSubcomponent;
import app.bootstrap.module.WorkHistoryFragmentSubcomponent;
import app.bootstrap.module.BulkAttendanceFragmentSubcomponent;
import app.bootstrap.module.InstructorClassDetailFragmentSubcomponent;
import app.bootstrap.module.SubcomponentP2;
import app.bootstrap.module.WorkspaceDetailFragmentSubcomponent;
import app.bootstrap.module.BusinessCardFragmentSubcomponent;
import app.bootstrap.module.InstructorClassListFragmentSubcomponent;
import app.bootstrap.module.ProfilePictureFragmentSubcomponent;
import app.bootstrap.module.WorkspaceListFragmentSubcomponent;
import app.bootstrap.module.ProfileDetailFragment2Subcomponent;
import app.bootstrap.module.InstructorHostFragmentSubcomponent;
import app.bootstrap.module.QrCodeFragmentSubcomponent;
import app.bootstrap.module.CommentFragmentSubcomponent;
import app.bootstrap.module.CancelRegistrationFragmentSubcomponent;
import app.bootstrap.module.KalturaPlayerFragmentSubcomponent;
import app.bootstrap.module.RecommendationFragmentSubcomponent;
import app.base.di.module.CheckInsHostFragmentSubcomponent;
import app.filter.sort.FilterSortViewModelFactory;
import app.base.feature.dashboard.data.search.model.SearchRepositoryFactory;
import app.base.feature.dashboard.repository.DashboardRepository;
import app.customvalue.ui.CreateGoalRepositoryFactory;
import app.checkin.note.repository.NoteRepositoryFactory;
import app.myinterest.MyInterestViewModelFactory;
import app.base.feature.interest.my.data.local.MyInterestRepository;
import app.kaltura.KalturaViewModelFactory;
import app.landingpage.LandingPageFragment;
import app.landingpage.LandingPageFragmentInjector;
import app.accesscode.AccessCodeViewModelFactory;
import app.assessment.CheckinRepository;
import app.checkin.note.ui.CheckInNoteViewModelFactory;
import app.base.feature.learner.attendance.data.AttendanceRepositoryFactory;
import app.learner.confirm.LearnerListViewModelFactory;
import app.results.di.ResultsViewModelFactory;
import app.learner.remote.LearnerRepositoryFactory;
import app.lxp.detail.ContentDetailViewModelFactory;
import app.metime.interest.InterestViewModelFactory;
import app.opengraph.ImageRepositoryFactory;
import app.opengraph.ImageViewModelFactory;
import app.devices.data.DeviceRepositoryFactory;
import app.devices.registered.RegisteredDevicesViewModelFactory;
import app.share.people.FragmentViewModelFactoryInjector;
import app.share.people.PeopleFragmentViewModelFactoryInjector;
import app.share.people.ShareFragment;
import app.share.people.ShareWithPeopleFragment;
import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.spc.SCApplication;
import com.garrinix.spc.SCApplicationInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds two kinds of state. The first is builder providers, which yield a new builder per get()
 * once assigned. The second is factories and repositories, some wrapped in a Provider so they are
 * resolved at each use and some held as direct instances. Nothing here is synchronized or guarded,
 * so the writes done during setup must finish before any injection path reads these fields.
 */
public final class AppComponent2 implements AppComponent {
  /**
   * Null until initializeSubcomponentBuilders assigns it, so calling get() on it earlier throws
   * NullPointerException. The same holds for each builder provider field that method assigns.
   */
  private Provider<QrCodeFragmentSubcomponent.Builder> qrCodeFragmentSubcomponentBuilderProvider;
  private Provider<CheckInDefaultFragmentSubcomponent.Builder> checkInDefaultFragmentSubcomponentBuilderProvider;
  private Provider<ProfilePictureFragmentSubcomponent.Builder> profilePictureFragmentSubcomponentBuilderProvider;
  private Provider<RegistrationFragmentSubcomponent.Builder> registrationFragmentSubcomponentBuilderProvider;
  private Provider<ChangeSelectFragmentSubcomponent.Builder> changeSelectFragmentSubcomponentBuilderProvider;
  private Provider<InstructorHostFragmentSubcomponent.Builder> instructorHostFragmentSubcomponentBuilderProvider;
  private Provider<InstructorClassListFragmentSubcomponent.Builder> instructorClassListFragmentSubcomponentBuilderProvider;
  private Provider<TaskAddFragmentSubcomponent.Builder> taskAddFragmentSubcomponentBuilderProvider;
  private Provider<BulkAttendanceFragmentSubcomponent.Builder> bulkAttendanceFragmentSubcomponentBuilderProvider;
  private Provider<EnrollmentDetailFragmentSubcomponent.Builder> enrollmentDetailFragmentSubcomponentBuilderProvider;
  private Provider<InstructorClassDetailFragmentSubcomponent.Builder> instructorClassDetailFragmentSubcomponentBuilderProvider;
  /**
   * Read on every fragment injection by the landing page injector and both share injectors below,
   * with get() called each time. Whether those fragments share one factory or get separate ones
   * depends on the Provider stored here, not on the injectors.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  private Provider<MarkActionsFragmentSubcomponent.Builder> markActionsFragmentSubcomponentBuilderProvider;
  private Provider<RecommendationFragmentSubcomponent.Builder> recommendationFragmentSubcomponentBuilderProvider;
  private Provider<MyInterestFragmentSubcomponent.Builder> myInterestFragmentSubcomponentBuilderProvider;
  private Provider<RecommendationsFragmentSubcomponent.Builder> recommendationsFragmentSubcomponentBuilderProvider;
  private Provider<TimListFragmentSubcomponent.Builder> timListFragmentSubcomponentBuilderProvider;
  private Provider<MeTimeInterestFragmentSubcomponent.Builder> meTimeInterestFragmentSubcomponentBuilderProvider;
  private Provider<LxpContentPlayerFragmentSubcomponent.Builder> lxpContentPlayerFragmentSubcomponentBuilderProvider;
  private Provider<KalturaPlayerFragmentSubcomponent.Builder> kalturaPlayerFragmentSubcomponentBuilderProvider;
  private Provider<VideoListFragmentSubcomponent.Builder> videoListFragmentSubcomponentBuilderProvider;
  private Provider<ContentDetailFragmentSubcomponent.Builder> contentDetailFragmentSubcomponentBuilderProvider;
  private Provider<RegisteredDevicesFragmentSubcomponent.Builder> registeredDevicesFragmentSubcomponentBuilderProvider;
  /**
   * The builder type is used under its name as given. initializeSubcomponentBuilders sets this
   * field to a Provider that returns a new SubcomponentF0Builder on every get().
   */
  private Provider<SubcomponentF0.Builder> subcomponentF0BuilderProvider;
  private Provider<SmartLockFragmentSubcomponent.Builder> smartLockFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentI2.Builder> subcomponentI2BuilderProvider;
  private Provider<SessionDetailFragmentSubcomponent.Builder> sessionDetailFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentP2.Builder> subcomponentP2BuilderProvider;
  private Provider<QrScanFragmentSubcomponent.Builder> qrScanFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentJ3.Builder> subcomponentJ3BuilderProvider;
  private Provider<SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;
  /**
   * Held directly rather than behind a Provider, so every reader sees the same instance for as
   * long as the field keeps its value, with no lookup per use.
   */
  private FilterSortViewModelFactory filterSortViewModelFactory;
  private Provider<SubcomponentO0.Builder> subcomponentO0BuilderProvider;
  private Provider<SmartLockActivitySubcomponent.Builder> smartLockActivitySubcomponentBuilderProvider;
  private AttendanceRepositoryFactory attendanceRepositoryFactory;
  private Provider<LanguageFragmentSubcomponent.Builder> languageFragmentSubcomponentBuilderProvider;
  private Provider<BusinessCardFragmentSubcomponent.Builder> businessCardFragmentSubcomponentBuilderProvider;
  private Provider<CurrentJobFragmentSubcomponent.Builder> currentJobFragmentSubcomponentBuilderProvider;
  private Provider<LearnerResultsFragmentSubcomponent.Builder> learnerResultsFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentC0.Builder> subcomponentC0BuilderProvider;
  private Provider<ProfileDetailFragment2Subcomponent.Builder> profileDetailFragment2SubcomponentBuilderProvider;
  private Provider<MarkResultLearnerDetailFragmentSubcomponent.Builder> markResultLearnerDetailFragmentSubcomponentBuilderProvider;
  private Provider<InstantMessengerDetailFragmentSubcomponent.Builder> instantMessengerDetailFragmentSubcomponentBuilderProvider;
  private Provider<MarkResultsFragmentSubcomponent.Builder> markResultsFragmentSubcomponentBuilderProvider;
  private RegisteredDevicesViewModelFactory registeredDevicesViewModelFactory;
  private Provider<SocialProfilesFragmentSubcomponent.Builder> socialProfilesFragmentSubcomponentBuilderProvider;
  private Provider<SessionAttendanceFragmentSubcomponent.Builder> sessionAttendanceFragmentSubcomponentBuilderProvider;
  private Provider<WorkHistoryFragmentSubcomponent.Builder> workHistoryFragmentSubcomponentBuilderProvider;
  private Provider<CancelRegistrationFragmentSubcomponent.Builder> cancelRegistrationFragmentSubcomponentBuilderProvider;
  /**
   * Resolved by injectDelegate on every inject(AppDatabaseHolder) call. The holder receives
   * whatever this Provider's get() returns at that moment, not a value captured earlier.
   */
  private Provider<SabaCloudDatabase> sabaCloudDatabaseProvider;
  private Provider<EducationDetailFragmentSubcomponent.Builder> educationDetailFragmentSubcomponentBuilderProvider;
  private Provider<SkillHostFragmentSubcomponent.Builder> skillHostFragmentSubcomponentBuilderProvider;
  private Provider<ProfileDetailFragment6Subcomponent.Builder> profileDetailFragment6SubcomponentBuilderProvider;
  private Provider<SkillListFragmentSubcomponent.Builder> skillListFragmentSubcomponentBuilderProvider;
  /**
   * A Provider field, so the repository is fetched at each use rather than captured once. Compare
   * the factories held directly, such as myInterestViewModelFactory below.
   */
  private Provider<MyInterestRepository> myInterestRepositoryProvider;
  private ContentDetailViewModelFactory contentDetailViewModelFactory;
  private Provider<ProfessionalInterestFragmentSubcomponent.Builder> professionalInterestFragmentSubcomponentBuilderProvider;
  private Provider<AssessmentHistoryFragmentSubcomponent.Builder> assessmentHistoryFragmentSubcomponentBuilderProvider;
  private MyInterestViewModelFactory myInterestViewModelFactory;
  private Provider<PersonalInfoFragmentSubcomponent.Builder> personalInfoFragmentSubcomponentBuilderProvider;
  private Provider<AddGoalToReviewFragmentSubcomponent.Builder> addGoalToReviewFragmentSubcomponentBuilderProvider;
  private Provider<CareerInterestsFragmentSubcomponent.Builder> careerInterestsFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceListFragmentSubcomponent.Builder> workspaceListFragmentSubcomponentBuilderProvider;
  private Provider<SecondaryAddressFragmentSubcomponent.Builder> secondaryAddressFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceDetailFragmentSubcomponent.Builder> workspaceDetailFragmentSubcomponentBuilderProvider;
  private InterestViewModelFactory interestViewModelFactory;
  private Provider<ClassDetailFragmentSubcomponent.Builder> classDetailFragmentSubcomponentBuilderProvider;
  private Provider<RegisterDropCustomFragmentSubcomponent.Builder> registerDropCustomFragmentSubcomponentBuilderProvider;
  /**
   * imageRepositoryFactory and imageViewModelFactory further down are both plain instance fields,
   * so each is one object for the component rather than a fresh lookup per use.
   */
  private ImageRepositoryFactory imageRepositoryFactory;
  private Provider<OtpVerificationFragmentSubcomponent.Builder> otpVerificationFragmentSubcomponentBuilderProvider;
  private Provider<PageTabFragmentSubcomponent.Builder> pageTabFragmentSubcomponentBuilderProvider;
  private ImageViewModelFactory imageViewModelFactory;
  private Provider<CheckInsHostFragmentSubcomponent.Builder> checkInsHostFragmentSubcomponentBuilderProvider;
  /**
   * Typed as ScheduleFragmentInjector.Builder rather than a Subcomponent.Builder, but it is filled
   * the same way: a Provider that returns a new ScheduleFragmentInjectorBuilder per get().
   */
  private Provider<ScheduleFragmentInjector.Builder> scheduleFragmentInjectorBuilderProvider;
  private DeviceRepositoryFactory deviceRepositoryFactory;
  private Provider<CheckInManagerFragmentSubcomponent.Builder> checkInManagerFragmentSubcomponentBuilderProvider;
  private Provider<PageLikeFragmentSubcomponent.Builder> pageLikeFragmentSubcomponentBuilderProvider;
  private CreateGoalRepositoryFactory createGoalRepositoryFactory;
  private Provider<NoteEditFragmentSubcomponent.Builder> noteEditFragmentSubcomponentBuilderProvider;
  private Provider<CommentFragmentSubcomponent.Builder> commentFragmentSubcomponentBuilderProvider;
  private KalturaViewModelFactory kalturaViewModelFactory;
  private NoteRepositoryFactory noteRepositoryFactory;
  private Provider<NoteDetailFragmentSubcomponent.Builder> noteDetailFragmentSubcomponentBuilderProvider;
  private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;
  private ResultsViewModelFactory resultsViewModelFactory;
  private Provider<SkillDetailFragmentSubcomponent.Builder> skillDetailFragmentSubcomponentBuilderProvider;
  private Provider<AnnouncementFragmentSubcomponent.Builder> announcementFragmentSubcomponentBuilderProvider;
  private LearnerListViewModelFactory learnerListViewModelFactory;
  private Provider<BiSkillAssessFragmentSubcomponent.Builder> biSkillAssessFragmentSubcomponentBuilderProvider;
  private Provider<ChildWorkspacesFragmentSubcomponent.Builder> childWorkspacesFragmentSubcomponentBuilderProvider;
  private LearnerRepositoryFactory learnerRepositoryFactory;
  private Provider<SkillAssessFragmentSubcomponent.Builder> skillAssessFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceInfoFragmentSubcomponent.Builder> workspaceInfoFragmentSubcomponentBuilderProvider;
  /**
   * Wrapped in a Provider, unlike checkinRepository and searchRepositoryFactory nearby, so each
   * use calls get() on it again.
   */
  private Provider<DashboardRepository> dashboardRepositoryProvider;
  private AccessCodeViewModelFactory accessCodeViewModelFactory;
  private Provider<TaskDetailFragmentSubcomponent.Builder> taskDetailFragmentSubcomponentBuilderProvider;
  private Provider<AttachmentFragmentSubcomponent.Builder> attachmentFragmentSubcomponentBuilderProvider;
  private Provider<TaskEditFragmentSubcomponent.Builder> taskEditFragmentSubcomponentBuilderProvider;
  /**
   * Its Provider returns ShareFragmentInjectorBuilder, the inner class at the end of this
   * component. A ShareFragment injected through this key therefore gets its view model factory
   * from viewModelFactoryProvider.
   */
  private Provider<ShareFragmentSubcomponent.Builder> shareFragmentSubcomponentBuilderProvider;
  private SearchRepositoryFactory searchRepositoryFactory;
  private CheckInNoteViewModelFactory checkInNoteViewModelFactory;
  private Provider<PlanFragmentInjector.Builder> planFragmentInjectorBuilderProvider;
  /**
   * Its Provider returns ShareWithPeopleFragmentInjectorBuilder, whose injector writes the factory
   * through PeopleFragmentViewModelFactoryInjector rather than FragmentViewModelFactoryInjector.
   */
  private Provider<ShareWithPeopleFragmentSubcomponent.Builder> shareWithPeopleFragmentSubcomponentBuilderProvider;
  /**
   * Held as a plain instance, unlike dashboardRepositoryProvider above, so it is not resolved
   * again on each use.
   */
  private CheckinRepository checkinRepository;
  private Provider<GenericFilterSheetSubcomponent.Builder> genericFilterSheetSubcomponentBuilderProvider;
  /**
   * The builders this provider yields inject LandingPageFragment.
   */
  private Provider<LandingPageFragmentSubcomponent.Builder> landingPageFragmentSubcomponentBuilderProvider;

  // Each provider hands out a fresh builder for its Android injector subcomponent.
  private void initializeSubcomponentBuilders(AppComponentBuilder builder) {
    // Each anonymous Provider below is created in this instance method, so it keeps a reference to
    // this component. Its get() builds a new builder on every call with no caching, so two calls
    // for the same key give two independent builders.
    subcomponentF0BuilderProvider = new Provider<SubcomponentF0.Builder>() {
      @Override
      public SubcomponentF0.Builder get() {
        // Because each request gets a new builder, a fragment seeded into one builder is never
        // seen by the next request for the same key.
        return new SubcomponentF0Builder();
      }
    };
    // Same shape as the previous Provider: get() returns a new SubcomponentI2Builder. The name is
    // used as it stands.
    subcomponentI2BuilderProvider = new Provider<SubcomponentI2.Builder>() {
      @Override
      public SubcomponentI2.Builder get() {
        return new SubcomponentI2Builder();
      }
    };
    subcomponentP2BuilderProvider = new Provider<SubcomponentP2.Builder>() {
      @Override
      public SubcomponentP2.Builder get() {
        return new SubcomponentP2Builder();
      }
    };
    subcomponentJ3BuilderProvider = new Provider<SubcomponentJ3.Builder>() {
      @Override
      public SubcomponentJ3.Builder get() {
        return new SubcomponentJ3Builder();
      }
    };
    subcomponentO0BuilderProvider = new Provider<SubcomponentO0.Builder>() {
      @Override
      public SubcomponentO0.Builder get() {
        return new SubcomponentO0Builder();
      }
    };
    // The assignments below each write a separate field and none reads another, so their order
    // within this method does not matter. What matters is that the whole method runs before any of
    // these providers is read.
    languageFragmentSubcomponentBuilderProvider = new Provider<LanguageFragmentSubcomponent.Builder>() {
      @Override
      public LanguageFragmentSubcomponent.Builder get() {
        return new LanguageFragmentSubcomponentBuilder();
      }
    };
    currentJobFragmentSubcomponentBuilderProvider = new Provider<CurrentJobFragmentSubcomponent.Builder>() {
      @Override
      public CurrentJobFragmentSubcomponent.Builder get() {
        return new CurrentJobFragmentSubcomponentBuilder();
      }
    };
    profileDetailFragment2SubcomponentBuilderProvider = new Provider<ProfileDetailFragment2Subcomponent.Builder>() {
      @Override
      public ProfileDetailFragment2Subcomponent.Builder get() {
        return new ProfileDetailFragment2SubcomponentBuilder();
      }
    };
    instantMessengerDetailFragmentSubcomponentBuilderProvider = new Provider<InstantMessengerDetailFragmentSubcomponent.Builder>() {
      @Override
      public InstantMessengerDetailFragmentSubcomponent.Builder get() {
        return new InstantMessengerDetailFragmentSubcomponentBuilder();
      }
    };
    socialProfilesFragmentSubcomponentBuilderProvider = new Provider<SocialProfilesFragmentSubcomponent.Builder>() {
      @Override
      public SocialProfilesFragmentSubcomponent.Builder get() {
        return new SocialProfilesFragmentSubcomponentBuilder();
      }
    };
    workHistoryFragmentSubcomponentBuilderProvider = new Provider<WorkHistoryFragmentSubcomponent.Builder>() {
      @Override
      public WorkHistoryFragmentSubcomponent.Builder get() {
        return new WorkHistoryFragmentSubcomponentBuilder();
      }
    };
    educationDetailFragmentSubcomponentBuilderProvider = new Provider<EducationDetailFragmentSubcomponent.Builder>() {
      @Override
      public EducationDetailFragmentSubcomponent.Builder get() {
        return new EducationDetailFragmentSubcomponentBuilder();
      }
    };
    profileDetailFragment6SubcomponentBuilderProvider = new Provider<ProfileDetailFragment6Subcomponent.Builder>() {
      @Override
      public ProfileDetailFragment6Subcomponent.Builder get() {
        return new ProfileDetailFragment6SubcomponentBuilder();
      }
    };
    professionalInterestFragmentSubcomponentBuilderProvider = new Provider<ProfessionalInterestFragmentSubcomponent.Builder>() {
      @Override
      public ProfessionalInterestFragmentSubcomponent.Builder get() {
        return new ProfessionalInterestFragmentSubcomponentBuilder();
      }
    };
    personalInfoFragmentSubcomponentBuilderProvider = new Provider<PersonalInfoFragmentSubcomponent.Builder>() {
      @Override
      public PersonalInfoFragmentSubcomponent.Builder get() {
        return new PersonalInfoFragmentSubcomponentBuilder();
      }
    };
    careerInterestsFragmentSubcomponentBuilderProvider = new Provider<CareerInterestsFragmentSubcomponent.Builder>() {
      @Override
      public CareerInterestsFragmentSubcomponent.Builder get() {
        return new CareerInterestsFragmentSubcomponentBuilder();
      }
    };
    secondaryAddressFragmentSubcomponentBuilderProvider = new Provider<SecondaryAddressFragmentSubcomponent.Builder>() {
      @Override
      public SecondaryAddressFragmentSubcomponent.Builder get() {
        return new SecondaryAddressFragmentSubcomponentBuilder();
      }
    };
    classDetailFragmentSubcomponentBuilderProvider = new Provider<ClassDetailFragmentSubcomponent.Builder>() {
      @Override
      public ClassDetailFragmentSubcomponent.Builder get() {
        return new ClassDetailFragmentSubcomponentBuilder();
      }
    };
    otpVerificationFragmentSubcomponentBuilderProvider = new Provider<OtpVerificationFragmentSubcomponent.Builder>() {
      @Override
      public OtpVerificationFragmentSubcomponent.Builder get() {
        return new OtpVerificationFragmentSubcomponentBuilder();
      }
    };
    // CheckInsHostFragmentSubcomponent comes from app.base.di.module rather than
    // app.bootstrap.module, as do ChangeSelect, RegisterDropCustom, Share and ShareWithPeople. The
    // Provider wiring is the same regardless of package.
    checkInsHostFragmentSubcomponentBuilderProvider = new Provider<CheckInsHostFragmentSubcomponent.Builder>() {
      @Override
      public CheckInsHostFragmentSubcomponent.Builder get() {
        return new CheckInsHostFragmentSubcomponentBuilder();
      }
    };
    checkInManagerFragmentSubcomponentBuilderProvider = new Provider<CheckInManagerFragmentSubcomponent.Builder>() {
      @Override
      public CheckInManagerFragmentSubcomponent.Builder get() {
        return new CheckInManagerFragmentSubcomponentBuilder();
      }
    };
    noteEditFragmentSubcomponentBuilderProvider = new Provider<NoteEditFragmentSubcomponent.Builder>() {
      @Override
      public NoteEditFragmentSubcomponent.Builder get() {
        return new NoteEditFragmentSubcomponentBuilder();
      }
    };
    noteDetailFragmentSubcomponentBuilderProvider = new Provider<NoteDetailFragmentSubcomponent.Builder>() {
      @Override
      public NoteDetailFragmentSubcomponent.Builder get() {
        return new NoteDetailFragmentSubcomponentBuilder();
      }
    };
    skillDetailFragmentSubcomponentBuilderProvider = new Provider<SkillDetailFragmentSubcomponent.Builder>() {
      @Override
      public SkillDetailFragmentSubcomponent.Builder get() {
        return new SkillDetailFragmentSubcomponentBuilder();
      }
    };
    biSkillAssessFragmentSubcomponentBuilderProvider = new Provider<BiSkillAssessFragmentSubcomponent.Builder>() {
      @Override
      public BiSkillAssessFragmentSubcomponent.Builder get() {
        return new BiSkillAssessFragmentSubcomponentBuilder();
      }
    };
    skillAssessFragmentSubcomponentBuilderProvider = new Provider<SkillAssessFragmentSubcomponent.Builder>() {
      @Override
      public SkillAssessFragmentSubcomponent.Builder get() {
        return new SkillAssessFragmentSubcomponentBuilder();
      }
    };
    taskDetailFragmentSubcomponentBuilderProvider = new Provider<TaskDetailFragmentSubcomponent.Builder>() {
      @Override
      public TaskDetailFragmentSubcomponent.Builder get() {
        return new TaskDetailFragmentSubcomponentBuilder();
      }
    };
    taskEditFragmentSubcomponentBuilderProvider = new Provider<TaskEditFragmentSubcomponent.Builder>() {
      @Override
      public TaskEditFragmentSubcomponent.Builder get() {
        return new TaskEditFragmentSubcomponentBuilder();
      }
    };
    // PlanFragmentInjector.Builder is the field's type. Despite the Injector naming, it is
    // supplied just like the subcomponent builders around it, with a new
    // PlanFragmentInjectorBuilder per get().
    planFragmentInjectorBuilderProvider = new Provider<PlanFragmentInjector.Builder>() {
      @Override
      public PlanFragmentInjector.Builder get() {
        return new PlanFragmentInjectorBuilder();
      }
    };
    genericFilterSheetSubcomponentBuilderProvider = new Provider<GenericFilterSheetSubcomponent.Builder>() {
      @Override
      public GenericFilterSheetSubcomponent.Builder get() {
        return new GenericFilterSheetSubcomponentBuilder();
      }
    };
    qrCodeFragmentSubcomponentBuilderProvider = new Provider<QrCodeFragmentSubcomponent.Builder>() {
      @Override
      public QrCodeFragmentSubcomponent.Builder get() {
        return new QrCodeFragmentSubcomponentBuilder();
      }
    };
    checkInDefaultFragmentSubcomponentBuilderProvider = new Provider<CheckInDefaultFragmentSubcomponent.Builder>() {
      @Override
      public CheckInDefaultFragmentSubcomponent.Builder get() {
        return new CheckInDefaultFragmentSubcomponentBuilder();
      }
    };
    profilePictureFragmentSubcomponentBuilderProvider = new Provider<ProfilePictureFragmentSubcomponent.Builder>() {
      @Override
      public ProfilePictureFragmentSubcomponent.Builder get() {
        return new ProfilePictureFragmentSubcomponentBuilder();
      }
    };
    registrationFragmentSubcomponentBuilderProvider = new Provider<RegistrationFragmentSubcomponent.Builder>() {
      @Override
      public RegistrationFragmentSubcomponent.Builder get() {
        return new RegistrationFragmentSubcomponentBuilder();
      }
    };
    changeSelectFragmentSubcomponentBuilderProvider = new Provider<ChangeSelectFragmentSubcomponent.Builder>() {
      @Override
      public ChangeSelectFragmentSubcomponent.Builder get() {
        return new ChangeSelectFragmentSubcomponentBuilder();
      }
    };
    instructorHostFragmentSubcomponentBuilderProvider = new Provider<InstructorHostFragmentSubcomponent.Builder>() {
      @Override
      public InstructorHostFragmentSubcomponent.Builder get() {
        return new InstructorHostFragmentSubcomponentBuilder();
      }
    };
    instructorClassListFragmentSubcomponentBuilderProvider = new Provider<InstructorClassListFragmentSubcomponent.Builder>() {
      @Override
      public InstructorClassListFragmentSubcomponent.Builder get() {
        return new InstructorClassListFragmentSubcomponentBuilder();
      }
    };
    taskAddFragmentSubcomponentBuilderProvider = new Provider<TaskAddFragmentSubcomponent.Builder>() {
      @Override
      public TaskAddFragmentSubcomponent.Builder get() {
        return new TaskAddFragmentSubcomponentBuilder();
      }
    };
    bulkAttendanceFragmentSubcomponentBuilderProvider = new Provider<BulkAttendanceFragmentSubcomponent.Builder>() {
      @Override
      public BulkAttendanceFragmentSubcomponent.Builder get() {
        return new BulkAttendanceFragmentSubcomponentBuilder();
      }
    };
    enrollmentDetailFragmentSubcomponentBuilderProvider = new Provider<EnrollmentDetailFragmentSubcomponent.Builder>() {
      @Override
      public EnrollmentDetailFragmentSubcomponent.Builder get() {
        return new EnrollmentDetailFragmentSubcomponentBuilder();
      }
    };
    instructorClassDetailFragmentSubcomponentBuilderProvider = new Provider<InstructorClassDetailFragmentSubcomponent.Builder>() {
      @Override
      public InstructorClassDetailFragmentSubcomponent.Builder get() {
        return new InstructorClassDetailFragmentSubcomponentBuilder();
      }
    };
    markActionsFragmentSubcomponentBuilderProvider = new Provider<MarkActionsFragmentSubcomponent.Builder>() {
      @Override
      public MarkActionsFragmentSubcomponent.Builder get() {
        return new MarkActionsFragmentSubcomponentBuilder();
      }
    };
    recommendationFragmentSubcomponentBuilderProvider = new Provider<RecommendationFragmentSubcomponent.Builder>() {
      @Override
      public RecommendationFragmentSubcomponent.Builder get() {
        return new RecommendationFragmentSubcomponentBuilder();
      }
    };
    myInterestFragmentSubcomponentBuilderProvider = new Provider<MyInterestFragmentSubcomponent.Builder>() {
      @Override
      public MyInterestFragmentSubcomponent.Builder get() {
        return new MyInterestFragmentSubcomponentBuilder();
      }
    };
    recommendationsFragmentSubcomponentBuilderProvider = new Provider<RecommendationsFragmentSubcomponent.Builder>() {
      @Override
      public RecommendationsFragmentSubcomponent.Builder get() {
        return new RecommendationsFragmentSubcomponentBuilder();
      }
    };
    timListFragmentSubcomponentBuilderProvider = new Provider<TimListFragmentSubcomponent.Builder>() {
      @Override
      public TimListFragmentSubcomponent.Builder get() {
        return new TimListFragmentSubcomponentBuilder();
      }
    };
    meTimeInterestFragmentSubcomponentBuilderProvider = new Provider<MeTimeInterestFragmentSubcomponent.Builder>() {
      @Override
      public MeTimeInterestFragmentSubcomponent.Builder get() {
        return new MeTimeInterestFragmentSubcomponentBuilder();
      }
    };
    lxpContentPlayerFragmentSubcomponentBuilderProvider = new Provider<LxpContentPlayerFragmentSubcomponent.Builder>() {
      @Override
      public LxpContentPlayerFragmentSubcomponent.Builder get() {
        return new LxpContentPlayerFragmentSubcomponentBuilder();
      }
    };
    kalturaPlayerFragmentSubcomponentBuilderProvider = new Provider<KalturaPlayerFragmentSubcomponent.Builder>() {
      @Override
      public KalturaPlayerFragmentSubcomponent.Builder get() {
        return new KalturaPlayerFragmentSubcomponentBuilder();
      }
    };
    videoListFragmentSubcomponentBuilderProvider = new Provider<VideoListFragmentSubcomponent.Builder>() {
      @Override
      public VideoListFragmentSubcomponent.Builder get() {
        return new VideoListFragmentSubcomponentBuilder();
      }
    };
    contentDetailFragmentSubcomponentBuilderProvider = new Provider<ContentDetailFragmentSubcomponent.Builder>() {
      @Override
      public ContentDetailFragmentSubcomponent.Builder get() {
        return new ContentDetailFragmentSubcomponentBuilder();
      }
    };
    registeredDevicesFragmentSubcomponentBuilderProvider = new Provider<RegisteredDevicesFragmentSubcomponent.Builder>() {
      @Override
      public RegisteredDevicesFragmentSubcomponent.Builder get() {
        return new RegisteredDevicesFragmentSubcomponentBuilder();
      }
    };
    smartLockFragmentSubcomponentBuilderProvider = new Provider<SmartLockFragmentSubcomponent.Builder>() {
      @Override
      public SmartLockFragmentSubcomponent.Builder get() {
        return new SmartLockFragmentSubcomponentBuilder();
      }
    };
    sessionDetailFragmentSubcomponentBuilderProvider = new Provider<SessionDetailFragmentSubcomponent.Builder>() {
      @Override
      public SessionDetailFragmentSubcomponent.Builder get() {
        return new SessionDetailFragmentSubcomponentBuilder();
      }
    };
    qrScanFragmentSubcomponentBuilderProvider = new Provider<QrScanFragmentSubcomponent.Builder>() {
      @Override
      public QrScanFragmentSubcomponent.Builder get() {
        return new QrScanFragmentSubcomponentBuilder();
      }
    };
    searchFragmentSubcomponentBuilderProvider = new Provider<SearchFragmentSubcomponent.Builder>() {
      @Override
      public SearchFragmentSubcomponent.Builder get() {
        return new SearchFragmentSubcomponentBuilder();
      }
    };
    // The one builder here named for an activity rather than a fragment. Its Provider still
    // returns a new SmartLockActivitySubcomponentBuilder per call, exactly like the fragment ones.
    smartLockActivitySubcomponentBuilderProvider = new Provider<SmartLockActivitySubcomponent.Builder>() {
      @Override
      public SmartLockActivitySubcomponent.Builder get() {
        return new SmartLockActivitySubcomponentBuilder();
      }
    };
    businessCardFragmentSubcomponentBuilderProvider = new Provider<BusinessCardFragmentSubcomponent.Builder>() {
      @Override
      public BusinessCardFragmentSubcomponent.Builder get() {
        return new BusinessCardFragmentSubcomponentBuilder();
      }
    };
    learnerResultsFragmentSubcomponentBuilderProvider = new Provider<LearnerResultsFragmentSubcomponent.Builder>() {
      @Override
      public LearnerResultsFragmentSubcomponent.Builder get() {
        return new LearnerResultsFragmentSubcomponentBuilder();
      }
    };
    markResultLearnerDetailFragmentSubcomponentBuilderProvider = new Provider<MarkResultLearnerDetailFragmentSubcomponent.Builder>() {
      @Override
      public MarkResultLearnerDetailFragmentSubcomponent.Builder get() {
        return new MarkResultLearnerDetailFragmentSubcomponentBuilder();
      }
    };
    markResultsFragmentSubcomponentBuilderProvider = new Provider<MarkResultsFragmentSubcomponent.Builder>() {
      @Override
      public MarkResultsFragmentSubcomponent.Builder get() {
        return new MarkResultsFragmentSubcomponentBuilder();
      }
    };
    sessionAttendanceFragmentSubcomponentBuilderProvider = new Provider<SessionAttendanceFragmentSubcomponent.Builder>() {
      @Override
      public SessionAttendanceFragmentSubcomponent.Builder get() {
        return new SessionAttendanceFragmentSubcomponentBuilder();
      }
    };
    cancelRegistrationFragmentSubcomponentBuilderProvider = new Provider<CancelRegistrationFragmentSubcomponent.Builder>() {
      @Override
      public CancelRegistrationFragmentSubcomponent.Builder get() {
        return new CancelRegistrationFragmentSubcomponentBuilder();
      }
    };
    skillHostFragmentSubcomponentBuilderProvider = new Provider<SkillHostFragmentSubcomponent.Builder>() {
      @Override
      public SkillHostFragmentSubcomponent.Builder get() {
        return new SkillHostFragmentSubcomponentBuilder();
      }
    };
    skillListFragmentSubcomponentBuilderProvider = new Provider<SkillListFragmentSubcomponent.Builder>() {
      @Override
      public SkillListFragmentSubcomponent.Builder get() {
        return new SkillListFragmentSubcomponentBuilder();
      }
    };
    assessmentHistoryFragmentSubcomponentBuilderProvider = new Provider<AssessmentHistoryFragmentSubcomponent.Builder>() {
      @Override
      public AssessmentHistoryFragmentSubcomponent.Builder get() {
        return new AssessmentHistoryFragmentSubcomponentBuilder();
      }
    };
    addGoalToReviewFragmentSubcomponentBuilderProvider = new Provider<AddGoalToReviewFragmentSubcomponent.Builder>() {
      @Override
      public AddGoalToReviewFragmentSubcomponent.Builder get() {
        return new AddGoalToReviewFragmentSubcomponentBuilder();
      }
    };
    workspaceListFragmentSubcomponentBuilderProvider = new Provider<WorkspaceListFragmentSubcomponent.Builder>() {
      @Override
      public WorkspaceListFragmentSubcomponent.Builder get() {
        return new WorkspaceListFragmentSubcomponentBuilder();
      }
    };
    workspaceDetailFragmentSubcomponentBuilderProvider = new Provider<WorkspaceDetailFragmentSubcomponent.Builder>() {
      @Override
      public WorkspaceDetailFragmentSubcomponent.Builder get() {
        return new WorkspaceDetailFragmentSubcomponentBuilder();
      }
    };
    registerDropCustomFragmentSubcomponentBuilderProvider = new Provider<RegisterDropCustomFragmentSubcomponent.Builder>() {
      @Override
      public RegisterDropCustomFragmentSubcomponent.Builder get() {
        return new RegisterDropCustomFragmentSubcomponentBuilder();
      }
    };
    pageTabFragmentSubcomponentBuilderProvider = new Provider<PageTabFragmentSubcomponent.Builder>() {
      @Override
      public PageTabFragmentSubcomponent.Builder get() {
        return new PageTabFragmentSubcomponentBuilder();
      }
    };
    // Second of the two Injector-named builder types, alongside
    // planFragmentInjectorBuilderProvider. Its get() returns a new
    // ScheduleFragmentInjectorBuilder.
    scheduleFragmentInjectorBuilderProvider = new Provider<ScheduleFragmentInjector.Builder>() {
      @Override
      public ScheduleFragmentInjector.Builder get() {
        return new ScheduleFragmentInjectorBuilder();
      }
    };
    pageLikeFragmentSubcomponentBuilderProvider = new Provider<PageLikeFragmentSubcomponent.Builder>() {
      @Override
      public PageLikeFragmentSubcomponent.Builder get() {
        return new PageLikeFragmentSubcomponentBuilder();
      }
    };
    commentFragmentSubcomponentBuilderProvider = new Provider<CommentFragmentSubcomponent.Builder>() {
      @Override
      public CommentFragmentSubcomponent.Builder get() {
        return new CommentFragmentSubcomponentBuilder();
      }
    };
    homeFragmentSubcomponentBuilderProvider = new Provider<HomeFragmentSubcomponent.Builder>() {
      @Override
      public HomeFragmentSubcomponent.Builder get() {
        return new HomeFragmentSubcomponentBuilder();
      }
    };
    announcementFragmentSubcomponentBuilderProvider = new Provider<AnnouncementFragmentSubcomponent.Builder>() {
      @Override
      public AnnouncementFragmentSubcomponent.Builder get() {
        return new AnnouncementFragmentSubcomponentBuilder();
      }
    };
    childWorkspacesFragmentSubcomponentBuilderProvider = new Provider<ChildWorkspacesFragmentSubcomponent.Builder>() {
      @Override
      public ChildWorkspacesFragmentSubcomponent.Builder get() {
        return new ChildWorkspacesFragmentSubcomponentBuilder();
      }
    };
    workspaceInfoFragmentSubcomponentBuilderProvider = new Provider<WorkspaceInfoFragmentSubcomponent.Builder>() {
      @Override
      public WorkspaceInfoFragmentSubcomponent.Builder get() {
        return new WorkspaceInfoFragmentSubcomponentBuilder();
      }
    };
    attachmentFragmentSubcomponentBuilderProvider = new Provider<AttachmentFragmentSubcomponent.Builder>() {
      @Override
      public AttachmentFragmentSubcomponent.Builder get() {
        return new AttachmentFragmentSubcomponentBuilder();
      }
    };
    // The builder returned here is ShareFragmentInjectorBuilder, whose name differs from the
    // field's ShareFragmentSubcomponent type. It extends ShareFragmentSubcomponent.Builder, which
    // is what lets this get() return it; changing its superclass would break this assignment at
    // compile time.
    shareFragmentSubcomponentBuilderProvider = new Provider<ShareFragmentSubcomponent.Builder>() {
      @Override
      public ShareFragmentSubcomponent.Builder get() {
        return new ShareFragmentInjectorBuilder();
      }
    };
    // Returns ShareWithPeopleFragmentInjectorBuilder, which extends
    // ShareWithPeopleFragmentSubcomponent.Builder. Each call yields an unseeded builder that
    // rejects build until a fragment is seeded.
    shareWithPeopleFragmentSubcomponentBuilderProvider = new Provider<ShareWithPeopleFragmentSubcomponent.Builder>() {
      @Override
      public ShareWithPeopleFragmentSubcomponent.Builder get() {
        return new ShareWithPeopleFragmentInjectorBuilder();
      }
    };
    // This slot is filled with the builder that injects LandingPageFragment.
    // LandingPageFragmentInjectorBuilder extends LandingPageFragmentSubcomponent.Builder, and the injector
    // it builds only accepts LandingPageFragment. Changing the builder here changes which fragment
    // type this key can inject, and the builder must keep extending LandingPageFragmentSubcomponent.Builder
    // or this assignment will not compile.
    landingPageFragmentSubcomponentBuilderProvider = new Provider<LandingPageFragmentSubcomponent.Builder>() {
      @Override
      public LandingPageFragmentSubcomponent.Builder get() {
        // Each get() returns a new, unseeded builder. The caller must pass the fragment to
        // seedInstance before build, or build throws IllegalStateException.
        return new LandingPageFragmentInjectorBuilder();
      }
    };
  }

  private SCApplication injectApplication(SCApplication instance) {
    // Sets the activity injector first, then the service injector. activityInjector() and
    // serviceInjector() are called here at injection time, so the application receives what they
    // return at that moment, not a value computed earlier.
    SCApplicationInjector.injectActivityInjector(instance, activityInjector());
    SCApplicationInjector.injectServiceInjector(instance, serviceInjector());
    // Returning the same instance allows chaining; inject(SCApplication) ignores the returned
    // reference.
    return instance;
  }

  private AppDatabaseHolder injectDelegate(AppDatabaseHolder instance) {
    // sabaCloudDatabaseProvider.get() is evaluated on each call, and
    // DatabaseHolderSetter.setDatabase writes the result into the holder passed in.
    DatabaseHolderSetter.setDatabase(instance, sabaCloudDatabaseProvider.get());
    return instance;
  }

  @Override
  public void inject(SCApplication application) {
    // Public entry point declared by the AppComponent supertype, as @Override shows. It forwards
    // to injectApplication and drops the returned reference because the application is changed in
    // place.
    injectApplication(application);
  }

  @Override
  public void inject(AppDatabaseHolder holder) {
    // Same forwarding for the database holder. Calling it a second time fetches the database from
    // the provider again rather than reusing the earlier result.
    injectDelegate(holder);
  }

  /**
   * Injects LandingPageFragment while typed as LandingPageFragmentSubcomponent, so callers holding a
   * LandingPageFragmentSubcomponent end up here. It has no state of its own, and every call reads the outer
   * component's viewModelFactoryProvider.
   */
  private final class LandingPageFragmentInjectorImpl implements LandingPageFragmentSubcomponent {
    /**
     * Only LandingPageFragmentInjectorBuilder.build calls this constructor, and only after its
     * null check, so an instance exists only for a builder that was seeded.
     */
    private LandingPageFragmentInjectorImpl(LandingPageFragmentInjectorBuilder builder) {}

    @Override
    public void inject(LandingPageFragment fragment) {
      // Delegates to the private helper and discards its return value; the fragment itself is
      // modified.
      injectLandingPageFragment(fragment);
    }

    private LandingPageFragment injectLandingPageFragment(LandingPageFragment fragment) {
      // viewModelFactoryProvider.get() runs on each injection. Injecting the same or another
      // fragment later fetches from the provider again instead of reusing a factory held by this
      // injector.
      LandingPageFragmentInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * Collects the LandingPageFragment through seedInstance and checks it in build. Because build
   * never clears the field, one seeded builder can be built more than once, each time returning a
   * new injector.
   */
  private final class LandingPageFragmentInjectorBuilder extends LandingPageFragmentSubcomponent.Builder {
    /**
     * Null until seedInstance runs. build reads it only to confirm that a fragment was supplied.
     */
    private LandingPageFragment fragment;

    @Override
    public LandingPageFragmentSubcomponent build() {
      // Guards the call order: calling build before seedInstance fails here. The message is the
      // canonical name plus " must be set", for example "app.landingpage.LandingPageFragment must
      // be set".
      if (fragment == null) {
        throw new IllegalStateException(LandingPageFragment.class.getCanonicalName() + " must be set");
      }
      return new LandingPageFragmentInjectorImpl(this);
    }

    @Override
    public void seedInstance(LandingPageFragment fragment) {
      // Preconditions.checkNotNull throws NullPointerException for null and otherwise returns its
      // argument. A null seed therefore fails at this call rather than later in build, and once
      // set the field never returns to null. A second call keeps the newer fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects ShareWithPeopleFragment. Each inject call sets the fragment's view model factory
   * through PeopleFragmentViewModelFactoryInjector, using a new get() on the outer
   * viewModelFactoryProvider. As an inner class, it reaches that field through its enclosing
   * component.
   */
  private final class ShareWithPeopleFragmentInjectorImpl implements ShareWithPeopleFragmentSubcomponent {
    /**
     * Created only by ShareWithPeopleFragmentInjectorBuilder.build, after that builder has checked
     * for a seeded fragment.
     */
    private ShareWithPeopleFragmentInjectorImpl(ShareWithPeopleFragmentInjectorBuilder builder) {}

    @Override
    public void inject(ShareWithPeopleFragment fragment) {
      // Forwards to the helper below; the fragment is modified and the returned reference is
      // dropped.
      injectShareWithPeopleFragment(fragment);
    }

    private ShareWithPeopleFragment injectShareWithPeopleFragment(ShareWithPeopleFragment instance) {
      // The factory is fetched here, at injection time, not when the injector was built. An
      // injector built early therefore uses whatever the provider returns when inject actually
      // runs.
      PeopleFragmentViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Same contract as the landing page builder, for ShareWithPeopleFragment: seedInstance with a
   * non-null fragment, then build. The field is never cleared, so repeated builds each return a
   * new injector.
   */
  private final class ShareWithPeopleFragmentInjectorBuilder extends ShareWithPeopleFragmentSubcomponent.Builder {
    private ShareWithPeopleFragment fragment;

    @Override
    public ShareWithPeopleFragmentSubcomponent build() {
      // Fails when build is called first. The message would read
      // "app.share.people.ShareWithPeopleFragment must be set", since the class is imported from
      // app.share.people.
      if (fragment == null) {
        throw new IllegalStateException(ShareWithPeopleFragment.class.getCanonicalName() + " must be set");
      }
      return new ShareWithPeopleFragmentInjectorImpl(this);
    }

    @Override
    public void seedInstance(ShareWithPeopleFragment fragment) {
      // A null fragment is rejected right here with NullPointerException, so the null check in
      // build only catches the case where seedInstance was never called.
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects ShareFragment. It has the same shape as the share-with-people injector but writes
   * through FragmentViewModelFactoryInjector, again calling get() on the outer
   * viewModelFactoryProvider for each fragment.
   */
  private final class ShareFragmentInjectorImpl implements ShareFragmentSubcomponent {
    /**
     * Only ShareFragmentInjectorBuilder.build constructs this, once its fragment field is
     * non-null.
     */
    private ShareFragmentInjectorImpl(ShareFragmentInjectorBuilder builder) {}

    @Override
    public void inject(ShareFragment fragment) {
      // Delegates to the helper and ignores the returned fragment, which was updated in place.
      injectShareFragment(fragment);
    }

    private ShareFragment injectShareFragment(ShareFragment fragment) {
      // Each call takes a new value from viewModelFactoryProvider.get(). Two ShareFragments
      // injected through one injector get whatever the provider hands out on each call.
      FragmentViewModelFactoryInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * seedInstance must receive a non-null ShareFragment before build(), and build() throws
   * IllegalStateException otherwise. Nothing is cleared after build().
   */
  private final class ShareFragmentInjectorBuilder extends ShareFragmentSubcomponent.Builder {
    /**
     * Holds the seeded fragment so build can confirm one was supplied.
     */
    private ShareFragment fragment;

    @Override
    public ShareFragmentSubcomponent build() {
      // For an unseeded builder the exception message is "app.share.people.ShareFragment must be
      // set", built from the imported class's canonical name.
      if (fragment == null) {
        throw new IllegalStateException(ShareFragment.class.getCanonicalName() + " must be set");
      }
      return new ShareFragmentInjectorImpl(this);
    }

    @Override
    public void seedInstance(ShareFragment fragment) {
      // checkNotNull makes a null argument fail immediately with NullPointerException instead of
      // storing null and failing later in build.
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }
}
