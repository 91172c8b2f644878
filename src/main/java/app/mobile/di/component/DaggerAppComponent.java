/*
 * Wires the app's dependency graph for Android screens. AppComponentBuilder takes the Application
 * and yields the top-level component, whose fields hold one provider per screen-level subcomponent
 * builder plus shared factories and data sources. When an SPCActivity is injected,
 * SPCActivitySubcomponentImpl gives it a view-model factory and a dispatching fragment injector
 * built from a map that ties each Fragment class to the provider of that fragment's subcomponent
 * builder. A fragment later reaches its dependencies only if its exact class is a key in that map.
 * The activity subcomponent is an inner class, so it reads the outer component's provider fields
 * rather than holding copies of its own.
 */
package app.mobile.di.component;

import android.app.Application;

import androidx.fragment.app.Fragment;
import app.network.resource.ViewModelFactory;
import app.mobile.di.module.AboutFragmentSubcomponent;
import app.mobile.di.module.ActivityStreamFragmentSubcomponent;
import app.mobile.di.module.AddGoalToReviewFragmentSubcomponent;
import app.mobile.di.module.AddressDetailFragmentSubcomponent;
import app.mobile.di.module.AnnouncementFragmentSubcomponent;
import app.mobile.di.module.AssessmentHistoryFragmentSubcomponent;
import app.mobile.di.module.AttachmentFragmentSubcomponent;
import app.mobile.di.module.AuthenticateFragmentSubcomponent;
import app.mobile.di.module.AwardDetailFragmentSubcomponent;
import app.mobile.di.module.BiSkillAssessFragmentSubcomponent;
import app.mobile.di.module.BulkAttendanceFragmentSubcomponent;
import app.mobile.di.module.BusinessCardFragmentSubcomponent;
import app.mobile.di.module.CancelRegistrationFragmentSubcomponent;
import app.mobile.di.module.CareerInterestsFragmentSubcomponent;
import app.mobile.di.module.CertificationDetailFragmentSubcomponent;
import app.mobile.di.module.ChangeSelectFragmentSubcomponent;
import app.mobile.di.module.CheckInAgendaFragmentSubcomponent;
import app.mobile.di.module.CheckInDefaultFragmentSubcomponent;
import app.mobile.di.module.CheckInManagerFragmentSubcomponent;
import app.mobile.di.module.CheckInsHostFragmentSubcomponent;
import app.mobile.di.module.ChildWorkspacesFragmentSubcomponent;
import app.mobile.di.module.ClassDetailFragmentSubcomponent;
import app.mobile.di.module.CommentFragmentSubcomponent;
import app.mobile.di.module.ContactDetailFragmentSubcomponent;
import app.mobile.di.module.ContentDetailFragmentSubcomponent;
import app.mobile.di.module.CourseDetailFragmentSubcomponent;
import app.mobile.di.module.CreateGoalFragmentSubcomponent;
import app.mobile.di.module.CurrCertDetailFragmentSubcomponent;
import app.mobile.di.module.DashBoardFragmentSubcomponent;
import app.bootstrap.module.DatabaseModule;
import app.mobile.di.module.EducationDetailFragmentSubcomponent;
import app.mobile.di.module.EnrollmentDetailFragmentSubcomponent;
import app.bootstrap.module.FullScreenImageActivitySubcomponent;
import app.mobile.di.module.GenericFilterSheetSubcomponent;
import app.mobile.di.module.GoalDetailFragmentSubcomponent;
import app.mobile.di.module.GoalListFragmentSubcomponent;
import app.mobile.di.module.GoalsMasterDetailFragmentSubcomponent;
import app.bootstrap.module.GsonModule;
import app.mobile.di.module.HomeFragmentSubcomponent;
import app.mobile.di.module.InstantMessengerDetailFragmentSubcomponent;
import app.mobile.di.module.InstructorClassDetailFragmentSubcomponent;
import app.mobile.di.module.InstructorClassListFragmentSubcomponent;
import app.mobile.di.module.InstructorHostFragmentSubcomponent;
import app.mobile.di.module.KalturaPlayerFragmentSubcomponent;
import app.mobile.di.module.LandingPageFragmentSubcomponent;
import app.mobile.di.module.LanguageFragmentSubcomponent;
import app.mobile.di.module.LearnerResultsFragmentSubcomponent;
import app.mobile.di.module.LearningListFragmentSubcomponent;
import app.mobile.di.module.LxpContentPlayerFragmentSubcomponent;
import app.mobile.di.module.ManagerDetailFragmentSubcomponent;
import app.mobile.di.module.MarkActionsFragmentSubcomponent;
import app.mobile.di.module.MarkResultLearnerDetailFragmentSubcomponent;
import app.mobile.di.module.MarkResultsFragmentSubcomponent;
import app.mobile.di.module.MeTimeInterestFragmentSubcomponent;
import app.mobile.di.module.MyInterestFragmentSubcomponent;
import app.mobile.di.module.NoteDetailFragmentSubcomponent;
import app.mobile.di.module.NoteEditFragmentSubcomponent;
import app.mobile.di.module.OtpVerificationFragmentSubcomponent;
import app.mobile.di.module.PageDetailFragmentSubcomponent;
import app.mobile.di.module.PageLikeFragmentSubcomponent;
import app.mobile.di.module.PageTabFragmentSubcomponent;
import app.mobile.di.module.PastCheckInsFragmentSubcomponent;
import app.mobile.di.module.PastCheckInsSummaryFragmentSubcomponent;
import app.mobile.di.module.PersonalInfoFragmentSubcomponent;
import app.mobile.di.module.ProfessionalInterestFragmentSubcomponent;
import app.mobile.di.module.ProfileDetailFragmentSubcomponent;
import app.mobile.di.module.ProfileFragmentSubcomponent;
import app.mobile.di.module.ProfilePictureFragmentSubcomponent;
import app.mobile.di.module.QrCodeFragmentSubcomponent;
import app.mobile.di.module.QrScanFragmentSubcomponent;
import app.mobile.di.module.RecommendationFragmentSubcomponent;
import app.mobile.di.module.RecommendationsFragmentSubcomponent;
import app.mobile.di.module.RegisterDropCustomFragmentSubcomponent;
import app.mobile.di.module.RegisteredDevicesFragmentSubcomponent;
import app.mobile.di.module.RegistrationFragmentSubcomponent;
import app.bootstrap.module.RichTextRendererSubcomponent;
import app.bootstrap.module.SPCActivitySubcomponent;
import app.mobile.di.module.SearchFragmentSubcomponent;
import app.mobile.di.module.SessionAttendanceFragmentSubcomponent;
import app.mobile.di.module.SessionDetailFragmentSubcomponent;
import app.mobile.di.module.ShareFragmentSubcomponent;
import app.mobile.di.module.ShareWithPeopleFragmentSubcomponent;
import app.mobile.di.module.SkillAssessFragmentSubcomponent;
import app.mobile.di.module.SkillDetailFragmentSubcomponent;
import app.mobile.di.module.SkillHostFragmentSubcomponent;
import app.mobile.di.module.SkillListFragmentSubcomponent;
import app.bootstrap.module.SmartLockFragmentSubcomponent;
import app.mobile.di.module.TaskAddFragmentSubcomponent;
import app.mobile.di.module.TaskDetailFragmentSubcomponent;
import app.mobile.di.module.TaskEditFragmentSubcomponent;
import app.mobile.di.module.TimListFragmentSubcomponent;
import app.mobile.di.module.VideoListFragmentSubcomponent;
import app.mobile.di.module.WalkInSearchFragmentSubcomponent;
import app.mobile.di.module.WorkHistoryFragmentSubcomponent;
import app.mobile.di.module.WorkspaceDetailFragmentSubcomponent;
import app.mobile.di.module.WorkspaceInfoFragmentSubcomponent;
import app.mobile.di.module.WorkspaceListFragmentSubcomponent;
import app.checklist.BusinessCardFragment;
import app.assessment.CheckinRepository;
import app.checkin.manager.CheckInManagerFragment;
import assess.skill.ui.AssessmentHistoryFragment;
import assess.skill.ui.BiSkillAssessFragment;
import assess.skill.ui.SkillAssessFragment;
import assess.skill.ui.SkillDetailFragment;
import app.checkin.note.detail.NoteDetailFragment;
import app.checkin.note.detail.NoteEditFragment;
import app.checkin.note.repository.NoteRepositoryFactory;
import app.checkin.note.ui.TaskAddFragment;
import app.checkin.taskdetail.TaskDetailFragment;
import app.checkin.taskdetail.TaskEditFragment;
import app.checkin.ui.CheckInAgendaFragment;
import app.checkin.ui.CheckInDefaultFragment;
import app.checkin.ui.CheckInsHostFragment;
import app.checkin.ui.PastCheckInsFragment;
import app.checkin.ui.PastCheckInsSummaryFragment;
import app.metime.interest.MeTimeInterestFragment;
import app.lxp.player.LxpContentPlayerFragment;
import app.dashboard.data.DashboardRepositoryFactory;
import app.dashboard.data.db.DashboardDao;
import app.user.viewmodel.DashBoardFragment;
import app.user.viewmodel.UserViewModelFactory;
import app.devices.registered.RegisteredDevicesFragment;
import app.tim.list.RecommendationViewModelFactory;
import app.tim.list.TimListFragment;
import app.lxp.detail.ContentDetailFragment;
import lxp.recommendation.ui.RecommendationFragment;
import app.myinterest.MyInterestFragment;
import app.myinterest.MyInterestViewModelFactory;
import app.lxp.recommendations.RecommendationsFragment;
import app.filter.ui.GenericFilterSheet;
import app.customvalue.ui.AddGoalToReviewFragment;
import app.customvalue.ui.CreateGoalFragment;
import app.customvalue.ui.CreateGoalRepositoryFactory;
import app.goal.detail.binding.GoalDetailFragment;
import app.goal.list.GoalListFragment;
import app.goal.list.GoalsMasterDetailFragment;
import app.accesscode.AccessCodeViewModelFactory;
import app.accesscode.BulkAttendanceFragment;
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
import app.cert.detail.CurrCertDetailFragment;
import app.certificate.registration.ChangeSelectFragment;
import app.certificate.registration.RegistrationFragment;
import learn.app.feature.course.detail.CourseDetailFragment;
import app.profile.ProfileFragment;
import app.activitystream.ActivityStreamFragment;
import app.profile.about.AboutFragment;
import app.mobile.feature.profile.info.detail.AddressDetailFragment;
import app.mobile.feature.profile.info.detail.AwardDetailFragment;
import app.profile.detail.CareerInterestsFragment;
import app.mobile.feature.profile.info.detail.CertificationDetailFragment;
import app.mobile.feature.profile.info.detail.ContactDetailFragment;
import app.profile.detail.EducationDetailFragment;
import app.profile.detail.InstantMessengerDetailFragment;
import app.profile.detail.LanguageFragment;
import app.mobile.feature.profile.info.detail.ManagerDetailFragment;
import app.profile.detail.PersonalInfoFragment;
import app.profile.detail.ProfessionalInterestFragment;
import app.profile.detail.ProfileDetailFragment;
import app.profile.detail.ProfilePictureFragment;
import app.profile.detail.QrCodeFragment;
import app.profile.detail.WorkHistoryFragment;
import app.mobile.feature.search.ui.SearchFragment;
import app.skills.ui.SkillHostFragment;
import app.skills.ui.SkillListFragment;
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
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.screens.smartLock.ui.SmartLockFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.SPCActivityInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

/**
 * Implements AppComponent by keeping the graph's providers and factories as instance fields. Both
 * activity-level inner classes are tied to one instance of this class and read these fields
 * through it, so every activity injected through that instance draws on the same set of providers.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Providers of per-fragment subcomponent builders, one per fragment screen. Each is entered
   * under its Fragment class in fragmentInjectorMap. Calling get on one yields the builder that
   * makes the injector for a single fragment instance.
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
   * Read on every SPCActivity injection, with get called each time. Whether activities share one
   * ViewModelFactory instance therefore depends on how this provider itself is scoped.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  private Provider<MarkActionsFragmentSubcomponent.Builder> markActionsFragmentSubcomponentBuilderProvider;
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
  private Provider<SmartLockFragmentSubcomponent.Builder> smartLockFragmentSubcomponentBuilderProvider;
  private Provider<AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;
  private Provider<SessionDetailFragmentSubcomponent.Builder> sessionDetailFragmentSubcomponentBuilderProvider;
  private Provider<ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider;
  private Provider<QrScanFragmentSubcomponent.Builder> qrScanFragmentSubcomponentBuilderProvider;
  private Provider<ActivityStreamFragmentSubcomponent.Builder> activityStreamFragmentSubcomponentBuilderProvider;
  /**
   * Feeds the entry keyed by app.mobile.feature.instructor.walkin.search.SearchFragment. That
   * class differs from the imported SearchFragment, so the two search screens get separate map
   * keys and separate injectors even though their simple names match.
   */
  private Provider<WalkInSearchFragmentSubcomponent.Builder> walkInSearchFragmentSubcomponentBuilderProvider;
  private Provider<ProfileDetailFragmentSubcomponent.Builder> profileDetailFragmentSubcomponentBuilderProvider;
  private Provider<AuthenticateFragmentSubcomponent.Builder> authenticateFragmentSubcomponentBuilderProvider;
  /**
   * Unlike the Provider fields, this field and the other factory and repository fields hold a
   * single object directly. Those fields are myInterestViewModelFactory,
   * recommendationViewModelFactory, dashboardRepositoryFactory, userViewModelFactory,
   * createGoalRepositoryFactory and noteRepositoryFactory. Any code reading one of them gets that
   * same instance each time, with no get call in between.
   */
  private AccessCodeViewModelFactory accessCodeViewModelFactory;
  private Provider<LanguageFragmentSubcomponent.Builder> languageFragmentSubcomponentBuilderProvider;
  private Provider<BusinessCardFragmentSubcomponent.Builder> businessCardFragmentSubcomponentBuilderProvider;
  private Provider<AwardDetailFragmentSubcomponent.Builder> awardDetailFragmentSubcomponentBuilderProvider;
  private Provider<LearnerResultsFragmentSubcomponent.Builder> learnerResultsFragmentSubcomponentBuilderProvider;
  /**
   * A subcomponent builder provider that has no Fragment class key. fragmentInjectorMap has no
   * entry for it, so it plays no part in fragment dispatch through the activity's injector.
   */
  private Provider<RichTextRendererSubcomponent.Builder> richTextRendererSubcomponentBuilderProvider;
  private Provider<ContactDetailFragmentSubcomponent.Builder> contactDetailFragmentSubcomponentBuilderProvider;
  private Provider<MarkResultLearnerDetailFragmentSubcomponent.Builder> markResultLearnerDetailFragmentSubcomponentBuilderProvider;
  /**
   * Like the rich-text renderer's builder provider, this one is left out of fragmentInjectorMap.
   * That map's keys are typed as Fragment classes.
   */
  private Provider<FullScreenImageActivitySubcomponent.Builder> fullScreenImageActivitySubcomponentBuilderProvider;
  private Provider<InstantMessengerDetailFragmentSubcomponent.Builder> instantMessengerDetailFragmentSubcomponentBuilderProvider;
  private Provider<MarkResultsFragmentSubcomponent.Builder> markResultsFragmentSubcomponentBuilderProvider;
  private MyInterestViewModelFactory myInterestViewModelFactory;
  private Provider<CertificationDetailFragmentSubcomponent.Builder> certificationDetailFragmentSubcomponentBuilderProvider;
  private Provider<SessionAttendanceFragmentSubcomponent.Builder> sessionAttendanceFragmentSubcomponentBuilderProvider;
  private Provider<WorkHistoryFragmentSubcomponent.Builder> workHistoryFragmentSubcomponentBuilderProvider;
  private Provider<CancelRegistrationFragmentSubcomponent.Builder> cancelRegistrationFragmentSubcomponentBuilderProvider;
  private Provider<SabaCloudDatabase> cloudDatabaseProvider;
  private RecommendationViewModelFactory recommendationViewModelFactory;
  private Provider<EducationDetailFragmentSubcomponent.Builder> educationDetailFragmentSubcomponentBuilderProvider;
  private Provider<SkillHostFragmentSubcomponent.Builder> skillHostFragmentSubcomponentBuilderProvider;
  private Provider<ManagerDetailFragmentSubcomponent.Builder> managerDetailFragmentSubcomponentBuilderProvider;
  private Provider<SkillListFragmentSubcomponent.Builder> skillListFragmentSubcomponentBuilderProvider;
  private Provider<DashboardDao> dashboardDaoProvider;
  private Provider<ProfessionalInterestFragmentSubcomponent.Builder> professionalInterestFragmentSubcomponentBuilderProvider;
  private Provider<AssessmentHistoryFragmentSubcomponent.Builder> assessmentHistoryFragmentSubcomponentBuilderProvider;
  private DashboardRepositoryFactory dashboardRepositoryFactory;
  private Provider<PersonalInfoFragmentSubcomponent.Builder> personalInfoFragmentSubcomponentBuilderProvider;
  private Provider<AddGoalToReviewFragmentSubcomponent.Builder> addGoalToReviewFragmentSubcomponentBuilderProvider;
  private UserViewModelFactory userViewModelFactory;
  private Provider<CareerInterestsFragmentSubcomponent.Builder> careerInterestsFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceListFragmentSubcomponent.Builder> workspaceListFragmentSubcomponentBuilderProvider;
  private Provider<AddressDetailFragmentSubcomponent.Builder> addressDetailFragmentSubcomponentBuilderProvider;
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
  private CreateGoalRepositoryFactory createGoalRepositoryFactory;
  private Provider<NoteDetailFragmentSubcomponent.Builder> noteDetailFragmentSubcomponentBuilderProvider;
  private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;
  private Provider<SkillDetailFragmentSubcomponent.Builder> skillDetailFragmentSubcomponentBuilderProvider;
  private Provider<AnnouncementFragmentSubcomponent.Builder> announcementFragmentSubcomponentBuilderProvider;
  private Provider<BiSkillAssessFragmentSubcomponent.Builder> biSkillAssessFragmentSubcomponentBuilderProvider;
  private Provider<ChildWorkspacesFragmentSubcomponent.Builder> childWorkspacesFragmentSubcomponentBuilderProvider;
  private Provider<SkillAssessFragmentSubcomponent.Builder> skillAssessFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceInfoFragmentSubcomponent.Builder> workspaceInfoFragmentSubcomponentBuilderProvider;
  private Provider<CheckinRepository> checkinRepositoryProvider;
  private Provider<TaskDetailFragmentSubcomponent.Builder> taskDetailFragmentSubcomponentBuilderProvider;
  private Provider<AttachmentFragmentSubcomponent.Builder> attachmentFragmentSubcomponentBuilderProvider;
  private Provider<TaskEditFragmentSubcomponent.Builder> taskEditFragmentSubcomponentBuilderProvider;
  private Provider<ShareFragmentSubcomponent.Builder> shareFragmentSubcomponentBuilderProvider;
  private NoteRepositoryFactory noteRepositoryFactory;
  private Provider<SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;
  private Provider<ShareWithPeopleFragmentSubcomponent.Builder> shareWithPeopleFragmentSubcomponentBuilderProvider;
  private Provider<GenericFilterSheetSubcomponent.Builder> genericFilterSheetSubcomponentBuilderProvider;
  private Provider<LandingPageFragmentSubcomponent.Builder> landingPageFragmentSubcomponentBuilderProvider;

  /**
   * Only AppComponentBuilder.build calls this private constructor, and only after it has checked
   * that an Application was set.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {}

  /**
   * Activity-level injector for SPCActivity. Because it is a non-static inner class, it reaches
   * the enclosing component's provider fields directly. As a result, every fragment map it builds
   * points at the same provider objects as the maps built by other instances on the same
   * component.
   */
  private final class SPCActivitySubcomponentImpl implements SPCActivitySubcomponent {
    /**
     * The builder only serves as a gate that ensures an activity was seeded. Nothing from it is
     * stored here, and the activity to fill arrives later as the argument of inject.
     */
    private SPCActivitySubcomponentImpl(SPCActivitySubcomponentBuilder builder) {}

    /**
     * Builds a fresh map on each call, with 92 entries from Fragment class to the provider of that
     * fragment's subcomponent builder. The number passed to newMapBuilder matches the count of put
     * calls. It only presizes the backing map, so an entry added without raising it still lands in
     * the map; the map simply grows.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        fragmentInjectorMap() {
      // Each provider is cast to the raw Provider type because Java generics are invariant. A
      // Provider of a specific builder type is not a Provider of AndroidInjector.Factory, even
      // when the builder is one. The cast is unchecked, so a builder that isn't an injector
      // factory for its key would not fail while the map is built, only when the dispatcher uses
      // it. Keys are Class objects, so fragments with the same simple name in different packages
      // stay distinct, as the two SearchFragment entries do.
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(92)
          .put(DashBoardFragment.class, (Provider) dashBoardFragmentSubcomponentBuilderProvider)
          .put(GoalsMasterDetailFragment.class, (Provider) goalsMasterDetailFragmentSubcomponentBuilderProvider)
          .put(GoalListFragment.class, (Provider) goalListFragmentSubcomponentBuilderProvider)
          .put(CreateGoalFragment.class, (Provider) createGoalFragmentSubcomponentBuilderProvider)
          .put(GoalDetailFragment.class, (Provider) goalDetailFragmentSubcomponentBuilderProvider)
          .put(CheckInAgendaFragment.class, (Provider) checkInAgendaFragmentSubcomponentBuilderProvider)
          .put(PastCheckInsFragment.class, (Provider) pastCheckInsFragmentSubcomponentBuilderProvider)
          .put(PastCheckInsSummaryFragment.class, (Provider) pastCheckInsSummaryFragmentSubcomponentBuilderProvider)
          .put(CourseDetailFragment.class, (Provider) courseDetailFragmentSubcomponentBuilderProvider)
          .put(LearningListFragment.class, (Provider) learningListFragmentSubcomponentBuilderProvider)
          .put(CurrCertDetailFragment.class, (Provider) currCertDetailFragmentSubcomponentBuilderProvider)
          .put(AboutFragment.class, (Provider) aboutFragmentSubcomponentBuilderProvider)
          .put(ProfileFragment.class, (Provider) profileFragmentSubcomponentBuilderProvider)
          .put(ActivityStreamFragment.class, (Provider) activityStreamFragmentSubcomponentBuilderProvider)
          .put(ProfileDetailFragment.class, (Provider) profileDetailFragmentSubcomponentBuilderProvider)
          .put(LanguageFragment.class, (Provider) languageFragmentSubcomponentBuilderProvider)
          .put(AwardDetailFragment.class, (Provider) awardDetailFragmentSubcomponentBuilderProvider)
          .put(ContactDetailFragment.class, (Provider) contactDetailFragmentSubcomponentBuilderProvider)
          .put(InstantMessengerDetailFragment.class, (Provider) instantMessengerDetailFragmentSubcomponentBuilderProvider)
          .put(CertificationDetailFragment.class, (Provider) certificationDetailFragmentSubcomponentBuilderProvider)
          .put(WorkHistoryFragment.class, (Provider) workHistoryFragmentSubcomponentBuilderProvider)
          .put(EducationDetailFragment.class, (Provider) educationDetailFragmentSubcomponentBuilderProvider)
          .put(ManagerDetailFragment.class, (Provider) managerDetailFragmentSubcomponentBuilderProvider)
          .put(ProfessionalInterestFragment.class, (Provider) professionalInterestFragmentSubcomponentBuilderProvider)
          .put(PersonalInfoFragment.class, (Provider) personalInfoFragmentSubcomponentBuilderProvider)
          .put(CareerInterestsFragment.class, (Provider) careerInterestsFragmentSubcomponentBuilderProvider)
          .put(AddressDetailFragment.class, (Provider) addressDetailFragmentSubcomponentBuilderProvider)
          .put(ClassDetailFragment.class, (Provider) classDetailFragmentSubcomponentBuilderProvider)
          .put(OtpVerificationFragment.class, (Provider) otpVerificationFragmentSubcomponentBuilderProvider)
          .put(CheckInsHostFragment.class, (Provider) checkInsHostFragmentSubcomponentBuilderProvider)
          .put(CheckInManagerFragment.class, (Provider) checkInManagerFragmentSubcomponentBuilderProvider)
          .put(NoteEditFragment.class, (Provider) noteEditFragmentSubcomponentBuilderProvider)
          .put(NoteDetailFragment.class, (Provider) noteDetailFragmentSubcomponentBuilderProvider)
          .put(SkillDetailFragment.class, (Provider) skillDetailFragmentSubcomponentBuilderProvider)
          .put(BiSkillAssessFragment.class, (Provider) biSkillAssessFragmentSubcomponentBuilderProvider)
          .put(SkillAssessFragment.class, (Provider) skillAssessFragmentSubcomponentBuilderProvider)
          .put(TaskDetailFragment.class, (Provider) taskDetailFragmentSubcomponentBuilderProvider)
          .put(TaskEditFragment.class, (Provider) taskEditFragmentSubcomponentBuilderProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
          .put(GenericFilterSheet.class, (Provider) genericFilterSheetSubcomponentBuilderProvider)
          .put(QrCodeFragment.class, (Provider) qrCodeFragmentSubcomponentBuilderProvider)
          .put(CheckInDefaultFragment.class, (Provider) checkInDefaultFragmentSubcomponentBuilderProvider)
          .put(ProfilePictureFragment.class, (Provider) profilePictureFragmentSubcomponentBuilderProvider)
          .put(RegistrationFragment.class, (Provider) registrationFragmentSubcomponentBuilderProvider)
          .put(ChangeSelectFragment.class, (Provider) changeSelectFragmentSubcomponentBuilderProvider)
          .put(InstructorHostFragment.class, (Provider) instructorHostFragmentSubcomponentBuilderProvider)
          .put(InstructorClassListFragment.class, (Provider) instructorClassListFragmentSubcomponentBuilderProvider)
          .put(TaskAddFragment.class, (Provider) taskAddFragmentSubcomponentBuilderProvider)
          .put(BulkAttendanceFragment.class, (Provider) bulkAttendanceFragmentSubcomponentBuilderProvider)
          .put(EnrollmentDetailFragment.class, (Provider) enrollmentDetailFragmentSubcomponentBuilderProvider)
          .put(InstructorClassDetailFragment.class, (Provider) instructorClassDetailFragmentSubcomponentBuilderProvider)
          .put(MarkActionsFragment.class, (Provider) markActionsFragmentSubcomponentBuilderProvider)
          .put(RecommendationFragment.class, (Provider) recommendationFragmentSubcomponentBuilderProvider)
          .put(MyInterestFragment.class, (Provider) myInterestFragmentSubcomponentBuilderProvider)
          .put(RecommendationsFragment.class, (Provider) recommendationsFragmentSubcomponentBuilderProvider)
          .put(TimListFragment.class, (Provider) timListFragmentSubcomponentBuilderProvider)
          .put(MeTimeInterestFragment.class, (Provider) meTimeInterestFragmentSubcomponentBuilderProvider)
          .put(LxpContentPlayerFragment.class, (Provider) lxpContentPlayerFragmentSubcomponentBuilderProvider)
          .put(KalturaPlayerFragment.class, (Provider) kalturaPlayerFragmentSubcomponentBuilderProvider)
          .put(VideoListFragment.class, (Provider) videoListFragmentSubcomponentBuilderProvider)
          .put(ContentDetailFragment.class, (Provider) contentDetailFragmentSubcomponentBuilderProvider)
          .put(RegisteredDevicesFragment.class, (Provider) registeredDevicesFragmentSubcomponentBuilderProvider)
          .put(SmartLockFragment.class, (Provider) smartLockFragmentSubcomponentBuilderProvider)
          .put(SessionDetailFragment.class, (Provider) sessionDetailFragmentSubcomponentBuilderProvider)
          .put(QrScanFragment.class, (Provider) qrScanFragmentSubcomponentBuilderProvider)
          .put(app.mobile.feature.instructor.walkin.search.SearchFragment.class,
              (Provider) walkInSearchFragmentSubcomponentBuilderProvider)
          .put(AuthenticateFragment.class, (Provider) authenticateFragmentSubcomponentBuilderProvider)
          .put(BusinessCardFragment.class, (Provider) businessCardFragmentSubcomponentBuilderProvider)
          .put(LearnerResultsFragment.class, (Provider) learnerResultsFragmentSubcomponentBuilderProvider)
          .put(MarkResultLearnerDetailFragment.class, (Provider) markResultLearnerDetailFragmentSubcomponentBuilderProvider)
          .put(MarkResultsFragment.class, (Provider) markResultsFragmentSubcomponentBuilderProvider)
          .put(SessionAttendanceFragment.class, (Provider) sessionAttendanceFragmentSubcomponentBuilderProvider)
          .put(CancelRegistrationFragment.class, (Provider) cancelRegistrationFragmentSubcomponentBuilderProvider)
          .put(SkillHostFragment.class, (Provider) skillHostFragmentSubcomponentBuilderProvider)
          .put(SkillListFragment.class, (Provider) skillListFragmentSubcomponentBuilderProvider)
          .put(AssessmentHistoryFragment.class, (Provider) assessmentHistoryFragmentSubcomponentBuilderProvider)
          .put(AddGoalToReviewFragment.class, (Provider) addGoalToReviewFragmentSubcomponentBuilderProvider)
          .put(WorkspaceListFragment.class, (Provider) workspaceListFragmentSubcomponentBuilderProvider)
          .put(WorkspaceDetailFragment.class, (Provider) workspaceDetailFragmentSubcomponentBuilderProvider)
          .put(RegisterDropCustomFragment.class, (Provider) registerDropCustomFragmentSubcomponentBuilderProvider)
          .put(PageTabFragment.class, (Provider) pageTabFragmentSubcomponentBuilderProvider)
          .put(PageDetailFragment.class, (Provider) pageDetailFragmentSubcomponentBuilderProvider)
          .put(PageLikeFragment.class, (Provider) pageLikeFragmentSubcomponentBuilderProvider)
          .put(CommentFragment.class, (Provider) commentFragmentSubcomponentBuilderProvider)
          .put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider)
          .put(AnnouncementFragment.class, (Provider) announcementFragmentSubcomponentBuilderProvider)
          .put(ChildWorkspacesFragment.class, (Provider) childWorkspacesFragmentSubcomponentBuilderProvider)
          .put(WorkspaceInfoFragment.class, (Provider) workspaceInfoFragmentSubcomponentBuilderProvider)
          .put(AttachmentFragment.class, (Provider) attachmentFragmentSubcomponentBuilderProvider)
          .put(ShareFragment.class, (Provider) shareFragmentSubcomponentBuilderProvider)
          .put(ShareWithPeopleFragment.class, (Provider) shareWithPeopleFragmentSubcomponentBuilderProvider)
          .put(LandingPageFragment.class, (Provider) landingPageFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Wraps the new map in a DispatchingAndroidInjector. When a fragment is injected, the
     * dispatcher looks up its class, calls get on the matched provider to obtain a builder, and
     * uses that builder to inject the one instance. A fragment class absent from the map is
     * rejected rather than silently skipped. This method runs once per injectActivity call, so
     * each injected activity gets its own dispatcher over the shared providers.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      // The dispatcher takes the freshly built map as its lookup table. The map holds the provider
      // objects present when it was built, so a provider field reassigned later would only be seen
      // by dispatchers built after the change.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @Override
    public void inject(SPCActivity activity) {
      // Entry point for one activity. It delegates to injectActivity and discards the returned
      // instance, which is the same object that was passed in.
      injectActivity(activity);
    }

    /**
     * Fills the activity in two steps: first its view-model factory, then its fragment injector.
     * Neither call reads what the other sets, so the order carries no dependency visible here.
     * Each call builds a new map and dispatcher, and the method returns the instance it was given
     * so callers can chain on it.
     */
    private SPCActivity injectActivity(SPCActivity instance) {
      // get is called on every injection, so the factory handed to the activity is whatever the
      // provider yields at that moment.
      ViewModelFactorySetter.setViewModelFactory(
          instance, viewModelFactoryProvider.get());
      // Hands the activity the dispatcher over fragmentInjectorMap. Fragment injection by class is
      // resolved through this object.
      SPCActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      return instance;
    }
  }

  /**
   * Collects the SPCActivity before the subcomponent is built. seedInstance must run before build,
   * or build fails.
   */
  private final class SPCActivitySubcomponentBuilder extends SPCActivitySubcomponent.Builder {
    /**
     * Stays null until seedInstance runs. build uses it only as a presence check.
     */
    private SPCActivity activity;

    @Override
    public SPCActivitySubcomponent build() {
      // Enforces the call order: calling build with no seeded activity throws
      // IllegalStateException whose message names the SPCActivity class, instead of returning a
      // subcomponent.
      if (activity == null) {
        throw new IllegalStateException(SPCActivity.class.getCanonicalName() + " must be set");
      }
      // Each build call returns a new subcomponent, and every one of them is bound to the same
      // enclosing component and its providers.
      return new SPCActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SPCActivity activity) {
      // checkNotNull throws NullPointerException on a null activity, so a null is never stored and
      // then mistaken for a seeded value. Calling this twice keeps the later activity.
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Collects the Application and the two modules before the component exists. It is static, unlike
   * the activity-level types, because it has to run before any DaggerAppComponent instance is
   * available.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * Neither module field has a setter in this builder, so build always fills both with new
     * default instances.
     */
    private DatabaseModule dataModule;

    private GsonModule networkModule;

    /**
     * Required. application and setApplication are the only ways to set it, and both reject null.
     */
    private Application application;

    @Override
    public AppComponent.Builder application(Application application) {
      // Delegates so the interface method and the public setter share one null check. Both return
      // this same builder for chaining.
      setApplication(application);
      return this;
    }

    /**
     * Module defaults are filled before the application check, so a missing application is
     * reported only after both modules have been created. For example, calling build() with no
     * prior application(...) call creates a DatabaseModule and a GsonModule, then throws
     * IllegalStateException with the message "android.app.Application must be set".
     */
    @Override
    public AppComponent build() {
      if (dataModule == null) {
        this.dataModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new GsonModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // The constructor receives the whole builder. Each build call returns a new, separate
      // component, so providers held by one component are not shared with another.
      return new DaggerAppComponent(this);
    }

    /**
     * Public counterpart of application(...) that returns the concrete builder type. It rejects
     * null with NullPointerException, and a second call overwrites the first application.
     */
    public AppComponentBuilder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
