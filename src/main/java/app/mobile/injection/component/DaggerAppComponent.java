/*
 * Wires the app's object graph from one builder that carries an Application, a data module and a
 * network module. Those inputs become providers for a database, its dashboard DAO, a shared
 * AppExecutors and a shared Gson. Those providers feed repository factories, and the repository
 * factories feed view-model factories. All 54 view-model factories are collected into one map
 * keyed by view-model class, and that map is the only input to a single ViewModelFactory. Separate
 * providers hand out a fresh builder for each activity, fragment, service or receiver
 * subcomponent. Everything is assigned once, in dependency order, inside initialize.
 */
package app.mobile.injection.component;

import android.app.Application;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.garrinix.screens.learning.class_detail.ClassAttendanceOtpViewModel;
import com.garrinix.screens.learning.class_detail.ClassAttendanceOtpViewModel_Factory;
import com.garrinix.screens.learning.class_detail.ClassDetailRepository_Factory;
import com.garrinix.screens.learning.class_detail.ClassDetailViewModel;
import com.garrinix.screens.learning.class_detail.ClassDetailViewModel_Factory;
import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.screens.learning.learningList.LearningListFilterViewModel;
import com.garrinix.screens.learning.learningList.LearningListFilterViewModel_Factory;
import com.garrinix.screens.learning.learningList.LearningListRepository_Factory;
import com.garrinix.screens.learning.learningList.LearningListViewModel;
import com.garrinix.screens.learning.learningList.LearningListViewModel_Factory;
import com.garrinix.screens.login.model.LoginRepository_Factory;
import com.garrinix.screens.login.model.LoginViewModel;
import com.garrinix.screens.login.model.LoginViewModel_Factory;

import app.network.resource.AppExecutors;
import app.mobile.common.AppExecutors_Factory;
import app.network.resource.ViewModelFactory;
import app.mobile.common.ViewModelFactory_Factory;
import app.assessment.CheckinRepository;
import app.mobile.feature.checkin.data.CheckinRepository_Factory;
import app.assessment.history.ui.AssessmentViewModel;
import app.mobile.feature.checkin.detail.assessment.AssessmentViewModel_Factory;
import app.mobile.feature.checkin.detail.assessment.data.AssessmentRepository_Factory;
import app.checkin.note.detail.NoteDetailViewModel;
import app.mobile.feature.checkin.detail.note.NoteDetailViewModel_Factory;
import app.checkin.note.detail.NoteViewModel;
import app.mobile.feature.checkin.detail.note.NoteViewModel_Factory;
import app.mobile.feature.checkin.detail.note.data.NoteRepository_Factory;
import app.checkin.note.ui.CheckInNoteViewModel;
import app.mobile.feature.checkin.detail.note.edit.CheckInNoteViewModel_Factory;
import app.checkin.taskdetail.BrilalorViewModel;
import app.mobile.feature.checkin.detail.brilalor.BrilalorViewModel_Factory;
import app.mobile.feature.checkin.detail.brilalor.data.BrilalorRepository_Factory;
import app.checkin.ui.CheckInDefaultViewModel;
import app.checkin.ui.CheckInDefaultViewModel_Factory;
import app.checkin.ui.CheckInListViewModel;
import app.checkin.ui.CheckInListViewModel_Factory;
import app.checkin.ui.CheckInsViewModel;
import app.mobile.feature.checkin.list.CheckInsViewModel_Factory;
import app.checkin.ui.PastCheckInsSummaryViewModel;
import app.mobile.feature.checkin.list.PastCheckInsSummaryViewModel_Factory;
import app.counter.viewmodel.CounterViewModel;
import app.mobile.feature.counter.CounterViewModel_Factory;
import app.mobile.feature.dashboard.overview.data.DashboardRepository_Factory;
import app.dashboard.data.db.DashboardDao;
import app.mobile.feature.dashboard.overview.ui.DashboardViewModel;
import app.mobile.feature.dashboard.overview.ui.DashboardViewModel_Factory;
import app.mobile.feature.devices.data.DeviceRepository_Factory;
import app.devices.registered.RegisteredDevicesViewModel;
import app.mobile.feature.devices.list.RegisteredDevicesViewModel_Factory;
import app.mobile.feature.discovery.data.ContentRepository_Factory;
import app.lxp.detail.ContentDetailViewModel;
import app.mobile.feature.discovery.ui.detail.ContentDetailViewModel_Factory;
import app.myinterest.MyInterestViewModel;
import app.mobile.feature.discovery.ui.interests.MyInterestViewModel_Factory;
import app.tim.list.RecommendationViewModel;
import app.mobile.feature.discovery.ui.recommendation.RecommendationViewModel_Factory;
import app.lxp.recommendations.RecommendationsViewModel;
import app.mobile.feature.discovery.ui.recommendations.RecommendationsViewModel_Factory;
import lxp.recommendation.ui.RibbonViewModel;
import lxp.recommendation.ui.RibbonViewModel_Factory;
import app.goals.GoalReviewViewModel;
import app.mobile.feature.goals.GoalReviewViewModel_Factory;
import app.mobile.feature.goals.create.CreateGoalRepository_Factory;
import app.customvalue.ui.CreateGoalViewModel;
import app.mobile.feature.goals.create.CreateGoalViewModel_Factory;
import app.goal.list.GoalFilterViewModel;
import app.mobile.feature.goals.list.GoalFilterViewModel_Factory;
import app.mobile.feature.goals.list.GoalsRepository_Factory;
import app.goal.list.GoalsViewModel;
import app.mobile.feature.goals.list.GoalsViewModel_Factory;
import app.mobile.feature.image.ImageRepository_Factory;
import app.opengraph.ImageViewModel;
import app.mobile.feature.image.ImageViewModel_Factory;
import app.filter.sort.FilterSortViewModel;
import app.mobile.feature.instructor.learner.FilterSortViewModel_Factory;
import app.filter.sort.LearnerViewModel;
import app.mobile.feature.instructor.learner.LearnerViewModel_Factory;
import app.mobile.feature.instructor.learner.data.LearnerRepository_Factory;
import app.learner.confirm.LearnerListViewModel;
import app.mobile.feature.instructor.learnerlist.LearnerListViewModel_Factory;
import app.accesscode.AccessCodeViewModel;
import app.mobile.feature.instructor.offerings.accesscode.AccessCodeViewModel_Factory;
import app.attendance.AttendanceViewModel;
import app.mobile.feature.instructor.offerings.attendance.AttendanceViewModel_Factory;
import app.classlist.ui.OfferingsViewModel;
import app.classlist.ui.OfferingsViewModel_Factory;
import app.mobile.feature.instructor.offerings.list.RoomFilterViewModel;
import app.mobile.feature.instructor.offerings.list.RoomFilterViewModel_Factory;
import app.instructor.classlist.OfferingRepository_Factory;
import app.results.di.ResultsListViewModel;
import app.mobile.feature.instructor.offerings.results.ResultsListViewModel_Factory;
import app.mobile.feature.instructor.offerings.results.filter.RegistrationFilterViewModel;
import app.mobile.feature.instructor.offerings.results.filter.RegistrationFilterViewModel_Factory;
import app.mobile.feature.instructor.offerings.results.filter.data.ResultsRepository_Factory;
import app.mobile.feature.instructor.walkin.search.WalkInSearchViewModel;
import app.mobile.feature.instructor.walkin.search.WalkInSearchViewModel_Factory;
import app.mobile.feature.instructor.walkin.search.data.WalkInSearchRepository_Factory;
import app.mobile.feature.interest.InterestRepository_Factory;
import app.mobile.feature.interest.player.LxpContentPlayerRepository_Factory;
import app.lxp.player.LxpContentPlayerViewModel;
import app.mobile.feature.interest.player.LxpContentPlayerViewModel_Factory;
import app.metime.interest.InterestViewModel;
import app.mobile.feature.interest.search.InterestViewModel_Factory;
import app.kaltura.KalturaViewModel;
import app.mobile.feature.kaltura.KalturaViewModel_Factory;
import app.mobile.feature.kaltura.data.KalturaRepository_Factory;
import app.mobile.feature.landing.LandingPageRepository_Factory;
import app.landingpage.LandingPageViewModel;
import app.mobile.feature.landing.LandingPageViewModel_Factory;
import app.cert.detail.CertDetailViewModel;
import app.mobile.feature.learning.certification.CertDetailViewModel_Factory;
import app.mobile.feature.learning.certification.CertificationRepository_Factory;
import app.certificate.registration.CertificateViewModel;
import app.mobile.feature.learning.certification.order.CertificateViewModel_Factory;
import app.certificate.registration.ClassSelectViewModel;
import app.mobile.feature.learning.certification.order.ClassSelectViewModel_Factory;
import app.mobile.feature.learning.certification.order.data.CertificateOrderRepository_Factory;
import app.course.detail.CourseDetailViewModel;
import app.mobile.feature.learning.course.CourseDetailViewModel_Factory;
import app.mobile.feature.learning.course.data.CourseDetailRepository_Factory;
import app.profile.ProfileViewModel;
import app.mobile.feature.profile.ProfileViewModel_Factory;
import app.mobile.feature.profile.data.ProfileRepository_Factory;
import app.mobile.feature.search.ui.SearchFilterRepository_Factory;
import app.search.model2.SearchFilterViewModel;
import app.mobile.feature.search.ui.SearchFilterViewModel_Factory;
import app.mobile.feature.search.ui.SearchRepository_Factory;
import app.mobile.feature.search.ui.SearchViewModel;
import app.mobile.feature.search.ui.SearchViewModel_Factory;
import app.skill.filter.SkillFilterViewModel;
import app.mobile.feature.skills.SkillFilterViewModel_Factory;
import app.mobile.feature.skills.data.SkillRepository_Factory;
import app.mobile.feature.workspace.data.WorkspaceRepository_Factory;
import app.pageinfo.workspace.WorkspaceViewModel;
import app.mobile.feature.workspace.home.WorkspaceViewModel_Factory;
import app.workspace.comment.PageDetailViewModel;
import app.mobile.feature.workspace.home.page.PageDetailViewModel_Factory;
import app.share.people.PeopleSearchViewModel;
import app.mobile.feature.workspace.people.PeopleSearchViewModel_Factory;
import app.mobile.feature.workspace.people.data.PersonRepository_Factory;
import app.mobile.feature.workspace.search.WorkspaceFilterViewModel;
import app.mobile.feature.workspace.search.WorkspaceFilterViewModel_Factory;
import app.workspace.filter.WorkspaceSearchViewModel;
import app.mobile.feature.workspace.search.WorkspaceSearchViewModel_Factory;
import app.bootstrap.module.ClassAttendanceOtpServiceInjector;
import app.mobile.injection.module.ContentServiceSubcomponent;
import app.mobile.injection.module.CourseFragmentSubcomponent;
import app.bootstrap.module.DatabaseModule_ProvideDashboardDaoFactory;
import app.bootstrap.module.DatabaseModule_ProvideDatabaseFactory;
import app.mobile.injection.module.DialogFragmentSubcomponent;
import app.bootstrap.module.FullScreenImageActivitySubcomponent;
import app.mobile.injection.module.HeaderFragmentSubcomponent;
import app.mobile.injection.module.HostActivitySubcomponent;
import app.bootstrap.module.LearningListFragmentInjector;
import app.mobile.injection.module.ListFragmentSubcomponent;
import app.bootstrap.module.LoginActivitySubcomponent;
import app.mobile.injection.module.NetworkModule_ProvideGsonFactory;
import app.mobile.injection.module.ProfileFragmentSubcomponent;
import app.mobile.injection.module.ReceiverSubcomponent;
import app.mobile.injection.module.ReportFragmentSubcomponent;
import app.bootstrap.module.RichTextRendererSubcomponent;
import app.bootstrap.module.SPCActivitySubcomponent;
import app.mobile.injection.module.SearchFragmentSubcomponent;
import app.bootstrap.module.ShareActivitySubcomponent;
import app.bootstrap.module.CheckInAgendaFragmentSubcomponent;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import java.util.Map;
import javax.inject.Provider;

// Application component: builds the repositories, view-model factories and subcomponent
// builders, and keys every view-model factory by its view-model class.
public final class DaggerAppComponent implements AppComponent {
    /**
     * Each of these six builder providers, and the twelve declared near the end of the field list,
     * returns a newly constructed subcomponent builder on every get(). No builder object is ever
     * handed to two callers, so values set on one builder cannot leak into another request.
     */
    private Provider<SPCActivitySubcomponent.Builder> spcActivityProvider;

    private Provider<LoginActivitySubcomponent.Builder> loginActivityProvider;

    private Provider<ShareActivitySubcomponent.Builder> shareActivityProvider;

    private Provider<RichTextRendererSubcomponent.Builder> richTextRendererProvider;

    private Provider<FullScreenImageActivitySubcomponent.Builder> fullScreenImageActivityProvider;

    private Provider<ClassAttendanceOtpServiceInjector.Builder> classAttendanceOtpServiceProvider;

    /**
     * Wraps the Application handed to the component builder, so every get() returns that same
     * object. Besides the data module, it is the only input the database provider is given.
     */
    private Provider<Application> applicationProvider;

    /**
     * Held behind DoubleCheck, so the database is built on the first request and then reused. The
     * dashboard DAO provider reads from this provider, so every DAO obtained through the component
     * comes from one database instance.
     */
    private Provider<SabaCloudDatabase> sabaCloudDatabaseProvider;

    /**
     * Memoized with DoubleCheck, so one AppExecutors is shared. Every repository factory built in
     * initialize takes this provider, and the course-detail view-model factory also takes it
     * directly.
     */
    private Provider<AppExecutors> appExecutorsProvider;

    /**
     * Memoized DAO taken from the single database; it is passed only to the dashboard repository
     * factory.
     */
    private Provider<DashboardDao> dashboardDaoProvider;

    /**
     * Repository factories such as this one are stored without DoubleCheck, so the component keeps
     * no single instance of these repositories. Of all the repositories wired here, only the
     * check-in repository is memoized.
     */
    private DashboardRepository_Factory dashboardRepositoryFactory;

    /**
     * Each view-model factory field holds the exact object that initialize later puts into the
     * view-model map under its view-model class.
     */
    private DashboardViewModel_Factory dashboardViewModelFactory;

    private GoalsRepository_Factory goalsRepositoryFactory;

    private GoalsViewModel_Factory goalsViewModelFactory;

    /**
     * Memoized Gson shared by the goal-review view-model factory and by the profile,
     * certification, certificate-order and learner repository factories.
     */
    private Provider<Gson> gsonProvider;

    private GoalReviewViewModel_Factory goalReviewViewModelFactory;

    private CourseDetailRepository_Factory courseDetailRepositoryFactory;

    private CourseDetailViewModel_Factory courseDetailViewModelFactory;

    private CreateGoalRepository_Factory createGoalRepositoryFactory;

    private CreateGoalViewModel_Factory createGoalViewModelFactory;

    private LearningListRepository_Factory learningListRepositoryFactory;

    private LearningListViewModel_Factory learningListViewModelFactory;

    /**
     * Unlike the other repositories, this one is wrapped in DoubleCheck. The check-in list,
     * check-ins, past-check-ins summary, check-in default and check-in note view-model factories
     * therefore all receive the same CheckinRepository instance.
     */
    private Provider<CheckinRepository> checkinRepositoryProvider;

    private CheckInListViewModel_Factory checkInListViewModelFactory;

    /**
     * Passed to both the note and the note-detail view-model factories. Because the factory itself
     * is not memoized, sharing it does not by itself make the two view models share one repository
     * object.
     */
    private NoteRepository_Factory noteRepositoryFactory;

    private NoteViewModel_Factory noteViewModelFactory;

    private NoteDetailViewModel_Factory noteDetailViewModelFactory;

    private AssessmentRepository_Factory assessmentRepositoryFactory;

    private AssessmentViewModel_Factory assessmentViewModelFactory;

    private BrilalorRepository_Factory brilalorRepositoryFactory;

    private BrilalorViewModel_Factory brilalorViewModelFactory;

    private CheckInsViewModel_Factory checkInsViewModelFactory;

    private PastCheckInsSummaryViewModel_Factory pastCheckInsSummaryViewModelFactory;

    private CheckInDefaultViewModel_Factory checkInDefaultViewModelFactory;

    /**
     * Shared by the class-detail and class-attendance-OTP view-model factories, and not memoized.
     */
    private ClassDetailRepository_Factory classDetailRepositoryFactory;

    private ClassDetailViewModel_Factory classDetailViewModelFactory;

    private ClassAttendanceOtpViewModel_Factory classAttendanceOtpViewModelFactory;

    private SearchRepository_Factory searchRepositoryFactory;

    private SearchViewModel_Factory searchViewModelFactory;

    private SearchFilterRepository_Factory searchFilterRepositoryFactory;

    private SearchFilterViewModel_Factory searchFilterViewModelFactory;

    private ProfileRepository_Factory profileRepositoryFactory;

    private ProfileViewModel_Factory profileViewModelFactory;

    private CertificationRepository_Factory certificationRepositoryFactory;

    private CertDetailViewModel_Factory certDetailViewModelFactory;

    private LoginRepository_Factory loginRepositoryFactory;

    private LoginViewModel_Factory loginViewModelFactory;

    /**
     * Shared by the certificate and class-select view-model factories; it also takes the shared
     * Gson.
     */
    private CertificateOrderRepository_Factory certificateOrderRepositoryFactory;

    private CertificateViewModel_Factory certificateViewModelFactory;

    private ClassSelectViewModel_Factory classSelectViewModelFactory;

    /**
     * Feeds three view-model factories: offerings, access code and attendance.
     */
    private OfferingRepository_Factory offeringRepositoryFactory;

    private OfferingsViewModel_Factory offeringsViewModelFactory;

    private CheckInNoteViewModel_Factory checkInNoteViewModelFactory;

    private AccessCodeViewModel_Factory accessCodeViewModelFactory;

    private AttendanceViewModel_Factory attendanceViewModelFactory;

    /**
     * Feeds five view-model factories: ribbon, my-interest, recommendations, recommendation and
     * content detail.
     */
    private ContentRepository_Factory contentRepositoryFactory;

    private RibbonViewModel_Factory ribbonViewModelFactory;

    private MyInterestViewModel_Factory myInterestViewModelFactory;

    private RecommendationsViewModel_Factory recommendationsViewModelFactory;

    private RecommendationViewModel_Factory recommendationViewModelFactory;

    private InterestRepository_Factory interestRepositoryFactory;

    private InterestViewModel_Factory interestViewModelFactory;

    private LxpContentPlayerRepository_Factory lxpContentPlayerRepositoryFactory;

    private LxpContentPlayerViewModel_Factory lxpContentPlayerViewModelFactory;

    private KalturaRepository_Factory kalturaRepositoryFactory;

    private KalturaViewModel_Factory kalturaViewModelFactory;

    private ImageRepository_Factory imageRepositoryFactory;

    private ImageViewModel_Factory imageViewModelFactory;

    private ContentDetailViewModel_Factory contentDetailViewModelFactory;

    private DeviceRepository_Factory deviceRepositoryFactory;

    private RegisteredDevicesViewModel_Factory registeredDevicesViewModelFactory;

    /**
     * Feeds the learner and learner-list view-model factories; it also takes the shared Gson.
     */
    private LearnerRepository_Factory learnerRepositoryFactory;

    private LearnerViewModel_Factory learnerViewModelFactory;

    private LearnerListViewModel_Factory learnerListViewModelFactory;

    private WalkInSearchRepository_Factory walkInSearchRepositoryFactory;

    private WalkInSearchViewModel_Factory walkInSearchViewModelFactory;

    private ResultsRepository_Factory resultsRepositoryFactory;

    private ResultsListViewModel_Factory resultsListViewModelFactory;

    private SkillRepository_Factory skillRepositoryFactory;

    private SkillFilterViewModel_Factory skillFilterViewModelFactory;

    /**
     * Feeds three view-model factories: workspace search, workspace and page detail.
     */
    private WorkspaceRepository_Factory workspaceRepositoryFactory;

    private WorkspaceSearchViewModel_Factory workspaceSearchViewModelFactory;

    private WorkspaceViewModel_Factory workspaceViewModelFactory;

    private PageDetailViewModel_Factory pageDetailViewModelFactory;

    private PersonRepository_Factory personRepositoryFactory;

    private PeopleSearchViewModel_Factory peopleSearchViewModelFactory;

    private LandingPageRepository_Factory landingPageRepositoryFactory;

    private LandingPageViewModel_Factory landingPageViewModelFactory;

    /**
     * Map from a view-model class to the provider that builds it, with 54 entries. A class that is
     * never put into it has no entry, so nothing in this component can build that view model
     * through the map.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

    /**
     * Memoized, so every consumer receives the one ViewModelFactory built over the map above.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * The second group of twelve builder providers, following the same fresh-builder-per-call
     * pattern as the first six.
     */
    private Provider<DialogFragmentSubcomponent.Builder> dialogFragmentProvider;

    private Provider<SearchFragmentSubcomponent.Builder> searchFragmentProvider;

    private Provider<HostActivitySubcomponent.Builder> hostActivityProvider;

    private Provider<CourseFragmentSubcomponent.Builder> courseFragmentProvider;

    private Provider<HeaderFragmentSubcomponent.Builder> headerFragmentProvider;

    private Provider<CheckInAgendaFragmentSubcomponent.Builder> checkInAgendaFragmentProvider;

    private Provider<ListFragmentSubcomponent.Builder> listFragmentProvider;

    private Provider<ReceiverSubcomponent.Builder> receiverProvider;

    private Provider<ContentServiceSubcomponent.Builder> contentServiceProvider;

    private Provider<LearningListFragmentInjector.Builder> learningListFragmentProvider;

    private Provider<ProfileFragmentSubcomponent.Builder> profileFragmentProvider;

    private Provider<ReportFragmentSubcomponent.Builder> reportFragmentProvider;

    /**
     * Reads three values from the builder: application, dataModule and networkModule. Every
     * create() call captures the field value current at that moment. A provider must therefore be
     * assigned before the first statement that passes it on, or null would be passed in its place.
     * Once this method returns, every field declared above has been assigned exactly once.
     */
    private void initialize(AppComponentBuilder builder) {
        // The anonymous provider builds a new builder in each get() instead of caching one, so
        // callers may configure and discard builders freely.
        this.spcActivityProvider = new Provider<SPCActivitySubcomponent.Builder>() {
            @Override
            public SPCActivitySubcomponent.Builder get() {
                return new SPCActivitySubcomponentBuilder();
            }
        }
        // This semicolon ends the assignment whose right-hand side is the anonymous class above.
        // The same layout repeats for every builder provider in this method.
        ;
        this.loginActivityProvider = new Provider<LoginActivitySubcomponent.Builder>() {
            @Override
            public LoginActivitySubcomponent.Builder get() {
                return new LoginActivitySubcomponentBuilder();
            }
        }
        ;
        this.shareActivityProvider = new Provider<ShareActivitySubcomponent.Builder>() {
            @Override
            public ShareActivitySubcomponent.Builder get() {
                return new ShareActivitySubcomponentBuilder();
            }
        }
        ;
        this.richTextRendererProvider = new Provider<RichTextRendererSubcomponent.Builder>() {
            @Override
            public RichTextRendererSubcomponent.Builder get() {
                return new RichTextRendererSubcomponentBuilder();
            }
        }
        ;
        this.fullScreenImageActivityProvider = new Provider<FullScreenImageActivitySubcomponent.Builder>() {
            @Override
            public FullScreenImageActivitySubcomponent.Builder get() {
                return new FullScreenImageActivitySubcomponentBuilder();
            }
        }
        ;
        // Unlike the other five early builder providers, this one produces an injector builder for
        // the attendance OTP service rather than an activity or renderer subcomponent builder.
        this.classAttendanceOtpServiceProvider = new Provider<ClassAttendanceOtpServiceInjector.Builder>() {
            @Override
            public ClassAttendanceOtpServiceInjector.Builder get() {
                return new ClassAttendanceOtpServiceInjectorBuilder();
            }
        }
        ;
        // The first non-builder assignment. The database provider on the next line needs it, so it
        // cannot move below that line.
        this.applicationProvider = InstanceFactory.create(builder.application);
        // The database is created from the data module and the application provider. DoubleCheck
        // defers creation until the first get() and reuses the result afterward.
        this.sabaCloudDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(builder.dataModule, applicationProvider));
        // The executors take no dependencies, so this provider has no ordering constraint except
        // that it must precede every repository factory below.
        this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
        // A raw-typed local that holds the same DoubleCheck provider just stored in the field. It
        // is passed on the next line, so the dashboard repository reads through the single
        // database-backed DAO.
        Provider daoProvider = this.dashboardDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideDashboardDaoFactory.create(builder.dataModule, sabaCloudDatabaseProvider));
        // A worked trace: when DashboardViewModel is requested, the map yields
        // dashboardViewModelFactory, and its get() asks dashboardRepositoryFactory for a
        // repository. That repository receives the one AppExecutors and the one DashboardDao. Two
        // dashboard view models thus share executors and DAO, and nothing here memoizes the
        // repository between them.
        this.dashboardViewModelFactory = DashboardViewModel_Factory.create(this.dashboardRepositoryFactory = DashboardRepository_Factory.create(appExecutorsProvider, daoProvider));
        // goalsRepositoryFactory is assigned here. The create-goal view-model factory below reuses
        // it, so this line must stay above that one.
        this.goalsViewModelFactory = GoalsViewModel_Factory.create(this.goalsRepositoryFactory = GoalsRepository_Factory.create(appExecutorsProvider));
        // This is where gsonProvider is first assigned, nested inside the goal-review factory
        // call. The profile, certification, certificate-order and learner repository factories
        // further down pass gsonProvider on, so they depend on this line running first.
        this.goalReviewViewModelFactory = GoalReviewViewModel_Factory.create(this.gsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule)));
        // The course-detail view-model factory receives the executors twice: once inside its
        // repository factory, and once directly as its second argument.
        this.courseDetailViewModelFactory = CourseDetailViewModel_Factory.create(this.courseDetailRepositoryFactory = CourseDetailRepository_Factory.create(appExecutorsProvider), appExecutorsProvider);
        // The local alias lets the next call pass this factory alongside the goals repository
        // factory. The create-goal view model is the only one here that depends on two repository
        // factories.
        CreateGoalRepository_Factory createGoalRepository = this.createGoalRepositoryFactory = CreateGoalRepository_Factory.create(appExecutorsProvider);
        this.createGoalViewModelFactory = CreateGoalViewModel_Factory.create(goalsRepositoryFactory, createGoalRepository);
        this.learningListViewModelFactory = LearningListViewModel_Factory.create(this.learningListRepositoryFactory = LearningListRepository_Factory.create(appExecutorsProvider));
        // The memoized check-in repository is created inside this call. Four more check-in
        // view-model factories, including the check-in note one further down, read the same
        // provider field afterward.
        this.checkInListViewModelFactory = CheckInListViewModel_Factory.create(this.checkinRepositoryProvider = DoubleCheck.provider(CheckinRepository_Factory.create(appExecutorsProvider)));
        this.noteViewModelFactory = NoteViewModel_Factory.create(this.noteRepositoryFactory = NoteRepository_Factory.create(appExecutorsProvider));
        // Reuses the note repository factory assigned one line up rather than creating a second
        // one.
        this.noteDetailViewModelFactory = NoteDetailViewModel_Factory.create(noteRepositoryFactory);
        this.assessmentViewModelFactory = AssessmentViewModel_Factory.create(this.assessmentRepositoryFactory = AssessmentRepository_Factory.create(appExecutorsProvider));
        this.brilalorViewModelFactory = BrilalorViewModel_Factory.create(this.brilalorRepositoryFactory = BrilalorRepository_Factory.create(appExecutorsProvider));
        // Receives the same memoized check-in repository provider as the check-in list view model.
        this.checkInsViewModelFactory = CheckInsViewModel_Factory.create(checkinRepositoryProvider);
        this.pastCheckInsSummaryViewModelFactory = PastCheckInsSummaryViewModel_Factory.create(checkinRepositoryProvider);
        this.checkInDefaultViewModelFactory = CheckInDefaultViewModel_Factory.create(checkinRepositoryProvider);
        this.classDetailViewModelFactory = ClassDetailViewModel_Factory.create(this.classDetailRepositoryFactory = ClassDetailRepository_Factory.create(appExecutorsProvider));
        // Shares the class-detail repository factory created on the previous line.
        this.classAttendanceOtpViewModelFactory = ClassAttendanceOtpViewModel_Factory.create(classDetailRepositoryFactory);
        this.searchViewModelFactory = SearchViewModel_Factory.create(this.searchRepositoryFactory = SearchRepository_Factory.create(appExecutorsProvider));
        this.searchFilterViewModelFactory = SearchFilterViewModel_Factory.create(this.searchFilterRepositoryFactory = SearchFilterRepository_Factory.create(appExecutorsProvider));
        // The profile repository needs both the executors and the shared Gson.
        this.profileViewModelFactory = ProfileViewModel_Factory.create(this.profileRepositoryFactory = ProfileRepository_Factory.create(appExecutorsProvider, gsonProvider));
        // The certification repository factory is built inline with the executors and Gson; only
        // the cert-detail view-model factory uses it.
        this.certDetailViewModelFactory = CertDetailViewModel_Factory.create(this.certificationRepositoryFactory = CertificationRepository_Factory.create(appExecutorsProvider, gsonProvider));
        this.loginViewModelFactory = LoginViewModel_Factory.create(this.loginRepositoryFactory = LoginRepository_Factory.create(appExecutorsProvider));
        // The certificate-order repository factory is created here and reused by the class-select
        // factory on the next line.
        this.certificateViewModelFactory = CertificateViewModel_Factory.create(this.certificateOrderRepositoryFactory = CertificateOrderRepository_Factory.create(appExecutorsProvider, gsonProvider));
        this.classSelectViewModelFactory = ClassSelectViewModel_Factory.create(certificateOrderRepositoryFactory);
        // The offering repository factory is created here; the access-code and attendance
        // view-model factories below depend on it.
        this.offeringsViewModelFactory = OfferingsViewModel_Factory.create(this.offeringRepositoryFactory = OfferingRepository_Factory.create(appExecutorsProvider));
        // The check-in note view model uses the memoized check-in repository, not a repository
        // factory from the notes group.
        this.checkInNoteViewModelFactory = CheckInNoteViewModel_Factory.create(checkinRepositoryProvider);
        this.accessCodeViewModelFactory = AccessCodeViewModel_Factory.create(offeringRepositoryFactory);
        this.attendanceViewModelFactory = AttendanceViewModel_Factory.create(offeringRepositoryFactory);
        // The content repository factory is assigned inside the ribbon factory call. The four
        // later view-model factories that pass contentRepositoryFactory therefore must stay below
        // this line.
        this.ribbonViewModelFactory = RibbonViewModel_Factory.create(this.contentRepositoryFactory = ContentRepository_Factory.create(appExecutorsProvider));
        this.myInterestViewModelFactory = MyInterestViewModel_Factory.create(contentRepositoryFactory);
        this.recommendationsViewModelFactory = RecommendationsViewModel_Factory.create(contentRepositoryFactory);
        this.recommendationViewModelFactory = RecommendationViewModel_Factory.create(contentRepositoryFactory);
        this.interestViewModelFactory = InterestViewModel_Factory.create(this.interestRepositoryFactory = InterestRepository_Factory.create(appExecutorsProvider));
        this.lxpContentPlayerViewModelFactory = LxpContentPlayerViewModel_Factory.create(this.lxpContentPlayerRepositoryFactory = LxpContentPlayerRepository_Factory.create(appExecutorsProvider));
        this.kalturaViewModelFactory = KalturaViewModel_Factory.create(this.kalturaRepositoryFactory = KalturaRepository_Factory.create(appExecutorsProvider));
        this.imageViewModelFactory = ImageViewModel_Factory.create(this.imageRepositoryFactory = ImageRepository_Factory.create(appExecutorsProvider));
        // Content detail reuses the content repository factory assigned earlier in the ribbon
        // line. It can sit here, after unrelated lines, because that field is already set.
        this.contentDetailViewModelFactory = ContentDetailViewModel_Factory.create(contentRepositoryFactory);
        this.registeredDevicesViewModelFactory = RegisteredDevicesViewModel_Factory.create(this.deviceRepositoryFactory = DeviceRepository_Factory.create(appExecutorsProvider));
        // The learner repository factory is built with the executors and Gson, then reused by the
        // learner-list view-model factory on the next line.
        this.learnerViewModelFactory = LearnerViewModel_Factory.create(this.learnerRepositoryFactory = LearnerRepository_Factory.create(appExecutorsProvider, gsonProvider));
        this.learnerListViewModelFactory = LearnerListViewModel_Factory.create(learnerRepositoryFactory);
        this.walkInSearchViewModelFactory = WalkInSearchViewModel_Factory.create(this.walkInSearchRepositoryFactory = WalkInSearchRepository_Factory.create(appExecutorsProvider));
        this.resultsListViewModelFactory = ResultsListViewModel_Factory.create(this.resultsRepositoryFactory = ResultsRepository_Factory.create(appExecutorsProvider));
        this.skillFilterViewModelFactory = SkillFilterViewModel_Factory.create(this.skillRepositoryFactory = SkillRepository_Factory.create(appExecutorsProvider));
        // The workspace repository factory is created here. The workspace and page-detail
        // view-model factories on the next two lines reuse it.
        this.workspaceSearchViewModelFactory = WorkspaceSearchViewModel_Factory.create(this.workspaceRepositoryFactory = WorkspaceRepository_Factory.create(appExecutorsProvider));
        this.workspaceViewModelFactory = WorkspaceViewModel_Factory.create(workspaceRepositoryFactory);
        this.pageDetailViewModelFactory = PageDetailViewModel_Factory.create(workspaceRepositoryFactory);
        this.peopleSearchViewModelFactory = PeopleSearchViewModel_Factory.create(this.personRepositoryFactory = PersonRepository_Factory.create(appExecutorsProvider));
        this.landingPageViewModelFactory = LandingPageViewModel_Factory.create(this.landingPageRepositoryFactory = LandingPageRepository_Factory.create(appExecutorsProvider));
        // The argument 54 matches the number of put calls that follow. It sizes the builder for
        // exactly the entries it will receive.
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(54);
        // Each entry maps a view-model class to the factory that builds it. Every key is a
        // different imported class, so no entry in this list replaces another.
        mapBuilder.put(DashboardViewModel.class, dashboardViewModelFactory);
        mapBuilder.put(GoalsViewModel.class, goalsViewModelFactory);
        mapBuilder.put(GoalReviewViewModel.class, goalReviewViewModelFactory);
        mapBuilder.put(CourseDetailViewModel.class, courseDetailViewModelFactory);
        mapBuilder.put(CreateGoalViewModel.class, createGoalViewModelFactory);
        mapBuilder.put(LearningListViewModel.class, learningListViewModelFactory);
        mapBuilder.put(CheckInListViewModel.class, checkInListViewModelFactory);
        mapBuilder.put(NoteViewModel.class, noteViewModelFactory);
        mapBuilder.put(NoteDetailViewModel.class, noteDetailViewModelFactory);
        mapBuilder.put(AssessmentViewModel.class, assessmentViewModelFactory);
        mapBuilder.put(BrilalorViewModel.class, brilalorViewModelFactory);
        mapBuilder.put(CheckInsViewModel.class, checkInsViewModelFactory);
        mapBuilder.put(PastCheckInsSummaryViewModel.class, pastCheckInsSummaryViewModelFactory);
        mapBuilder.put(CheckInDefaultViewModel.class, checkInDefaultViewModelFactory);
        mapBuilder.put(ClassDetailViewModel.class, classDetailViewModelFactory);
        mapBuilder.put(ClassAttendanceOtpViewModel.class, classAttendanceOtpViewModelFactory);
        mapBuilder.put(SearchViewModel.class, searchViewModelFactory);
        mapBuilder.put(SearchFilterViewModel.class, searchFilterViewModelFactory);
        // No-argument view-model factories like this one are created inline and stored in no
        // field. The same holds for the goal-filter, room-filter, registration-filter, counter,
        // filter-sort and workspace-filter entries, seven in all.
        mapBuilder.put(LearningListFilterViewModel.class, LearningListFilterViewModel_Factory.create());
        mapBuilder.put(GoalFilterViewModel.class, GoalFilterViewModel_Factory.create());
        mapBuilder.put(ProfileViewModel.class, profileViewModelFactory);
        mapBuilder.put(CertDetailViewModel.class, certDetailViewModelFactory);
        mapBuilder.put(LoginViewModel.class, loginViewModelFactory);
        mapBuilder.put(CertificateViewModel.class, certificateViewModelFactory);
        mapBuilder.put(ClassSelectViewModel.class, classSelectViewModelFactory);
        mapBuilder.put(OfferingsViewModel.class, offeringsViewModelFactory);
        // The room-filter view model has no dependencies, so its factory is created with no
        // arguments.
        mapBuilder.put(RoomFilterViewModel.class, RoomFilterViewModel_Factory.create());
        mapBuilder.put(CheckInNoteViewModel.class, checkInNoteViewModelFactory);
        mapBuilder.put(AccessCodeViewModel.class, accessCodeViewModelFactory);
        mapBuilder.put(AttendanceViewModel.class, attendanceViewModelFactory);
        mapBuilder.put(RegistrationFilterViewModel.class, RegistrationFilterViewModel_Factory.create());
        mapBuilder.put(RibbonViewModel.class, ribbonViewModelFactory);
        mapBuilder.put(MyInterestViewModel.class, myInterestViewModelFactory);
        mapBuilder.put(RecommendationsViewModel.class, recommendationsViewModelFactory);
        mapBuilder.put(RecommendationViewModel.class, recommendationViewModelFactory);
        mapBuilder.put(InterestViewModel.class, interestViewModelFactory);
        mapBuilder.put(LxpContentPlayerViewModel.class, lxpContentPlayerViewModelFactory);
        mapBuilder.put(KalturaViewModel.class, kalturaViewModelFactory);
        mapBuilder.put(ImageViewModel.class, imageViewModelFactory);
        mapBuilder.put(ContentDetailViewModel.class, contentDetailViewModelFactory);
        mapBuilder.put(RegisteredDevicesViewModel.class, registeredDevicesViewModelFactory);
        // The counter view model is likewise built by a no-argument factory created inline here.
        mapBuilder.put(CounterViewModel.class, CounterViewModel_Factory.create());
        mapBuilder.put(LearnerViewModel.class, learnerViewModelFactory);
        mapBuilder.put(FilterSortViewModel.class, FilterSortViewModel_Factory.create());
        mapBuilder.put(LearnerListViewModel.class, learnerListViewModelFactory);
        mapBuilder.put(WalkInSearchViewModel.class, walkInSearchViewModelFactory);
        mapBuilder.put(ResultsListViewModel.class, resultsListViewModelFactory);
        mapBuilder.put(SkillFilterViewModel.class, skillFilterViewModelFactory);
        mapBuilder.put(WorkspaceSearchViewModel.class, workspaceSearchViewModelFactory);
        mapBuilder.put(WorkspaceViewModel.class, workspaceViewModelFactory);
        mapBuilder.put(WorkspaceFilterViewModel.class, WorkspaceFilterViewModel_Factory.create());
        mapBuilder.put(PageDetailViewModel.class, pageDetailViewModelFactory);
        mapBuilder.put(PeopleSearchViewModel.class, peopleSearchViewModelFactory);
        // The last of the 54 entries; the builder is sealed on the next line.
        mapBuilder.put(LandingPageViewModel.class, landingPageViewModelFactory);
        // build() runs only after all 54 puts, so the finished map provider already holds every
        // entry. The result is kept in viewModelProviders and then wrapped into the memoized
        // ViewModelFactory provider.
        this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(this.viewModelProviders = mapBuilder.build()));
        // None of the remaining twelve anonymous providers reads a field when it is assigned.
        // Their position after the map therefore does not depend on anything initialized above.
        this.dialogFragmentProvider = new Provider<DialogFragmentSubcomponent.Builder>() {
            @Override
            public DialogFragmentSubcomponent.Builder get() {
                return new DialogFragmentSubcomponentBuilder();
            }
        }
        ;
        this.searchFragmentProvider = new Provider<SearchFragmentSubcomponent.Builder>() {
            @Override
            public SearchFragmentSubcomponent.Builder get() {
                return new SearchFragmentSubcomponentBuilder();
            }
        }
        ;
        this.hostActivityProvider = new Provider<HostActivitySubcomponent.Builder>() {
            @Override
            public HostActivitySubcomponent.Builder get() {
                return new HostActivitySubcomponentBuilder();
            }
        }
        ;
        this.courseFragmentProvider = new Provider<CourseFragmentSubcomponent.Builder>() {
            @Override
            public CourseFragmentSubcomponent.Builder get() {
                return new CourseFragmentSubcomponentBuilder();
            }
        }
        ;
        this.headerFragmentProvider = new Provider<HeaderFragmentSubcomponent.Builder>() {
            @Override
            public HeaderFragmentSubcomponent.Builder get() {
                return new HeaderFragmentSubcomponentBuilder();
            }
        }
        ;
        // Like the others, this provider yields a fresh check-in agenda fragment builder on each
        // request.
        this.checkInAgendaFragmentProvider = new Provider<CheckInAgendaFragmentSubcomponent.Builder>() {
            @Override
            public CheckInAgendaFragmentSubcomponent.Builder get() {
                return new CheckInAgendaFragmentSubcomponentBuilder();
            }
        }
        ;
        this.listFragmentProvider = new Provider<ListFragmentSubcomponent.Builder>() {
            @Override
            public ListFragmentSubcomponent.Builder get() {
                return new ListFragmentSubcomponentBuilder();
            }
        }
        ;
        // Provides a fresh builder for the receiver subcomponent on each get().
        this.receiverProvider = new Provider<ReceiverSubcomponent.Builder>() {
            @Override
            public ReceiverSubcomponent.Builder get() {
                return new ReceiverSubcomponentBuilder();
            }
        }
        ;
        this.contentServiceProvider = new Provider<ContentServiceSubcomponent.Builder>() {
            @Override
            public ContentServiceSubcomponent.Builder get() {
                return new ContentServiceSubcomponentBuilder();
            }
        }
        ;
        // This provider hands out an injector builder for the learning-list fragment, in the same
        // way as the attendance OTP service provider near the top of this method.
        this.learningListFragmentProvider = new Provider<LearningListFragmentInjector.Builder>() {
            @Override
            public LearningListFragmentInjector.Builder get() {
                return new LearningListFragmentInjectorBuilder();
            }
        }
        ;
        this.profileFragmentProvider = new Provider<ProfileFragmentSubcomponent.Builder>() {
            @Override
            public ProfileFragmentSubcomponent.Builder get() {
                return new ProfileFragmentSubcomponentBuilder();
            }
        }
        ;
        // The last builder provider assigned. After this statement completes, initialize has set
        // every field of the component.
        this.reportFragmentProvider = new Provider<ReportFragmentSubcomponent.Builder>() {
            @Override
            public ReportFragmentSubcomponent.Builder get() {
                return new ReportFragmentSubcomponentBuilder();
            }
        }
        ;
    }

}
