/*
 * Builds the injection path for ShareActivity on top of a component that keeps one Provider per
 * screen subcomponent builder, along with a few data providers and module objects. A caller seeds
 * ShareActivitySubcomponentBuilder with the activity, calls build, and then calls inject on the
 * returned ShareActivitySubcomponentImpl. Injection hands the activity a ViewModelFactory taken
 * from the component, and a fragment injector made from a 92-entry map from Fragment class to
 * builder provider. The nested classes read the outer component's fields through
 * DaggerAppComponent2.this at call time, so the map holds whatever those fields contain when
 * inject runs.
 */
package app.core.di.component;

import androidx.fragment.app.Fragment;
import app.network.resource.ViewModelFactory;
import app.core.di.subcomponent.AboutFragmentSubcomponent;
import app.core.di.subcomponent.ActivityStreamFragmentSubcomponent;
import app.core.di.subcomponent.AddGoalToReviewFragmentSubcomponent;
import app.core.di.subcomponent.AnnouncementFragmentSubcomponent;
import app.core.di.subcomponent.AssessmentHistoryFragmentSubcomponent;
import app.core.di.subcomponent.AttachmentFragmentSubcomponent;
import app.core.di.subcomponent.AuthenticateFragmentSubcomponent;
import app.core.di.subcomponent.BiSkillAssessFragmentSubcomponent;
import app.core.di.subcomponent.BulkAttendanceFragmentSubcomponent;
import app.core.di.subcomponent.BusinessCardFragmentSubcomponent;
import app.core.di.subcomponent.CancelRegistrationFragmentSubcomponent;
import app.core.di.subcomponent.CareerInterestsFragmentSubcomponent;
import app.core.di.subcomponent.ChangeSelectFragmentSubcomponent;
import app.core.di.subcomponent.CheckInAgendaFragmentSubcomponent;
import app.core.di.subcomponent.CheckInDefaultFragmentSubcomponent;
import app.core.di.subcomponent.CheckInManagerFragmentSubcomponent;
import app.core.di.subcomponent.CheckInsHostFragmentSubcomponent;
import app.core.di.subcomponent.ChildWorkspacesFragmentSubcomponent;
import app.core.di.subcomponent.ClassDetailFragmentSubcomponent;
import app.core.di.subcomponent.CommentFragmentSubcomponent;
import app.core.di.subcomponent.ContentDetailFragmentSubcomponent;
import app.core.di.subcomponent.CourseDetailFragmentSubcomponent;
import app.core.di.subcomponent.CreateGoalFragmentSubcomponent;
import app.core.di.subcomponent.CurrCertDetailFragmentSubcomponent;
import app.core.di.subcomponent.DashBoardFragmentSubcomponent;
import app.core.di.subcomponent.EducationDetailFragmentSubcomponent;
import app.core.di.subcomponent.EnrollmentDetailFragmentSubcomponent;
import app.core.di.subcomponent.GenericFilterSheetSubcomponent;
import app.core.di.subcomponent.GoalDetailFragmentSubcomponent;
import app.core.di.subcomponent.GoalListFragmentSubcomponent;
import app.core.di.subcomponent.GoalsMasterDetailFragmentSubcomponent;
import app.core.di.subcomponent.HomeFragmentSubcomponent;
import app.core.di.subcomponent.InstantMessengerDetailFragmentSubcomponent;
import app.core.di.subcomponent.InstructorClassDetailFragmentSubcomponent;
import app.core.di.subcomponent.InstructorClassListFragmentSubcomponent;
import app.core.di.subcomponent.InstructorHostFragmentSubcomponent;
import app.core.di.subcomponent.KalturaPlayerFragmentSubcomponent;
import app.core.di.subcomponent.LandingPageFragmentSubcomponent;
import app.core.di.subcomponent.LanguageFragmentSubcomponent;
import app.core.di.subcomponent.LauncherSubcomponent;
import app.core.di.subcomponent.LearnerResultsFragmentSubcomponent;
import app.core.di.subcomponent.LearningListFragmentSubcomponent;
import app.core.di.subcomponent.LxpContentPlayerFragmentSubcomponent;
import app.core.di.subcomponent.MarkActionsFragmentSubcomponent;
import app.core.di.subcomponent.MarkResultLearnerDetailFragmentSubcomponent;
import app.core.di.subcomponent.MarkResultsFragmentSubcomponent;
import app.core.di.subcomponent.MeTimeInterestFragmentSubcomponent;
import app.core.di.subcomponent.MyInterestFragmentSubcomponent;
import app.core.di.subcomponent.NoteDetailFragmentSubcomponent;
import app.core.di.subcomponent.NoteEditFragmentSubcomponent;
import app.core.di.subcomponent.OtpVerificationFragmentSubcomponent;
import app.core.di.subcomponent.PageDetailFragmentSubcomponent;
import app.core.di.subcomponent.PageLikeFragmentSubcomponent;
import app.core.di.subcomponent.PageTabFragmentSubcomponent;
import app.core.di.subcomponent.PastCheckInsFragmentSubcomponent;
import app.core.di.subcomponent.PastCheckInsSummaryFragmentSubcomponent;
import app.core.di.subcomponent.PersonalInfoFragmentSubcomponent;
import app.core.di.subcomponent.ProfessionalInterestFragmentSubcomponent;
import app.core.di.subcomponent.ProfileDetailFragment2Subcomponent;
import app.core.di.subcomponent.SecondaryAddressFragmentSubcomponent;
import app.core.di.subcomponent.SocialProfilesFragmentSubcomponent;
import app.core.di.subcomponent.CurrentJobFragmentSubcomponent;
import app.core.di.subcomponent.ProfileDetailFragment6Subcomponent;
import app.core.di.subcomponent.ProfileDetailFragmentSubcomponent;
import app.core.di.subcomponent.ProfileFragmentSubcomponent;
import app.core.di.subcomponent.ProfilePictureFragmentSubcomponent;
import app.core.di.subcomponent.QrCodeFragmentSubcomponent;
import app.core.di.subcomponent.QrScanFragmentSubcomponent;
import app.core.di.subcomponent.RecommendationFragmentSubcomponent;
import app.core.di.subcomponent.RecommendationsFragmentSubcomponent;
import app.core.di.subcomponent.RegisterDropCustomFragmentSubcomponent;
import app.core.di.subcomponent.RegisteredDevicesFragmentSubcomponent;
import app.core.di.subcomponent.RegistrationFragmentSubcomponent;
import app.core.di.subcomponent.SearchFragmentSubcomponent;
import app.core.di.subcomponent.SessionAttendanceFragmentSubcomponent;
import app.core.di.subcomponent.SessionDetailFragmentSubcomponent;
import app.bootstrap.module.ShareActivitySubcomponent;
import app.core.di.subcomponent.ShareFragmentSubcomponent;
import app.core.di.subcomponent.ShareWithPeopleFragmentSubcomponent;
import app.core.di.subcomponent.SkillAssessFragmentSubcomponent;
import app.core.di.subcomponent.SkillDetailFragmentSubcomponent;
import app.core.di.subcomponent.SkillHostFragmentSubcomponent;
import app.core.di.subcomponent.SkillListFragmentSubcomponent;
import app.bootstrap.module.SmartLockFragmentSubcomponent;
import app.core.di.subcomponent.StartupSubcomponent;
import app.core.di.subcomponent.TaskAddFragmentSubcomponent;
import app.core.di.subcomponent.TaskDetailFragmentSubcomponent;
import app.core.di.subcomponent.TaskEditFragmentSubcomponent;
import app.core.di.subcomponent.TimListFragmentSubcomponent;
import app.core.di.subcomponent.VideoListFragmentSubcomponent;
import app.core.di.subcomponent.WalkInSearchFragmentSubcomponent;
import app.core.di.subcomponent.WorkHistoryFragmentSubcomponent;
import app.core.di.subcomponent.WorkspaceDetailFragmentSubcomponent;
import app.core.di.subcomponent.WorkspaceInfoFragmentSubcomponent;
import app.core.di.subcomponent.WorkspaceListFragmentSubcomponent;
import app.checklist.BusinessCardFragment;
import app.core.feature.checkins.data.CheckInRepository;
import app.checkin.manager.CheckInManagerFragment;
import app.checkin.note.detail.NoteDetailFragment;
import app.checkin.note.detail.NoteEditFragment;
import app.core.feature.checkins.manager.notes.di.NoteModule;
import app.checkin.note.ui.TaskAddFragment;
import assess.skill.ui.AssessmentHistoryFragment;
import assess.skill.ui.BiSkillAssessFragment;
import assess.skill.ui.SkillAssessFragment;
import assess.skill.ui.SkillDetailFragment;
import app.checkin.taskdetail.TaskDetailFragment;
import app.checkin.taskdetail.TaskEditFragment;
import app.checkin.ui.CheckInAgendaFragment;
import app.checkin.ui.CheckInDefaultFragment;
import app.checkin.ui.CheckInsHostFragment;
import app.checkin.ui.PastCheckInsFragment;
import app.checkin.ui.PastCheckInsSummaryFragment;
import app.skills.ui.SkillHostFragment;
import app.skills.ui.SkillListFragment;
import app.core.feature.dashboard.main.data.DashboardDataModule;
import app.core.feature.dashboard.main.data.remote.DashboardApi;
import app.user.viewmodel.DashBoardFragment;
import app.core.feature.dashboard.main.ui.DashboardModule;
import app.devices.registered.RegisteredDevicesFragment;
import app.lxp.detail.ContentDetailFragment;
import app.myinterest.MyInterestFragment;
import app.core.feature.discover.content.interest.MyInterestModule;
import lxp.recommendation.ui.RecommendationFragment;
import app.lxp.recommendations.RecommendationsFragment;
import app.tim.list.TimListFragment;
import app.core.feature.discover.content.tim.TimListModule;
import app.filter.ui.GenericFilterSheet;
import app.customvalue.ui.AddGoalToReviewFragment;
import app.customvalue.ui.CreateGoalFragment;
import app.core.feature.goals.create.CreateGoalModule;
import app.goal.detail.binding.GoalDetailFragment;
import app.goal.list.GoalListFragment;
import app.goal.list.GoalsMasterDetailFragment;
import app.accesscode.BulkAttendanceFragment;
import app.core.feature.instructor.classes.attendance.BulkAttendanceModule;
import app.attendance.InstructorClassDetailFragment;
import app.attendance.MarkActionsFragment;
import app.classlist.ui.InstructorClassListFragment;
import app.classlist.ui.InstructorHostFragment;
import app.learning.results.ui.LearnerResultsFragment;
import app.attendance.sessionmark.CancelRegistrationFragment;
import app.attendance.sessionmark.MarkResultLearnerDetailFragment;
import app.attendance.sessionmark.MarkResultsFragment;
import app.attendance.sessionmark.SessionAttendanceFragment;
import app.learner.confirm.QrScanFragment;
import app.filter.sort.SessionDetailFragment;
import app.kaltura.KalturaPlayerFragment;
import app.landingpage.LandingPageFragment;
import app.learning.enrollment.EnrollmentDetailFragment;
import app.learning.enrollment.RegisterDropCustomFragment;
import learn.app.feature.course.detail.CourseDetailFragment;
import app.cert.detail.CurrCertDetailFragment;
import app.certificate.registration.ChangeSelectFragment;
import app.certificate.registration.RegistrationFragment;
import app.metime.interest.MeTimeInterestFragment;
import app.lxp.player.LxpContentPlayerFragment;
import app.profile.ProfileFragment;
import app.profile.about.AboutFragment;
import app.profile.detail.CareerInterestsFragment;
import app.profile.detail.EducationDetailFragment;
import app.profile.detail.InstantMessengerDetailFragment;
import app.profile.detail.LanguageFragment;
import app.profile.detail.PersonalInfoFragment;
import app.profile.detail.ProfessionalInterestFragment;
import app.profile.detail.ProfileDetailFragment;
import app.profile.detail.ProfileDetailFragment2;
import app.profile.detail.SecondaryAddressFragment;
import app.profile.detail.SocialProfilesFragment;
import app.profile.detail.CurrentJobFragment;
import app.profile.detail.ProfileDetailFragment6;
import app.profile.detail.ProfilePictureFragment;
import app.profile.detail.QrCodeFragment;
import app.profile.detail.WorkHistoryFragment;
import app.activitystream.ActivityStreamFragment;
import app.core.feature.search.ui.SearchFragment;
import app.opengraph.VideoListFragment;
import app.pageinfo.workspace.AnnouncementFragment;
import app.pageinfo.workspace.ChildWorkspacesFragment;
import app.pageinfo.workspace.HomeFragment;
import app.pageinfo.workspace.PageTabFragment;
import app.pageinfo.workspace.WorkspaceDetailFragment;
import app.pageinfo.workspace.WorkspaceInfoFragment;
import app.workspace.comment.AttachmentFragment;
import app.workspace.comment.CommentFragment;
import app.workspace.comment.PageDetailFragment;
import app.workspace.comment.PageLikeFragment;
import app.workspace.filter.WorkspaceListFragment;
import app.share.people.ShareFragment;
import app.share.people.ShareWithPeopleFragment;
import com.garrinix.common.service.ViewModelFactorySetter;
import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.screens.learning.class_detail.OtpVerificationFragment;
import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.screens.learning.learningList.LearningListFragment;
import com.garrinix.screens.share.FragmentInjectorSetter;
import com.garrinix.screens.share.ShareActivity;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.screens.smartLock.ui.SmartLockFragment;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

/**
 * Holds the state shared by every subcomponent created here. The ShareActivity classes below are
 * non-static inner classes, so each one is tied to a single component instance. They read that
 * instance's fields on every call instead of keeping copies, which means a change to a field is
 * visible to the next injection.
 */
public final class DaggerAppComponent2 implements AppComponent2 {
    /**
     * Each Provider<XSubcomponent.Builder> field supplies the builder for one fragment's
     * subcomponent. fragmentInjectorMap reads these fields by name, so renaming, retyping or
     * removing one also means changing its matching put call. A builder is only produced when get
     * is called on the provider, and no code here calls it.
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
     * Unlike its neighbours, this is not a subcomponent builder. injectShareActivity calls get on
     * it once for each injected ShareActivity. Whether that yields a fresh factory or a shared one
     * depends on the Provider stored in this field, not on anything in this class.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<MarkActionsFragmentSubcomponent.Builder> markActionsFragmentSubcomponentBuilderProvider;
    /**
     * This is the first key in the fragment map. The map's order follows the put calls rather than
     * this field order, and neither order affects lookup by class.
     */
    private Provider<DashBoardFragmentSubcomponent.Builder> dashBoardFragmentSubcomponentBuilderProvider;
    private Provider<RecommendationFragmentSubcomponent.Builder> recommendationFragmentSubcomponentBuilderProvider;
    private Provider<GoalsMasterDetailFragmentSubcomponent.Builder> goalsMasterDetailFragmentSubcomponentBuilderProvider;
    private Provider<MyInterestFragmentSubcomponent.Builder> myInterestFragmentSubcomponentBuilderProvider;
    private Provider<GoalListFragmentSubcomponent.Builder> goalListFragmentSubcomponentBuilderProvider;
    private Provider<RecommendationsFragmentSubcomponent.Builder> recommendationsFragmentSubcomponentBuilderProvider;
    private Provider<CreateGoalFragmentSubcomponent.Builder> createGoalFragmentSubcomponentBuilderProvider;
    private Provider<TimListFragmentSubcomponent.Builder> timListFragmentSubcomponentBuilderProvider;
    private Provider<GoalDetailFragmentSubcomponent.Builder> goalDetailFragmentSubcomponentBuilderProvider;
    private Provider<MeTimeInterestFragmentSubcomponent.Builder> meTimeInterestFragmentSubcomponentBuilderProvider;
    private Provider<CheckInAgendaFragmentSubcomponent.Builder> checkInAgendaFragmentSubcomponentBuilderProvider;
    private Provider<LxpContentPlayerFragmentSubcomponent.Builder> lxpContentPlayerFragmentSubcomponentBuilderProvider;
    private Provider<PastCheckInsFragmentSubcomponent.Builder> pastCheckInsFragmentSubcomponentBuilderProvider;
    private Provider<KalturaPlayerFragmentSubcomponent.Builder> kalturaPlayerFragmentSubcomponentBuilderProvider;
    private Provider<PastCheckInsSummaryFragmentSubcomponent.Builder> pastCheckInsSummaryFragmentSubcomponentBuilderProvider;
    private Provider<VideoListFragmentSubcomponent.Builder> videoListFragmentSubcomponentBuilderProvider;
    private Provider<CourseDetailFragmentSubcomponent.Builder> courseDetailFragmentSubcomponentBuilderProvider;
    private Provider<ContentDetailFragmentSubcomponent.Builder> contentDetailFragmentSubcomponentBuilderProvider;
    private Provider<LearningListFragmentSubcomponent.Builder> learningListFragmentSubcomponentBuilderProvider;
    private Provider<RegisteredDevicesFragmentSubcomponent.Builder> registeredDevicesFragmentSubcomponentBuilderProvider;
    private Provider<CurrCertDetailFragmentSubcomponent.Builder> currCertDetailFragmentSubcomponentBuilderProvider;
    /**
     * Imported from app.bootstrap.module, like the ShareActivity subcomponent itself, rather than
     * from the core subcomponent package. Its provider still goes into the fragment map in the
     * same way as the other fragment builders.
     */
    private Provider<SmartLockFragmentSubcomponent.Builder> smartLockFragmentSubcomponentBuilderProvider;
    private Provider<AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;
    private Provider<SessionDetailFragmentSubcomponent.Builder> sessionDetailFragmentSubcomponentBuilderProvider;
    private Provider<ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider;
    private Provider<QrScanFragmentSubcomponent.Builder> qrScanFragmentSubcomponentBuilderProvider;
    private Provider<ActivityStreamFragmentSubcomponent.Builder> activityStreamFragmentSubcomponentBuilderProvider;
    /**
     * Its provider is keyed in the map under the walk-in SearchFragment, which is written out with
     * its full package name. It is kept apart from searchFragmentSubcomponentBuilderProvider, so
     * each of the two same-named classes resolves to its own builder.
     */
    private Provider<WalkInSearchFragmentSubcomponent.Builder> walkInSearchFragmentSubcomponentBuilderProvider;
    private Provider<ProfileDetailFragmentSubcomponent.Builder> profileDetailFragmentSubcomponentBuilderProvider;
    private Provider<AuthenticateFragmentSubcomponent.Builder> authenticateFragmentSubcomponentBuilderProvider;
    /**
     * Module objects such as this one are held directly rather than behind a Provider. A component
     * instance therefore keeps one reference to each module.
     */
    private BulkAttendanceModule bulkAttendanceModule;
    private Provider<LanguageFragmentSubcomponent.Builder> languageFragmentSubcomponentBuilderProvider;
    private Provider<BusinessCardFragmentSubcomponent.Builder> businessCardFragmentSubcomponentBuilderProvider;
    private Provider<CurrentJobFragmentSubcomponent.Builder> currentJobFragmentSubcomponentBuilderProvider;
    private Provider<LearnerResultsFragmentSubcomponent.Builder> learnerResultsFragmentSubcomponentBuilderProvider;
    /**
     * The startup and launcher builder providers are not keyed by a Fragment class. For that
     * reason neither has an entry in ShareActivity's fragment map, which takes only fragment
     * builder providers.
     */
    private Provider<StartupSubcomponent.Builder> startupSubcomponentBuilderProvider;
    private Provider<ProfileDetailFragment2Subcomponent.Builder> profileDetailFragment2SubcomponentBuilderProvider;
    private Provider<MarkResultLearnerDetailFragmentSubcomponent.Builder> markResultLearnerDetailFragmentSubcomponentBuilderProvider;
    private Provider<LauncherSubcomponent.Builder> launcherSubcomponentBuilderProvider;
    private Provider<InstantMessengerDetailFragmentSubcomponent.Builder> instantMessengerDetailFragmentSubcomponentBuilderProvider;
    private Provider<MarkResultsFragmentSubcomponent.Builder> markResultsFragmentSubcomponentBuilderProvider;
    private MyInterestModule myInterestModule;
    private Provider<SocialProfilesFragmentSubcomponent.Builder> socialProfilesFragmentSubcomponentBuilderProvider;
    private Provider<SessionAttendanceFragmentSubcomponent.Builder> sessionAttendanceFragmentSubcomponentBuilderProvider;
    private Provider<WorkHistoryFragmentSubcomponent.Builder> workHistoryFragmentSubcomponentBuilderProvider;
    private Provider<CancelRegistrationFragmentSubcomponent.Builder> cancelRegistrationFragmentSubcomponentBuilderProvider;
    /**
     * Provides a data-layer object rather than a subcomponent builder. Like dashboardApiProvider
     * and checkInRepositoryProvider, it is not placed in the fragment map, whose values are
     * builder providers only.
     */
    private Provider<SabaCloudDatabase> sabaCloudDatabaseProvider;
    private TimListModule timListModule;
    private Provider<EducationDetailFragmentSubcomponent.Builder> educationDetailFragmentSubcomponentBuilderProvider;
    private Provider<SkillHostFragmentSubcomponent.Builder> skillHostFragmentSubcomponentBuilderProvider;
    private Provider<ProfileDetailFragment6Subcomponent.Builder> profileDetailFragment6SubcomponentBuilderProvider;
    private Provider<SkillListFragmentSubcomponent.Builder> skillListFragmentSubcomponentBuilderProvider;
    private Provider<DashboardApi> dashboardApiProvider;
    private Provider<ProfessionalInterestFragmentSubcomponent.Builder> professionalInterestFragmentSubcomponentBuilderProvider;
    private Provider<AssessmentHistoryFragmentSubcomponent.Builder> assessmentHistoryFragmentSubcomponentBuilderProvider;
    /**
     * DashboardDataModule and DashboardModule are two separate module types, each held as its own
     * reference. Neither is reached from the ShareActivity injection path.
     */
    private DashboardDataModule dashboardDataModule;
    private Provider<PersonalInfoFragmentSubcomponent.Builder> personalInfoFragmentSubcomponentBuilderProvider;
    private Provider<AddGoalToReviewFragmentSubcomponent.Builder> addGoalToReviewFragmentSubcomponentBuilderProvider;
    private DashboardModule dashboardModule;
    private Provider<CareerInterestsFragmentSubcomponent.Builder> careerInterestsFragmentSubcomponentBuilderProvider;
    private Provider<WorkspaceListFragmentSubcomponent.Builder> workspaceListFragmentSubcomponentBuilderProvider;
    private Provider<SecondaryAddressFragmentSubcomponent.Builder> secondaryAddressFragmentSubcomponentBuilderProvider;
    private Provider<WorkspaceDetailFragmentSubcomponent.Builder> workspaceDetailFragmentSubcomponentBuilderProvider;
    private Provider<ClassDetailFragmentSubcomponent.Builder> classDetailFragmentSubcomponentBuilderProvider;
    private Provider<RegisterDropCustomFragmentSubcomponent.Builder> registerDropCustomFragmentSubcomponentBuilderProvider;
    private Provider<OtpVerificationFragmentSubcomponent.Builder> otpVerificationFragmentSubcomponentBuilderProvider;
    private Provider<PageTabFragmentSubcomponent.Builder> pageTabFragmentSubcomponentBuilderProvider;
    private Provider<CheckInsHostFragmentSubcomponent.Builder> checkInsHostFragmentSubcomponentBuilderProvider;
    private Provider<PageDetailFragmentSubcomponent.Builder> pageDetailFragmentSubcomponentBuilderProvider;
    private Provider<CheckInManagerFragmentSubcomponent.Builder> checkInManagerFragmentSubcomponentBuilderProvider;
    private Provider<PageLikeFragmentSubcomponent.Builder> pageLikeFragmentSubcomponentBuilderProvider;
    private Provider<NoteEditFragmentSubcomponent.Builder> noteEditFragmentSubcomponentBuilderProvider;
    private Provider<CommentFragmentSubcomponent.Builder> commentFragmentSubcomponentBuilderProvider;
    private CreateGoalModule createGoalModule;
    private Provider<NoteDetailFragmentSubcomponent.Builder> noteDetailFragmentSubcomponentBuilderProvider;
    private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;
    private Provider<SkillDetailFragmentSubcomponent.Builder> skillDetailFragmentSubcomponentBuilderProvider;
    private Provider<AnnouncementFragmentSubcomponent.Builder> announcementFragmentSubcomponentBuilderProvider;
    private Provider<BiSkillAssessFragmentSubcomponent.Builder> biSkillAssessFragmentSubcomponentBuilderProvider;
    private Provider<ChildWorkspacesFragmentSubcomponent.Builder> childWorkspacesFragmentSubcomponentBuilderProvider;
    private Provider<SkillAssessFragmentSubcomponent.Builder> skillAssessFragmentSubcomponentBuilderProvider;
    private Provider<WorkspaceInfoFragmentSubcomponent.Builder> workspaceInfoFragmentSubcomponentBuilderProvider;
    /**
     * This is a repository Provider, not a builder provider. Its get is never called while
     * ShareActivity is injected.
     */
    private Provider<CheckInRepository> checkInRepositoryProvider;
    private Provider<TaskDetailFragmentSubcomponent.Builder> taskDetailFragmentSubcomponentBuilderProvider;
    private Provider<AttachmentFragmentSubcomponent.Builder> attachmentFragmentSubcomponentBuilderProvider;
    private Provider<TaskEditFragmentSubcomponent.Builder> taskEditFragmentSubcomponentBuilderProvider;
    private Provider<ShareFragmentSubcomponent.Builder> shareFragmentSubcomponentBuilderProvider;
    private NoteModule noteModule;
    /**
     * Keyed by the imported app.core.feature.search.ui.SearchFragment. It must stay distinct from
     * walkInSearchFragmentSubcomponentBuilderProvider, because the two SearchFragment classes
     * share a simple name but need different builders.
     */
    private Provider<SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;
    private Provider<ShareWithPeopleFragmentSubcomponent.Builder> shareWithPeopleFragmentSubcomponentBuilderProvider;
    private Provider<GenericFilterSheetSubcomponent.Builder> genericFilterSheetSubcomponentBuilderProvider;
    /**
     * This field is read for the last entry in the fragment map.
     */
    private Provider<LandingPageFragmentSubcomponent.Builder> landingPageFragmentSubcomponentBuilderProvider;

    /**
     * A per-activity subcomponent with no state of its own. Every value it hands to ShareActivity
     * comes from the enclosing DaggerAppComponent2 at the moment inject is called. As a result,
     * two activities injected through the same component see the same providers.
     */
    private final class ShareActivitySubcomponentImpl implements ShareActivitySubcomponent {
        // Fragment injector factories available to ShareActivity, keyed by fragment class.
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
            // The 92 passed here is the expected size, and it equals the number of put calls that
            // follow, so the map is sized for all of them up front. It is a sizing hint, not a
            // limit, so an extra entry still fits, but the number should be kept in step.
            // MapBuilder is used as a raw type, so the compiler checks neither that keys are
            // Fragment classes nor that values are builder providers. A wrong pairing would
            // compile without complaint.
            MapBuilder mapBuilder = MapBuilder.newMapBuilder(92);
            // Each key is a Fragment class and each value is the outer component's builder
            // provider for that fragment, read from the field now rather than captured earlier.
            // The Provider object itself is stored, so no builder is created while the map is
            // being built.
            mapBuilder.put(DashBoardFragment.class, DaggerAppComponent2.this.dashBoardFragmentSubcomponentBuilderProvider);
            mapBuilder.put(GoalsMasterDetailFragment.class, DaggerAppComponent2.this.goalsMasterDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(GoalListFragment.class, DaggerAppComponent2.this.goalListFragmentSubcomponentBuilderProvider);
            mapBuilder.put(CreateGoalFragment.class, DaggerAppComponent2.this.createGoalFragmentSubcomponentBuilderProvider);
            mapBuilder.put(GoalDetailFragment.class, DaggerAppComponent2.this.goalDetailFragmentSubcomponentBuilderProvider);
            // Keys are exact Class objects, so lookup needs the fragment's own class. A subclass
            // of CheckInAgendaFragment is a different key and would not find this entry.
            mapBuilder.put(CheckInAgendaFragment.class, DaggerAppComponent2.this.checkInAgendaFragmentSubcomponentBuilderProvider);
            mapBuilder.put(PastCheckInsFragment.class, DaggerAppComponent2.this.pastCheckInsFragmentSubcomponentBuilderProvider);
            mapBuilder.put(PastCheckInsSummaryFragment.class, DaggerAppComponent2.this.pastCheckInsSummaryFragmentSubcomponentBuilderProvider);
            mapBuilder.put(CourseDetailFragment.class, DaggerAppComponent2.this.courseDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(LearningListFragment.class, DaggerAppComponent2.this.learningListFragmentSubcomponentBuilderProvider);
            mapBuilder.put(CurrCertDetailFragment.class, DaggerAppComponent2.this.currCertDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(AboutFragment.class, DaggerAppComponent2.this.aboutFragmentSubcomponentBuilderProvider);
            mapBuilder.put(ProfileFragment.class, DaggerAppComponent2.this.profileFragmentSubcomponentBuilderProvider);
            mapBuilder.put(ActivityStreamFragment.class, DaggerAppComponent2.this.activityStreamFragmentSubcomponentBuilderProvider);
            // Each profile detail screen has its own key and its own provider, including the
            // numbered ProfileDetailFragment2 and ProfileDetailFragment6. Because the raw builder
            // accepts any pairing, swapping two providers here would compile and give a screen the
            // wrong builder.
            mapBuilder.put(ProfileDetailFragment.class, DaggerAppComponent2.this.profileDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(LanguageFragment.class, DaggerAppComponent2.this.languageFragmentSubcomponentBuilderProvider);
            mapBuilder.put(CurrentJobFragment.class, DaggerAppComponent2.this.currentJobFragmentSubcomponentBuilderProvider);
            mapBuilder.put(ProfileDetailFragment2.class, DaggerAppComponent2.this.profileDetailFragment2SubcomponentBuilderProvider);
            mapBuilder.put(InstantMessengerDetailFragment.class, DaggerAppComponent2.this.instantMessengerDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(SocialProfilesFragment.class, DaggerAppComponent2.this.socialProfilesFragmentSubcomponentBuilderProvider);
            mapBuilder.put(WorkHistoryFragment.class, DaggerAppComponent2.this.workHistoryFragmentSubcomponentBuilderProvider);
            mapBuilder.put(EducationDetailFragment.class, DaggerAppComponent2.this.educationDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(ProfileDetailFragment6.class, DaggerAppComponent2.this.profileDetailFragment6SubcomponentBuilderProvider);
            mapBuilder.put(ProfessionalInterestFragment.class, DaggerAppComponent2.this.professionalInterestFragmentSubcomponentBuilderProvider);
            mapBuilder.put(PersonalInfoFragment.class, DaggerAppComponent2.this.personalInfoFragmentSubcomponentBuilderProvider);
            mapBuilder.put(CareerInterestsFragment.class, DaggerAppComponent2.this.careerInterestsFragmentSubcomponentBuilderProvider);
            mapBuilder.put(SecondaryAddressFragment.class, DaggerAppComponent2.this.secondaryAddressFragmentSubcomponentBuilderProvider);
            // These two keys come from the com.garrinix learning screens rather than the app
            // packages. The map only compares Class objects, so a package difference has no effect
            // on lookup.
            mapBuilder.put(ClassDetailFragment.class, DaggerAppComponent2.this.classDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(OtpVerificationFragment.class, DaggerAppComponent2.this.otpVerificationFragmentSubcomponentBuilderProvider);
            mapBuilder.put(CheckInsHostFragment.class, DaggerAppComponent2.this.checkInsHostFragmentSubcomponentBuilderProvider);
            mapBuilder.put(CheckInManagerFragment.class, DaggerAppComponent2.this.checkInManagerFragmentSubcomponentBuilderProvider);
            mapBuilder.put(NoteEditFragment.class, DaggerAppComponent2.this.noteEditFragmentSubcomponentBuilderProvider);
            mapBuilder.put(NoteDetailFragment.class, DaggerAppComponent2.this.noteDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(SkillDetailFragment.class, DaggerAppComponent2.this.skillDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(BiSkillAssessFragment.class, DaggerAppComponent2.this.biSkillAssessFragmentSubcomponentBuilderProvider);
            mapBuilder.put(SkillAssessFragment.class, DaggerAppComponent2.this.skillAssessFragmentSubcomponentBuilderProvider);
            mapBuilder.put(TaskDetailFragment.class, DaggerAppComponent2.this.taskDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(TaskEditFragment.class, DaggerAppComponent2.this.taskEditFragmentSubcomponentBuilderProvider);
            // This key is the imported app.core.feature.search.ui.SearchFragment. Another class
            // with the same simple name is registered further down under its full package name,
            // with a different provider.
            mapBuilder.put(SearchFragment.class, DaggerAppComponent2.this.searchFragmentSubcomponentBuilderProvider);
            // GenericFilterSheet is used as a key in a map typed by Class<? extends Fragment>, so
            // it has to be a Fragment subclass for the typed map to hold true. The raw MapBuilder
            // would not reject it otherwise.
            mapBuilder.put(GenericFilterSheet.class, DaggerAppComponent2.this.genericFilterSheetSubcomponentBuilderProvider);
            mapBuilder.put(QrCodeFragment.class, DaggerAppComponent2.this.qrCodeFragmentSubcomponentBuilderProvider);
            mapBuilder.put(CheckInDefaultFragment.class, DaggerAppComponent2.this.checkInDefaultFragmentSubcomponentBuilderProvider);
            mapBuilder.put(ProfilePictureFragment.class, DaggerAppComponent2.this.profilePictureFragmentSubcomponentBuilderProvider);
            mapBuilder.put(RegistrationFragment.class, DaggerAppComponent2.this.registrationFragmentSubcomponentBuilderProvider);
            mapBuilder.put(ChangeSelectFragment.class, DaggerAppComponent2.this.changeSelectFragmentSubcomponentBuilderProvider);
            mapBuilder.put(InstructorHostFragment.class, DaggerAppComponent2.this.instructorHostFragmentSubcomponentBuilderProvider);
            mapBuilder.put(InstructorClassListFragment.class, DaggerAppComponent2.this.instructorClassListFragmentSubcomponentBuilderProvider);
            mapBuilder.put(TaskAddFragment.class, DaggerAppComponent2.this.taskAddFragmentSubcomponentBuilderProvider);
            mapBuilder.put(BulkAttendanceFragment.class, DaggerAppComponent2.this.bulkAttendanceFragmentSubcomponentBuilderProvider);
            mapBuilder.put(EnrollmentDetailFragment.class, DaggerAppComponent2.this.enrollmentDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(InstructorClassDetailFragment.class, DaggerAppComponent2.this.instructorClassDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(MarkActionsFragment.class, DaggerAppComponent2.this.markActionsFragmentSubcomponentBuilderProvider);
            mapBuilder.put(RecommendationFragment.class, DaggerAppComponent2.this.recommendationFragmentSubcomponentBuilderProvider);
            mapBuilder.put(MyInterestFragment.class, DaggerAppComponent2.this.myInterestFragmentSubcomponentBuilderProvider);
            mapBuilder.put(RecommendationsFragment.class, DaggerAppComponent2.this.recommendationsFragmentSubcomponentBuilderProvider);
            mapBuilder.put(TimListFragment.class, DaggerAppComponent2.this.timListFragmentSubcomponentBuilderProvider);
            mapBuilder.put(MeTimeInterestFragment.class, DaggerAppComponent2.this.meTimeInterestFragmentSubcomponentBuilderProvider);
            mapBuilder.put(LxpContentPlayerFragment.class, DaggerAppComponent2.this.lxpContentPlayerFragmentSubcomponentBuilderProvider);
            mapBuilder.put(KalturaPlayerFragment.class, DaggerAppComponent2.this.kalturaPlayerFragmentSubcomponentBuilderProvider);
            mapBuilder.put(VideoListFragment.class, DaggerAppComponent2.this.videoListFragmentSubcomponentBuilderProvider);
            mapBuilder.put(ContentDetailFragment.class, DaggerAppComponent2.this.contentDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(RegisteredDevicesFragment.class, DaggerAppComponent2.this.registeredDevicesFragmentSubcomponentBuilderProvider);
            mapBuilder.put(SmartLockFragment.class, DaggerAppComponent2.this.smartLockFragmentSubcomponentBuilderProvider);
            mapBuilder.put(SessionDetailFragment.class, DaggerAppComponent2.this.sessionDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(QrScanFragment.class, DaggerAppComponent2.this.qrScanFragmentSubcomponentBuilderProvider);
            // Written with its full package name because its simple name clashes with the imported
            // SearchFragment. The two Class objects are different keys, so this entry does not
            // overwrite the earlier search entry. It resolves to
            // walkInSearchFragmentSubcomponentBuilderProvider, while the other resolves to
            // searchFragmentSubcomponentBuilderProvider.
            mapBuilder.put(app.core.feature.instructor.walkin.search.SearchFragment.class, DaggerAppComponent2.this.walkInSearchFragmentSubcomponentBuilderProvider);
            mapBuilder.put(AuthenticateFragment.class, DaggerAppComponent2.this.authenticateFragmentSubcomponentBuilderProvider);
            mapBuilder.put(BusinessCardFragment.class, DaggerAppComponent2.this.businessCardFragmentSubcomponentBuilderProvider);
            mapBuilder.put(LearnerResultsFragment.class, DaggerAppComponent2.this.learnerResultsFragmentSubcomponentBuilderProvider);
            mapBuilder.put(MarkResultLearnerDetailFragment.class, DaggerAppComponent2.this.markResultLearnerDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(MarkResultsFragment.class, DaggerAppComponent2.this.markResultsFragmentSubcomponentBuilderProvider);
            mapBuilder.put(SessionAttendanceFragment.class, DaggerAppComponent2.this.sessionAttendanceFragmentSubcomponentBuilderProvider);
            mapBuilder.put(CancelRegistrationFragment.class, DaggerAppComponent2.this.cancelRegistrationFragmentSubcomponentBuilderProvider);
            // The skill screens map to providers declared in separate fields. Adding a new skill
            // screen needs a new field, a matching put call and a higher expected size.
            mapBuilder.put(SkillHostFragment.class, DaggerAppComponent2.this.skillHostFragmentSubcomponentBuilderProvider);
            mapBuilder.put(SkillListFragment.class, DaggerAppComponent2.this.skillListFragmentSubcomponentBuilderProvider);
            mapBuilder.put(AssessmentHistoryFragment.class, DaggerAppComponent2.this.assessmentHistoryFragmentSubcomponentBuilderProvider);
            mapBuilder.put(AddGoalToReviewFragment.class, DaggerAppComponent2.this.addGoalToReviewFragmentSubcomponentBuilderProvider);
            mapBuilder.put(WorkspaceListFragment.class, DaggerAppComponent2.this.workspaceListFragmentSubcomponentBuilderProvider);
            mapBuilder.put(WorkspaceDetailFragment.class, DaggerAppComponent2.this.workspaceDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(RegisterDropCustomFragment.class, DaggerAppComponent2.this.registerDropCustomFragmentSubcomponentBuilderProvider);
            mapBuilder.put(PageTabFragment.class, DaggerAppComponent2.this.pageTabFragmentSubcomponentBuilderProvider);
            mapBuilder.put(PageDetailFragment.class, DaggerAppComponent2.this.pageDetailFragmentSubcomponentBuilderProvider);
            mapBuilder.put(PageLikeFragment.class, DaggerAppComponent2.this.pageLikeFragmentSubcomponentBuilderProvider);
            mapBuilder.put(CommentFragment.class, DaggerAppComponent2.this.commentFragmentSubcomponentBuilderProvider);
            mapBuilder.put(HomeFragment.class, DaggerAppComponent2.this.homeFragmentSubcomponentBuilderProvider);
            mapBuilder.put(AnnouncementFragment.class, DaggerAppComponent2.this.announcementFragmentSubcomponentBuilderProvider);
            mapBuilder.put(ChildWorkspacesFragment.class, DaggerAppComponent2.this.childWorkspacesFragmentSubcomponentBuilderProvider);
            mapBuilder.put(WorkspaceInfoFragment.class, DaggerAppComponent2.this.workspaceInfoFragmentSubcomponentBuilderProvider);
            mapBuilder.put(AttachmentFragment.class, DaggerAppComponent2.this.attachmentFragmentSubcomponentBuilderProvider);
            mapBuilder.put(ShareFragment.class, DaggerAppComponent2.this.shareFragmentSubcomponentBuilderProvider);
            mapBuilder.put(ShareWithPeopleFragment.class, DaggerAppComponent2.this.shareWithPeopleFragmentSubcomponentBuilderProvider);
            // This is the last of the 92 entries. If the same class were put twice, the backing
            // map would keep only the later provider, so each key here must appear once. Adding or
            // removing an entry means updating the size passed to newMapBuilder.
            mapBuilder.put(LandingPageFragment.class, DaggerAppComponent2.this.landingPageFragmentSubcomponentBuilderProvider);
            // The map is built anew on every call to this method. A later injection therefore
            // picks up whatever providers the outer fields hold at that time, rather than a
            // snapshot from an earlier injection.
            return mapBuilder.build();
        }

        /**
         * The only caller in this code is ShareActivitySubcomponentBuilder.build, and it calls
         * this constructor after the builder's null check. The instance needs no fields because
         * everything it injects is read through DaggerAppComponent2.this.
         */
        private ShareActivitySubcomponentImpl(ShareActivitySubcomponentBuilder builder) {}

        /**
         * Creates a new fragment map on each call and passes it to
         * DispatchingAndroidInjector_Factory.a, returning the result typed for Fragment. Two
         * injections therefore get separate injector objects, each backed by its own map.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.a(fragmentInjectorMap());
        }

        /**
         * Fulfils the subcomponent's inject contract by delegating to a helper that returns the
         * activity. Both member assignments are kept in that one place.
         */
        @Override
        public void inject(ShareActivity activity) {
            injectShareActivity(activity);
        }

        /**
         * Performs two member injections in a fixed order: first the ViewModelFactory, then the
         * fragment injector. Each call resolves both values again. Injecting the same activity
         * twice passes it a second factory from the provider and a second, newly built injector.
         */
        private ShareActivity injectShareActivity(ShareActivity activity) {
            // get is called here, at injection time, so the factory comes from whatever
            // viewModelFactoryProvider holds right now. Nothing on this path checks activity for
            // null. The only non-null check is the one in the builder's seedInstance.
            ViewModelFactorySetter.setViewModelFactory(activity, DaggerAppComponent2.this.viewModelFactoryProvider.get());
            // This call is the step that assembles all 92 map entries, because the injector is
            // built here rather than cached. A fragment class that is absent from the map has no
            // builder in this injector.
            FragmentInjectorSetter.setFragmentInjector(activity, fragmentInjector());
            // inject discards this return value. Returning the activity lets the helper be used
            // inside an expression.
            return activity;
        }
    }

    /**
     * Collects the ShareActivity instance before the subcomponent exists. seedInstance must
     * succeed before build is called, otherwise build throws.
     */
    private final class ShareActivitySubcomponentBuilder extends ShareActivitySubcomponent.Builder {
        /**
         * Starts as null and is set only by seedInstance, which rejects null. A null value here
         * therefore means seedInstance has never succeeded. build does not clear the field, so one
         * builder can build more than once with the same activity.
         */
        private ShareActivity data;

        @Override
        public ShareActivitySubcomponent build() {
            if (data == null) {
                // The message is the activity's canonical class name followed by " must be set".
                // With ShareActivity in com.garrinix.screens.share, it reads
                // "com.garrinix.screens.share.ShareActivity must be set".
                throw new IllegalStateException(ShareActivity.class.getCanonicalName() + " must be set");
            }
            // Each call returns a new subcomponent instance, and none is cached on the builder.
            // Repeated builds give distinct objects that all read the same outer component fields.
            return new ShareActivitySubcomponentImpl(this);
        }

        /**
         * Stores the activity for build. Calling it again replaces the earlier activity, and the
         * most recently seeded value is the one build checks.
         */
        @Override
        public void seedInstance(ShareActivity activity) {
            // Dagger's Preconditions.checkNotNull throws NullPointerException for null and
            // otherwise returns its argument. A null activity therefore fails here, before build,
            // and data keeps its previous value.
            this.data = Preconditions.checkNotNull(activity);
        }
    }
}
