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
import app.base.di.module.LessonFragmentInjector;
import app.bootstrap.module.EnrollmentDetailFragmentSubcomponent;
import app.bootstrap.module.LanguageFragmentSubcomponent;
import app.bootstrap.module.PlanFragmentInjector;
import app.bootstrap.module.LxpContentPlayerFragmentSubcomponent;
import app.bootstrap.module.ContentDetailFragmentSubcomponent;
import app.base.di.module.QuizFragmentInjector;
import app.bootstrap.module.ProfileDetailFragment3Subcomponent;
import app.bootstrap.module.LandingPageFragmentSubcomponent;
import app.bootstrap.module.RegisteredDevicesFragmentSubcomponent;
import app.bootstrap.module.PageLikeFragmentSubcomponent;
import app.bootstrap.module.ScheduleFragmentInjector;
import app.bootstrap.module.LearnerResultsFragmentSubcomponent;
import app.base.di.module.ShareFragmentSubcomponent;
import app.base.di.module.ShareWithPeopleFragmentSubcomponent;
import app.bootstrap.module.SmartLockActivitySubcomponent;
import app.bootstrap.module.SmartLockFragmentSubcomponent;
import app.bootstrap.module.SubcomponentA0;
import app.bootstrap.module.SubcomponentA1;
import app.bootstrap.module.SubcomponentA2;
import app.bootstrap.module.SubcomponentB1;
import app.bootstrap.module.SubcomponentB2;
import app.base.di.module.SubcomponentC0;
import app.bootstrap.module.SubcomponentC1;
import app.bootstrap.module.SubcomponentD1;
import app.bootstrap.module.SubcomponentE1;
import app.bootstrap.module.SubcomponentE2;
import app.bootstrap.module.SubcomponentF0;
import app.bootstrap.module.SubcomponentF1;
import app.bootstrap.module.SubcomponentF2;
import app.bootstrap.module.SubcomponentG0;
import app.bootstrap.module.SubcomponentG1;
import app.bootstrap.module.SubcomponentG2;
import app.bootstrap.module.SubcomponentH1;
import app.bootstrap.module.SubcomponentI0;
import app.bootstrap.module.SubcomponentI1;
import app.bootstrap.module.SubcomponentI2;
import app.bootstrap.module.SubcomponentJ0;
import app.bootstrap.module.SubcomponentJ1;
import app.bootstrap.module.SubcomponentJ2;
import app.bootstrap.module.SubcomponentJ3;
import app.bootstrap.module.SubcomponentK1;
import app.bootstrap.module.SubcomponentK2;
import app.bootstrap.module.SubcomponentK3;
import app.bootstrap.module.SubcomponentL2;
import app.bootstrap.module.SubcomponentL3;
import app.bootstrap.module.SubcomponentM0;
import app.bootstrap.module.SubcomponentM3;
import app.bootstrap.module.SubcomponentN0;
import app.bootstrap.module.SubcomponentN1;
import app.bootstrap.module.SubcomponentN2;
import app.bootstrap.module.SubcomponentN3;
import app.bootstrap.module.SubcomponentO0;
import app.bootstrap.module.SubcomponentO1;
import app.bootstrap.module.SubcomponentO2;
import app.bootstrap.module.SubcomponentO3;
import app.bootstrap.module.SubcomponentP0;
import app.bootstrap.module.SubcomponentP1;
import app.bootstrap.module.SubcomponentP2;
import app.bootstrap.module.SubcomponentP3;
import app.bootstrap.module.SubcomponentQ0;
import app.bootstrap.module.SubcomponentQ1;
import app.bootstrap.module.SubcomponentQ2;
import app.bootstrap.module.SubcomponentQ3;
import app.bootstrap.module.SubcomponentR0;
import app.bootstrap.module.SubcomponentR1;
import app.bootstrap.module.SubcomponentR2;
import app.bootstrap.module.SubcomponentR3;
import app.bootstrap.module.SubcomponentS0;
import app.bootstrap.module.SubcomponentS1;
import app.bootstrap.module.SubcomponentS2;
import app.base.di.module.SurveyFragmentInjector;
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
 * Wires the app's Android injector builders and its shared factories and repositories. Fields
 * typed Provider are resolved on each get(). Fields typed by a concrete factory or repository hold
 * one reference that every reader shares.
 */
public final class AppComponent2 implements AppComponent {
  private Provider<SubcomponentR2.Builder> subcomponentR2BuilderProvider;
  private Provider<CheckInDefaultFragmentSubcomponent.Builder> checkInDefaultFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentQ2.Builder> subcomponentQ2BuilderProvider;
  private Provider<RegistrationFragmentSubcomponent.Builder> registrationFragmentSubcomponentBuilderProvider;
  private Provider<QuizFragmentInjector.Builder> quizFragmentInjectorBuilderProvider;
  private Provider<SubcomponentR1.Builder> subcomponentR1BuilderProvider;
  private Provider<SubcomponentQ1.Builder> subcomponentQ1BuilderProvider;
  private Provider<SubcomponentK2.Builder> subcomponentK2BuilderProvider;
  private Provider<SubcomponentP0.Builder> subcomponentP0BuilderProvider;
  private Provider<EnrollmentDetailFragmentSubcomponent.Builder> enrollmentDetailFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentP1.Builder> subcomponentP1BuilderProvider;
  /**
   * Every fragment injector in this class reads this at injection time, and each fails with
   * NullPointerException if it is still null.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  private Provider<SubcomponentB1.Builder> subcomponentB1BuilderProvider;
  private Provider<SubcomponentS2.Builder> subcomponentS2BuilderProvider;
  private Provider<SubcomponentG1.Builder> subcomponentG1BuilderProvider;
  private Provider<RecommendationsFragmentSubcomponent.Builder> recommendationsFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentA1.Builder> subcomponentA1BuilderProvider;
  private Provider<SubcomponentE1.Builder> subcomponentE1BuilderProvider;
  private Provider<LxpContentPlayerFragmentSubcomponent.Builder> lxpContentPlayerFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentS1.Builder> subcomponentS1BuilderProvider;
  private Provider<SubcomponentM3.Builder> subcomponentM3BuilderProvider;
  private Provider<ContentDetailFragmentSubcomponent.Builder> contentDetailFragmentSubcomponentBuilderProvider;
  private Provider<RegisteredDevicesFragmentSubcomponent.Builder> registeredDevicesFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentF0.Builder> subcomponentF0BuilderProvider;
  private Provider<SmartLockFragmentSubcomponent.Builder> smartLockFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentI2.Builder> subcomponentI2BuilderProvider;
  private Provider<SubcomponentB2.Builder> subcomponentB2BuilderProvider;
  private Provider<SubcomponentP2.Builder> subcomponentP2BuilderProvider;
  private Provider<QrScanFragmentSubcomponent.Builder> qrScanFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentJ3.Builder> subcomponentJ3BuilderProvider;
  private Provider<SubcomponentN3.Builder> subcomponentN3BuilderProvider;
  /**
   * Held as a plain reference rather than a Provider, so every use reads the same object until the
   * field is reassigned.
   */
  private FilterSortViewModelFactory filterSortViewModelFactory;
  private Provider<SubcomponentO0.Builder> subcomponentO0BuilderProvider;
  private Provider<SmartLockActivitySubcomponent.Builder> smartLockActivitySubcomponentBuilderProvider;
  private AttendanceRepositoryFactory attendanceRepositoryFactory;
  private Provider<LanguageFragmentSubcomponent.Builder> languageFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentQ0.Builder> subcomponentQ0BuilderProvider;
  private Provider<SubcomponentG0.Builder> subcomponentG0BuilderProvider;
  private Provider<LearnerResultsFragmentSubcomponent.Builder> learnerResultsFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentC0.Builder> subcomponentC0BuilderProvider;
  private Provider<SubcomponentR0.Builder> subcomponentR0BuilderProvider;
  private Provider<SubcomponentD1.Builder> subcomponentD1BuilderProvider;
  private Provider<SubcomponentO1.Builder> subcomponentO1BuilderProvider;
  private Provider<SubcomponentC1.Builder> subcomponentC1BuilderProvider;
  private RegisteredDevicesViewModelFactory registeredDevicesViewModelFactory;
  private Provider<SubcomponentJ2.Builder> subcomponentJ2BuilderProvider;
  private Provider<SubcomponentA2.Builder> subcomponentA2BuilderProvider;
  private Provider<SubcomponentO3.Builder> subcomponentO3BuilderProvider;
  private Provider<SubcomponentS0.Builder> subcomponentS0BuilderProvider;
  /**
   * In this class, only injectDelegate reads this. The database instance is resolved when a holder
   * is injected, not when the component is built.
   */
  private Provider<SabaCloudDatabase> sabaCloudDatabaseProvider;
  private Provider<SubcomponentI0.Builder> subcomponentI0BuilderProvider;
  private Provider<SubcomponentF2.Builder> subcomponentF2BuilderProvider;
  private Provider<SubcomponentF1.Builder> subcomponentF1BuilderProvider;
  private Provider<SubcomponentG2.Builder> subcomponentG2BuilderProvider;
  private Provider<MyInterestRepository> myInterestRepositoryProvider;
  private ContentDetailViewModelFactory contentDetailViewModelFactory;
  private Provider<SubcomponentO2.Builder> subcomponentO2BuilderProvider;
  private Provider<SubcomponentM0.Builder> subcomponentM0BuilderProvider;
  private MyInterestViewModelFactory myInterestViewModelFactory;
  private Provider<SubcomponentN2.Builder> subcomponentN2BuilderProvider;
  private Provider<SubcomponentK3.Builder> subcomponentK3BuilderProvider;
  private Provider<CareerInterestsFragmentSubcomponent.Builder> careerInterestsFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentQ3.Builder> subcomponentQ3BuilderProvider;
  private Provider<ProfileDetailFragment3Subcomponent.Builder> profileDetailFragment3SubcomponentBuilderProvider;
  private Provider<SubcomponentP3.Builder> subcomponentP3BuilderProvider;
  private InterestViewModelFactory interestViewModelFactory;
  private Provider<ClassDetailFragmentSubcomponent.Builder> classDetailFragmentSubcomponentBuilderProvider;
  private Provider<LessonFragmentInjector.Builder> lessonFragmentInjectorBuilderProvider;
  private ImageRepositoryFactory imageRepositoryFactory;
  private Provider<OtpVerificationFragmentSubcomponent.Builder> otpVerificationFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentK1.Builder> subcomponentK1BuilderProvider;
  private ImageViewModelFactory imageViewModelFactory;
  private Provider<SurveyFragmentInjector.Builder> surveyFragmentInjectorBuilderProvider;
  private Provider<ScheduleFragmentInjector.Builder> scheduleFragmentInjectorBuilderProvider;
  private DeviceRepositoryFactory deviceRepositoryFactory;
  private Provider<CheckInManagerFragmentSubcomponent.Builder> checkInManagerFragmentSubcomponentBuilderProvider;
  private Provider<PageLikeFragmentSubcomponent.Builder> pageLikeFragmentSubcomponentBuilderProvider;
  private CreateGoalRepositoryFactory createGoalRepositoryFactory;
  private Provider<SubcomponentJ1.Builder> subcomponentJ1BuilderProvider;
  private Provider<SubcomponentR3.Builder> subcomponentR3BuilderProvider;
  private KalturaViewModelFactory kalturaViewModelFactory;
  private NoteRepositoryFactory noteRepositoryFactory;
  private Provider<SubcomponentI1.Builder> subcomponentI1BuilderProvider;
  private Provider<SubcomponentN1.Builder> subcomponentN1BuilderProvider;
  private ResultsViewModelFactory resultsViewModelFactory;
  private Provider<SubcomponentE2.Builder> subcomponentE2BuilderProvider;
  private Provider<SubcomponentL3.Builder> subcomponentL3BuilderProvider;
  private LearnerListViewModelFactory learnerListViewModelFactory;
  private Provider<SubcomponentN0.Builder> subcomponentN0BuilderProvider;
  private Provider<SubcomponentA0.Builder> subcomponentA0BuilderProvider;
  private LearnerRepositoryFactory learnerRepositoryFactory;
  private Provider<SubcomponentH1.Builder> subcomponentH1BuilderProvider;
  private Provider<WorkspaceInfoFragmentSubcomponent.Builder> workspaceInfoFragmentSubcomponentBuilderProvider;
  private Provider<DashboardRepository> dashboardRepositoryProvider;
  private AccessCodeViewModelFactory accessCodeViewModelFactory;
  private Provider<TaskDetailFragmentSubcomponent.Builder> taskDetailFragmentSubcomponentBuilderProvider;
  private Provider<AttachmentFragmentSubcomponent.Builder> attachmentFragmentSubcomponentBuilderProvider;
  private Provider<SubcomponentL2.Builder> subcomponentL2BuilderProvider;
  private Provider<ShareFragmentSubcomponent.Builder> shareFragmentSubcomponentBuilderProvider;
  private SearchRepositoryFactory searchRepositoryFactory;
  private CheckInNoteViewModelFactory checkInNoteViewModelFactory;
  private Provider<PlanFragmentInjector.Builder> planFragmentInjectorBuilderProvider;
  private Provider<ShareWithPeopleFragmentSubcomponent.Builder> shareWithPeopleFragmentSubcomponentBuilderProvider;
  private CheckinRepository checkinRepository;
  private Provider<SubcomponentJ0.Builder> subcomponentJ0BuilderProvider;
  /**
   * The builders this provider yields inject LandingPageFragment, whatever the field name
   * suggests.
   */
  private Provider<LandingPageFragmentSubcomponent.Builder> landingPageFragmentSubcomponentBuilderProvider;

  // Each provider hands out a fresh builder for its Android injector subcomponent.
  private void initializeSubcomponentBuilders(AppComponentBuilder builder) {
    // The assignment order in this method carries no meaning, because none of these assignments
    // reads another field. Each provider must still be assigned before anything calls get() on it.
    subcomponentF0BuilderProvider = new Provider<SubcomponentF0.Builder>() {
      @Override
      public SubcomponentF0.Builder get() {
        return new SubcomponentF0Builder();
      }
    };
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
    // The named fragment injectors follow the same rule as the lettered ones. Each get() returns a
    // new builder object, so a fragment seeded into one builder is never seen through another.
    languageFragmentSubcomponentBuilderProvider = new Provider<LanguageFragmentSubcomponent.Builder>() {
      @Override
      public LanguageFragmentSubcomponent.Builder get() {
        return new LanguageFragmentSubcomponentBuilder();
      }
    };
    subcomponentG0BuilderProvider = new Provider<SubcomponentG0.Builder>() {
      @Override
      public SubcomponentG0.Builder get() {
        return new SubcomponentG0Builder();
      }
    };
    subcomponentR0BuilderProvider = new Provider<SubcomponentR0.Builder>() {
      @Override
      public SubcomponentR0.Builder get() {
        return new SubcomponentR0Builder();
      }
    };
    subcomponentO1BuilderProvider = new Provider<SubcomponentO1.Builder>() {
      @Override
      public SubcomponentO1.Builder get() {
        return new SubcomponentO1Builder();
      }
    };
    subcomponentJ2BuilderProvider = new Provider<SubcomponentJ2.Builder>() {
      @Override
      public SubcomponentJ2.Builder get() {
        return new SubcomponentJ2Builder();
      }
    };
    subcomponentO3BuilderProvider = new Provider<SubcomponentO3.Builder>() {
      @Override
      public SubcomponentO3.Builder get() {
        return new SubcomponentO3Builder();
      }
    };
    subcomponentI0BuilderProvider = new Provider<SubcomponentI0.Builder>() {
      @Override
      public SubcomponentI0.Builder get() {
        return new SubcomponentI0Builder();
      }
    };
    subcomponentF1BuilderProvider = new Provider<SubcomponentF1.Builder>() {
      @Override
      public SubcomponentF1.Builder get() {
        return new SubcomponentF1Builder();
      }
    };
    subcomponentO2BuilderProvider = new Provider<SubcomponentO2.Builder>() {
      @Override
      public SubcomponentO2.Builder get() {
        return new SubcomponentO2Builder();
      }
    };
    subcomponentN2BuilderProvider = new Provider<SubcomponentN2.Builder>() {
      @Override
      public SubcomponentN2.Builder get() {
        return new SubcomponentN2Builder();
      }
    };
    careerInterestsFragmentSubcomponentBuilderProvider = new Provider<CareerInterestsFragmentSubcomponent.Builder>() {
      @Override
      public CareerInterestsFragmentSubcomponent.Builder get() {
        return new CareerInterestsFragmentSubcomponentBuilder();
      }
    };
    profileDetailFragment3SubcomponentBuilderProvider = new Provider<ProfileDetailFragment3Subcomponent.Builder>() {
      @Override
      public ProfileDetailFragment3Subcomponent.Builder get() {
        return new ProfileDetailFragment3SubcomponentBuilder();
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
    surveyFragmentInjectorBuilderProvider = new Provider<SurveyFragmentInjector.Builder>() {
      @Override
      public SurveyFragmentInjector.Builder get() {
        return new SurveyFragmentInjectorBuilder();
      }
    };
    checkInManagerFragmentSubcomponentBuilderProvider = new Provider<CheckInManagerFragmentSubcomponent.Builder>() {
      @Override
      public CheckInManagerFragmentSubcomponent.Builder get() {
        return new CheckInManagerFragmentSubcomponentBuilder();
      }
    };
    subcomponentJ1BuilderProvider = new Provider<SubcomponentJ1.Builder>() {
      @Override
      public SubcomponentJ1.Builder get() {
        return new SubcomponentJ1Builder();
      }
    };
    subcomponentI1BuilderProvider = new Provider<SubcomponentI1.Builder>() {
      @Override
      public SubcomponentI1.Builder get() {
        return new SubcomponentI1Builder();
      }
    };
    subcomponentE2BuilderProvider = new Provider<SubcomponentE2.Builder>() {
      @Override
      public SubcomponentE2.Builder get() {
        return new SubcomponentE2Builder();
      }
    };
    subcomponentN0BuilderProvider = new Provider<SubcomponentN0.Builder>() {
      @Override
      public SubcomponentN0.Builder get() {
        return new SubcomponentN0Builder();
      }
    };
    subcomponentH1BuilderProvider = new Provider<SubcomponentH1.Builder>() {
      @Override
      public SubcomponentH1.Builder get() {
        return new SubcomponentH1Builder();
      }
    };
    taskDetailFragmentSubcomponentBuilderProvider = new Provider<TaskDetailFragmentSubcomponent.Builder>() {
      @Override
      public TaskDetailFragmentSubcomponent.Builder get() {
        return new TaskDetailFragmentSubcomponentBuilder();
      }
    };
    subcomponentL2BuilderProvider = new Provider<SubcomponentL2.Builder>() {
      @Override
      public SubcomponentL2.Builder get() {
        return new SubcomponentL2Builder();
      }
    };
    planFragmentInjectorBuilderProvider = new Provider<PlanFragmentInjector.Builder>() {
      @Override
      public PlanFragmentInjector.Builder get() {
        return new PlanFragmentInjectorBuilder();
      }
    };
    subcomponentJ0BuilderProvider = new Provider<SubcomponentJ0.Builder>() {
      @Override
      public SubcomponentJ0.Builder get() {
        return new SubcomponentJ0Builder();
      }
    };
    subcomponentR2BuilderProvider = new Provider<SubcomponentR2.Builder>() {
      @Override
      public SubcomponentR2.Builder get() {
        return new SubcomponentR2Builder();
      }
    };
    checkInDefaultFragmentSubcomponentBuilderProvider = new Provider<CheckInDefaultFragmentSubcomponent.Builder>() {
      @Override
      public CheckInDefaultFragmentSubcomponent.Builder get() {
        return new CheckInDefaultFragmentSubcomponentBuilder();
      }
    };
    subcomponentQ2BuilderProvider = new Provider<SubcomponentQ2.Builder>() {
      @Override
      public SubcomponentQ2.Builder get() {
        return new SubcomponentQ2Builder();
      }
    };
    registrationFragmentSubcomponentBuilderProvider = new Provider<RegistrationFragmentSubcomponent.Builder>() {
      @Override
      public RegistrationFragmentSubcomponent.Builder get() {
        return new RegistrationFragmentSubcomponentBuilder();
      }
    };
    quizFragmentInjectorBuilderProvider = new Provider<QuizFragmentInjector.Builder>() {
      @Override
      public QuizFragmentInjector.Builder get() {
        return new QuizFragmentInjectorBuilder();
      }
    };
    subcomponentR1BuilderProvider = new Provider<SubcomponentR1.Builder>() {
      @Override
      public SubcomponentR1.Builder get() {
        return new SubcomponentR1Builder();
      }
    };
    subcomponentQ1BuilderProvider = new Provider<SubcomponentQ1.Builder>() {
      @Override
      public SubcomponentQ1.Builder get() {
        return new SubcomponentQ1Builder();
      }
    };
    subcomponentK2BuilderProvider = new Provider<SubcomponentK2.Builder>() {
      @Override
      public SubcomponentK2.Builder get() {
        return new SubcomponentK2Builder();
      }
    };
    subcomponentP0BuilderProvider = new Provider<SubcomponentP0.Builder>() {
      @Override
      public SubcomponentP0.Builder get() {
        return new SubcomponentP0Builder();
      }
    };
    enrollmentDetailFragmentSubcomponentBuilderProvider = new Provider<EnrollmentDetailFragmentSubcomponent.Builder>() {
      @Override
      public EnrollmentDetailFragmentSubcomponent.Builder get() {
        return new EnrollmentDetailFragmentSubcomponentBuilder();
      }
    };
    subcomponentP1BuilderProvider = new Provider<SubcomponentP1.Builder>() {
      @Override
      public SubcomponentP1.Builder get() {
        return new SubcomponentP1Builder();
      }
    };
    subcomponentB1BuilderProvider = new Provider<SubcomponentB1.Builder>() {
      @Override
      public SubcomponentB1.Builder get() {
        return new SubcomponentB1Builder();
      }
    };
    subcomponentS2BuilderProvider = new Provider<SubcomponentS2.Builder>() {
      @Override
      public SubcomponentS2.Builder get() {
        return new SubcomponentS2Builder();
      }
    };
    subcomponentG1BuilderProvider = new Provider<SubcomponentG1.Builder>() {
      @Override
      public SubcomponentG1.Builder get() {
        return new SubcomponentG1Builder();
      }
    };
    recommendationsFragmentSubcomponentBuilderProvider = new Provider<RecommendationsFragmentSubcomponent.Builder>() {
      @Override
      public RecommendationsFragmentSubcomponent.Builder get() {
        return new RecommendationsFragmentSubcomponentBuilder();
      }
    };
    subcomponentA1BuilderProvider = new Provider<SubcomponentA1.Builder>() {
      @Override
      public SubcomponentA1.Builder get() {
        return new SubcomponentA1Builder();
      }
    };
    subcomponentE1BuilderProvider = new Provider<SubcomponentE1.Builder>() {
      @Override
      public SubcomponentE1.Builder get() {
        return new SubcomponentE1Builder();
      }
    };
    lxpContentPlayerFragmentSubcomponentBuilderProvider = new Provider<LxpContentPlayerFragmentSubcomponent.Builder>() {
      @Override
      public LxpContentPlayerFragmentSubcomponent.Builder get() {
        return new LxpContentPlayerFragmentSubcomponentBuilder();
      }
    };
    subcomponentS1BuilderProvider = new Provider<SubcomponentS1.Builder>() {
      @Override
      public SubcomponentS1.Builder get() {
        return new SubcomponentS1Builder();
      }
    };
    subcomponentM3BuilderProvider = new Provider<SubcomponentM3.Builder>() {
      @Override
      public SubcomponentM3.Builder get() {
        return new SubcomponentM3Builder();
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
    subcomponentB2BuilderProvider = new Provider<SubcomponentB2.Builder>() {
      @Override
      public SubcomponentB2.Builder get() {
        return new SubcomponentB2Builder();
      }
    };
    qrScanFragmentSubcomponentBuilderProvider = new Provider<QrScanFragmentSubcomponent.Builder>() {
      @Override
      public QrScanFragmentSubcomponent.Builder get() {
        return new QrScanFragmentSubcomponentBuilder();
      }
    };
    subcomponentN3BuilderProvider = new Provider<SubcomponentN3.Builder>() {
      @Override
      public SubcomponentN3.Builder get() {
        return new SubcomponentN3Builder();
      }
    };
    smartLockActivitySubcomponentBuilderProvider = new Provider<SmartLockActivitySubcomponent.Builder>() {
      @Override
      public SmartLockActivitySubcomponent.Builder get() {
        return new SmartLockActivitySubcomponentBuilder();
      }
    };
    subcomponentQ0BuilderProvider = new Provider<SubcomponentQ0.Builder>() {
      @Override
      public SubcomponentQ0.Builder get() {
        return new SubcomponentQ0Builder();
      }
    };
    learnerResultsFragmentSubcomponentBuilderProvider = new Provider<LearnerResultsFragmentSubcomponent.Builder>() {
      @Override
      public LearnerResultsFragmentSubcomponent.Builder get() {
        return new LearnerResultsFragmentSubcomponentBuilder();
      }
    };
    subcomponentD1BuilderProvider = new Provider<SubcomponentD1.Builder>() {
      @Override
      public SubcomponentD1.Builder get() {
        return new SubcomponentD1Builder();
      }
    };
    subcomponentC1BuilderProvider = new Provider<SubcomponentC1.Builder>() {
      @Override
      public SubcomponentC1.Builder get() {
        return new SubcomponentC1Builder();
      }
    };
    subcomponentA2BuilderProvider = new Provider<SubcomponentA2.Builder>() {
      @Override
      public SubcomponentA2.Builder get() {
        return new SubcomponentA2Builder();
      }
    };
    subcomponentS0BuilderProvider = new Provider<SubcomponentS0.Builder>() {
      @Override
      public SubcomponentS0.Builder get() {
        return new SubcomponentS0Builder();
      }
    };
    subcomponentF2BuilderProvider = new Provider<SubcomponentF2.Builder>() {
      @Override
      public SubcomponentF2.Builder get() {
        return new SubcomponentF2Builder();
      }
    };
    subcomponentG2BuilderProvider = new Provider<SubcomponentG2.Builder>() {
      @Override
      public SubcomponentG2.Builder get() {
        return new SubcomponentG2Builder();
      }
    };
    subcomponentM0BuilderProvider = new Provider<SubcomponentM0.Builder>() {
      @Override
      public SubcomponentM0.Builder get() {
        return new SubcomponentM0Builder();
      }
    };
    subcomponentK3BuilderProvider = new Provider<SubcomponentK3.Builder>() {
      @Override
      public SubcomponentK3.Builder get() {
        return new SubcomponentK3Builder();
      }
    };
    subcomponentQ3BuilderProvider = new Provider<SubcomponentQ3.Builder>() {
      @Override
      public SubcomponentQ3.Builder get() {
        return new SubcomponentQ3Builder();
      }
    };
    subcomponentP3BuilderProvider = new Provider<SubcomponentP3.Builder>() {
      @Override
      public SubcomponentP3.Builder get() {
        return new SubcomponentP3Builder();
      }
    };
    lessonFragmentInjectorBuilderProvider = new Provider<LessonFragmentInjector.Builder>() {
      @Override
      public LessonFragmentInjector.Builder get() {
        return new LessonFragmentInjectorBuilder();
      }
    };
    subcomponentK1BuilderProvider = new Provider<SubcomponentK1.Builder>() {
      @Override
      public SubcomponentK1.Builder get() {
        return new SubcomponentK1Builder();
      }
    };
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
    subcomponentR3BuilderProvider = new Provider<SubcomponentR3.Builder>() {
      @Override
      public SubcomponentR3.Builder get() {
        return new SubcomponentR3Builder();
      }
    };
    subcomponentN1BuilderProvider = new Provider<SubcomponentN1.Builder>() {
      @Override
      public SubcomponentN1.Builder get() {
        return new SubcomponentN1Builder();
      }
    };
    subcomponentL3BuilderProvider = new Provider<SubcomponentL3.Builder>() {
      @Override
      public SubcomponentL3.Builder get() {
        return new SubcomponentL3Builder();
      }
    };
    subcomponentA0BuilderProvider = new Provider<SubcomponentA0.Builder>() {
      @Override
      public SubcomponentA0.Builder get() {
        return new SubcomponentA0Builder();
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
    // The Share subcomponent key hands out ShareFragmentInjectorBuilder. The type names differ,
    // but that class must extend ShareFragmentSubcomponent.Builder for this to compile.
    shareFragmentSubcomponentBuilderProvider = new Provider<ShareFragmentSubcomponent.Builder>() {
      @Override
      public ShareFragmentSubcomponent.Builder get() {
        return new ShareFragmentInjectorBuilder();
      }
    };
    // ShareWithPeopleFragmentInjectorBuilder backs the ShareWithPeopleFragmentSubcomponent key,
    // and the injector it builds fills ShareWithPeopleFragment.
    shareWithPeopleFragmentSubcomponentBuilderProvider = new Provider<ShareWithPeopleFragmentSubcomponent.Builder>() {
      @Override
      public ShareWithPeopleFragmentSubcomponent.Builder get() {
        return new ShareWithPeopleFragmentInjectorBuilder();
      }
    };
    // The Report injector slot is filled with the builder that injects LandingPageFragment.
    // LandingPageFragmentInjectorBuilder extends LandingPageFragmentSubcomponent.Builder, and the injector
    // it builds only accepts LandingPageFragment. Changing the builder here changes which fragment
    // type this key can inject, and the builder must keep extending LandingPageFragmentSubcomponent.Builder
    // or this assignment will not compile.
    landingPageFragmentSubcomponentBuilderProvider = new Provider<LandingPageFragmentSubcomponent.Builder>() {
      @Override
      public LandingPageFragmentSubcomponent.Builder get() {
        return new LandingPageFragmentInjectorBuilder();
      }
    };
  }

  private SCApplication injectApplication(SCApplication instance) {
    // The activity injector is set first and the service injector second. The same instance is
    // returned so the call can be used in an expression.
    SCApplicationInjector.injectActivityInjector(instance, activityInjector());
    SCApplicationInjector.injectServiceInjector(instance, serviceInjector());
    return instance;
  }

  private AppDatabaseHolder injectDelegate(AppDatabaseHolder instance) {
    // The database comes from sabaCloudDatabaseProvider at injection time, so the holder receives
    // whatever that provider returns at that moment. The field must be assigned before
    // inject(AppDatabaseHolder) runs, or this throws NullPointerException.
    DatabaseHolderSetter.setDatabase(instance, sabaCloudDatabaseProvider.get());
    return instance;
  }

  /**
   * Entry point for the application object. The value returned by injectApplication is dropped
   * because the instance is filled in place.
   */
  @Override
  public void inject(SCApplication application) {
    injectApplication(application);
  }

  /**
   * Entry point for the database holder. Like inject(SCApplication), it fills the given object in
   * place.
   */
  @Override
  public void inject(AppDatabaseHolder holder) {
    injectDelegate(holder);
  }

  /**
   * Injects LandingPageFragment while typed as LandingPageFragmentSubcomponent, so callers holding a
   * LandingPageFragmentSubcomponent end up here. It has no state of its own, and every call reads the outer
   * component's viewModelFactoryProvider.
   */
  private final class LandingPageFragmentInjectorImpl implements LandingPageFragmentSubcomponent {
    /**
     * The builder argument is not read and the seeded fragment is not kept. The instance to fill
     * arrives again as the argument to inject.
     */
    private LandingPageFragmentInjectorImpl(LandingPageFragmentInjectorBuilder builder) {}

    @Override
    public void inject(LandingPageFragment fragment) {
      injectLandingPageFragment(fragment);
    }

    private LandingPageFragment injectLandingPageFragment(LandingPageFragment fragment) {
      // The factory is fetched on every injection and never cached, so viewModelFactoryProvider
      // decides whether two fragments share one factory. That field must be assigned before any
      // fragment is injected, or this line throws NullPointerException.
      LandingPageFragmentInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * One builder yields one injector, and seedInstance must receive a non-null fragment before
   * build(). Nothing is reset after build(), so calling build() again returns another injector
   * without re-seeding.
   */
  private final class LandingPageFragmentInjectorBuilder extends LandingPageFragmentSubcomponent.Builder {
    private LandingPageFragment fragment;

    @Override
    public LandingPageFragmentSubcomponent build() {
      // Guards against build() being called before seedInstance. The message uses the canonical
      // class name, for example "app.landingpage.LandingPageFragment must be set".
      if (fragment == null) {
        throw new IllegalStateException(LandingPageFragment.class.getCanonicalName() + " must be set");
      }
      return new LandingPageFragmentInjectorImpl(this);
    }

    @Override
    public void seedInstance(LandingPageFragment fragment) {
      // A null argument is rejected here with the NullPointerException thrown by
      // Preconditions.checkNotNull. So the null check in build() only catches a missing
      // seedInstance call, never a null argument. A second seedInstance call replaces the first
      // fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Same shape as the landing page injector: no state, an unread builder argument, and the view
   * model factory read on each inject.
   */
  private final class ShareWithPeopleFragmentInjectorImpl implements ShareWithPeopleFragmentSubcomponent {
    private ShareWithPeopleFragmentInjectorImpl(ShareWithPeopleFragmentInjectorBuilder builder) {}

    @Override
    public void inject(ShareWithPeopleFragment fragment) {
      injectShareWithPeopleFragment(fragment);
    }

    private ShareWithPeopleFragment injectShareWithPeopleFragment(ShareWithPeopleFragment instance) {
      // Uses the people-specific helper, while ShareFragment goes through
      // FragmentViewModelFactoryInjector. Both receive their ViewModelFactory from the same
      // viewModelFactoryProvider.
      PeopleFragmentViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * seedInstance must receive a non-null ShareWithPeopleFragment before build(), and build()
   * throws IllegalStateException otherwise. Nothing is cleared after build().
   */
  private final class ShareWithPeopleFragmentInjectorBuilder extends ShareWithPeopleFragmentSubcomponent.Builder {
    private ShareWithPeopleFragment fragment;

    @Override
    public ShareWithPeopleFragmentSubcomponent build() {
      // Guards against build() being called before seedInstance. The message is the canonical
      // class name followed by " must be set".
      if (fragment == null) {
        throw new IllegalStateException(ShareWithPeopleFragment.class.getCanonicalName() + " must be set");
      }
      return new ShareWithPeopleFragmentInjectorImpl(this);
    }

    @Override
    public void seedInstance(ShareWithPeopleFragment fragment) {
      // A null fragment is rejected here with NullPointerException, before build() can see it. A
      // later call replaces the earlier fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injector for ShareFragment. It is constructed from ShareFragmentInjectorBuilder, whose
   * argument is not read.
   */
  private final class ShareFragmentInjectorImpl implements ShareFragmentSubcomponent {
    private ShareFragmentInjectorImpl(ShareFragmentInjectorBuilder builder) {}

    @Override
    public void inject(ShareFragment fragment) {
      injectShareFragment(fragment);
    }

    private ShareFragment injectShareFragment(ShareFragment fragment) {
      // The factory is requested on each injection, and nothing is cached in this class.
      FragmentViewModelFactoryInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * seedInstance must receive a non-null ShareFragment before build(), and build() throws
   * IllegalStateException otherwise. Nothing is cleared after build().
   */
  private final class ShareFragmentInjectorBuilder extends ShareFragmentSubcomponent.Builder {
    private ShareFragment fragment;

    @Override
    public ShareFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(ShareFragment.class.getCanonicalName() + " must be set");
      }
      return new ShareFragmentInjectorImpl(this);
    }

    @Override
    public void seedInstance(ShareFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }
}
