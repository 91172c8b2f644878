/*
 * Sets up Dagger-Android injection for the login activity and the fragments it hosts. Callers
 * first seed a builder with the activity, then build it into a subcomponent, then call its inject
 * method. That inject method gives the activity a view model factory and a fragment injector. The
 * fragment injector is backed by a map from 92 fragment classes to subcomponent builder providers
 * held in the outer class's fields, and the map is rebuilt on every injection. The inner classes
 * keep no state of their own. Everything they hand out is read from the enclosing instance's
 * fields at inject time, so those fields must already be assigned by then.
 */
package app.di;

import androidx.fragment.app.Fragment;
import app.bootstrap.module.AboutFragmentSubcomponent;
import app.bootstrap.module.ActionItemDetailFragmentSubcomponent;
import app.bootstrap.module.ActionItemListFragmentSubcomponent;
import app.bootstrap.module.ActivityStreamFragmentSubcomponent;
import app.bootstrap.module.AddGoalToReviewFragmentSubcomponent;
import app.bootstrap.module.AnnouncementFragmentSubcomponent;
import app.bootstrap.module.AssessmentHistoryFragmentSubcomponent;
import app.bootstrap.module.AttachmentFragmentSubcomponent;
import app.bootstrap.module.AuthenticateFragmentSubcomponent;
import app.bootstrap.module.AwardsFragmentSubcomponent;
import app.bootstrap.module.BulkAttendanceFragmentSubcomponent;
import app.bootstrap.module.BusinessCardFragmentSubcomponent;
import app.bootstrap.module.CancelRegistrationFragmentSubcomponent;
import app.bootstrap.module.CareerInterestsFragmentSubcomponent;
import app.bootstrap.module.CertRegistrationFragmentSubcomponent;
import app.bootstrap.module.ChangeSelectFragmentSubcomponent;
import app.bootstrap.module.CheckInAgendaFragmentSubcomponent;
import app.bootstrap.module.CheckInDefaultFragmentSubcomponent;
import app.bootstrap.module.CheckInManagerFragmentSubcomponent;
import app.bootstrap.module.CheckInsHostFragmentSubcomponent;
import app.bootstrap.module.ChildWorkspacesFragmentSubcomponent;
import app.bootstrap.module.ClassDetailFragmentSubcomponent;
import app.bootstrap.module.ClassRosterFragmentSubcomponent;
import app.bootstrap.module.CommentFragmentSubcomponent;
import app.bootstrap.module.ContactInfoFragmentSubcomponent;
import app.bootstrap.module.ContentDetailFragmentSubcomponent;
import app.bootstrap.module.CourseDetailFragmentSubcomponent;
import app.bootstrap.module.CreateGoalFragmentSubcomponent;
import app.bootstrap.module.CurrCertDetailFragmentSubcomponent;
import app.bootstrap.module.DashBoardFragmentSubcomponent;
import app.bootstrap.module.EducationDetailFragmentSubcomponent;
import app.bootstrap.module.EnrollmentDetailFragmentSubcomponent;
import app.bootstrap.module.GoalDetailFragmentSubcomponent;
import app.bootstrap.module.GoalListFragmentSubcomponent;
import app.bootstrap.module.GoalsMasterDetailFragmentSubcomponent;
import app.bootstrap.module.HomeFragmentSubcomponent;
import app.bootstrap.module.InstantMessengerDetailFragmentSubcomponent;
import app.bootstrap.module.InstructorClassDetailFragmentSubcomponent;
import app.bootstrap.module.InstructorClassListFragmentSubcomponent;
import app.bootstrap.module.InstructorHostFragmentSubcomponent;
import app.bootstrap.module.KalturaPlayerFragmentSubcomponent;
import app.bootstrap.module.LandingPageFragmentSubcomponent;
import app.bootstrap.module.LanguageFragmentSubcomponent;
import app.bootstrap.module.LearnerResultsFragmentSubcomponent;
import app.bootstrap.module.LearningListFragmentSubcomponent;
import app.bootstrap.module.LoginActivitySubcomponent;
import app.bootstrap.module.LxpContentPlayerFragmentSubcomponent;
import app.bootstrap.module.MainActivitySubcomponent;
import app.bootstrap.module.MarkActionsFragmentSubcomponent;
import app.bootstrap.module.MarkResultLearnerDetailFragmentSubcomponent;
import app.bootstrap.module.MarkResultsFragmentSubcomponent;
import app.bootstrap.module.MeTimeInterestFragmentSubcomponent;
import app.bootstrap.module.MembershipsFragmentSubcomponent;
import app.bootstrap.module.MyInterestFragmentSubcomponent;
import app.bootstrap.module.NoteDetailFragmentSubcomponent;
import app.bootstrap.module.NoteEditFragmentSubcomponent;
import app.bootstrap.module.NoteListFragmentSubcomponent;
import app.bootstrap.module.OtpVerificationFragmentSubcomponent;
import app.bootstrap.module.PageDetailFragmentSubcomponent;
import app.bootstrap.module.PageLikeFragmentSubcomponent;
import app.bootstrap.module.PageTabFragmentSubcomponent;
import app.bootstrap.module.PastCheckInsFragmentSubcomponent;
import app.bootstrap.module.PastCheckInsSummaryFragmentSubcomponent;
import app.bootstrap.module.PersonalInfoFragmentSubcomponent;
import app.bootstrap.module.ProfessionalInterestFragmentSubcomponent;
import app.bootstrap.module.ProfileDetailFragmentSubcomponent;
import app.bootstrap.module.ProfileFragmentSubcomponent;
import app.bootstrap.module.ProfilePictureFragmentSubcomponent;
import app.bootstrap.module.ProfileSummaryFragmentSubcomponent;
import app.bootstrap.module.PublicationsFragmentSubcomponent;
import app.bootstrap.module.QrCodeFragmentSubcomponent;
import app.bootstrap.module.QrScanFragmentSubcomponent;
import app.bootstrap.module.RecommendationsFragmentSubcomponent;
import app.bootstrap.module.RegisteredDevicesFragmentSubcomponent;
import app.bootstrap.module.RegistrationFragmentSubcomponent;
import app.bootstrap.module.SearchFragmentSubcomponent;
import app.bootstrap.module.SessionAttendanceFragmentSubcomponent;
import app.bootstrap.module.SessionDetailFragmentSubcomponent;
import app.bootstrap.module.ShareFragmentSubcomponent;
import app.bootstrap.module.ShareWithPeopleFragmentSubcomponent;
import app.bootstrap.module.SkillAssessFragmentSubcomponent;
import app.bootstrap.module.SkillHostFragmentSubcomponent;
import app.bootstrap.module.SkillListFragmentSubcomponent;
import app.bootstrap.module.SmartLockActivitySubcomponent;
import app.bootstrap.module.SmartLockFragmentSubcomponent;
import app.bootstrap.module.TaskAddFragmentSubcomponent;
import app.bootstrap.module.TaskDetailFragmentSubcomponent;
import app.bootstrap.module.TaskEditFragmentSubcomponent;
import app.bootstrap.module.TimDetailFragmentSubcomponent;
import app.bootstrap.module.TimListFragmentSubcomponent;
import app.bootstrap.module.VideoListFragmentSubcomponent;
import app.bootstrap.module.WorkHistoryFragmentSubcomponent;
import app.bootstrap.module.WorkspaceDetailFragmentSubcomponent;
import app.bootstrap.module.WorkspaceInfoFragmentSubcomponent;
import app.bootstrap.module.WorkspaceListFragmentSubcomponent;
import app.network.resource.ViewModelFactory;
import assess.skill.ui.SkillAssessFragment;
import app.accesscode.BulkAttendanceFragment;
import app.attendance.MarkActionsFragment;
import app.attendance.InstructorClassDetailFragment;
import app.screens.attendance.instructor.classdetail.InstructorClassDetailViewModelFactory;
import app.classlist.ui.InstructorClassListFragment;
import app.classlist.ui.InstructorHostFragment;
import app.learning.results.ui.LearnerResultsFragment;
import app.attendance.sessionmark.CancelRegistrationFragment;
import app.attendance.sessionmark.MarkResultLearnerDetailFragment;
import app.attendance.sessionmark.MarkResultsFragment;
import app.attendance.sessionmark.SessionAttendanceFragment;
import app.screens.attendance.roster.ClassRosterFragment;
import app.filter.sort.SessionDetailFragment;
import app.screens.attendance.walkin.search.SearchFragment;
import app.checklist.BusinessCardFragment;
import app.screens.checkin.data.CheckInRepository;
import app.checkin.manager.CheckInManagerFragment;
import app.screens.checkin.note.actionitem.ActionItemDetailFragment;
import app.screens.checkin.note.actionitem.ActionItemListFragment;
import app.checkin.note.detail.NoteDetailFragment;
import app.checkin.note.detail.NoteEditFragment;
import app.screens.checkin.note.detail.list.NoteListFragment;
import app.checkin.note.repository.NoteRepositoryFactory;
import assess.skill.ui.AssessmentHistoryFragment;
import app.checkin.note.ui.TaskAddFragment;
import app.checkin.taskdetail.TaskDetailFragment;
import app.checkin.taskdetail.TaskEditFragment;
import app.checkin.ui.CheckInAgendaFragment;
import app.checkin.ui.CheckInDefaultFragment;
import app.checkin.ui.CheckInsHostFragment;
import app.checkin.ui.PastCheckInsFragment;
import app.checkin.ui.PastCheckInsSummaryFragment;
import app.dashboard.data.DashboardRepositoryFactory;
import app.dashboard.data.db.DashboardDao;
import app.user.viewmodel.DashBoardFragment;
import app.screens.dashboard.home.ui.DashboardViewModelFactory;
import app.devices.registered.RegisteredDevicesFragment;
import app.customvalue.ui.AddGoalToReviewFragment;
import app.customvalue.ui.CreateGoalFragment;
import app.customvalue.ui.CreateGoalRepositoryFactory;
import app.goal.detail.binding.GoalDetailFragment;
import app.goal.list.GoalListFragment;
import app.goal.list.GoalsMasterDetailFragment;
import app.landingpage.LandingPageFragment;
import app.learning.enrollment.EnrollmentDetailFragment;
import app.certificate.registration.RegistrationFragment;
import app.cert.detail.CurrCertDetailFragment;
import app.screens.learning.cert.registration.CertRegistrationFragment;
import app.certificate.registration.ChangeSelectFragment;
import learn.app.feature.course.detail.CourseDetailFragment;
import app.lxp.detail.ContentDetailFragment;
import app.myinterest.MyInterestFragment;
import app.myinterest.MyInterestViewModelFactory;
import app.metime.interest.MeTimeInterestFragment;
import app.lxp.player.LxpContentPlayerFragment;
import app.tim.list.RecommendationViewModelFactory;
import app.lxp.recommendations.RecommendationsFragment;
import app.kaltura.KalturaPlayerFragment;
import app.profile.ProfileFragment;
import app.activitystream.ActivityStreamFragment;
import app.profile.about.AboutFragment;
import app.screens.profile.info.detail.AwardsFragment;
import app.profile.detail.CareerInterestsFragment;
import app.screens.profile.info.detail.ContactInfoFragment;
import app.profile.detail.EducationDetailFragment;
import app.profile.detail.InstantMessengerDetailFragment;
import app.profile.detail.LanguageFragment;
import app.screens.profile.info.detail.MembershipsFragment;
import app.profile.detail.PersonalInfoFragment;
import app.profile.detail.ProfessionalInterestFragment;
import app.profile.detail.ProfileDetailFragment;
import app.profile.detail.ProfilePictureFragment;
import app.screens.profile.info.detail.ProfileSummaryFragment;
import app.screens.profile.info.detail.PublicationsFragment;
import app.profile.detail.QrCodeFragment;
import app.profile.detail.WorkHistoryFragment;
import app.learner.confirm.QrScanFragment;
import app.skills.ui.SkillHostFragment;
import app.skills.ui.SkillListFragment;
import app.screens.tim.detail.TimDetailFragment;
import app.tim.list.TimListFragment;
import app.opengraph.VideoListFragment;
import app.workspace.filter.WorkspaceListFragment;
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
import app.share.people.ShareFragment;
import app.share.people.ShareWithPeopleFragment;
import com.garrinix.common.service.ViewModelFactorySetter;
import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.screens.learning.class_detail.OtpVerificationFragment;
import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.screens.learning.learningList.LearningListFragment;
import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.login.LoginActivityInjector;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.screens.smartLock.ui.SmartLockFragment;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import java.util.Map;
import javax.inject.Provider;

// Dagger component wiring: the login activity subcomponent dispatches fragment injection
// through the map of subcomponent builders kept in the fields below.
public final class AppComponent2 implements AppComponent {
  /**
   * Each Provider field of this kind yields the builder for one subcomponent. The fragment map
   * below reads these fields each time it is built, which is during every inject call. Reassigning
   * a field therefore changes which provider the next injection uses, and the field must hold its
   * provider before the first login injection.
   */
  private Provider<ProfilePictureFragmentSubcomponent.Builder> profilePictureFragmentSubcomponentBuilderProvider;
  private Provider<CheckInsHostFragmentSubcomponent.Builder> checkInsHostFragmentSubcomponentBuilderProvider;
  private Provider<QrCodeFragmentSubcomponent.Builder> qrCodeFragmentSubcomponentBuilderProvider;
  private Provider<ChangeSelectFragmentSubcomponent.Builder> changeSelectFragmentSubcomponentBuilderProvider;
  private Provider<CertRegistrationFragmentSubcomponent.Builder> certRegistrationFragmentSubcomponentBuilderProvider;
  private Provider<InstructorClassListFragmentSubcomponent.Builder> instructorClassListFragmentSubcomponentBuilderProvider;
  private Provider<InstructorHostFragmentSubcomponent.Builder> instructorHostFragmentSubcomponentBuilderProvider;
  private Provider<NoteListFragmentSubcomponent.Builder> noteListFragmentSubcomponentBuilderProvider;
  private Provider<InstructorClassDetailFragmentSubcomponent.Builder> instructorClassDetailFragmentSubcomponentBuilderProvider;
  private Provider<EnrollmentDetailFragmentSubcomponent.Builder> enrollmentDetailFragmentSubcomponentBuilderProvider;
  private Provider<MarkActionsFragmentSubcomponent.Builder> markActionsFragmentSubcomponentBuilderProvider;
  /**
   * Read in injectLoginActivity, where get() is called once per inject call. Whether each call
   * returns the same factory depends on this provider, not on anything in this class.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  private Provider<BulkAttendanceFragmentSubcomponent.Builder> bulkAttendanceFragmentSubcomponentBuilderProvider;
  private Provider<DashBoardFragmentSubcomponent.Builder> dashBoardFragmentSubcomponentBuilderProvider;
  private Provider<LxpContentPlayerFragmentSubcomponent.Builder> lxpContentPlayerFragmentSubcomponentBuilderProvider;
  private Provider<GoalsMasterDetailFragmentSubcomponent.Builder> goalsMasterDetailFragmentSubcomponentBuilderProvider;
  private Provider<RecommendationsFragmentSubcomponent.Builder> recommendationsFragmentSubcomponentBuilderProvider;
  private Provider<GoalListFragmentSubcomponent.Builder> goalListFragmentSubcomponentBuilderProvider;
  private Provider<MeTimeInterestFragmentSubcomponent.Builder> meTimeInterestFragmentSubcomponentBuilderProvider;
  private Provider<CreateGoalFragmentSubcomponent.Builder> createGoalFragmentSubcomponentBuilderProvider;
  private Provider<MyInterestFragmentSubcomponent.Builder> myInterestFragmentSubcomponentBuilderProvider;
  private Provider<GoalDetailFragmentSubcomponent.Builder> goalDetailFragmentSubcomponentBuilderProvider;
  private Provider<TimListFragmentSubcomponent.Builder> timListFragmentSubcomponentBuilderProvider;
  private Provider<CheckInAgendaFragmentSubcomponent.Builder> checkInAgendaFragmentSubcomponentBuilderProvider;
  private Provider<TimDetailFragmentSubcomponent.Builder> timDetailFragmentSubcomponentBuilderProvider;
  private Provider<PastCheckInsFragmentSubcomponent.Builder> pastCheckInsFragmentSubcomponentBuilderProvider;
  private Provider<SkillAssessFragmentSubcomponent.Builder> skillAssessFragmentSubcomponentBuilderProvider;
  private Provider<PastCheckInsSummaryFragmentSubcomponent.Builder> pastCheckInsSummaryFragmentSubcomponentBuilderProvider;
  private Provider<VideoListFragmentSubcomponent.Builder> videoListFragmentSubcomponentBuilderProvider;
  private Provider<CourseDetailFragmentSubcomponent.Builder> courseDetailFragmentSubcomponentBuilderProvider;
  private Provider<ContentDetailFragmentSubcomponent.Builder> contentDetailFragmentSubcomponentBuilderProvider;
  private Provider<LearningListFragmentSubcomponent.Builder> learningListFragmentSubcomponentBuilderProvider;
  private Provider<RegisteredDevicesFragmentSubcomponent.Builder> registeredDevicesFragmentSubcomponentBuilderProvider;
  private Provider<CurrCertDetailFragmentSubcomponent.Builder> currCertDetailFragmentSubcomponentBuilderProvider;
  private Provider<SmartLockFragmentSubcomponent.Builder> smartLockFragmentSubcomponentBuilderProvider;
  private Provider<AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;
  private Provider<SessionDetailFragmentSubcomponent.Builder> sessionDetailFragmentSubcomponentBuilderProvider;
  private Provider<ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider;
  private Provider<ClassRosterFragmentSubcomponent.Builder> classRosterFragmentSubcomponentBuilderProvider;
  private Provider<ActivityStreamFragmentSubcomponent.Builder> activityStreamFragmentSubcomponentBuilderProvider;
  private Provider<SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;
  private Provider<ProfileDetailFragmentSubcomponent.Builder> profileDetailFragmentSubcomponentBuilderProvider;
  private Provider<AuthenticateFragmentSubcomponent.Builder> authenticateFragmentSubcomponentBuilderProvider;
  /**
   * Held as a direct instance rather than behind a Provider. Every read of the field sees the same
   * object until the field itself is reassigned.
   */
  private InstructorClassDetailViewModelFactory instructorClassDetailViewModelFactory;
  private Provider<LanguageFragmentSubcomponent.Builder> languageFragmentSubcomponentBuilderProvider;
  private Provider<BusinessCardFragmentSubcomponent.Builder> businessCardFragmentSubcomponentBuilderProvider;
  private Provider<AwardsFragmentSubcomponent.Builder> awardsFragmentSubcomponentBuilderProvider;
  private Provider<LearnerResultsFragmentSubcomponent.Builder> learnerResultsFragmentSubcomponentBuilderProvider;
  /**
   * Holds a builder for an activity subcomponent. The fragment map built below accepts only keys
   * of type Class<? extends Fragment>, so it holds neither this provider nor
   * mainActivitySubcomponentBuilderProvider.
   */
  private Provider<SmartLockActivitySubcomponent.Builder> smartLockActivitySubcomponentBuilderProvider;
  private Provider<ContactInfoFragmentSubcomponent.Builder> contactInfoFragmentSubcomponentBuilderProvider;
  private Provider<MarkResultLearnerDetailFragmentSubcomponent.Builder> markResultLearnerDetailFragmentSubcomponentBuilderProvider;
  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;
  private Provider<InstantMessengerDetailFragmentSubcomponent.Builder> instantMessengerDetailFragmentSubcomponentBuilderProvider;
  private Provider<MarkResultsFragmentSubcomponent.Builder> markResultsFragmentSubcomponentBuilderProvider;
  /**
   * Like the other factory fields that are not wrapped in a Provider, this one stores a single
   * instance. Readers share it rather than asking for a fresh one.
   */
  private RecommendationViewModelFactory recommendationViewModelFactory;
  private Provider<PublicationsFragmentSubcomponent.Builder> publicationsFragmentSubcomponentBuilderProvider;
  private Provider<SessionAttendanceFragmentSubcomponent.Builder> sessionAttendanceFragmentSubcomponentBuilderProvider;
  private Provider<WorkHistoryFragmentSubcomponent.Builder> workHistoryFragmentSubcomponentBuilderProvider;
  private Provider<CancelRegistrationFragmentSubcomponent.Builder> cancelRegistrationFragmentSubcomponentBuilderProvider;
  /**
   * Provider of the database object. Whether get() returns one shared database or a new one each
   * time is decided by the provider assigned here.
   */
  private Provider<SabaCloudDatabase> cloudDatabaseProvider;
  private MyInterestViewModelFactory myInterestViewModelFactory;
  private Provider<EducationDetailFragmentSubcomponent.Builder> educationDetailFragmentSubcomponentBuilderProvider;
  private Provider<SkillHostFragmentSubcomponent.Builder> skillHostFragmentSubcomponentBuilderProvider;
  private Provider<MembershipsFragmentSubcomponent.Builder> membershipsFragmentSubcomponentBuilderProvider;
  private Provider<SkillListFragmentSubcomponent.Builder> skillListFragmentSubcomponentBuilderProvider;
  /**
   * Provider of the dashboard data access object, kept next to dashboardRepositoryFactory and
   * dashboardViewModelFactory, which are stored as plain instances.
   */
  private Provider<DashboardDao> dashboardDaoProvider;
  private Provider<ProfessionalInterestFragmentSubcomponent.Builder> professionalInterestFragmentSubcomponentBuilderProvider;
  private Provider<AssessmentHistoryFragmentSubcomponent.Builder> assessmentHistoryFragmentSubcomponentBuilderProvider;
  private DashboardRepositoryFactory dashboardRepositoryFactory;
  private Provider<PersonalInfoFragmentSubcomponent.Builder> personalInfoFragmentSubcomponentBuilderProvider;
  private Provider<AddGoalToReviewFragmentSubcomponent.Builder> addGoalToReviewFragmentSubcomponentBuilderProvider;
  private DashboardViewModelFactory dashboardViewModelFactory;
  private Provider<CareerInterestsFragmentSubcomponent.Builder> careerInterestsFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceListFragmentSubcomponent.Builder> workspaceListFragmentSubcomponentBuilderProvider;
  private Provider<ProfileSummaryFragmentSubcomponent.Builder> profileSummaryFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceDetailFragmentSubcomponent.Builder> workspaceDetailFragmentSubcomponentBuilderProvider;
  private Provider<ClassDetailFragmentSubcomponent.Builder> classDetailFragmentSubcomponentBuilderProvider;
  private Provider<RegistrationFragmentSubcomponent.Builder> registrationFragmentSubcomponentBuilderProvider;
  private Provider<OtpVerificationFragmentSubcomponent.Builder> otpVerificationFragmentSubcomponentBuilderProvider;
  private Provider<PageTabFragmentSubcomponent.Builder> pageTabFragmentSubcomponentBuilderProvider;
  private Provider<CheckInDefaultFragmentSubcomponent.Builder> checkInDefaultFragmentSubcomponentBuilderProvider;
  private Provider<PageDetailFragmentSubcomponent.Builder> pageDetailFragmentSubcomponentBuilderProvider;
  private Provider<CheckInManagerFragmentSubcomponent.Builder> checkInManagerFragmentSubcomponentBuilderProvider;
  private Provider<PageLikeFragmentSubcomponent.Builder> pageLikeFragmentSubcomponentBuilderProvider;
  private Provider<NoteDetailFragmentSubcomponent.Builder> noteDetailFragmentSubcomponentBuilderProvider;
  private Provider<CommentFragmentSubcomponent.Builder> commentFragmentSubcomponentBuilderProvider;
  private CreateGoalRepositoryFactory createGoalRepositoryFactory;
  private Provider<NoteEditFragmentSubcomponent.Builder> noteEditFragmentSubcomponentBuilderProvider;
  private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;
  private Provider<TaskDetailFragmentSubcomponent.Builder> taskDetailFragmentSubcomponentBuilderProvider;
  private Provider<AnnouncementFragmentSubcomponent.Builder> announcementFragmentSubcomponentBuilderProvider;
  private Provider<TaskEditFragmentSubcomponent.Builder> taskEditFragmentSubcomponentBuilderProvider;
  private Provider<ChildWorkspacesFragmentSubcomponent.Builder> childWorkspacesFragmentSubcomponentBuilderProvider;
  private Provider<TaskAddFragmentSubcomponent.Builder> taskAddFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceInfoFragmentSubcomponent.Builder> workspaceInfoFragmentSubcomponentBuilderProvider;
  /**
   * Provider of the check-in repository. As with the other Provider fields, the value is produced
   * only when get() is called, not when the field is assigned.
   */
  private Provider<CheckInRepository> checkInRepositoryProvider;
  private Provider<ActionItemListFragmentSubcomponent.Builder> actionItemListFragmentSubcomponentBuilderProvider;
  private Provider<AttachmentFragmentSubcomponent.Builder> attachmentFragmentSubcomponentBuilderProvider;
  private Provider<ActionItemDetailFragmentSubcomponent.Builder> actionItemDetailFragmentSubcomponentBuilderProvider;
  private Provider<ShareFragmentSubcomponent.Builder> shareFragmentSubcomponentBuilderProvider;
  private NoteRepositoryFactory noteRepositoryFactory;
  private Provider<QrScanFragmentSubcomponent.Builder> qrScanFragmentSubcomponentBuilderProvider;
  private Provider<ShareWithPeopleFragmentSubcomponent.Builder> shareWithPeopleFragmentSubcomponentBuilderProvider;
  private Provider<KalturaPlayerFragmentSubcomponent.Builder> kalturaPlayerFragmentSubcomponentBuilderProvider;
  private Provider<LandingPageFragmentSubcomponent.Builder> landingPageFragmentSubcomponentBuilderProvider;

  /**
   * Holds the LoginActivity between seedInstance and build. Call seedInstance first, because build
   * refuses to run while no activity has been stored. The builder is not reset after build, so
   * calling build again on the same builder produces another subcomponent.
   */
  private final class LoginActivitySubcomponentBuilder extends LoginActivitySubcomponent.Builder {
    /**
     * Null until seedInstance runs. A second seedInstance call overwrites the first value, and the
     * check in build only tests for null.
     */
    private LoginActivity activity;

    /**
     * Produces a subcomponent only when an activity has been seeded; otherwise it throws before
     * any object is created.
     */
    @Override
    public LoginActivitySubcomponent build() {
      // Guards against build before seedInstance. The message names the activity class by its
      // canonical name, for example "com.garrinix.screens.login.LoginActivity must be set".
      if (activity == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      // Each successful call creates a new LoginComponentImpl. It receives this builder, but its
      // constructor stores nothing from it, so the seeded activity does not travel into the
      // subcomponent.
      return new LoginComponentImpl(this);
    }

    /**
     * Stores the activity that build later checks for. The instance passes through g.a.g_2.a
     * before it is stored.
     */
    @Override
    public void seedInstance(LoginActivity instance) {
      // This call runs before the assignment. If it throws, the activity field keeps its previous
      // value and a later build call sees that value.
      g.a.g_2.a(instance);
      // After this assignment build no longer throws for this builder, as long as a non-null
      // instance was passed.
      activity = instance;
    }
  }

  /**
   * Performs the actual injection for LoginActivity. It has no fields, so every value it sets on
   * the activity comes from AppComponent2.this at the moment inject runs. Two LoginComponentImpl
   * instances built from different builders therefore inject the same providers.
   */
  private final class LoginComponentImpl implements LoginActivitySubcomponent {
    /**
     * The builder argument is accepted but not kept. Construction has no side effects, and nothing
     * is checked here because build already tested the activity.
     */
    private LoginComponentImpl(LoginActivitySubcomponentBuilder builder) {}

    // Raw builder: the subcomponent builder providers are stored as injector factory providers.
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The 92 registrations that follow match the argument passed here, one per fragment class.
      // Keep this number in step with the entries when adding or removing a fragment.
      g.a.e_2 mapBuilder = g.a.e_2.a(92);
      // Keys are concrete fragment classes. A DispatchingAndroidInjector finds its factory by the
      // class of the fragment being injected, so a subclass of a listed fragment needs its own
      // entry. A fragment class with no entry cannot be injected through the injector built from
      // this map.
      mapBuilder.a(DashBoardFragment.class, AppComponent2.this.dashBoardFragmentSubcomponentBuilderProvider);
      mapBuilder.a(GoalsMasterDetailFragment.class, AppComponent2.this.goalsMasterDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(GoalListFragment.class, AppComponent2.this.goalListFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CreateGoalFragment.class, AppComponent2.this.createGoalFragmentSubcomponentBuilderProvider);
      mapBuilder.a(GoalDetailFragment.class, AppComponent2.this.goalDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CheckInAgendaFragment.class, AppComponent2.this.checkInAgendaFragmentSubcomponentBuilderProvider);
      mapBuilder.a(PastCheckInsFragment.class, AppComponent2.this.pastCheckInsFragmentSubcomponentBuilderProvider);
      mapBuilder.a(PastCheckInsSummaryFragment.class, AppComponent2.this.pastCheckInsSummaryFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CourseDetailFragment.class, AppComponent2.this.courseDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(LearningListFragment.class, AppComponent2.this.learningListFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CurrCertDetailFragment.class, AppComponent2.this.currCertDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(AboutFragment.class, AppComponent2.this.aboutFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ProfileFragment.class, AppComponent2.this.profileFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ActivityStreamFragment.class, AppComponent2.this.activityStreamFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ProfileDetailFragment.class, AppComponent2.this.profileDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(LanguageFragment.class, AppComponent2.this.languageFragmentSubcomponentBuilderProvider);
      mapBuilder.a(AwardsFragment.class, AppComponent2.this.awardsFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ContactInfoFragment.class, AppComponent2.this.contactInfoFragmentSubcomponentBuilderProvider);
      mapBuilder.a(InstantMessengerDetailFragment.class, AppComponent2.this.instantMessengerDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(PublicationsFragment.class, AppComponent2.this.publicationsFragmentSubcomponentBuilderProvider);
      mapBuilder.a(WorkHistoryFragment.class, AppComponent2.this.workHistoryFragmentSubcomponentBuilderProvider);
      mapBuilder.a(EducationDetailFragment.class, AppComponent2.this.educationDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(MembershipsFragment.class, AppComponent2.this.membershipsFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ProfessionalInterestFragment.class, AppComponent2.this.professionalInterestFragmentSubcomponentBuilderProvider);
      mapBuilder.a(PersonalInfoFragment.class, AppComponent2.this.personalInfoFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CareerInterestsFragment.class, AppComponent2.this.careerInterestsFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ProfileSummaryFragment.class, AppComponent2.this.profileSummaryFragmentSubcomponentBuilderProvider);
      // Keys may come from any package. Only the Class object matters for lookup, so moving a
      // fragment class to another package needs only its import updated, not this entry.
      mapBuilder.a(ClassDetailFragment.class, AppComponent2.this.classDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(OtpVerificationFragment.class, AppComponent2.this.otpVerificationFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CheckInDefaultFragment.class, AppComponent2.this.checkInDefaultFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CheckInManagerFragment.class, AppComponent2.this.checkInManagerFragmentSubcomponentBuilderProvider);
      mapBuilder.a(NoteDetailFragment.class, AppComponent2.this.noteDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(NoteEditFragment.class, AppComponent2.this.noteEditFragmentSubcomponentBuilderProvider);
      mapBuilder.a(TaskDetailFragment.class, AppComponent2.this.taskDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(TaskEditFragment.class, AppComponent2.this.taskEditFragmentSubcomponentBuilderProvider);
      mapBuilder.a(TaskAddFragment.class, AppComponent2.this.taskAddFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ActionItemListFragment.class, AppComponent2.this.actionItemListFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ActionItemDetailFragment.class, AppComponent2.this.actionItemDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(QrScanFragment.class, AppComponent2.this.qrScanFragmentSubcomponentBuilderProvider);
      mapBuilder.a(KalturaPlayerFragment.class, AppComponent2.this.kalturaPlayerFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ProfilePictureFragment.class, AppComponent2.this.profilePictureFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CheckInsHostFragment.class, AppComponent2.this.checkInsHostFragmentSubcomponentBuilderProvider);
      mapBuilder.a(QrCodeFragment.class, AppComponent2.this.qrCodeFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ChangeSelectFragment.class, AppComponent2.this.changeSelectFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CertRegistrationFragment.class, AppComponent2.this.certRegistrationFragmentSubcomponentBuilderProvider);
      mapBuilder.a(InstructorClassListFragment.class, AppComponent2.this.instructorClassListFragmentSubcomponentBuilderProvider);
      mapBuilder.a(InstructorHostFragment.class, AppComponent2.this.instructorHostFragmentSubcomponentBuilderProvider);
      mapBuilder.a(NoteListFragment.class, AppComponent2.this.noteListFragmentSubcomponentBuilderProvider);
      mapBuilder.a(InstructorClassDetailFragment.class, AppComponent2.this.instructorClassDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(EnrollmentDetailFragment.class, AppComponent2.this.enrollmentDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(MarkActionsFragment.class, AppComponent2.this.markActionsFragmentSubcomponentBuilderProvider);
      mapBuilder.a(BulkAttendanceFragment.class, AppComponent2.this.bulkAttendanceFragmentSubcomponentBuilderProvider);
      mapBuilder.a(LxpContentPlayerFragment.class, AppComponent2.this.lxpContentPlayerFragmentSubcomponentBuilderProvider);
      mapBuilder.a(RecommendationsFragment.class, AppComponent2.this.recommendationsFragmentSubcomponentBuilderProvider);
      mapBuilder.a(MeTimeInterestFragment.class, AppComponent2.this.meTimeInterestFragmentSubcomponentBuilderProvider);
      mapBuilder.a(MyInterestFragment.class, AppComponent2.this.myInterestFragmentSubcomponentBuilderProvider);
      mapBuilder.a(TimListFragment.class, AppComponent2.this.timListFragmentSubcomponentBuilderProvider);
      mapBuilder.a(TimDetailFragment.class, AppComponent2.this.timDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(SkillAssessFragment.class, AppComponent2.this.skillAssessFragmentSubcomponentBuilderProvider);
      mapBuilder.a(VideoListFragment.class, AppComponent2.this.videoListFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ContentDetailFragment.class, AppComponent2.this.contentDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(RegisteredDevicesFragment.class, AppComponent2.this.registeredDevicesFragmentSubcomponentBuilderProvider);
      mapBuilder.a(SmartLockFragment.class, AppComponent2.this.smartLockFragmentSubcomponentBuilderProvider);
      mapBuilder.a(SessionDetailFragment.class, AppComponent2.this.sessionDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ClassRosterFragment.class, AppComponent2.this.classRosterFragmentSubcomponentBuilderProvider);
      mapBuilder.a(SearchFragment.class, AppComponent2.this.searchFragmentSubcomponentBuilderProvider);
      mapBuilder.a(AuthenticateFragment.class, AppComponent2.this.authenticateFragmentSubcomponentBuilderProvider);
      mapBuilder.a(BusinessCardFragment.class, AppComponent2.this.businessCardFragmentSubcomponentBuilderProvider);
      mapBuilder.a(LearnerResultsFragment.class, AppComponent2.this.learnerResultsFragmentSubcomponentBuilderProvider);
      mapBuilder.a(MarkResultLearnerDetailFragment.class, AppComponent2.this.markResultLearnerDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(MarkResultsFragment.class, AppComponent2.this.markResultsFragmentSubcomponentBuilderProvider);
      mapBuilder.a(SessionAttendanceFragment.class, AppComponent2.this.sessionAttendanceFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CancelRegistrationFragment.class, AppComponent2.this.cancelRegistrationFragmentSubcomponentBuilderProvider);
      mapBuilder.a(SkillHostFragment.class, AppComponent2.this.skillHostFragmentSubcomponentBuilderProvider);
      mapBuilder.a(SkillListFragment.class, AppComponent2.this.skillListFragmentSubcomponentBuilderProvider);
      mapBuilder.a(AssessmentHistoryFragment.class, AppComponent2.this.assessmentHistoryFragmentSubcomponentBuilderProvider);
      mapBuilder.a(AddGoalToReviewFragment.class, AppComponent2.this.addGoalToReviewFragmentSubcomponentBuilderProvider);
      mapBuilder.a(WorkspaceListFragment.class, AppComponent2.this.workspaceListFragmentSubcomponentBuilderProvider);
      mapBuilder.a(WorkspaceDetailFragment.class, AppComponent2.this.workspaceDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(RegistrationFragment.class, AppComponent2.this.registrationFragmentSubcomponentBuilderProvider);
      mapBuilder.a(PageTabFragment.class, AppComponent2.this.pageTabFragmentSubcomponentBuilderProvider);
      mapBuilder.a(PageDetailFragment.class, AppComponent2.this.pageDetailFragmentSubcomponentBuilderProvider);
      mapBuilder.a(PageLikeFragment.class, AppComponent2.this.pageLikeFragmentSubcomponentBuilderProvider);
      mapBuilder.a(CommentFragment.class, AppComponent2.this.commentFragmentSubcomponentBuilderProvider);
      mapBuilder.a(HomeFragment.class, AppComponent2.this.homeFragmentSubcomponentBuilderProvider);
      mapBuilder.a(AnnouncementFragment.class, AppComponent2.this.announcementFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ChildWorkspacesFragment.class, AppComponent2.this.childWorkspacesFragmentSubcomponentBuilderProvider);
      mapBuilder.a(WorkspaceInfoFragment.class, AppComponent2.this.workspaceInfoFragmentSubcomponentBuilderProvider);
      mapBuilder.a(AttachmentFragment.class, AppComponent2.this.attachmentFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ShareFragment.class, AppComponent2.this.shareFragmentSubcomponentBuilderProvider);
      mapBuilder.a(ShareWithPeopleFragment.class, AppComponent2.this.shareWithPeopleFragmentSubcomponentBuilderProvider);
      // Last of the 92 entries. Each fragment class appears once in the list, so no key is
      // registered twice.
      mapBuilder.a(LandingPageFragment.class, AppComponent2.this.landingPageFragmentSubcomponentBuilderProvider);
      // The finished map goes to getDispatchingAndroidInjectorOfFragment, which calls this method
      // again on every injection rather than caching the result.
      return mapBuilder.a();
    }

    /**
     * Builds a fresh DispatchingAndroidInjector, and with it a fresh map, on every call. Changes
     * to the builder provider fields made between two login injections are picked up by the second
     * one.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The map is built first and then wrapped. The provider fields are therefore read here,
      // during injection, not when the subcomponent was built.
      return dagger.android.d_2.a(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Entry point required by LoginActivitySubcomponent. It delegates to injectLoginActivity and
     * drops the returned activity, since the caller already holds it.
     */
    @Override
    public void inject(LoginActivity activity) {
      // The return value is not needed here; the injection works by changing the passed activity
      // in place.
      injectLoginActivity(activity);
    }

    /**
     * Sets the two dependencies on the given activity and returns that same object, not a copy, so
     * the call can be chained.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // Calls get() on the outer component's provider at injection time, so
      // viewModelFactoryProvider must be assigned before any LoginActivity is injected. The static
      // setter takes the activity and the factory rather than the activity setting its own field.
      ViewModelFactorySetter.setViewModelFactory(instance, AppComponent2.this.viewModelFactoryProvider.get());
      // Runs after the view model factory is set. The fragment injector handed over covers only
      // the fragment classes registered in the map above, and each injection gives the activity a
      // newly built injector.
      LoginActivityInjector.setFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // Returning the instance is only for the caller's convenience; inject ignores it.
      return instance;
    }
  }
}
