/*
 * Builds and holds the app's object graph: AppComponentBuilder takes the Application, the private
 * constructor runs initialize once to fill every Provider field, and the two inject methods hand
 * the results to SCApplication and AppDatabaseHolder. The database, dashboard DAO, executors,
 * Gson, check-in repository and ViewModelFactory sit behind DoubleCheck, so each exists once per
 * component; the other repositories and view models come from plain factories. SCApplication
 * receives dispatching injectors for activities and the OTP service. Each activity, service or
 * fragment injection takes a fresh builder from its provider field, seeds it with the target,
 * builds a stateless subcomponent, and that subcomponent copies shared objects into the target.
 */
package app.core.bootstrap.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.accesscode.AccessCodeInjector;
import app.accesscode.AccessCodeViewModel;
import app.accesscode.AccessCodeViewModelFactory;
import app.accesscode.BulkAttendanceFragment;
import app.activitystream.ActivityStreamFragment;
import app.alviNo.PersonRepository;
import app.assessment.CheckinRepository;
import app.assessment.TopicDataProvider;
import app.assessment.history.ui.AssessmentViewModel;
import app.attendance.ActivityInjector;
import app.attendance.AttendanceInjector;
import app.attendance.AttendanceViewModel;
import app.attendance.AttendanceViewModelFactory;
import app.attendance.InstructorClassDetailFragment;
import app.attendance.MarkActionsFragment;
import app.attendance.sessionmark.CancelRegistrationFragment;
import app.attendance.sessionmark.MarkResultLearnerDetailFragment;
import app.attendance.sessionmark.MarkResultsFragment;
import app.attendance.sessionmark.MarkResultsInjector;
import app.attendance.sessionmark.ResultsDialogInjector;
import app.attendance.sessionmark.ResultsFragmentInjector;
import app.attendance.sessionmark.SessionAttendanceFragment;
import app.bootstrap.module.AboutFragmentSubcomponent;
import app.bootstrap.module.ActivityStreamFragmentSubcomponent;
import app.bootstrap.module.AddGoalToReviewFragmentSubcomponent;
import app.bootstrap.module.AnnouncementFragmentSubcomponent;
import app.bootstrap.module.AssessmentHistoryFragmentSubcomponent;
import app.bootstrap.module.WorkspaceInfoFragmentSubcomponent;
import app.bootstrap.module.AttachmentFragmentSubcomponent;
import app.bootstrap.module.BiSkillAssessFragmentSubcomponent;
import app.bootstrap.module.TaskDetailFragmentSubcomponent;
import app.bootstrap.module.BulkAttendanceFragmentSubcomponent;
import app.bootstrap.module.BusinessCardFragmentSubcomponent;
import app.bootstrap.module.CheckInManagerFragmentSubcomponent;
import app.bootstrap.module.CancelRegistrationFragmentSubcomponent;
import app.bootstrap.module.ChildWorkspacesFragmentSubcomponent;
import app.bootstrap.module.ClassAttendanceOtpServiceInjector;
import app.bootstrap.module.ClassDetailFragmentSubcomponent;
import app.bootstrap.module.OtpVerificationFragmentSubcomponent;
import app.bootstrap.module.CommentFragmentSubcomponent;
import app.bootstrap.module.CourseDetailFragmentSubcomponent;
import app.bootstrap.module.CareerInterestsFragmentSubcomponent;
import app.bootstrap.module.CreateGoalFragmentSubcomponent;
import app.bootstrap.module.CurrCertDetailFragmentSubcomponent;
import app.bootstrap.module.DashBoardFragmentSubcomponent;
import app.bootstrap.module.DatabaseModule;
import app.bootstrap.module.DatabaseModule_ProvideDashboardDaoFactory;
import app.bootstrap.module.DatabaseModule_ProvideDatabaseFactory;
import app.bootstrap.module.QrScanFragmentSubcomponent;
import app.bootstrap.module.EducationDetailFragmentSubcomponent;
import app.bootstrap.module.CheckInDefaultFragmentSubcomponent;
import app.bootstrap.module.RecommendationsFragmentSubcomponent;
import app.bootstrap.module.FullScreenImageActivitySubcomponent;
import app.bootstrap.module.GenericFilterSheetSubcomponent;
import app.bootstrap.module.GoalDetailFragmentSubcomponent;
import app.bootstrap.module.GoalListFragmentSubcomponent;
import app.bootstrap.module.GoalsMasterDetailFragmentSubcomponent;
import app.bootstrap.module.RegistrationFragmentSubcomponent;
import app.bootstrap.module.GsonModule;
import app.bootstrap.module.GsonProvider;
import app.bootstrap.module.HomeFragmentSubcomponent;
import app.bootstrap.module.InstantMessengerDetailFragmentSubcomponent;
import app.bootstrap.module.InstructorClassDetailFragmentSubcomponent;
import app.bootstrap.module.InstructorClassListFragmentSubcomponent;
import app.bootstrap.module.InstructorHostFragmentSubcomponent;
import app.bootstrap.module.KalturaPlayerFragmentSubcomponent;
import app.bootstrap.module.LearningListFragmentInjector;
import app.bootstrap.module.RegisterDropCustomFragmentSubcomponent;
import app.bootstrap.module.LoginActivitySubcomponent;
import app.bootstrap.module.MarkActionsFragmentSubcomponent;
import app.bootstrap.module.MarkResultLearnerDetailFragmentSubcomponent;
import app.bootstrap.module.MarkResultsFragmentSubcomponent;
import app.bootstrap.module.MeTimeInterestFragmentSubcomponent;
import app.bootstrap.module.EnrollmentDetailFragmentSubcomponent;
import app.bootstrap.module.MyInterestFragmentSubcomponent;
import app.bootstrap.module.NoteDetailFragmentSubcomponent;
import app.bootstrap.module.NoteEditFragmentSubcomponent;
import app.bootstrap.module.LanguageFragmentSubcomponent;
import app.bootstrap.module.PageTabFragmentSubcomponent;
import app.bootstrap.module.PastCheckInsFragmentSubcomponent;
import app.bootstrap.module.PastCheckInsSummaryFragmentSubcomponent;
import app.bootstrap.module.PersonalInfoFragmentSubcomponent;
import app.bootstrap.module.PlanFragmentInjector;
import app.bootstrap.module.ProfessionalInterestFragmentSubcomponent;
import app.bootstrap.module.ProfileDetailFragment2Subcomponent;
import app.bootstrap.module.SocialProfilesFragmentSubcomponent;
import app.bootstrap.module.CurrentJobFragmentSubcomponent;
import app.bootstrap.module.ProfileDetailFragment6Subcomponent;
import app.bootstrap.module.ProfileDetailFragmentSubcomponent;
import app.bootstrap.module.ProfileFragmentSubcomponent;
import app.bootstrap.module.ProfilePictureFragmentSubcomponent;
import app.bootstrap.module.ContentDetailFragmentSubcomponent;
import app.bootstrap.module.QrCodeFragmentSubcomponent;
import app.bootstrap.module.ChangeSelectFragmentSubcomponent;
import app.bootstrap.module.RecommendationFragmentSubcomponent;
import app.bootstrap.module.SecondaryAddressFragmentSubcomponent;
import app.bootstrap.module.LandingPageFragmentSubcomponent;
import app.bootstrap.module.RegisteredDevicesFragmentSubcomponent;
import app.bootstrap.module.RichTextRendererSubcomponent;
import app.bootstrap.module.SPCActivitySubcomponent;
import app.bootstrap.module.PageLikeFragmentSubcomponent;
import app.bootstrap.module.ScheduleFragmentInjector;
import app.bootstrap.module.SearchFragmentSubcomponent;
import app.bootstrap.module.SessionAttendanceFragmentSubcomponent;
import app.bootstrap.module.SessionDetailFragmentSubcomponent;
import app.bootstrap.module.ShareActivitySubcomponent;
import app.bootstrap.module.ShareFragmentSubcomponent;
import app.bootstrap.module.ShareWithPeopleFragmentSubcomponent;
import app.bootstrap.module.SkillAssessFragmentSubcomponent;
import app.bootstrap.module.SkillDetailFragmentSubcomponent;
import app.bootstrap.module.SkillHostFragmentSubcomponent;
import app.bootstrap.module.SkillListFragmentSubcomponent;
import app.bootstrap.module.SmartLockActivitySubcomponent;
import app.bootstrap.module.SmartLockFragmentSubcomponent;
import app.bootstrap.module.CheckInsHostFragmentSubcomponent;
import app.bootstrap.module.TaskAddFragmentSubcomponent;
import app.bootstrap.module.TaskEditFragmentSubcomponent;
import app.bootstrap.module.TimListFragmentSubcomponent;
import app.bootstrap.module.CheckInAgendaFragmentSubcomponent;
import app.bootstrap.module.VideoListFragmentSubcomponent;
import app.bootstrap.module.WorkHistoryFragmentSubcomponent;
import app.bootstrap.module.WorkspaceDetailFragmentSubcomponent;
import app.bootstrap.module.WorkspaceListFragmentSubcomponent;
import app.cert.detail.CertDetailViewModel;
import app.cert.detail.CurrCertDetailFragment;
import app.cert.detail.RepositoryBoundFactory;
import app.certificate.registration.CertificateViewModel;
import app.certificate.registration.CertificateViewModelFactory;
import app.certificate.registration.ChangeSelectFragment;
import app.certificate.registration.ClassSelectViewModel;
import app.certificate.registration.ClassSelectViewModelFactory;
import app.certificate.registration.RegistrationFragment;
import app.checkin.manager.CheckInManagerFragment;
import app.checkin.manager.NoteInjector;
import app.checkin.note.detail.NoteDetailFragment;
import app.checkin.note.detail.NoteDetailFragmentInjector;
import app.checkin.note.detail.NoteDetailViewModel;
import app.checkin.note.detail.NoteDetailViewModelFactory;
import app.checkin.note.detail.NoteEditFragment;
import app.checkin.note.detail.NoteEditFragmentInjector;
import app.checkin.note.detail.NoteViewModel;
import app.checkin.note.detail.NoteViewModelFactory;
import app.checkin.note.repository.NoteRepository;
import app.checkin.note.repository.NoteRepositoryFactory;
import app.checkin.note.ui.CheckInNoteViewModel;
import app.checkin.note.ui.CheckInNoteViewModelFactory;
import app.checkin.note.ui.NoteBottomSheetInjector;
import app.checkin.note.ui.TaskAddFragment;
import app.checkin.taskdetail.BrilalorViewModel;
import app.checkin.taskdetail.TaskCommentAdapterFactory;
import app.checkin.taskdetail.TaskDetailFragment;
import app.checkin.taskdetail.TaskEditFragment;
import app.checkin.taskdetail.TaskEditFragmentInjector;
import app.checkin.ui.BaseFragmentViewModelInjector;
import app.checkin.ui.CheckInAgendaFragment;
import app.checkin.ui.CheckInDefaultFragment;
import app.checkin.ui.CheckInDefaultFragmentInjector;
import app.checkin.ui.CheckInListViewModel;
import app.checkin.ui.CheckInListViewModel_Factory;
import app.checkin.ui.CheckInsBasedFactory;
import app.checkin.ui.CheckInsHostFragment;
import app.checkin.ui.CheckInsViewModel;
import app.checkin.ui.CheckInsViewModelFactory;
import app.checkin.ui.PastCheckInsFragment;
import app.checkin.ui.PastCheckInsFragmentInjector;
import app.checkin.ui.PastCheckInsSummaryFragment;
import app.checkin.ui.PastCheckInsSummaryViewModel;
import app.checkin.ui.ViewModelFactoryFieldInjector;
import app.checklist.BusinessCardFragment;
import app.checklist.BusinessCardInjector;
import app.classlist.ui.FragmentFieldSetter;
import app.classlist.ui.InstructorClassListFragment;
import app.classlist.ui.InstructorHostFragment;
import app.classlist.ui.OfferingsFragmentInjector;
import app.classlist.ui.OfferingsViewModel;
import app.classlist.ui.OfferingsViewModel_Factory;
import app.classlist.ui.RoomFilterModel;
import app.classlist.ui.RoomFilterModelFactory;
import app.counter.viewmodel.CounterViewModel;
import app.counter.viewmodel.CounterViewModelFactory;
import app.course.detail.CourseDetailViewModel;
import app.course.detail.CourseDetailViewModelFactory;
import app.course.detail.FactoryBinder;
import app.customvalue.ui.AddGoalToReviewFragment;
import app.customvalue.ui.CreateGoalFragment;
import app.customvalue.ui.CreateGoalRepository;
import app.customvalue.ui.CreateGoalRepositoryFactory;
import app.customvalue.ui.CreateGoalViewModel;
import app.customvalue.ui.CreateGoalViewModelFactory;
import app.customvalue.ui.ReviewFieldInjector;
import app.dashboard.data.DashboardRepository;
import app.dashboard.data.DashboardRepositoryFactory;
import app.dashboard.data.db.DashboardDao;
import app.devices.data.DeviceRepository;
import app.devices.data.DeviceRepositoryFactory;
import app.devices.registered.RegisteredDevicesFragment;
import app.devices.registered.RegisteredDevicesFragmentInjector;
import app.devices.registered.RegisteredDevicesViewModel;
import app.devices.registered.RegisteredDevicesViewModelFactory;
import app.di.AppComponent;
import app.filter.sort.AttendanceFragment;
import app.filter.sort.FactoryInjector;
import app.filter.sort.FilterSortViewModel;
import app.filter.sort.FilterSortViewModelFactory;
import app.filter.sort.FilterSortViewModelProvider;
import app.filter.sort.LearnerViewModel;
import app.filter.ui.FilterFieldInjector;
import app.filter.ui.GenericFilterSheet;
import app.goal.detail.binding.GoalDetailFragment;
import app.goal.detail.binding.ObserverBinder;
import app.goal.list.GoalFilterFragmentInjector;
import app.goal.list.GoalFilterViewModel;
import app.goal.list.GoalFilterViewModelFactory;
import app.goal.list.GoalListFragment;
import app.goal.list.GoalsMasterDetailFragment;
import app.goal.list.GoalsRepository;
import app.goal.list.GoalsRepositoryFactory;
import app.goal.list.GoalsViewModel;
import app.goal.list.GoalsViewModelFactory;
import app.goals.GoalReviewViewModel;
import app.goals.GoalReviewViewModelFactory;
import app.instructor.classlist.InstructorClassRepository;
import app.instructor.classlist.OfferingRepository_Factory;
import app.kaltura.KalturaFragmentInjector;
import app.kaltura.KalturaPlayerFragment;
import app.kaltura.KalturaViewModel;
import app.kaltura.KalturaViewModelFactory;
import app.landingpage.LandingPageFragment;
import app.landingpage.LandingPageFragmentInjector;
import app.landingpage.LandingPageRepository;
import app.landingpage.LandingPageRepositoryFactory;
import app.landingpage.LandingPageViewModel;
import app.landingpage.LandingPageViewModelFactory;
import app.learner.confirm.LearnerListViewModel;
import app.learner.confirm.LearnerListViewModelFactory;
import app.learner.confirm.QrScanFragment;
import app.learner.model.AttendanceRepository;
import app.learner.model.AttendanceRepository_Factory;
import app.learner.remote.LearnerRepository;
import app.learner.remote.LearnerRepositoryFactory;
import app.learning.enrollment.EnrollmentDetailFragment;
import app.learning.enrollment.LearningCatalogActivityInjector;
import app.learning.enrollment.LearningCatalogFragmentInjector;
import app.learning.enrollment.RegisterDropCustomFragment;
import app.learning.model.OrderRepository;
import app.learning.model.OrderRepositoryFactory;
import app.learning.results.ui.LearnerResultsFragment;
import app.learning.results.ui.RegistrationFilterModel;
import app.learning.results.ui.RegistrationFilterModelFactory;
import app.lxp.content.repo.ContentRepository;
import app.lxp.detail.ContentDetailFragment;
import app.lxp.detail.ContentDetailViewModel;
import app.lxp.detail.ContentDetailViewModelFactory;
import app.lxp.detail.FragmentFieldSetters;
import app.lxp.player.LxpContentPlayerFragment;
import app.lxp.player.LxpContentPlayerRepository;
import app.lxp.player.LxpContentPlayerRepositoryFactory;
import app.lxp.player.LxpContentPlayerViewModel;
import app.lxp.player.LxpContentPlayerViewModelFactory;
import app.lxp.recommendations.FragmentViewModelFactorySetter;
import app.lxp.recommendations.RecommendationsFragment;
import app.lxp.recommendations.RecommendationsViewModel;
import app.lxp.recommendations.RecommendationsViewModelFactory;
import app.metime.interest.InterestInjector;
import app.metime.interest.InterestViewModel;
import app.metime.interest.InterestViewModelFactory;
import app.metime.interest.MeTimeInterestFragment;
import app.myinterest.MyInterestFragment;
import app.network.resource.AppDatabaseHolder;
import app.network.resource.AppExecutors;
import app.network.resource.DatabaseHolderSetter;
import app.network.resource.ViewModelFactory;
import app.network.resource.ViewModelFactoryProvider;
import app.network.resource.ViewModelHelperFactory;
import app.opengraph.ImageFieldInjector;
import app.opengraph.ImageRepository;
import app.opengraph.ImageRepositoryFactory;
import app.opengraph.ImageViewModel;
import app.opengraph.ImageViewModelFactory;
import app.opengraph.VideoListFragment;
import app.pageinfo.workspace.AnnouncementFragment;
import app.pageinfo.workspace.ChildWorkspacesFragment;
import app.pageinfo.workspace.ChildWorkspacesFragmentInjector;
import app.pageinfo.workspace.HomeFragment;
import app.pageinfo.workspace.PageDetailFragmentInjector;
import app.pageinfo.workspace.PageListFragmentInjector;
import app.pageinfo.workspace.PageTabFragment;
import app.pageinfo.workspace.WorkspaceDetailFragment;
import app.pageinfo.workspace.WorkspaceInfoFragment;
import app.pageinfo.workspace.WorkspaceInjector;
import app.pageinfo.workspace.WorkspaceViewModel;
import app.profile.ProfileFragment;
import app.profile.ProfileViewModel;
import app.profile.about.AboutFragment;
import app.profile.about.detail.BusinessContactFragment;
import app.profile.data.MeetingRepository;
import app.profile.data.MeetingRepositoryFactory;
import app.profile.detail.CareerInterestsFragment;
import app.profile.detail.CareerInterestsFragmentInjector;
import app.profile.detail.EducationDetailFragment;
import app.profile.detail.EducationDetailFragmentInjector;
import app.profile.detail.InstantMessengerDetailFragment;
import app.profile.detail.InstantMessengerDetailFragmentInjector;
import app.profile.detail.LanguageFragment;
import app.profile.detail.LanguageFragmentInjector;
import app.profile.detail.MeetingDetailFragment;
import app.profile.detail.MeetingDetailFragmentInjector;
import app.profile.detail.PersonalInfoFragment;
import app.profile.detail.PersonalInfoInjector;
import app.profile.detail.ProfessionalInterestFragment;
import app.profile.detail.ProfessionalInterestInjector;
import app.profile.detail.ProfileDetailFragment;
import app.profile.detail.SecondaryAddressFragment;
import app.profile.detail.SocialProfilesFragment;
import app.profile.detail.CurrentJobFragment;
import app.profile.detail.ProfileDetailFragmentInjector;
import app.profile.detail.ProfileDetailInjector;
import app.profile.detail.ProfileDetailInjector2;
import app.profile.detail.ProfilePictureFragment;
import app.profile.detail.ProfileSectionInjector;
import app.profile.detail.QrCodeFragment;
import app.profile.detail.WorkHistoryFragment;
import app.profile.detail.WorkHistoryInjector;
import app.results.di.ResultsListViewModel;
import app.results.di.ResultsViewModelFactory;
import app.search.highlight.WorkspacePageRepository;
import app.search.highlight.WorkspacePageRepositoryFactory;
import app.search.model2.FilterRepository;
import app.search.model2.FilterRepositoryFactory;
import app.search.model2.FilterViewModelFactory;
import app.search.model2.SearchFilterViewModel;
import app.share.people.FragmentViewModelFactoryInjector;
import app.share.people.PeopleFragmentViewModelFactoryInjector;
import app.share.people.PeopleSearchViewModel;
import app.share.people.PeopleSearchViewModelFactory;
import app.share.people.ShareFragment;
import app.share.people.ShareWithPeopleFragment;
import app.skill.filter.SkillFilterViewModel;
import app.skill.filter.SkillFilterViewModelFactory;
import app.skills.filter.SkillFilterRepository;
import app.skills.filter.SkillRepositoryFactory;
import app.skills.ui.DependencyInjector;
import app.skills.ui.SkillHostFragment;
import app.skills.ui.SkillListFragment;
import app.social.comment.BrilalorRepository;
import app.social.comment.BrilalorRepositoryFactory;
import app.tim.list.RecommendationViewModel;
import app.tim.list.RecommendationViewModelFactory;
import app.tim.list.TimListFragment;
import app.user.viewmodel.DashBoardFragment;
import app.user.viewmodel.UserViewModel;
import app.user.viewmodel.UserViewModelFactory;
import app.video.remote.RepositoryFactory;
import app.video.remote.VideoRepository;
import app.workspace.comment.AttachmentFragment;
import app.workspace.comment.CommentFragment;
import app.workspace.comment.CommentFragmentInjector;
import app.workspace.comment.FactoryFieldInjector;
import app.workspace.comment.PageDetailFragment;
import app.workspace.comment.PageDetailViewModel;
import app.workspace.comment.PageDetailViewModelFactory;
import app.workspace.comment.PageLikeFragment;
import app.workspace.comment.ViewModelMembersInjector;
import app.workspace.filter.WorkspaceFilterSource;
import app.workspace.filter.WorkspaceFilterSourceFactory;
import app.workspace.filter.WorkspaceListFragment;
import app.workspace.filter.WorkspaceSearchViewModel;

import assess.skill.ui.AssessmentHistoryFragment;
import assess.skill.ui.BiSkillAssessFragment;
import assess.skill.ui.ControllerBinder;
import assess.skill.ui.ObserverBinderB;
import assess.skill.ui.ObserverListenerBinder;
import assess.skill.ui.SkillAssessFragment;
import assess.skill.ui.SkillDetailFragment;
import assess.skill.ui.SkillDetailViewModel;
import assess.skill.ui.SkillObserverBinder;

import com.garrinix.common.service.ViewModelFactorySetter;
import com.garrinix.screens.learning.class_detail.ActivityFactoryInjector;
import com.garrinix.screens.learning.class_detail.ClassAttendanceOtpService;
import com.garrinix.screens.learning.class_detail.ClassAttendanceOtpViewModel;
import com.garrinix.screens.learning.class_detail.ClassAttendanceOtpViewModelProvider;
import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.screens.learning.class_detail.ClassDetailRepository;
import com.garrinix.screens.learning.class_detail.ClassDetailRepositoryProvider;
import com.garrinix.screens.learning.class_detail.ClassDetailViewModel;
import com.garrinix.screens.learning.class_detail.ClassDetailViewModelProvider;
import com.garrinix.screens.learning.class_detail.OtpVerificationFragment;
import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.screens.learning.learningList.EnrollmentRepository;
import com.garrinix.screens.learning.learningList.LearningListFilter;
import com.garrinix.screens.learning.learningList.LearningListFragment;
import com.garrinix.screens.learning.learningList.LearningListViewModel;
import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.login.LoginActivityInjector;
import com.garrinix.screens.login.auth.LoginViewModel;
import com.garrinix.screens.share.ShareActivity;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.screens.smartLock.ui.SmartLockFragment;
import com.garrinix.screens.smartLock.ui.SmartLockInjector;
import com.garrinix.spc.FullScreenImageActivity;
import com.garrinix.spc.FullScreenImageInjector;
import com.garrinix.spc.RichTextRenderer;
import com.garrinix.spc.RichTextRendererInjector;
import com.garrinix.spc.SCApplication;
import com.garrinix.spc.SCApplicationInjector;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.SPCActivityInjector;
import com.google.gson.Gson;

import competency.recommendation.repository.CompetencyRepository;
import competency.recommendation.repository.CompetencyRepositoryFactory;

import interest.search.InterestSearchRepository;
import interest.search.InterestSearchRepositoryFactory;

import learn.app.feature.course.detail.CourseDetailFragment;

import lxp.recommendation.ui.RecommendationFragment;
import lxp.recommendation.ui.RibbonViewModel;
import lxp.recommendation.ui.RibbonViewModel_Factory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * The root component of the app, assembled by hand from the component copies in app/di,
 * app/mobile and app/core (the builder of app/mobile/di, the root providers of
 * app/mobile/injection, the entry points of app/di/AppComponent2). It holds the database,
 * executors, Gson and the view-model factory, and the injectors of the activities; each
 * activity's fragment injector dispatches over {@link #fragmentInjectorMap()}, to which the
 * fragment subcomponents are added.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Builders for the five activity subcomponents; activityInjectorMap keys these fields by
   * activity class. Like every Provider field of this class, they stay null until initialize
   * assigns them, so nothing may read them before the constructor has returned.
   */
  private Provider<LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;
  /**
   * Used for SPCActivity; the subcomponent it yields gives SPCActivity both the shared view-model
   * factory and its own fragment injector.
   */
  private Provider<SPCActivitySubcomponent.Builder> spcActivitySubcomponentBuilderProvider;
  /**
   * RichTextRenderer is keyed in the activity map, not the fragment map, so the framework injects
   * it as an Activity and it receives a fragment injector of its own.
   */
  private Provider<RichTextRendererSubcomponent.Builder> richTextRendererSubcomponentBuilderProvider;
  private Provider<FullScreenImageActivitySubcomponent.Builder> fullScreenImageActivitySubcomponentBuilderProvider;
  /**
   * ShareActivity's subcomponent is the only activity one that sets the factory alone, with no
   * fragment injector.
   */
  private Provider<ShareActivitySubcomponent.Builder> shareActivitySubcomponentBuilderProvider;
  /**
   * The single service builder; serviceInjectorMap holds it as its only entry, keyed by
   * ClassAttendanceOtpService.
   */
  private Provider<ClassAttendanceOtpServiceInjector.Builder> classAttendanceOtpServiceInjectorBuilderProvider;
  /**
   * From here down to landingPageFragmentSubcomponentBuilderProvider sit 92 fragment builder
   * providers, one per key of fragmentInjectorMap. A field's name does not always match the
   * fragment it serves, so check the map entry before renaming or reusing one.
   */
  private Provider<DashBoardFragmentSubcomponent.Builder> dashBoardFragmentSubcomponentBuilderProvider;
  private Provider<GoalsMasterDetailFragmentSubcomponent.Builder> goalsMasterDetailFragmentSubcomponentBuilderProvider;
  private Provider<GoalListFragmentSubcomponent.Builder> goalListFragmentSubcomponentBuilderProvider;
  private Provider<CreateGoalFragmentSubcomponent.Builder> createGoalFragmentSubcomponentBuilderProvider;
  private Provider<GoalDetailFragmentSubcomponent.Builder> goalDetailFragmentSubcomponentBuilderProvider;
  private Provider<CheckInAgendaFragmentSubcomponent.Builder> checkInAgendaFragmentSubcomponentBuilderProvider;
  private Provider<PastCheckInsFragmentSubcomponent.Builder> pastCheckInsFragmentSubcomponentBuilderProvider;
  private Provider<PastCheckInsSummaryFragmentSubcomponent.Builder> pastCheckInsSummaryFragmentSubcomponentBuilderProvider;
  private Provider<CourseDetailFragmentSubcomponent.Builder> courseDetailFragmentSubcomponentBuilderProvider;
  /**
   * Serves LearningListFragment; its type is called an Injector rather than a Subcomponent, but it
   * is seeded, built and used exactly like the others.
   */
  private Provider<LearningListFragmentInjector.Builder> learningListFragmentInjectorBuilderProvider;
  private Provider<CurrCertDetailFragmentSubcomponent.Builder> currCertDetailFragmentSubcomponentBuilderProvider;
  private Provider<AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;
  private Provider<ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider;
  private Provider<ActivityStreamFragmentSubcomponent.Builder> activityStreamFragmentSubcomponentBuilderProvider;
  private Provider<ProfileDetailFragmentSubcomponent.Builder> profileDetailFragmentSubcomponentBuilderProvider;
  private Provider<LanguageFragmentSubcomponent.Builder> languageFragmentSubcomponentBuilderProvider;
  private Provider<CurrentJobFragmentSubcomponent.Builder> currentJobFragmentSubcomponentBuilderProvider;
  /**
   * Serves BusinessContactFragment; no class with this builder's fragment name is keyed in the
   * map.
   */
  private Provider<ProfileDetailFragment2Subcomponent.Builder> profileDetailFragment2SubcomponentBuilderProvider;
  private Provider<InstantMessengerDetailFragmentSubcomponent.Builder> instantMessengerDetailFragmentSubcomponentBuilderProvider;
  private Provider<SocialProfilesFragmentSubcomponent.Builder> socialProfilesFragmentSubcomponentBuilderProvider;
  private Provider<WorkHistoryFragmentSubcomponent.Builder> workHistoryFragmentSubcomponentBuilderProvider;
  private Provider<EducationDetailFragmentSubcomponent.Builder> educationDetailFragmentSubcomponentBuilderProvider;
  /**
   * Serves MeetingDetailFragment, as the fragment map shows.
   */
  private Provider<ProfileDetailFragment6Subcomponent.Builder> profileDetailFragment6SubcomponentBuilderProvider;
  private Provider<ProfessionalInterestFragmentSubcomponent.Builder> professionalInterestFragmentSubcomponentBuilderProvider;
  private Provider<PersonalInfoFragmentSubcomponent.Builder> personalInfoFragmentSubcomponentBuilderProvider;
  private Provider<CareerInterestsFragmentSubcomponent.Builder> careerInterestsFragmentSubcomponentBuilderProvider;
  private Provider<SecondaryAddressFragmentSubcomponent.Builder> secondaryAddressFragmentSubcomponentBuilderProvider;
  private Provider<ClassDetailFragmentSubcomponent.Builder> classDetailFragmentSubcomponentBuilderProvider;
  private Provider<OtpVerificationFragmentSubcomponent.Builder> otpVerificationFragmentSubcomponentBuilderProvider;
  private Provider<CheckInsHostFragmentSubcomponent.Builder> checkInsHostFragmentSubcomponentBuilderProvider;
  private Provider<CheckInManagerFragmentSubcomponent.Builder> checkInManagerFragmentSubcomponentBuilderProvider;
  private Provider<NoteEditFragmentSubcomponent.Builder> noteEditFragmentSubcomponentBuilderProvider;
  private Provider<NoteDetailFragmentSubcomponent.Builder> noteDetailFragmentSubcomponentBuilderProvider;
  private Provider<SkillDetailFragmentSubcomponent.Builder> skillDetailFragmentSubcomponentBuilderProvider;
  private Provider<BiSkillAssessFragmentSubcomponent.Builder> biSkillAssessFragmentSubcomponentBuilderProvider;
  private Provider<SkillAssessFragmentSubcomponent.Builder> skillAssessFragmentSubcomponentBuilderProvider;
  private Provider<TaskDetailFragmentSubcomponent.Builder> taskDetailFragmentSubcomponentBuilderProvider;
  private Provider<TaskEditFragmentSubcomponent.Builder> taskEditFragmentSubcomponentBuilderProvider;
  /**
   * Serves app.search.ui.SearchFragment, not the walk-in search fragment, which has
   * searchFragmentSubcomponentBuilderProvider.
   */
  private Provider<PlanFragmentInjector.Builder> planFragmentInjectorBuilderProvider;
  private Provider<GenericFilterSheetSubcomponent.Builder> genericFilterSheetSubcomponentBuilderProvider;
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
  /**
   * Serves the class detail that InstructorHostFragment places in its detail pane with request
   * code 1.
   */
  private Provider<InstructorClassDetailFragmentSubcomponent.Builder> instructorClassDetailFragmentSubcomponentBuilderProvider;
  private Provider<MarkActionsFragmentSubcomponent.Builder> markActionsFragmentSubcomponentBuilderProvider;
  private Provider<RecommendationFragmentSubcomponent.Builder> recommendationFragmentSubcomponentBuilderProvider;
  private Provider<MyInterestFragmentSubcomponent.Builder> myInterestFragmentSubcomponentBuilderProvider;
  private Provider<RecommendationsFragmentSubcomponent.Builder> recommendationsFragmentSubcomponentBuilderProvider;
  private Provider<TimListFragmentSubcomponent.Builder> timListFragmentSubcomponentBuilderProvider;
  private Provider<MeTimeInterestFragmentSubcomponent.Builder> meTimeInterestFragmentSubcomponentBuilderProvider;
  private Provider<app.bootstrap.module.LxpContentPlayerFragmentSubcomponent.Builder> lxpContentPlayerFragmentSubcomponentBuilderProvider;
  private Provider<KalturaPlayerFragmentSubcomponent.Builder> kalturaPlayerFragmentSubcomponentBuilderProvider;
  private Provider<VideoListFragmentSubcomponent.Builder> videoListFragmentSubcomponentBuilderProvider;
  private Provider<ContentDetailFragmentSubcomponent.Builder> contentDetailFragmentSubcomponentBuilderProvider;
  private Provider<RegisteredDevicesFragmentSubcomponent.Builder> registeredDevicesFragmentSubcomponentBuilderProvider;
  private Provider<SmartLockFragmentSubcomponent.Builder> smartLockFragmentSubcomponentBuilderProvider;
  /**
   * Serves AttendanceFragment from app.filter.sort; no SessionDetailFragment is keyed in the map.
   */
  private Provider<SessionDetailFragmentSubcomponent.Builder> sessionDetailFragmentSubcomponentBuilderProvider;
  private Provider<QrScanFragmentSubcomponent.Builder> qrScanFragmentSubcomponentBuilderProvider;
  /**
   * Serves app.walkin.search.SearchFragment, the second of the two SearchFragment classes this
   * component injects.
   */
  private Provider<SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;
  /**
   * Despite its name this builder is seeded with AuthenticateFragment and sits in the fragment
   * map, not the activity map.
   */
  private Provider<SmartLockActivitySubcomponent.Builder> smartLockActivitySubcomponentBuilderProvider;
  private Provider<BusinessCardFragmentSubcomponent.Builder> businessCardFragmentSubcomponentBuilderProvider;
  private Provider<app.bootstrap.module.LearnerResultsFragmentSubcomponent.Builder> learnerResultsFragmentSubcomponentBuilderProvider;
  private Provider<MarkResultLearnerDetailFragmentSubcomponent.Builder> markResultLearnerDetailFragmentSubcomponentBuilderProvider;
  private Provider<MarkResultsFragmentSubcomponent.Builder> markResultsFragmentSubcomponentBuilderProvider;
  private Provider<SessionAttendanceFragmentSubcomponent.Builder> sessionAttendanceFragmentSubcomponentBuilderProvider;
  private Provider<CancelRegistrationFragmentSubcomponent.Builder> cancelRegistrationFragmentSubcomponentBuilderProvider;
  private Provider<SkillHostFragmentSubcomponent.Builder> skillHostFragmentSubcomponentBuilderProvider;
  private Provider<SkillListFragmentSubcomponent.Builder> skillListFragmentSubcomponentBuilderProvider;
  private Provider<AssessmentHistoryFragmentSubcomponent.Builder> assessmentHistoryFragmentSubcomponentBuilderProvider;
  private Provider<AddGoalToReviewFragmentSubcomponent.Builder> addGoalToReviewFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceListFragmentSubcomponent.Builder> workspaceListFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceDetailFragmentSubcomponent.Builder> workspaceDetailFragmentSubcomponentBuilderProvider;
  private Provider<RegisterDropCustomFragmentSubcomponent.Builder> registerDropCustomFragmentSubcomponentBuilderProvider;
  private Provider<PageTabFragmentSubcomponent.Builder> pageTabFragmentSubcomponentBuilderProvider;
  /**
   * Serves PageDetailFragment from app.workspace.comment, as the fragment map shows.
   */
  private Provider<ScheduleFragmentInjector.Builder> scheduleFragmentInjectorBuilderProvider;
  private Provider<PageLikeFragmentSubcomponent.Builder> pageLikeFragmentSubcomponentBuilderProvider;
  private Provider<CommentFragmentSubcomponent.Builder> commentFragmentSubcomponentBuilderProvider;
  private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;
  private Provider<AnnouncementFragmentSubcomponent.Builder> announcementFragmentSubcomponentBuilderProvider;
  private Provider<ChildWorkspacesFragmentSubcomponent.Builder> childWorkspacesFragmentSubcomponentBuilderProvider;
  private Provider<WorkspaceInfoFragmentSubcomponent.Builder> workspaceInfoFragmentSubcomponentBuilderProvider;
  private Provider<AttachmentFragmentSubcomponent.Builder> attachmentFragmentSubcomponentBuilderProvider;
  private Provider<ShareFragmentSubcomponent.Builder> shareFragmentSubcomponentBuilderProvider;
  private Provider<ShareWithPeopleFragmentSubcomponent.Builder> shareWithPeopleFragmentSubcomponentBuilderProvider;
  private Provider<LandingPageFragmentSubcomponent.Builder> landingPageFragmentSubcomponentBuilderProvider;
  /**
   * Cached DAO taken from the cached database; DashboardRepositoryFactory receives this provider,
   * not a DAO, so the database opens only when a repository first asks for it.
   */
  private Provider<DashboardDao> dashboardDaoProvider;
  /**
   * Plain factory over the cached DAO; UserViewModel's map entry is its only consumer.
   */
  private Provider<DashboardRepository> dashboardRepositoryProvider;
  private Provider<GoalsRepository> goalsRepositoryProvider;
  private Provider<CreateGoalRepository> createGoalRepositoryProvider;
  /**
   * One of two LearningRepository types; this one, from app.course.json2, backs
   * CourseDetailViewModel.
   */
  private Provider<app.course.json2.LearningRepository> courseLearningRepositoryProvider;
  private Provider<EnrollmentRepository> enrollmentRepositoryProvider;
  private Provider<CheckinRepository> checkinRepositoryProvider;
  private Provider<NoteRepository> noteRepositoryProvider;
  private Provider<CompetencyRepository> competencyRepositoryProvider;
  private Provider<BrilalorRepository> brilalorRepositoryProvider;
  private Provider<ClassDetailRepository> classDetailRepositoryProvider;
  /**
   * The app.search.model2 repository, behind app.search.model2.SearchViewModel; the walk-in search
   * uses walkInSearchRepositoryProvider instead.
   */
  private Provider<app.search.model2.SearchRepository> searchRepositoryProvider;
  private Provider<FilterRepository> filterRepositoryProvider;
  private Provider<MeetingRepository> meetingRepositoryProvider;
  /**
   * The app.cert.detail LearningRepository, behind CertDetailViewModel; it differs in type from
   * courseLearningRepositoryProvider.
   */
  private Provider<app.cert.detail.LearningRepository> certLearningRepositoryProvider;
  private Provider<OrderRepository> orderRepositoryProvider;
  /**
   * Shared by three map entries: OfferingsViewModel, AccessCodeViewModel and AttendanceViewModel.
   */
  private Provider<InstructorClassRepository> instructorClassRepositoryProvider;
  private Provider<ContentRepository> contentRepositoryProvider;
  private Provider<InterestSearchRepository> interestSearchRepositoryProvider;
  private Provider<LxpContentPlayerRepository> lxpContentPlayerRepositoryProvider;
  private Provider<VideoRepository> videoRepositoryProvider;
  private Provider<ImageRepository> imageRepositoryProvider;
  private Provider<DeviceRepository> deviceRepositoryProvider;
  private Provider<AttendanceRepository> attendanceRepositoryProvider;
  /**
   * The app.search.model repository behind the walk-in SearchViewModel.
   */
  private Provider<app.search.model.SearchRepository> walkInSearchRepositoryProvider;
  private Provider<LearnerRepository> learnerRepositoryProvider;
  /**
   * Holds a SkillFilterRepository despite the field name; SkillFilterViewModel is its only
   * consumer.
   */
  private Provider<SkillFilterRepository> skillRepositoryProvider;
  private Provider<WorkspacePageRepository> workspacePageRepositoryProvider;
  private Provider<PersonRepository> personRepositoryProvider;
  private Provider<LandingPageRepository> landingPageRepositoryProvider;
  /**
   * Four view-model providers written as anonymous classes instead of factories; each get
   * constructs a new view model from whatever its repository provider returns at that moment.
   */
  private Provider<ViewModel> assessmentViewModelProvider;
  private Provider<ViewModel> profileViewModelProvider;
  private Provider<ViewModel> skillDetailViewModelProvider;
  private Provider<ViewModel> loginViewModelProvider;
  /**
   * Wraps the Application passed to the builder; the database factory receives this provider.
   */
  private Provider<Application> applicationProvider;
  /**
   * DoubleCheck-wrapped: the database is opened on the first get and that same instance is
   * returned for the rest of the component's life.
   */
  private Provider<SabaCloudDatabase> sabaCloudDatabaseProvider;
  /**
   * One AppExecutors for the component, shared by every repository and by the fragments that take
   * executors directly.
   */
  private Provider<AppExecutors> appExecutorsProvider;
  /**
   * One Gson for the component, taken by the meeting, certificate, order and attendance
   * repositories, GoalReviewViewModel and four fragments.
   */
  private Provider<Gson> gsonProvider;
  /**
   * Provider of the class-keyed map of view-model providers; get returns the map of providers, not
   * built view models.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  /**
   * The single ViewModelFactory; every activity and almost every fragment injected here receives
   * this same instance.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Private, so the only way in is AppComponentBuilder.build, which has already verified that an
   * Application was supplied.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    // All Provider fields are set here, before the constructor returns, so any inject call on a
    // finished component sees a complete graph.
    initialize(builder);
  }

  /**
   * Each call returns a new builder; building twice yields two separate graphs, each with its own
   * database, executors, Gson and factory.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Order matters for factories that take provider objects as arguments: a provider must be
   * assigned before it is passed on, otherwise the factory captures null. The chain runs
   * application, database, DAO, repositories, view-model map, factory. The anonymous providers
   * read fields only when get is called, so for them it is enough that the fields are set before
   * the first get.
   */
  private void initialize(final AppComponentBuilder builder) {
    // Returns a new builder on every get, so the seeded activity of one injection never carries
    // into the next.
    this.loginActivitySubcomponentBuilderProvider = new Provider<LoginActivitySubcomponent.Builder>() {
      @Override
      public LoginActivitySubcomponent.Builder get() {
        return new LoginActivitySubcomponentBuilder();
      }
    };
    // Same pattern for SPCActivity; a new builder per injection.
    this.spcActivitySubcomponentBuilderProvider = new Provider<SPCActivitySubcomponent.Builder>() {
      @Override
      public SPCActivitySubcomponent.Builder get() {
        return new SPCActivitySubcomponentBuilder();
      }
    };
    // Fresh builder for each RichTextRenderer injection.
    this.richTextRendererSubcomponentBuilderProvider = new Provider<RichTextRendererSubcomponent.Builder>() {
      @Override
      public RichTextRendererSubcomponent.Builder get() {
        return new RichTextRendererSubcomponentBuilder();
      }
    };
    // Fresh builder for each FullScreenImageActivity injection.
    this.fullScreenImageActivitySubcomponentBuilderProvider = new Provider<FullScreenImageActivitySubcomponent.Builder>() {
      @Override
      public FullScreenImageActivitySubcomponent.Builder get() {
        return new FullScreenImageActivitySubcomponentBuilder();
      }
    };
    // Fresh builder for each ShareActivity injection.
    this.shareActivitySubcomponentBuilderProvider = new Provider<ShareActivitySubcomponent.Builder>() {
      @Override
      public ShareActivitySubcomponent.Builder get() {
        return new ShareActivitySubcomponentBuilder();
      }
    };
    // Fresh builder each time ClassAttendanceOtpService is injected through serviceInjector.
    this.classAttendanceOtpServiceInjectorBuilderProvider = new Provider<ClassAttendanceOtpServiceInjector.Builder>() {
      @Override
      public ClassAttendanceOtpServiceInjector.Builder get() {
        return new ClassAttendanceOtpServiceInjectorBuilder();
      }
    };
    // The fragment builder providers start here, in the same order as fragmentInjectorMap; each
    // get returns a new builder, so every fragment instance gets its own short-lived subcomponent.
    this.dashBoardFragmentSubcomponentBuilderProvider = new Provider<DashBoardFragmentSubcomponent.Builder>() {
      @Override
      public DashBoardFragmentSubcomponent.Builder get() {
        return new DashBoardFragmentSubcomponentBuilder();
      }
    };
    // Builder for the goals master-detail screen.
    this.goalsMasterDetailFragmentSubcomponentBuilderProvider = new Provider<GoalsMasterDetailFragmentSubcomponent.Builder>() {
      @Override
      public GoalsMasterDetailFragmentSubcomponent.Builder get() {
        return new GoalsMasterDetailFragmentSubcomponentBuilder();
      }
    };
    // Builder for GoalListFragment.
    this.goalListFragmentSubcomponentBuilderProvider = new Provider<GoalListFragmentSubcomponent.Builder>() {
      @Override
      public GoalListFragmentSubcomponent.Builder get() {
        return new GoalListFragmentSubcomponentBuilder();
      }
    };
    // Builder for CreateGoalFragment, whose injection also needs Gson.
    this.createGoalFragmentSubcomponentBuilderProvider = new Provider<CreateGoalFragmentSubcomponent.Builder>() {
      @Override
      public CreateGoalFragmentSubcomponent.Builder get() {
        return new CreateGoalFragmentSubcomponentBuilder();
      }
    };
    // Builder for GoalDetailFragment.
    this.goalDetailFragmentSubcomponentBuilderProvider = new Provider<GoalDetailFragmentSubcomponent.Builder>() {
      @Override
      public GoalDetailFragmentSubcomponent.Builder get() {
        return new GoalDetailFragmentSubcomponentBuilder();
      }
    };
    // First of the check-in screen builders; the check-in view models behind them share one cached
    // repository.
    this.checkInAgendaFragmentSubcomponentBuilderProvider = new Provider<CheckInAgendaFragmentSubcomponent.Builder>() {
      @Override
      public CheckInAgendaFragmentSubcomponent.Builder get() {
        return new CheckInAgendaFragmentSubcomponentBuilder();
      }
    };
    this.pastCheckInsFragmentSubcomponentBuilderProvider = new Provider<PastCheckInsFragmentSubcomponent.Builder>() {
      @Override
      public PastCheckInsFragmentSubcomponent.Builder get() {
        return new PastCheckInsFragmentSubcomponentBuilder();
      }
    };
    this.pastCheckInsSummaryFragmentSubcomponentBuilderProvider = new Provider<PastCheckInsSummaryFragmentSubcomponent.Builder>() {
      @Override
      public PastCheckInsSummaryFragmentSubcomponent.Builder get() {
        return new PastCheckInsSummaryFragmentSubcomponentBuilder();
      }
    };
    // Builder for CourseDetailFragment from learn.app.feature.course.detail.
    this.courseDetailFragmentSubcomponentBuilderProvider = new Provider<CourseDetailFragmentSubcomponent.Builder>() {
      @Override
      public CourseDetailFragmentSubcomponent.Builder get() {
        return new CourseDetailFragmentSubcomponentBuilder();
      }
    };
    // Builder for LearningListFragment, under an Injector-named type.
    this.learningListFragmentInjectorBuilderProvider = new Provider<LearningListFragmentInjector.Builder>() {
      @Override
      public LearningListFragmentInjector.Builder get() {
        return new LearningListFragmentInjectorBuilder();
      }
    };
    this.currCertDetailFragmentSubcomponentBuilderProvider = new Provider<CurrCertDetailFragmentSubcomponent.Builder>() {
      @Override
      public CurrCertDetailFragmentSubcomponent.Builder get() {
        return new CurrCertDetailFragmentSubcomponentBuilder();
      }
    };
    this.aboutFragmentSubcomponentBuilderProvider = new Provider<AboutFragmentSubcomponent.Builder>() {
      @Override
      public AboutFragmentSubcomponent.Builder get() {
        return new AboutFragmentSubcomponentBuilder();
      }
    };
    this.profileFragmentSubcomponentBuilderProvider = new Provider<ProfileFragmentSubcomponent.Builder>() {
      @Override
      public ProfileFragmentSubcomponent.Builder get() {
        return new ProfileFragmentSubcomponentBuilder();
      }
    };
    this.activityStreamFragmentSubcomponentBuilderProvider = new Provider<ActivityStreamFragmentSubcomponent.Builder>() {
      @Override
      public ActivityStreamFragmentSubcomponent.Builder get() {
        return new ActivityStreamFragmentSubcomponentBuilder();
      }
    };
    // The profile section builders follow, several under names that differ from their fragments.
    this.profileDetailFragmentSubcomponentBuilderProvider = new Provider<ProfileDetailFragmentSubcomponent.Builder>() {
      @Override
      public ProfileDetailFragmentSubcomponent.Builder get() {
        return new ProfileDetailFragmentSubcomponentBuilder();
      }
    };
    this.languageFragmentSubcomponentBuilderProvider = new Provider<LanguageFragmentSubcomponent.Builder>() {
      @Override
      public LanguageFragmentSubcomponent.Builder get() {
        return new LanguageFragmentSubcomponentBuilder();
      }
    };
    this.currentJobFragmentSubcomponentBuilderProvider = new Provider<CurrentJobFragmentSubcomponent.Builder>() {
      @Override
      public CurrentJobFragmentSubcomponent.Builder get() {
        return new CurrentJobFragmentSubcomponentBuilder();
      }
    };
    // Yields the subcomponent that BusinessContactFragment is injected through.
    this.profileDetailFragment2SubcomponentBuilderProvider = new Provider<ProfileDetailFragment2Subcomponent.Builder>() {
      @Override
      public ProfileDetailFragment2Subcomponent.Builder get() {
        return new ProfileDetailFragment2SubcomponentBuilder();
      }
    };
    this.instantMessengerDetailFragmentSubcomponentBuilderProvider = new Provider<InstantMessengerDetailFragmentSubcomponent.Builder>() {
      @Override
      public InstantMessengerDetailFragmentSubcomponent.Builder get() {
        return new InstantMessengerDetailFragmentSubcomponentBuilder();
      }
    };
    this.socialProfilesFragmentSubcomponentBuilderProvider = new Provider<SocialProfilesFragmentSubcomponent.Builder>() {
      @Override
      public SocialProfilesFragmentSubcomponent.Builder get() {
        return new SocialProfilesFragmentSubcomponentBuilder();
      }
    };
    this.workHistoryFragmentSubcomponentBuilderProvider = new Provider<WorkHistoryFragmentSubcomponent.Builder>() {
      @Override
      public WorkHistoryFragmentSubcomponent.Builder get() {
        return new WorkHistoryFragmentSubcomponentBuilder();
      }
    };
    this.educationDetailFragmentSubcomponentBuilderProvider = new Provider<EducationDetailFragmentSubcomponent.Builder>() {
      @Override
      public EducationDetailFragmentSubcomponent.Builder get() {
        return new EducationDetailFragmentSubcomponentBuilder();
      }
    };
    // Yields the subcomponent that MeetingDetailFragment is injected through.
    this.profileDetailFragment6SubcomponentBuilderProvider = new Provider<ProfileDetailFragment6Subcomponent.Builder>() {
      @Override
      public ProfileDetailFragment6Subcomponent.Builder get() {
        return new ProfileDetailFragment6SubcomponentBuilder();
      }
    };
    this.professionalInterestFragmentSubcomponentBuilderProvider = new Provider<ProfessionalInterestFragmentSubcomponent.Builder>() {
      @Override
      public ProfessionalInterestFragmentSubcomponent.Builder get() {
        return new ProfessionalInterestFragmentSubcomponentBuilder();
      }
    };
    this.personalInfoFragmentSubcomponentBuilderProvider = new Provider<PersonalInfoFragmentSubcomponent.Builder>() {
      @Override
      public PersonalInfoFragmentSubcomponent.Builder get() {
        return new PersonalInfoFragmentSubcomponentBuilder();
      }
    };
    this.careerInterestsFragmentSubcomponentBuilderProvider = new Provider<CareerInterestsFragmentSubcomponent.Builder>() {
      @Override
      public CareerInterestsFragmentSubcomponent.Builder get() {
        return new CareerInterestsFragmentSubcomponentBuilder();
      }
    };
    this.secondaryAddressFragmentSubcomponentBuilderProvider = new Provider<SecondaryAddressFragmentSubcomponent.Builder>() {
      @Override
      public SecondaryAddressFragmentSubcomponent.Builder get() {
        return new SecondaryAddressFragmentSubcomponentBuilder();
      }
    };
    // Builder for ClassDetailFragment, one of two screens, with OtpVerificationFragment, whose
    // view models share the class-detail repository provider.
    this.classDetailFragmentSubcomponentBuilderProvider = new Provider<ClassDetailFragmentSubcomponent.Builder>() {
      @Override
      public ClassDetailFragmentSubcomponent.Builder get() {
        return new ClassDetailFragmentSubcomponentBuilder();
      }
    };
    this.otpVerificationFragmentSubcomponentBuilderProvider = new Provider<OtpVerificationFragmentSubcomponent.Builder>() {
      @Override
      public OtpVerificationFragmentSubcomponent.Builder get() {
        return new OtpVerificationFragmentSubcomponentBuilder();
      }
    };
    this.checkInsHostFragmentSubcomponentBuilderProvider = new Provider<CheckInsHostFragmentSubcomponent.Builder>() {
      @Override
      public CheckInsHostFragmentSubcomponent.Builder get() {
        return new CheckInsHostFragmentSubcomponentBuilder();
      }
    };
    this.checkInManagerFragmentSubcomponentBuilderProvider = new Provider<CheckInManagerFragmentSubcomponent.Builder>() {
      @Override
      public CheckInManagerFragmentSubcomponent.Builder get() {
        return new CheckInManagerFragmentSubcomponentBuilder();
      }
    };
    this.noteEditFragmentSubcomponentBuilderProvider = new Provider<NoteEditFragmentSubcomponent.Builder>() {
      @Override
      public NoteEditFragmentSubcomponent.Builder get() {
        return new NoteEditFragmentSubcomponentBuilder();
      }
    };
    this.noteDetailFragmentSubcomponentBuilderProvider = new Provider<NoteDetailFragmentSubcomponent.Builder>() {
      @Override
      public NoteDetailFragmentSubcomponent.Builder get() {
        return new NoteDetailFragmentSubcomponentBuilder();
      }
    };
    this.skillDetailFragmentSubcomponentBuilderProvider = new Provider<SkillDetailFragmentSubcomponent.Builder>() {
      @Override
      public SkillDetailFragmentSubcomponent.Builder get() {
        return new SkillDetailFragmentSubcomponentBuilder();
      }
    };
    this.biSkillAssessFragmentSubcomponentBuilderProvider = new Provider<BiSkillAssessFragmentSubcomponent.Builder>() {
      @Override
      public BiSkillAssessFragmentSubcomponent.Builder get() {
        return new BiSkillAssessFragmentSubcomponentBuilder();
      }
    };
    this.skillAssessFragmentSubcomponentBuilderProvider = new Provider<SkillAssessFragmentSubcomponent.Builder>() {
      @Override
      public SkillAssessFragmentSubcomponent.Builder get() {
        return new SkillAssessFragmentSubcomponentBuilder();
      }
    };
    this.taskDetailFragmentSubcomponentBuilderProvider = new Provider<TaskDetailFragmentSubcomponent.Builder>() {
      @Override
      public TaskDetailFragmentSubcomponent.Builder get() {
        return new TaskDetailFragmentSubcomponentBuilder();
      }
    };
    this.taskEditFragmentSubcomponentBuilderProvider = new Provider<TaskEditFragmentSubcomponent.Builder>() {
      @Override
      public TaskEditFragmentSubcomponent.Builder get() {
        return new TaskEditFragmentSubcomponentBuilder();
      }
    };
    // Yields the injector for app.search.ui.SearchFragment.
    this.planFragmentInjectorBuilderProvider = new Provider<PlanFragmentInjector.Builder>() {
      @Override
      public PlanFragmentInjector.Builder get() {
        return new PlanFragmentInjectorBuilder();
      }
    };
    this.genericFilterSheetSubcomponentBuilderProvider = new Provider<GenericFilterSheetSubcomponent.Builder>() {
      @Override
      public GenericFilterSheetSubcomponent.Builder get() {
        return new GenericFilterSheetSubcomponentBuilder();
      }
    };
    this.qrCodeFragmentSubcomponentBuilderProvider = new Provider<QrCodeFragmentSubcomponent.Builder>() {
      @Override
      public QrCodeFragmentSubcomponent.Builder get() {
        return new QrCodeFragmentSubcomponentBuilder();
      }
    };
    this.checkInDefaultFragmentSubcomponentBuilderProvider = new Provider<CheckInDefaultFragmentSubcomponent.Builder>() {
      @Override
      public CheckInDefaultFragmentSubcomponent.Builder get() {
        return new CheckInDefaultFragmentSubcomponentBuilder();
      }
    };
    this.profilePictureFragmentSubcomponentBuilderProvider = new Provider<ProfilePictureFragmentSubcomponent.Builder>() {
      @Override
      public ProfilePictureFragmentSubcomponent.Builder get() {
        return new ProfilePictureFragmentSubcomponentBuilder();
      }
    };
    this.registrationFragmentSubcomponentBuilderProvider = new Provider<RegistrationFragmentSubcomponent.Builder>() {
      @Override
      public RegistrationFragmentSubcomponent.Builder get() {
        return new RegistrationFragmentSubcomponentBuilder();
      }
    };
    this.changeSelectFragmentSubcomponentBuilderProvider = new Provider<ChangeSelectFragmentSubcomponent.Builder>() {
      @Override
      public ChangeSelectFragmentSubcomponent.Builder get() {
        return new ChangeSelectFragmentSubcomponentBuilder();
      }
    };
    // Builder for InstructorHostFragment; its subcomponent hands over the factory that the host's
    // lazy OfferingsViewModel needs.
    this.instructorHostFragmentSubcomponentBuilderProvider = new Provider<InstructorHostFragmentSubcomponent.Builder>() {
      @Override
      public InstructorHostFragmentSubcomponent.Builder get() {
        return new InstructorHostFragmentSubcomponentBuilder();
      }
    };
    // Builder for the class list that InstructorHostFragment places in its list container.
    this.instructorClassListFragmentSubcomponentBuilderProvider = new Provider<InstructorClassListFragmentSubcomponent.Builder>() {
      @Override
      public InstructorClassListFragmentSubcomponent.Builder get() {
        return new InstructorClassListFragmentSubcomponentBuilder();
      }
    };
    this.taskAddFragmentSubcomponentBuilderProvider = new Provider<TaskAddFragmentSubcomponent.Builder>() {
      @Override
      public TaskAddFragmentSubcomponent.Builder get() {
        return new TaskAddFragmentSubcomponentBuilder();
      }
    };
    this.bulkAttendanceFragmentSubcomponentBuilderProvider = new Provider<BulkAttendanceFragmentSubcomponent.Builder>() {
      @Override
      public BulkAttendanceFragmentSubcomponent.Builder get() {
        return new BulkAttendanceFragmentSubcomponentBuilder();
      }
    };
    this.enrollmentDetailFragmentSubcomponentBuilderProvider = new Provider<EnrollmentDetailFragmentSubcomponent.Builder>() {
      @Override
      public EnrollmentDetailFragmentSubcomponent.Builder get() {
        return new EnrollmentDetailFragmentSubcomponentBuilder();
      }
    };
    // Builder for the class detail that InstructorHostFragment shows beside the list in two-pane
    // mode.
    this.instructorClassDetailFragmentSubcomponentBuilderProvider = new Provider<InstructorClassDetailFragmentSubcomponent.Builder>() {
      @Override
      public InstructorClassDetailFragmentSubcomponent.Builder get() {
        return new InstructorClassDetailFragmentSubcomponentBuilder();
      }
    };
    this.markActionsFragmentSubcomponentBuilderProvider = new Provider<MarkActionsFragmentSubcomponent.Builder>() {
      @Override
      public MarkActionsFragmentSubcomponent.Builder get() {
        return new MarkActionsFragmentSubcomponentBuilder();
      }
    };
    this.recommendationFragmentSubcomponentBuilderProvider = new Provider<RecommendationFragmentSubcomponent.Builder>() {
      @Override
      public RecommendationFragmentSubcomponent.Builder get() {
        return new RecommendationFragmentSubcomponentBuilder();
      }
    };
    this.myInterestFragmentSubcomponentBuilderProvider = new Provider<MyInterestFragmentSubcomponent.Builder>() {
      @Override
      public MyInterestFragmentSubcomponent.Builder get() {
        return new MyInterestFragmentSubcomponentBuilder();
      }
    };
    this.recommendationsFragmentSubcomponentBuilderProvider = new Provider<RecommendationsFragmentSubcomponent.Builder>() {
      @Override
      public RecommendationsFragmentSubcomponent.Builder get() {
        return new RecommendationsFragmentSubcomponentBuilder();
      }
    };
    this.timListFragmentSubcomponentBuilderProvider = new Provider<TimListFragmentSubcomponent.Builder>() {
      @Override
      public TimListFragmentSubcomponent.Builder get() {
        return new TimListFragmentSubcomponentBuilder();
      }
    };
    this.meTimeInterestFragmentSubcomponentBuilderProvider = new Provider<MeTimeInterestFragmentSubcomponent.Builder>() {
      @Override
      public MeTimeInterestFragmentSubcomponent.Builder get() {
        return new MeTimeInterestFragmentSubcomponentBuilder();
      }
    };
    // Type written with its package, as is learnerResultsFragmentSubcomponentBuilderProvider's.
    this.lxpContentPlayerFragmentSubcomponentBuilderProvider = new Provider<app.bootstrap.module.LxpContentPlayerFragmentSubcomponent.Builder>() {
      @Override
      public app.bootstrap.module.LxpContentPlayerFragmentSubcomponent.Builder get() {
        return new LxpContentPlayerFragmentSubcomponentBuilder();
      }
    };
    this.kalturaPlayerFragmentSubcomponentBuilderProvider = new Provider<KalturaPlayerFragmentSubcomponent.Builder>() {
      @Override
      public KalturaPlayerFragmentSubcomponent.Builder get() {
        return new KalturaPlayerFragmentSubcomponentBuilder();
      }
    };
    this.videoListFragmentSubcomponentBuilderProvider = new Provider<VideoListFragmentSubcomponent.Builder>() {
      @Override
      public VideoListFragmentSubcomponent.Builder get() {
        return new VideoListFragmentSubcomponentBuilder();
      }
    };
    this.contentDetailFragmentSubcomponentBuilderProvider = new Provider<ContentDetailFragmentSubcomponent.Builder>() {
      @Override
      public ContentDetailFragmentSubcomponent.Builder get() {
        return new ContentDetailFragmentSubcomponentBuilder();
      }
    };
    this.registeredDevicesFragmentSubcomponentBuilderProvider = new Provider<RegisteredDevicesFragmentSubcomponent.Builder>() {
      @Override
      public RegisteredDevicesFragmentSubcomponent.Builder get() {
        return new RegisteredDevicesFragmentSubcomponentBuilder();
      }
    };
    this.smartLockFragmentSubcomponentBuilderProvider = new Provider<SmartLockFragmentSubcomponent.Builder>() {
      @Override
      public SmartLockFragmentSubcomponent.Builder get() {
        return new SmartLockFragmentSubcomponentBuilder();
      }
    };
    // Yields the injector for AttendanceFragment.
    this.sessionDetailFragmentSubcomponentBuilderProvider = new Provider<SessionDetailFragmentSubcomponent.Builder>() {
      @Override
      public SessionDetailFragmentSubcomponent.Builder get() {
        return new SessionDetailFragmentSubcomponentBuilder();
      }
    };
    this.qrScanFragmentSubcomponentBuilderProvider = new Provider<QrScanFragmentSubcomponent.Builder>() {
      @Override
      public QrScanFragmentSubcomponent.Builder get() {
        return new QrScanFragmentSubcomponentBuilder();
      }
    };
    // Yields the injector for the walk-in search fragment.
    this.searchFragmentSubcomponentBuilderProvider = new Provider<SearchFragmentSubcomponent.Builder>() {
      @Override
      public SearchFragmentSubcomponent.Builder get() {
        return new SearchFragmentSubcomponentBuilder();
      }
    };
    // Yields the injector for AuthenticateFragment, although the name speaks of an activity.
    this.smartLockActivitySubcomponentBuilderProvider = new Provider<SmartLockActivitySubcomponent.Builder>() {
      @Override
      public SmartLockActivitySubcomponent.Builder get() {
        return new SmartLockActivitySubcomponentBuilder();
      }
    };
    this.businessCardFragmentSubcomponentBuilderProvider = new Provider<BusinessCardFragmentSubcomponent.Builder>() {
      @Override
      public BusinessCardFragmentSubcomponent.Builder get() {
        return new BusinessCardFragmentSubcomponentBuilder();
      }
    };
    this.learnerResultsFragmentSubcomponentBuilderProvider = new Provider<app.bootstrap.module.LearnerResultsFragmentSubcomponent.Builder>() {
      @Override
      public app.bootstrap.module.LearnerResultsFragmentSubcomponent.Builder get() {
        return new LearnerResultsFragmentSubcomponentBuilder();
      }
    };
    this.markResultLearnerDetailFragmentSubcomponentBuilderProvider = new Provider<MarkResultLearnerDetailFragmentSubcomponent.Builder>() {
      @Override
      public MarkResultLearnerDetailFragmentSubcomponent.Builder get() {
        return new MarkResultLearnerDetailFragmentSubcomponentBuilder();
      }
    };
    this.markResultsFragmentSubcomponentBuilderProvider = new Provider<MarkResultsFragmentSubcomponent.Builder>() {
      @Override
      public MarkResultsFragmentSubcomponent.Builder get() {
        return new MarkResultsFragmentSubcomponentBuilder();
      }
    };
    this.sessionAttendanceFragmentSubcomponentBuilderProvider = new Provider<SessionAttendanceFragmentSubcomponent.Builder>() {
      @Override
      public SessionAttendanceFragmentSubcomponent.Builder get() {
        return new SessionAttendanceFragmentSubcomponentBuilder();
      }
    };
    this.cancelRegistrationFragmentSubcomponentBuilderProvider = new Provider<CancelRegistrationFragmentSubcomponent.Builder>() {
      @Override
      public CancelRegistrationFragmentSubcomponent.Builder get() {
        return new CancelRegistrationFragmentSubcomponentBuilder();
      }
    };
    this.skillHostFragmentSubcomponentBuilderProvider = new Provider<SkillHostFragmentSubcomponent.Builder>() {
      @Override
      public SkillHostFragmentSubcomponent.Builder get() {
        return new SkillHostFragmentSubcomponentBuilder();
      }
    };
    this.skillListFragmentSubcomponentBuilderProvider = new Provider<SkillListFragmentSubcomponent.Builder>() {
      @Override
      public SkillListFragmentSubcomponent.Builder get() {
        return new SkillListFragmentSubcomponentBuilder();
      }
    };
    this.assessmentHistoryFragmentSubcomponentBuilderProvider = new Provider<AssessmentHistoryFragmentSubcomponent.Builder>() {
      @Override
      public AssessmentHistoryFragmentSubcomponent.Builder get() {
        return new AssessmentHistoryFragmentSubcomponentBuilder();
      }
    };
    this.addGoalToReviewFragmentSubcomponentBuilderProvider = new Provider<AddGoalToReviewFragmentSubcomponent.Builder>() {
      @Override
      public AddGoalToReviewFragmentSubcomponent.Builder get() {
        return new AddGoalToReviewFragmentSubcomponentBuilder();
      }
    };
    this.workspaceListFragmentSubcomponentBuilderProvider = new Provider<WorkspaceListFragmentSubcomponent.Builder>() {
      @Override
      public WorkspaceListFragmentSubcomponent.Builder get() {
        return new WorkspaceListFragmentSubcomponentBuilder();
      }
    };
    this.workspaceDetailFragmentSubcomponentBuilderProvider = new Provider<WorkspaceDetailFragmentSubcomponent.Builder>() {
      @Override
      public WorkspaceDetailFragmentSubcomponent.Builder get() {
        return new WorkspaceDetailFragmentSubcomponentBuilder();
      }
    };
    this.registerDropCustomFragmentSubcomponentBuilderProvider = new Provider<RegisterDropCustomFragmentSubcomponent.Builder>() {
      @Override
      public RegisterDropCustomFragmentSubcomponent.Builder get() {
        return new RegisterDropCustomFragmentSubcomponentBuilder();
      }
    };
    this.pageTabFragmentSubcomponentBuilderProvider = new Provider<PageTabFragmentSubcomponent.Builder>() {
      @Override
      public PageTabFragmentSubcomponent.Builder get() {
        return new PageTabFragmentSubcomponentBuilder();
      }
    };
    // Yields the injector for PageDetailFragment.
    this.scheduleFragmentInjectorBuilderProvider = new Provider<ScheduleFragmentInjector.Builder>() {
      @Override
      public ScheduleFragmentInjector.Builder get() {
        return new ScheduleFragmentInjectorBuilder();
      }
    };
    this.pageLikeFragmentSubcomponentBuilderProvider = new Provider<PageLikeFragmentSubcomponent.Builder>() {
      @Override
      public PageLikeFragmentSubcomponent.Builder get() {
        return new PageLikeFragmentSubcomponentBuilder();
      }
    };
    this.commentFragmentSubcomponentBuilderProvider = new Provider<CommentFragmentSubcomponent.Builder>() {
      @Override
      public CommentFragmentSubcomponent.Builder get() {
        return new CommentFragmentSubcomponentBuilder();
      }
    };
    this.homeFragmentSubcomponentBuilderProvider = new Provider<HomeFragmentSubcomponent.Builder>() {
      @Override
      public HomeFragmentSubcomponent.Builder get() {
        return new HomeFragmentSubcomponentBuilder();
      }
    };
    this.announcementFragmentSubcomponentBuilderProvider = new Provider<AnnouncementFragmentSubcomponent.Builder>() {
      @Override
      public AnnouncementFragmentSubcomponent.Builder get() {
        return new AnnouncementFragmentSubcomponentBuilder();
      }
    };
    this.childWorkspacesFragmentSubcomponentBuilderProvider = new Provider<ChildWorkspacesFragmentSubcomponent.Builder>() {
      @Override
      public ChildWorkspacesFragmentSubcomponent.Builder get() {
        return new ChildWorkspacesFragmentSubcomponentBuilder();
      }
    };
    this.workspaceInfoFragmentSubcomponentBuilderProvider = new Provider<WorkspaceInfoFragmentSubcomponent.Builder>() {
      @Override
      public WorkspaceInfoFragmentSubcomponent.Builder get() {
        return new WorkspaceInfoFragmentSubcomponentBuilder();
      }
    };
    this.attachmentFragmentSubcomponentBuilderProvider = new Provider<AttachmentFragmentSubcomponent.Builder>() {
      @Override
      public AttachmentFragmentSubcomponent.Builder get() {
        return new AttachmentFragmentSubcomponentBuilder();
      }
    };
    this.shareFragmentSubcomponentBuilderProvider = new Provider<ShareFragmentSubcomponent.Builder>() {
      @Override
      public ShareFragmentSubcomponent.Builder get() {
        return new ShareFragmentSubcomponentBuilder();
      }
    };
    this.shareWithPeopleFragmentSubcomponentBuilderProvider = new Provider<ShareWithPeopleFragmentSubcomponent.Builder>() {
      @Override
      public ShareWithPeopleFragmentSubcomponent.Builder get() {
        return new ShareWithPeopleFragmentSubcomponentBuilder();
      }
    };
    // Last fragment builder provider; after it come the shared objects and repositories, which
    // must follow in dependency order.
    this.landingPageFragmentSubcomponentBuilderProvider = new Provider<LandingPageFragmentSubcomponent.Builder>() {
      @Override
      public LandingPageFragmentSubcomponent.Builder get() {
        return new LandingPageFragmentSubcomponentBuilder();
      }
    };
    // InstanceFactory refuses null, but build has already thrown if no Application was given, so
    // this always receives one.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // The database factory receives the module and the Application provider; DoubleCheck defers
    // opening until the first get, such as from inject(AppDatabaseHolder) or the DAO.
    this.sabaCloudDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(builder.dataModule, applicationProvider));
    // Created with no arguments and cached, so all repositories below share one set of executors.
    this.appExecutorsProvider = DoubleCheck.provider(ViewModelHelperFactory.create());
    // Gson comes from the GsonModule that build created, cached like the executors.
    this.gsonProvider = DoubleCheck.provider(GsonProvider.create(builder.networkModule));
    // The repositories behind the view models: a new one for each view model, except the check-in
    // repository, which the check-in screens share.
    this.dashboardDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideDashboardDaoFactory.create(builder.dataModule, sabaCloudDatabaseProvider));
    // A plain factory, so each get yields a new repository, but every one of them wraps the same
    // cached DAO.
    this.dashboardRepositoryProvider = DashboardRepositoryFactory.create(appExecutorsProvider, dashboardDaoProvider);
    // Backs two map entries, GoalsViewModel and CreateGoalViewModel; the latter also takes
    // createGoalRepositoryProvider.
    this.goalsRepositoryProvider = GoalsRepositoryFactory.create(appExecutorsProvider);
    this.createGoalRepositoryProvider = CreateGoalRepositoryFactory.create(appExecutorsProvider);
    // Backs CourseDetailViewModel, whose factory also takes the executors provider directly.
    this.courseLearningRepositoryProvider = app.course.json2.LearningRepositoryFactory.create(appExecutorsProvider);
    // Backs LearningListViewModel.
    this.enrollmentRepositoryProvider = com.garrinix.screens.learning.learningList.RepositoryFactory.create(appExecutorsProvider);
    // Four map entries share this one instance: CheckInListViewModel, CheckInsViewModel,
    // PastCheckInsSummaryViewModel and CheckInNoteViewModel.
    this.checkinRepositoryProvider = DoubleCheck.provider(TopicDataProvider.create(appExecutorsProvider));
    // Backs both NoteViewModel and NoteDetailViewModel.
    this.noteRepositoryProvider = NoteRepositoryFactory.create(appExecutorsProvider);
    // Read by the anonymous providers for AssessmentViewModel and SkillDetailViewModel.
    this.competencyRepositoryProvider = CompetencyRepositoryFactory.create(appExecutorsProvider);
    // Backs BrilalorViewModel, through a factory named TaskCommentAdapterFactory.
    this.brilalorRepositoryProvider = BrilalorRepositoryFactory.create(appExecutorsProvider);
    // Shared by ClassDetailViewModel, ClassAttendanceOtpViewModel and the OTP service's injection,
    // but not cached here, so the component keeps no single instance of it.
    this.classDetailRepositoryProvider = ClassDetailRepositoryProvider.create(appExecutorsProvider);
    this.searchRepositoryProvider = app.search.model2.SearchRepositoryFactory.create(appExecutorsProvider);
    this.filterRepositoryProvider = FilterRepositoryFactory.create(appExecutorsProvider);
    // Takes executors and Gson; ProfileViewModel's anonymous provider reads it.
    this.meetingRepositoryProvider = MeetingRepositoryFactory.create(appExecutorsProvider, gsonProvider);
    // Takes executors and Gson; backs CertDetailViewModel through RepositoryBoundFactory.
    this.certLearningRepositoryProvider = app.cert.detail.LearningRepositoryFactory.create(appExecutorsProvider, gsonProvider);
    // Built with its constructor instead of a create method; backs both CertificateViewModel and
    // ClassSelectViewModel.
    this.orderRepositoryProvider = new OrderRepositoryFactory(appExecutorsProvider, gsonProvider);
    // Its factory class carries another name; this provider feeds OfferingsViewModel,
    // AccessCodeViewModel and AttendanceViewModel.
    this.instructorClassRepositoryProvider = OfferingRepository_Factory.create(appExecutorsProvider);
    // Anonymous provider that builds a new ContentRepository on each get from the cached
    // executors; RibbonViewModel, RecommendationsViewModel, RecommendationViewModel and
    // ContentDetailViewModel all draw from it.
    this.contentRepositoryProvider = new Provider<ContentRepository>() {
      @Override
      public ContentRepository get() {
        return new ContentRepository(appExecutorsProvider.get());
      }
    };
    // Backs InterestViewModel.
    this.interestSearchRepositoryProvider = InterestSearchRepositoryFactory.create(appExecutorsProvider);
    // Backs LxpContentPlayerViewModel.
    this.lxpContentPlayerRepositoryProvider = LxpContentPlayerRepositoryFactory.create(appExecutorsProvider);
    // A VideoRepository from app.video.remote, behind KalturaViewModel.
    this.videoRepositoryProvider = RepositoryFactory.create(appExecutorsProvider);
    // Backs ImageViewModel.
    this.imageRepositoryProvider = ImageRepositoryFactory.create(appExecutorsProvider);
    // Backs RegisteredDevicesViewModel.
    this.deviceRepositoryProvider = DeviceRepositoryFactory.create(appExecutorsProvider);
    // Takes executors and Gson; backs LearnerViewModel and LearnerListViewModel.
    this.attendanceRepositoryProvider = AttendanceRepository_Factory.create(appExecutorsProvider, gsonProvider);
    // Backs the walk-in SearchViewModel of app.walkin.search.
    this.walkInSearchRepositoryProvider = app.search.model.SearchRepositoryFactory.create(appExecutorsProvider);
    // Backs ResultsListViewModel.
    this.learnerRepositoryProvider = LearnerRepositoryFactory.create(appExecutorsProvider);
    // Backs SkillFilterViewModel.
    this.skillRepositoryProvider = SkillRepositoryFactory.create(appExecutorsProvider);
    // Shared by three map entries: WorkspaceSearchViewModel, WorkspaceViewModel and
    // PageDetailViewModel.
    this.workspacePageRepositoryProvider = WorkspacePageRepositoryFactory.create(appExecutorsProvider);
    // Backs PeopleSearchViewModel.
    this.personRepositoryProvider = app.alviNo.PersonRepositoryFactory.create(appExecutorsProvider);
    // Backs LandingPageViewModel.
    this.landingPageRepositoryProvider = LandingPageRepositoryFactory.create(appExecutorsProvider);
    // Builds a new AssessmentViewModel on each get, reading competencyRepositoryProvider only at
    // that moment.
    this.assessmentViewModelProvider = new Provider<ViewModel>() {
      @Override
      public ViewModel get() {
        return new AssessmentViewModel(competencyRepositoryProvider.get());
      }
    };
    // Builds a new ProfileViewModel over a repository from meetingRepositoryProvider.
    this.profileViewModelProvider = new Provider<ViewModel>() {
      @Override
      public ViewModel get() {
        return new ProfileViewModel(meetingRepositoryProvider.get());
      }
    };
    // Builds a new SkillDetailViewModel; it shares the competency repository provider with
    // AssessmentViewModel.
    this.skillDetailViewModelProvider = new Provider<ViewModel>() {
      @Override
      public ViewModel get() {
        return new SkillDetailViewModel(competencyRepositoryProvider.get());
      }
    };
    // LoginViewModel needs no repository. The map built after this holds 53 entries, matching the
    // size hint given to its builder. Entries such as RoomFilterModel, CounterViewModel,
    // RegistrationFilterModel and WorkspaceFilterSource use argument-free create or getInstance
    // factories, and the raw Provider casts let differently typed factories share one value type.
    this.loginViewModelProvider = new Provider<ViewModel>() {
      @Override
      public ViewModel get() {
        return new LoginViewModel();
      }
    };
    // The view models that the screens obtain through the ViewModelFactory, keyed by class.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(53)
            .put(UserViewModel.class, (Provider) UserViewModelFactory.create(dashboardRepositoryProvider))
            .put(GoalsViewModel.class, (Provider) GoalsViewModelFactory.create(goalsRepositoryProvider))
            .put(GoalReviewViewModel.class, (Provider) GoalReviewViewModelFactory.create(gsonProvider))
            .put(CourseDetailViewModel.class, (Provider) CourseDetailViewModelFactory.create(courseLearningRepositoryProvider, appExecutorsProvider))
            .put(CreateGoalViewModel.class, (Provider) CreateGoalViewModelFactory.create(goalsRepositoryProvider, createGoalRepositoryProvider))
            .put(LearningListViewModel.class, (Provider) com.garrinix.screens.learning.learningList.LearningListFactory.create(enrollmentRepositoryProvider))
            .put(CheckInListViewModel.class, (Provider) CheckInListViewModel_Factory.create(checkinRepositoryProvider))
            .put(NoteViewModel.class, (Provider) NoteViewModelFactory.create(noteRepositoryProvider))
            .put(NoteDetailViewModel.class, (Provider) NoteDetailViewModelFactory.create(noteRepositoryProvider))
            .put(AssessmentViewModel.class, (Provider) assessmentViewModelProvider)
            .put(BrilalorViewModel.class, (Provider) TaskCommentAdapterFactory.create(brilalorRepositoryProvider))
            .put(CheckInsViewModel.class, (Provider) CheckInsViewModelFactory.create(checkinRepositoryProvider))
            .put(PastCheckInsSummaryViewModel.class, (Provider) CheckInsBasedFactory.create(checkinRepositoryProvider))
            .put(ClassDetailViewModel.class, (Provider) ClassDetailViewModelProvider.create(classDetailRepositoryProvider))
            .put(ClassAttendanceOtpViewModel.class, (Provider) ClassAttendanceOtpViewModelProvider.create(classDetailRepositoryProvider))
            .put(app.search.model2.SearchViewModel.class, (Provider) app.search.model2.SearchViewModelFactory.create(searchRepositoryProvider))
            .put(SearchFilterViewModel.class, (Provider) FilterViewModelFactory.create(filterRepositoryProvider))
            .put(LearningListFilter.class, (Provider) com.garrinix.screens.learning.learningList.LearningViewModelFactory.getInstance())
            .put(GoalFilterViewModel.class, (Provider) GoalFilterViewModelFactory.getInstance())
            .put(ProfileViewModel.class, (Provider) profileViewModelProvider)
            .put(CertDetailViewModel.class, (Provider) RepositoryBoundFactory.create(certLearningRepositoryProvider))
            .put(CertificateViewModel.class, (Provider) CertificateViewModelFactory.create(orderRepositoryProvider))
            .put(ClassSelectViewModel.class, (Provider) ClassSelectViewModelFactory.create(orderRepositoryProvider))
            .put(OfferingsViewModel.class, (Provider) OfferingsViewModel_Factory.create(instructorClassRepositoryProvider))
            .put(RoomFilterModel.class, (Provider) RoomFilterModelFactory.create())
            .put(CheckInNoteViewModel.class, (Provider) CheckInNoteViewModelFactory.create(checkinRepositoryProvider))
            .put(AccessCodeViewModel.class, (Provider) AccessCodeViewModelFactory.create(instructorClassRepositoryProvider))
            .put(AttendanceViewModel.class, (Provider) AttendanceViewModelFactory.create(instructorClassRepositoryProvider))
            .put(RegistrationFilterModel.class, (Provider) RegistrationFilterModelFactory.getInstance())
            .put(RibbonViewModel.class, (Provider) RibbonViewModel_Factory.create(contentRepositoryProvider))
            .put(RecommendationsViewModel.class, (Provider) RecommendationsViewModelFactory.create(contentRepositoryProvider))
            .put(RecommendationViewModel.class, (Provider) RecommendationViewModelFactory.create(contentRepositoryProvider))
            .put(InterestViewModel.class, (Provider) InterestViewModelFactory.create(interestSearchRepositoryProvider))
            .put(LxpContentPlayerViewModel.class, (Provider) LxpContentPlayerViewModelFactory.create(lxpContentPlayerRepositoryProvider))
            .put(KalturaViewModel.class, (Provider) KalturaViewModelFactory.create(videoRepositoryProvider))
            .put(ImageViewModel.class, (Provider) ImageViewModelFactory.create(imageRepositoryProvider))
            .put(ContentDetailViewModel.class, (Provider) ContentDetailViewModelFactory.create(contentRepositoryProvider))
            .put(RegisteredDevicesViewModel.class, (Provider) RegisteredDevicesViewModelFactory.create(deviceRepositoryProvider))
            .put(CounterViewModel.class, (Provider) CounterViewModelFactory.getInstance())
            .put(LearnerViewModel.class, (Provider) FilterSortViewModelFactory.create(attendanceRepositoryProvider))
            .put(FilterSortViewModel.class, (Provider) FilterSortViewModelProvider.getInstance())
            .put(LearnerListViewModel.class, (Provider) LearnerListViewModelFactory.create(attendanceRepositoryProvider))
            .put(app.walkin.search.SearchViewModel.class, (Provider) app.walkin.search.SearchViewModelFactory.create(walkInSearchRepositoryProvider))
            .put(ResultsListViewModel.class, (Provider) ResultsViewModelFactory.create(learnerRepositoryProvider))
            .put(SkillFilterViewModel.class, (Provider) SkillFilterViewModelFactory.create(skillRepositoryProvider))
            .put(WorkspaceSearchViewModel.class, (Provider) app.workspace.filter.WorkspaceViewModelFactory.create(workspacePageRepositoryProvider))
            .put(WorkspaceViewModel.class, (Provider) app.pageinfo.workspace.WorkspaceViewModelFactory.create(workspacePageRepositoryProvider))
            .put(WorkspaceFilterSource.class, (Provider) WorkspaceFilterSourceFactory.getInstance())
            .put(PageDetailViewModel.class, (Provider) PageDetailViewModelFactory.create(workspacePageRepositoryProvider))
            .put(PeopleSearchViewModel.class, (Provider) PeopleSearchViewModelFactory.create(personRepositoryProvider))
            .put(LandingPageViewModel.class, (Provider) LandingPageViewModelFactory.create(landingPageRepositoryProvider))
            .put(SkillDetailViewModel.class, (Provider) skillDetailViewModelProvider)
            .put(LoginViewModel.class, (Provider) loginViewModelProvider)
            .build();
    // Last step of initialize, after the map it wraps: the factory is cached, so every inject call
    // below hands out this one instance.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Rebuilt on each call, with five entries; only activityInjector calls it, and
   * inject(SCApplication) calls that once per application injection.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
    // The size hint equals the entry count below.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(5)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(ShareActivity.class, (Provider) shareActivitySubcomponentBuilderProvider)
        .put(SPCActivity.class, (Provider) spcActivitySubcomponentBuilderProvider)
        .put(RichTextRenderer.class, (Provider) richTextRendererSubcomponentBuilderProvider)
        .put(FullScreenImageActivity.class, (Provider) fullScreenImageActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Immutable single-entry map; ClassAttendanceOtpService is the only injectable service.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> serviceInjectorMap() {
    return Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(
        ClassAttendanceOtpService.class, (Provider) classAttendanceOtpServiceInjectorBuilderProvider);
  }

  /**
   * The fragments that are injected, whichever activity hosts them.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
    // Rebuilt on each call, so each activity injection gets its own map holding the same shared
    // builder providers. Several keys point at fields named after other classes:
    // BusinessContactFragment, MeetingDetailFragment, app.search.ui.SearchFragment,
    // AttendanceFragment, AuthenticateFragment and PageDetailFragment. A fragment class with no
    // key here cannot be injected, and a dispatched inject for it fails with an exception.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(92)
        .put(DashBoardFragment.class, (Provider) dashBoardFragmentSubcomponentBuilderProvider)
        .put(GoalsMasterDetailFragment.class, (Provider) goalsMasterDetailFragmentSubcomponentBuilderProvider)
        .put(GoalListFragment.class, (Provider) goalListFragmentSubcomponentBuilderProvider)
        .put(CreateGoalFragment.class, (Provider) createGoalFragmentSubcomponentBuilderProvider)
        .put(GoalDetailFragment.class, (Provider) goalDetailFragmentSubcomponentBuilderProvider)
        .put(CheckInAgendaFragment.class, (Provider) checkInAgendaFragmentSubcomponentBuilderProvider)
        .put(PastCheckInsFragment.class, (Provider) pastCheckInsFragmentSubcomponentBuilderProvider)
        .put(PastCheckInsSummaryFragment.class, (Provider) pastCheckInsSummaryFragmentSubcomponentBuilderProvider)
        .put(CourseDetailFragment.class, (Provider) courseDetailFragmentSubcomponentBuilderProvider)
        .put(LearningListFragment.class, (Provider) learningListFragmentInjectorBuilderProvider)
        .put(CurrCertDetailFragment.class, (Provider) currCertDetailFragmentSubcomponentBuilderProvider)
        .put(AboutFragment.class, (Provider) aboutFragmentSubcomponentBuilderProvider)
        .put(ProfileFragment.class, (Provider) profileFragmentSubcomponentBuilderProvider)
        .put(ActivityStreamFragment.class, (Provider) activityStreamFragmentSubcomponentBuilderProvider)
        .put(ProfileDetailFragment.class, (Provider) profileDetailFragmentSubcomponentBuilderProvider)
        .put(LanguageFragment.class, (Provider) languageFragmentSubcomponentBuilderProvider)
        .put(CurrentJobFragment.class, (Provider) currentJobFragmentSubcomponentBuilderProvider)
        .put(BusinessContactFragment.class, (Provider) profileDetailFragment2SubcomponentBuilderProvider)
        .put(InstantMessengerDetailFragment.class, (Provider) instantMessengerDetailFragmentSubcomponentBuilderProvider)
        .put(SocialProfilesFragment.class, (Provider) socialProfilesFragmentSubcomponentBuilderProvider)
        .put(WorkHistoryFragment.class, (Provider) workHistoryFragmentSubcomponentBuilderProvider)
        .put(EducationDetailFragment.class, (Provider) educationDetailFragmentSubcomponentBuilderProvider)
        .put(MeetingDetailFragment.class, (Provider) profileDetailFragment6SubcomponentBuilderProvider)
        .put(ProfessionalInterestFragment.class, (Provider) professionalInterestFragmentSubcomponentBuilderProvider)
        .put(PersonalInfoFragment.class, (Provider) personalInfoFragmentSubcomponentBuilderProvider)
        .put(CareerInterestsFragment.class, (Provider) careerInterestsFragmentSubcomponentBuilderProvider)
        .put(SecondaryAddressFragment.class, (Provider) secondaryAddressFragmentSubcomponentBuilderProvider)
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
        .put(app.search.ui.SearchFragment.class, (Provider) planFragmentInjectorBuilderProvider)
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
        .put(AttendanceFragment.class, (Provider) sessionDetailFragmentSubcomponentBuilderProvider)
        .put(QrScanFragment.class, (Provider) qrScanFragmentSubcomponentBuilderProvider)
        .put(app.walkin.search.SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
        .put(AuthenticateFragment.class, (Provider) smartLockActivitySubcomponentBuilderProvider)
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
        .put(PageDetailFragment.class, (Provider) scheduleFragmentInjectorBuilderProvider)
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
   * The empty second map means lookup goes by class only; an activity class absent from
   * activityInjectorMap cannot be injected.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.<Activity>newInstance(activityInjectorMap(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Same dispatch for services, over the single OTP service entry.
   */
  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.<Service>newInstance(serviceInjectorMap(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Called once per activity injection, so each of the four activities that take a fragment
   * injector receives its own instance.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.<Fragment>newInstance(fragmentInjectorMap(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Entry point from the application: it receives the activity and service dispatchers, but no
   * fragment injector, which activities receive instead.
   */
  @Override
  public void inject(SCApplication application) {
    // Built here, so later activity injections go through this instance and its five-entry map.
    SCApplicationInjector.injectActivityInjector(application, activityInjector());
    SCApplicationInjector.injectServiceInjector(application, serviceInjector());
  }

  @Override
  public void inject(AppDatabaseHolder holder) {
    // The first call opens the database through DoubleCheck; later calls, and the DAO, get the
    // same instance.
    DatabaseHolderSetter.setDatabase(holder, sabaCloudDatabaseProvider.get());
  }

  /**
   * Activity builders keep their seed in a field named after the target kind, while the fragment
   * builders below call theirs seedInstance; both store it only for build's check.
   */
  private final class LoginActivitySubcomponentBuilder extends LoginActivitySubcomponent.Builder {
    private LoginActivity activity;

    @Override
    public LoginActivitySubcomponent build() {
      // The exception names LoginActivity when seedInstance was never called.
      if (activity == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      // The seeded activity is not passed on; the subcomponent reads everything from the outer
      // component.
      return new LoginActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      // Null is refused here with a NullPointerException, so build's check only catches a missing
      // call.
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless; its inject writes into the LoginActivity it is handed.
   */
  private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
    @Override
    public void inject(LoginActivity instance) {
      // The same cached factory that every fragment receives.
      ViewModelFactorySetter.setViewModelFactory(instance, viewModelFactoryProvider.get());
      // A new dispatcher over a freshly built fragment map, so each LoginActivity gets its own.
      LoginActivityInjector.setFragmentInjector(instance, fragmentInjector());
    }
  }

  private final class SPCActivitySubcomponentBuilder extends SPCActivitySubcomponent.Builder {
    private SPCActivity activity;

    @Override
    public SPCActivitySubcomponent build() {
      // Rejects a builder for SPCActivity that was never seeded.
      if (activity == null) {
        throw new IllegalStateException(SPCActivity.class.getCanonicalName() + " must be set");
      }
      return new SPCActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(SPCActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  private final class SPCActivitySubcomponentImpl implements SPCActivitySubcomponent {
    @Override
    public void inject(SPCActivity instance) {
      // SPCActivity shares the single factory with its fragments.
      ViewModelFactorySetter.setViewModelFactory(instance, viewModelFactoryProvider.get());
      // The dispatcher that SPCActivity's fragments are injected through, built fresh for this
      // activity instance.
      SPCActivityInjector.injectFragmentInjector(instance, fragmentInjector());
    }
  }

  private final class RichTextRendererSubcomponentBuilder extends RichTextRendererSubcomponent.Builder {
    private RichTextRenderer activity;

    @Override
    public RichTextRendererSubcomponent build() {
      // Rejects a RichTextRenderer builder that was never seeded.
      if (activity == null) {
        throw new IllegalStateException(RichTextRenderer.class.getCanonicalName() + " must be set");
      }
      return new RichTextRendererSubcomponentImpl();
    }

    @Override
    public void seedInstance(RichTextRenderer instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  private final class RichTextRendererSubcomponentImpl implements RichTextRendererSubcomponent {
    @Override
    public void inject(RichTextRenderer instance) {
      // RichTextRenderer gets the same factory as the activities.
      ViewModelFactorySetter.setViewModelFactory(instance, viewModelFactoryProvider.get());
      // RichTextRenderer receives a fragment injector too, through its own helper.
      RichTextRendererInjector.injectFragmentInjector(instance, fragmentInjector());
    }
  }

  private final class FullScreenImageActivitySubcomponentBuilder extends FullScreenImageActivitySubcomponent.Builder {
    private FullScreenImageActivity activity;

    @Override
    public FullScreenImageActivitySubcomponent build() {
      // Rejects a FullScreenImageActivity builder that was never seeded.
      if (activity == null) {
        throw new IllegalStateException(FullScreenImageActivity.class.getCanonicalName() + " must be set");
      }
      return new FullScreenImageActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(FullScreenImageActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  private final class FullScreenImageActivitySubcomponentImpl implements FullScreenImageActivitySubcomponent {
    @Override
    public void inject(FullScreenImageActivity instance) {
      ViewModelFactorySetter.setViewModelFactory(instance, viewModelFactoryProvider.get());
      // Fourth and last of the activities that receive a fragment injector.
      FullScreenImageInjector.injectFragmentInjector(instance, fragmentInjector());
    }
  }

  private final class ShareActivitySubcomponentBuilder extends ShareActivitySubcomponent.Builder {
    private ShareActivity activity;

    @Override
    public ShareActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(ShareActivity.class.getCanonicalName() + " must be set");
      }
      return new ShareActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(ShareActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  private final class ShareActivitySubcomponentImpl implements ShareActivitySubcomponent {
    @Override
    public void inject(ShareActivity instance) {
      // ShareActivity is given the factory alone; no fragment dispatcher is created for it.
      ViewModelFactorySetter.setViewModelFactory(instance, viewModelFactoryProvider.get());
    }
  }

  private final class ClassAttendanceOtpServiceInjectorBuilder extends ClassAttendanceOtpServiceInjector.Builder {
    private ClassAttendanceOtpService service;

    @Override
    public ClassAttendanceOtpServiceInjector build() {
      // Rejects a service builder that was never seeded.
      if (service == null) {
        throw new IllegalStateException(ClassAttendanceOtpService.class.getCanonicalName() + " must be set");
      }
      return new ClassAttendanceOtpServiceInjectorImpl();
    }

    @Override
    public void seedInstance(ClassAttendanceOtpService instance) {
      this.service = Preconditions.checkNotNull(instance);
    }
  }

  private final class ClassAttendanceOtpServiceInjectorImpl implements ClassAttendanceOtpServiceInjector {
    @Override
    public void inject(ClassAttendanceOtpService instance) {
      // Calls get on the uncached class-detail repository provider, so the service is handed
      // whatever repository that provider returns at injection time.
      com.garrinix.screens.learning.class_detail.ClassAttendanceOtpServiceInjector.injectRepository(
          instance, classDetailRepositoryProvider.get());
    }
  }

  /**
   * DashBoardFragment's builder, new for every injection. dagger-android calls seedInstance with
   * the fragment and then build; the fragment is kept only so build can refuse a builder that was
   * never seeded.
   */
  private final class DashBoardFragmentSubcomponentBuilder extends DashBoardFragmentSubcomponent.Builder {
    private DashBoardFragment seedInstance;

    @Override
    public void seedInstance(DashBoardFragment arg0) {
      // Null is refused with a NullPointerException from Preconditions.
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public DashBoardFragmentSubcomponent build() {
      // Throws IllegalStateException naming DashBoardFragment if seedInstance was skipped.
      if (seedInstance == null) {
        throw new IllegalStateException(DashBoardFragment.class.getCanonicalName() + " must be set");
      }
      return new DashBoardFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Holds no state: the builder argument is ignored and every dependency comes from the outer
   * component through DaggerAppComponent.this.
   */
  private final class DashBoardFragmentSubcomponentImpl implements DashBoardFragmentSubcomponent {
    private DashBoardFragmentSubcomponentImpl(DashBoardFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DashBoardFragment arg0) {
      // The returned fragment is ignored; injection works by side effect.
      injectDashBoardFragment(arg0);
    }

    private DashBoardFragment injectDashBoardFragment(DashBoardFragment instance) {
      // Gets the factory from its DoubleCheck provider, so DashBoardFragment receives the same
      // instance as its activity; the helper lives in app.user.viewmodel, where UserViewModel's
      // entry also comes from.
      app.user.viewmodel.ViewModelFactoryInjector.injectFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // Returned only to fit the inject-method shape; inject ignores it.
      return instance;
    }
  }

  /**
   * Builder for the goals master-detail screen, keyed by GoalsMasterDetailFragment.
   */
  private final class GoalsMasterDetailFragmentSubcomponentBuilder extends GoalsMasterDetailFragmentSubcomponent.Builder {
    private GoalsMasterDetailFragment seedInstance;

    @Override
    public void seedInstance(GoalsMasterDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public GoalsMasterDetailFragmentSubcomponent build() {
      // Rejects an unseeded goals master-detail builder.
      if (seedInstance == null) {
        throw new IllegalStateException(GoalsMasterDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new GoalsMasterDetailFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Stateless like every fragment subcomponent here.
   */
  private final class GoalsMasterDetailFragmentSubcomponentImpl implements GoalsMasterDetailFragmentSubcomponent {
    private GoalsMasterDetailFragmentSubcomponentImpl(GoalsMasterDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(GoalsMasterDetailFragment arg0) {
      injectGoalsMasterDetailFragment(arg0);
    }

    private GoalsMasterDetailFragment injectGoalsMasterDetailFragment(GoalsMasterDetailFragment instance) {
      // The goal screens each get the factory through a different helper; this one is
      // app.goal.list.ViewModelFactoryInjector.
      app.goal.list.ViewModelFactoryInjector.inject(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for GoalListFragment.
   */
  private final class GoalListFragmentSubcomponentBuilder extends GoalListFragmentSubcomponent.Builder {
    private GoalListFragment seedInstance;

    @Override
    public void seedInstance(GoalListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public GoalListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GoalListFragment.class.getCanonicalName() + " must be set");
      }
      return new GoalListFragmentSubcomponentImpl(this);
    }
  }

  private final class GoalListFragmentSubcomponentImpl implements GoalListFragmentSubcomponent {
    private GoalListFragmentSubcomponentImpl(GoalListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(GoalListFragment arg0) {
      injectGoalListFragment(arg0);
    }

    private GoalListFragment injectGoalListFragment(GoalListFragment instance) {
      // GoalListFragment receives the factory through GoalFilterFragmentInjector; GoalsViewModel
      // and GoalFilterViewModel are both in the factory's map.
      GoalFilterFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CreateGoalFragment.
   */
  private final class CreateGoalFragmentSubcomponentBuilder extends CreateGoalFragmentSubcomponent.Builder {
    private CreateGoalFragment seedInstance;

    @Override
    public void seedInstance(CreateGoalFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CreateGoalFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CreateGoalFragment.class.getCanonicalName() + " must be set");
      }
      return new CreateGoalFragmentSubcomponentImpl(this);
    }
  }

  private final class CreateGoalFragmentSubcomponentImpl implements CreateGoalFragmentSubcomponent {
    private CreateGoalFragmentSubcomponentImpl(CreateGoalFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CreateGoalFragment arg0) {
      injectCreateGoalFragment(arg0);
    }

    private CreateGoalFragment injectCreateGoalFragment(CreateGoalFragment instance) {
      // First of two setters; both values come from cached providers, so their order has no
      // effect.
      ReviewFieldInjector.setFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // The same Gson instance that the repositories use.
      ReviewFieldInjector.setGson(instance, DaggerAppComponent.this.gsonProvider.get());
      return instance;
    }
  }

  /**
   * Builder for GoalDetailFragment.
   */
  private final class GoalDetailFragmentSubcomponentBuilder extends GoalDetailFragmentSubcomponent.Builder {
    private GoalDetailFragment seedInstance;

    @Override
    public void seedInstance(GoalDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public GoalDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GoalDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new GoalDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class GoalDetailFragmentSubcomponentImpl implements GoalDetailFragmentSubcomponent {
    private GoalDetailFragmentSubcomponentImpl(GoalDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(GoalDetailFragment arg0) {
      injectGoalDetailFragment(arg0);
    }

    private GoalDetailFragment injectGoalDetailFragment(GoalDetailFragment instance) {
      // Despite the helper's name, what goes in is the shared ViewModelFactory.
      ObserverBinder.bindObserver(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CheckInAgendaFragment, the first check-in screen in the map.
   */
  private final class CheckInAgendaFragmentSubcomponentBuilder extends CheckInAgendaFragmentSubcomponent.Builder {
    private CheckInAgendaFragment seedInstance;

    @Override
    public void seedInstance(CheckInAgendaFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CheckInAgendaFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CheckInAgendaFragment.class.getCanonicalName() + " must be set");
      }
      return new CheckInAgendaFragmentSubcomponentImpl(this);
    }
  }

  private final class CheckInAgendaFragmentSubcomponentImpl implements CheckInAgendaFragmentSubcomponent {
    private CheckInAgendaFragmentSubcomponentImpl(CheckInAgendaFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CheckInAgendaFragment arg0) {
      injectCheckInAgendaFragment(arg0);
    }

    private CheckInAgendaFragment injectCheckInAgendaFragment(CheckInAgendaFragment instance) {
      // The check-in screens' view models in the factory's map share one cached check-in
      // repository, so changes seen by one are visible to the others through it.
      BaseFragmentViewModelInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for PastCheckInsFragment.
   */
  private final class PastCheckInsFragmentSubcomponentBuilder extends PastCheckInsFragmentSubcomponent.Builder {
    private PastCheckInsFragment seedInstance;

    @Override
    public void seedInstance(PastCheckInsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public PastCheckInsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PastCheckInsFragment.class.getCanonicalName() + " must be set");
      }
      return new PastCheckInsFragmentSubcomponentImpl(this);
    }
  }

  private final class PastCheckInsFragmentSubcomponentImpl implements PastCheckInsFragmentSubcomponent {
    private PastCheckInsFragmentSubcomponentImpl(PastCheckInsFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(PastCheckInsFragment arg0) {
      injectPastCheckInsFragment(arg0);
    }

    private PastCheckInsFragment injectPastCheckInsFragment(PastCheckInsFragment instance) {
      // Factory for the past check-ins list.
      PastCheckInsFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for PastCheckInsSummaryFragment.
   */
  private final class PastCheckInsSummaryFragmentSubcomponentBuilder extends PastCheckInsSummaryFragmentSubcomponent.Builder {
    private PastCheckInsSummaryFragment seedInstance;

    @Override
    public void seedInstance(PastCheckInsSummaryFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public PastCheckInsSummaryFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PastCheckInsSummaryFragment.class.getCanonicalName() + " must be set");
      }
      return new PastCheckInsSummaryFragmentSubcomponentImpl(this);
    }
  }

  private final class PastCheckInsSummaryFragmentSubcomponentImpl implements PastCheckInsSummaryFragmentSubcomponent {
    private PastCheckInsSummaryFragmentSubcomponentImpl(PastCheckInsSummaryFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(PastCheckInsSummaryFragment arg0) {
      injectPastCheckInsSummaryFragment(arg0);
    }

    private PastCheckInsSummaryFragment injectPastCheckInsSummaryFragment(PastCheckInsSummaryFragment instance) {
      // Written with its package because several packages here have a ViewModelFactoryInjector,
      // and Java can import only one class per simple name.
      app.checkin.ui.ViewModelFactoryInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CourseDetailFragment.
   */
  private final class CourseDetailFragmentSubcomponentBuilder extends CourseDetailFragmentSubcomponent.Builder {
    private CourseDetailFragment seedInstance;

    @Override
    public void seedInstance(CourseDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CourseDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CourseDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new CourseDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class CourseDetailFragmentSubcomponentImpl implements CourseDetailFragmentSubcomponent {
    private CourseDetailFragmentSubcomponentImpl(CourseDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CourseDetailFragment arg0) {
      injectCourseDetailFragment(arg0);
    }

    private CourseDetailFragment injectCourseDetailFragment(CourseDetailFragment instance) {
      // CourseDetailViewModel, in the factory's map, is built over
      // courseLearningRepositoryProvider and the executors.
      FactoryBinder.setFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for LearningListFragment, under an Injector-named type.
   */
  private final class LearningListFragmentInjectorBuilder extends LearningListFragmentInjector.Builder {
    private LearningListFragment seedInstance;

    @Override
    public void seedInstance(LearningListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public LearningListFragmentInjector build() {
      // Rejects an unseeded LearningListFragment builder.
      if (seedInstance == null) {
        throw new IllegalStateException(LearningListFragment.class.getCanonicalName() + " must be set");
      }
      return new LearningListFragmentInjectorImpl(this);
    }
  }

  private final class LearningListFragmentInjectorImpl implements LearningListFragmentInjector {
    private LearningListFragmentInjectorImpl(LearningListFragmentInjectorBuilder builder) {
    }

    @Override
    public void inject(LearningListFragment arg0) {
      injectLearningListFragment(arg0);
    }

    private LearningListFragment injectLearningListFragment(LearningListFragment instance) {
      // Fully qualified because another FragmentFactoryInjector sits in a different package and is
      // used further down.
      com.garrinix.screens.learning.learningList.FragmentFactoryInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CurrCertDetailFragment.
   */
  private final class CurrCertDetailFragmentSubcomponentBuilder extends CurrCertDetailFragmentSubcomponent.Builder {
    private CurrCertDetailFragment seedInstance;

    @Override
    public void seedInstance(CurrCertDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CurrCertDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CurrCertDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new CurrCertDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class CurrCertDetailFragmentSubcomponentImpl implements CurrCertDetailFragmentSubcomponent {
    private CurrCertDetailFragmentSubcomponentImpl(CurrCertDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CurrCertDetailFragment arg0) {
      injectCurrCertDetailFragment(arg0);
    }

    private CurrCertDetailFragment injectCurrCertDetailFragment(CurrCertDetailFragment instance) {
      // One of four classes named ViewModelFactoryBinder across packages, hence the package in the
      // call.
      app.cert.detail.ViewModelFactoryBinder.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AboutFragment.
   */
  private final class AboutFragmentSubcomponentBuilder extends AboutFragmentSubcomponent.Builder {
    private AboutFragment seedInstance;

    @Override
    public void seedInstance(AboutFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AboutFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AboutFragment.class.getCanonicalName() + " must be set");
      }
      return new AboutFragmentSubcomponentImpl(this);
    }
  }

  private final class AboutFragmentSubcomponentImpl implements AboutFragmentSubcomponent {
    private AboutFragmentSubcomponentImpl(AboutFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(AboutFragment arg0) {
      injectAboutFragment(arg0);
    }

    private AboutFragment injectAboutFragment(AboutFragment instance) {
      // Three packages have a ProfileFragmentInjector; AboutFragment uses the one in
      // app.profile.about.
      app.profile.about.ProfileFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProfileFragment.
   */
  private final class ProfileFragmentSubcomponentBuilder extends ProfileFragmentSubcomponent.Builder {
    private ProfileFragment seedInstance;

    @Override
    public void seedInstance(ProfileFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ProfileFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfileFragmentSubcomponentImpl(this);
    }
  }

  private final class ProfileFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {
    private ProfileFragmentSubcomponentImpl(ProfileFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ProfileFragment arg0) {
      injectProfileFragment(arg0);
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      // ProfileFragment uses the ProfileFragmentInjector of app.profile; ProfileViewModel's entry
      // builds over the meeting repository.
      app.profile.ProfileFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ActivityStreamFragment.
   */
  private final class ActivityStreamFragmentSubcomponentBuilder extends ActivityStreamFragmentSubcomponent.Builder {
    private ActivityStreamFragment seedInstance;

    @Override
    public void seedInstance(ActivityStreamFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ActivityStreamFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ActivityStreamFragment.class.getCanonicalName() + " must be set");
      }
      return new ActivityStreamFragmentSubcomponentImpl(this);
    }
  }

  private final class ActivityStreamFragmentSubcomponentImpl implements ActivityStreamFragmentSubcomponent {
    private ActivityStreamFragmentSubcomponentImpl(ActivityStreamFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ActivityStreamFragment arg0) {
      injectActivityStreamFragment(arg0);
    }

    private ActivityStreamFragment injectActivityStreamFragment(ActivityStreamFragment instance) {
      // Nothing is written into ActivityStreamFragment; its map entry still lets the dispatcher
      // find an injector, so a dispatched inject call for it succeeds.
      return instance;
    }
  }

  /**
   * Builder for ProfileDetailFragment, first of the profile section screens.
   */
  private final class ProfileDetailFragmentSubcomponentBuilder extends ProfileDetailFragmentSubcomponent.Builder {
    private ProfileDetailFragment seedInstance;

    @Override
    public void seedInstance(ProfileDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ProfileDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfileDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class ProfileDetailFragmentSubcomponentImpl implements ProfileDetailFragmentSubcomponent {
    private ProfileDetailFragmentSubcomponentImpl(ProfileDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ProfileDetailFragment arg0) {
      injectProfileDetailFragment(arg0);
    }

    private ProfileDetailFragment injectProfileDetailFragment(ProfileDetailFragment instance) {
      // Factory for ProfileDetailFragment through ProfileDetailInjector.
      ProfileDetailInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for LanguageFragment.
   */
  private final class LanguageFragmentSubcomponentBuilder extends LanguageFragmentSubcomponent.Builder {
    private LanguageFragment seedInstance;

    @Override
    public void seedInstance(LanguageFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public LanguageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LanguageFragment.class.getCanonicalName() + " must be set");
      }
      return new LanguageFragmentSubcomponentImpl(this);
    }
  }

  private final class LanguageFragmentSubcomponentImpl implements LanguageFragmentSubcomponent {
    private LanguageFragmentSubcomponentImpl(LanguageFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(LanguageFragment arg0) {
      injectLanguageFragment(arg0);
    }

    private LanguageFragment injectLanguageFragment(LanguageFragment instance) {
      // LanguageFragment has a setter-style helper of its own.
      LanguageFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CurrentJobFragment.
   */
  private final class CurrentJobFragmentSubcomponentBuilder extends CurrentJobFragmentSubcomponent.Builder {
    private CurrentJobFragment seedInstance;

    @Override
    public void seedInstance(CurrentJobFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CurrentJobFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CurrentJobFragment.class.getCanonicalName() + " must be set");
      }
      return new CurrentJobFragmentSubcomponentImpl(this);
    }
  }

  private final class CurrentJobFragmentSubcomponentImpl implements CurrentJobFragmentSubcomponent {
    private CurrentJobFragmentSubcomponentImpl(CurrentJobFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CurrentJobFragment arg0) {
      injectCurrentJobFragment(arg0);
    }

    private CurrentJobFragment injectCurrentJobFragment(CurrentJobFragment instance) {
      // CurrentJobFragment gets the factory through ProfileSectionInjector.
      ProfileSectionInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Named for ProfileDetailFragment2 but seeded with BusinessContactFragment, the key it has in
   * the fragment map.
   */
  private final class ProfileDetailFragment2SubcomponentBuilder extends ProfileDetailFragment2Subcomponent.Builder {
    private BusinessContactFragment seedInstance;

    @Override
    public void seedInstance(BusinessContactFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ProfileDetailFragment2Subcomponent build() {
      if (seedInstance == null) {
        // The message names BusinessContactFragment, the real seed type.
        throw new IllegalStateException(BusinessContactFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfileDetailFragment2SubcomponentImpl(this);
    }
  }

  /**
   * Subcomponent that BusinessContactFragment is injected through.
   */
  private final class ProfileDetailFragment2SubcomponentImpl implements ProfileDetailFragment2Subcomponent {
    private ProfileDetailFragment2SubcomponentImpl(ProfileDetailFragment2SubcomponentBuilder builder) {
    }

    @Override
    public void inject(BusinessContactFragment arg0) {
      injectBusinessContactFragment(arg0);
    }

    private BusinessContactFragment injectBusinessContactFragment(BusinessContactFragment instance) {
      // BusinessContactFragment takes the factory through ProfileDetailInjector2.
      ProfileDetailInjector2.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for InstantMessengerDetailFragment.
   */
  private final class InstantMessengerDetailFragmentSubcomponentBuilder extends InstantMessengerDetailFragmentSubcomponent.Builder {
    private InstantMessengerDetailFragment seedInstance;

    @Override
    public void seedInstance(InstantMessengerDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public InstantMessengerDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InstantMessengerDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new InstantMessengerDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class InstantMessengerDetailFragmentSubcomponentImpl implements InstantMessengerDetailFragmentSubcomponent {
    private InstantMessengerDetailFragmentSubcomponentImpl(InstantMessengerDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(InstantMessengerDetailFragment arg0) {
      injectInstantMessengerDetailFragment(arg0);
    }

    private InstantMessengerDetailFragment injectInstantMessengerDetailFragment(InstantMessengerDetailFragment instance) {
      // Factory for the instant-messenger detail screen.
      InstantMessengerDetailFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SocialProfilesFragment.
   */
  private final class SocialProfilesFragmentSubcomponentBuilder extends SocialProfilesFragmentSubcomponent.Builder {
    private SocialProfilesFragment seedInstance;

    @Override
    public void seedInstance(SocialProfilesFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SocialProfilesFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SocialProfilesFragment.class.getCanonicalName() + " must be set");
      }
      return new SocialProfilesFragmentSubcomponentImpl(this);
    }
  }

  private final class SocialProfilesFragmentSubcomponentImpl implements SocialProfilesFragmentSubcomponent {
    private SocialProfilesFragmentSubcomponentImpl(SocialProfilesFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SocialProfilesFragment arg0) {
      injectSocialProfilesFragment(arg0);
    }

    private SocialProfilesFragment injectSocialProfilesFragment(SocialProfilesFragment instance) {
      // The third ProfileFragmentInjector, from app.profile.detail, hence the package.
      app.profile.detail.ProfileFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for WorkHistoryFragment.
   */
  private final class WorkHistoryFragmentSubcomponentBuilder extends WorkHistoryFragmentSubcomponent.Builder {
    private WorkHistoryFragment seedInstance;

    @Override
    public void seedInstance(WorkHistoryFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public WorkHistoryFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WorkHistoryFragment.class.getCanonicalName() + " must be set");
      }
      return new WorkHistoryFragmentSubcomponentImpl(this);
    }
  }

  private final class WorkHistoryFragmentSubcomponentImpl implements WorkHistoryFragmentSubcomponent {
    private WorkHistoryFragmentSubcomponentImpl(WorkHistoryFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(WorkHistoryFragment arg0) {
      injectWorkHistoryFragment(arg0);
    }

    private WorkHistoryFragment injectWorkHistoryFragment(WorkHistoryFragment instance) {
      // Factory for the work-history screen.
      WorkHistoryInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EducationDetailFragment.
   */
  private final class EducationDetailFragmentSubcomponentBuilder extends EducationDetailFragmentSubcomponent.Builder {
    private EducationDetailFragment seedInstance;

    @Override
    public void seedInstance(EducationDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public EducationDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EducationDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new EducationDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class EducationDetailFragmentSubcomponentImpl implements EducationDetailFragmentSubcomponent {
    private EducationDetailFragmentSubcomponentImpl(EducationDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(EducationDetailFragment arg0) {
      injectEducationDetailFragment(arg0);
    }

    private EducationDetailFragment injectEducationDetailFragment(EducationDetailFragment instance) {
      // Factory for the education screen.
      EducationDetailFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Named for ProfileDetailFragment6 but seeded with MeetingDetailFragment.
   */
  private final class ProfileDetailFragment6SubcomponentBuilder extends ProfileDetailFragment6Subcomponent.Builder {
    private MeetingDetailFragment seedInstance;

    @Override
    public void seedInstance(MeetingDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ProfileDetailFragment6Subcomponent build() {
      if (seedInstance == null) {
        // The message names MeetingDetailFragment, the real seed type.
        throw new IllegalStateException(MeetingDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfileDetailFragment6SubcomponentImpl(this);
    }
  }

  private final class ProfileDetailFragment6SubcomponentImpl implements ProfileDetailFragment6Subcomponent {
    private ProfileDetailFragment6SubcomponentImpl(ProfileDetailFragment6SubcomponentBuilder builder) {
    }

    @Override
    public void inject(MeetingDetailFragment arg0) {
      injectMeetingDetailFragment(arg0);
    }

    private MeetingDetailFragment injectMeetingDetailFragment(MeetingDetailFragment instance) {
      // MeetingDetailFragment has its own injector helper; the meeting repository behind
      // ProfileViewModel is not handed to it directly.
      MeetingDetailFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProfessionalInterestFragment.
   */
  private final class ProfessionalInterestFragmentSubcomponentBuilder extends ProfessionalInterestFragmentSubcomponent.Builder {
    private ProfessionalInterestFragment seedInstance;

    @Override
    public void seedInstance(ProfessionalInterestFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ProfessionalInterestFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfessionalInterestFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfessionalInterestFragmentSubcomponentImpl(this);
    }
  }

  private final class ProfessionalInterestFragmentSubcomponentImpl implements ProfessionalInterestFragmentSubcomponent {
    private ProfessionalInterestFragmentSubcomponentImpl(ProfessionalInterestFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ProfessionalInterestFragment arg0) {
      injectProfessionalInterestFragment(arg0);
    }

    private ProfessionalInterestFragment injectProfessionalInterestFragment(ProfessionalInterestFragment instance) {
      // Factory for the professional-interest screen.
      ProfessionalInterestInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for PersonalInfoFragment.
   */
  private final class PersonalInfoFragmentSubcomponentBuilder extends PersonalInfoFragmentSubcomponent.Builder {
    private PersonalInfoFragment seedInstance;

    @Override
    public void seedInstance(PersonalInfoFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public PersonalInfoFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PersonalInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new PersonalInfoFragmentSubcomponentImpl(this);
    }
  }

  private final class PersonalInfoFragmentSubcomponentImpl implements PersonalInfoFragmentSubcomponent {
    private PersonalInfoFragmentSubcomponentImpl(PersonalInfoFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(PersonalInfoFragment arg0) {
      injectPersonalInfoFragment(arg0);
    }

    private PersonalInfoFragment injectPersonalInfoFragment(PersonalInfoFragment instance) {
      // Factory for the personal-info screen.
      PersonalInfoInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CareerInterestsFragment.
   */
  private final class CareerInterestsFragmentSubcomponentBuilder extends CareerInterestsFragmentSubcomponent.Builder {
    private CareerInterestsFragment seedInstance;

    @Override
    public void seedInstance(CareerInterestsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CareerInterestsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CareerInterestsFragment.class.getCanonicalName() + " must be set");
      }
      return new CareerInterestsFragmentSubcomponentImpl(this);
    }
  }

  private final class CareerInterestsFragmentSubcomponentImpl implements CareerInterestsFragmentSubcomponent {
    private CareerInterestsFragmentSubcomponentImpl(CareerInterestsFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CareerInterestsFragment arg0) {
      injectCareerInterestsFragment(arg0);
    }

    private CareerInterestsFragment injectCareerInterestsFragment(CareerInterestsFragment instance) {
      // Factory for the career-interests screen.
      CareerInterestsFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SecondaryAddressFragment, last of the profile sections.
   */
  private final class SecondaryAddressFragmentSubcomponentBuilder extends SecondaryAddressFragmentSubcomponent.Builder {
    private SecondaryAddressFragment seedInstance;

    @Override
    public void seedInstance(SecondaryAddressFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SecondaryAddressFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SecondaryAddressFragment.class.getCanonicalName() + " must be set");
      }
      return new SecondaryAddressFragmentSubcomponentImpl(this);
    }
  }

  private final class SecondaryAddressFragmentSubcomponentImpl implements SecondaryAddressFragmentSubcomponent {
    private SecondaryAddressFragmentSubcomponentImpl(SecondaryAddressFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SecondaryAddressFragment arg0) {
      injectSecondaryAddressFragment(arg0);
    }

    private SecondaryAddressFragment injectSecondaryAddressFragment(SecondaryAddressFragment instance) {
      // SecondaryAddressFragment uses ProfileDetailFragmentInjector, which differs from the
      // ProfileDetailInjector that ProfileDetailFragment uses.
      ProfileDetailFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ClassDetailFragment.
   */
  private final class ClassDetailFragmentSubcomponentBuilder extends ClassDetailFragmentSubcomponent.Builder {
    private ClassDetailFragment seedInstance;

    @Override
    public void seedInstance(ClassDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ClassDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ClassDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ClassDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class ClassDetailFragmentSubcomponentImpl implements ClassDetailFragmentSubcomponent {
    private ClassDetailFragmentSubcomponentImpl(ClassDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ClassDetailFragment arg0) {
      injectClassDetailFragment(arg0);
    }

    private ClassDetailFragment injectClassDetailFragment(ClassDetailFragment instance) {
      // ClassDetailViewModel and ClassAttendanceOtpViewModel, both in the factory's map, draw on
      // the same class-detail repository provider as the OTP service.
      ActivityFactoryInjector.injectFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for OtpVerificationFragment.
   */
  private final class OtpVerificationFragmentSubcomponentBuilder extends OtpVerificationFragmentSubcomponent.Builder {
    private OtpVerificationFragment seedInstance;

    @Override
    public void seedInstance(OtpVerificationFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public OtpVerificationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OtpVerificationFragment.class.getCanonicalName() + " must be set");
      }
      return new OtpVerificationFragmentSubcomponentImpl(this);
    }
  }

  private final class OtpVerificationFragmentSubcomponentImpl implements OtpVerificationFragmentSubcomponent {
    private OtpVerificationFragmentSubcomponentImpl(OtpVerificationFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(OtpVerificationFragment arg0) {
      injectOtpVerificationFragment(arg0);
    }

    private OtpVerificationFragment injectOtpVerificationFragment(OtpVerificationFragment instance) {
      // Fully qualified to tell it from the learningList helper of the same simple name.
      com.garrinix.screens.learning.class_detail.FragmentFactoryInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CheckInsHostFragment.
   */
  private final class CheckInsHostFragmentSubcomponentBuilder extends CheckInsHostFragmentSubcomponent.Builder {
    private CheckInsHostFragment seedInstance;

    @Override
    public void seedInstance(CheckInsHostFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CheckInsHostFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CheckInsHostFragment.class.getCanonicalName() + " must be set");
      }
      return new CheckInsHostFragmentSubcomponentImpl(this);
    }
  }

  private final class CheckInsHostFragmentSubcomponentImpl implements CheckInsHostFragmentSubcomponent {
    private CheckInsHostFragmentSubcomponentImpl(CheckInsHostFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CheckInsHostFragment arg0) {
      injectCheckInsHostFragment(arg0);
    }

    private CheckInsHostFragment injectCheckInsHostFragment(CheckInsHostFragment instance) {
      // Factory for the check-ins host; CheckInsViewModel's entry shares the cached check-in
      // repository.
      ViewModelFactoryFieldInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CheckInManagerFragment.
   */
  private final class CheckInManagerFragmentSubcomponentBuilder extends CheckInManagerFragmentSubcomponent.Builder {
    private CheckInManagerFragment seedInstance;

    @Override
    public void seedInstance(CheckInManagerFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CheckInManagerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CheckInManagerFragment.class.getCanonicalName() + " must be set");
      }
      return new CheckInManagerFragmentSubcomponentImpl(this);
    }
  }

  private final class CheckInManagerFragmentSubcomponentImpl implements CheckInManagerFragmentSubcomponent {
    private CheckInManagerFragmentSubcomponentImpl(CheckInManagerFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CheckInManagerFragment arg0) {
      injectCheckInManagerFragment(arg0);
    }

    private CheckInManagerFragment injectCheckInManagerFragment(CheckInManagerFragment instance) {
      // CheckInManagerFragment receives the factory through a helper named NoteInjector.
      NoteInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for NoteEditFragment.
   */
  private final class NoteEditFragmentSubcomponentBuilder extends NoteEditFragmentSubcomponent.Builder {
    private NoteEditFragment seedInstance;

    @Override
    public void seedInstance(NoteEditFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public NoteEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NoteEditFragment.class.getCanonicalName() + " must be set");
      }
      return new NoteEditFragmentSubcomponentImpl(this);
    }
  }

  private final class NoteEditFragmentSubcomponentImpl implements NoteEditFragmentSubcomponent {
    private NoteEditFragmentSubcomponentImpl(NoteEditFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(NoteEditFragment arg0) {
      injectNoteEditFragment(arg0);
    }

    private NoteEditFragment injectNoteEditFragment(NoteEditFragment instance) {
      // Both note screens' view models in the map are built over noteRepositoryProvider.
      NoteEditFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for NoteDetailFragment.
   */
  private final class NoteDetailFragmentSubcomponentBuilder extends NoteDetailFragmentSubcomponent.Builder {
    private NoteDetailFragment seedInstance;

    @Override
    public void seedInstance(NoteDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public NoteDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NoteDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new NoteDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class NoteDetailFragmentSubcomponentImpl implements NoteDetailFragmentSubcomponent {
    private NoteDetailFragmentSubcomponentImpl(NoteDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(NoteDetailFragment arg0) {
      injectNoteDetailFragment(arg0);
    }

    private NoteDetailFragment injectNoteDetailFragment(NoteDetailFragment instance) {
      // Factory for the note detail screen.
      NoteDetailFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SkillDetailFragment.
   */
  private final class SkillDetailFragmentSubcomponentBuilder extends SkillDetailFragmentSubcomponent.Builder {
    private SkillDetailFragment seedInstance;

    @Override
    public void seedInstance(SkillDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SkillDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SkillDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new SkillDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class SkillDetailFragmentSubcomponentImpl implements SkillDetailFragmentSubcomponent {
    private SkillDetailFragmentSubcomponentImpl(SkillDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SkillDetailFragment arg0) {
      injectSkillDetailFragment(arg0);
    }

    private SkillDetailFragment injectSkillDetailFragment(SkillDetailFragment instance) {
      // First of two values; the factory's SkillDetailViewModel entry is the anonymous provider
      // over the competency repository.
      ObserverListenerBinder.setPanelObserver(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // The cached executors, passed through a setter named setPanelListener.
      ObserverListenerBinder.setPanelListener(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for BiSkillAssessFragment.
   */
  private final class BiSkillAssessFragmentSubcomponentBuilder extends BiSkillAssessFragmentSubcomponent.Builder {
    private BiSkillAssessFragment seedInstance;

    @Override
    public void seedInstance(BiSkillAssessFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public BiSkillAssessFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BiSkillAssessFragment.class.getCanonicalName() + " must be set");
      }
      return new BiSkillAssessFragmentSubcomponentImpl(this);
    }
  }

  private final class BiSkillAssessFragmentSubcomponentImpl implements BiSkillAssessFragmentSubcomponent {
    private BiSkillAssessFragmentSubcomponentImpl(BiSkillAssessFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(BiSkillAssessFragment arg0) {
      injectBiSkillAssessFragment(arg0);
    }

    private BiSkillAssessFragment injectBiSkillAssessFragment(BiSkillAssessFragment instance) {
      // Factory, through a setter called setObserver.
      ControllerBinder.setObserver(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // Executors, through a setter called setStatusListener; both come from cached providers, so
      // order does not matter.
      ControllerBinder.setStatusListener(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SkillAssessFragment.
   */
  private final class SkillAssessFragmentSubcomponentBuilder extends SkillAssessFragmentSubcomponent.Builder {
    private SkillAssessFragment seedInstance;

    @Override
    public void seedInstance(SkillAssessFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SkillAssessFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SkillAssessFragment.class.getCanonicalName() + " must be set");
      }
      return new SkillAssessFragmentSubcomponentImpl(this);
    }
  }

  private final class SkillAssessFragmentSubcomponentImpl implements SkillAssessFragmentSubcomponent {
    private SkillAssessFragmentSubcomponentImpl(SkillAssessFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SkillAssessFragment arg0) {
      injectSkillAssessFragment(arg0);
    }

    private SkillAssessFragment injectSkillAssessFragment(SkillAssessFragment instance) {
      // SkillAssessFragment receives only the factory.
      ObserverBinderB.setFooterObserver(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for TaskDetailFragment.
   */
  private final class TaskDetailFragmentSubcomponentBuilder extends TaskDetailFragmentSubcomponent.Builder {
    private TaskDetailFragment seedInstance;

    @Override
    public void seedInstance(TaskDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public TaskDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TaskDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new TaskDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class TaskDetailFragmentSubcomponentImpl implements TaskDetailFragmentSubcomponent {
    private TaskDetailFragmentSubcomponentImpl(TaskDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(TaskDetailFragment arg0) {
      injectTaskDetailFragment(arg0);
    }

    private TaskDetailFragment injectTaskDetailFragment(TaskDetailFragment instance) {
      // Package given because app.certificate.registration has a ViewModelInjector too.
      app.checkin.taskdetail.ViewModelInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // Executors after the factory; each comes from a cached provider.
      app.checkin.taskdetail.ViewModelInjector.injectAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for TaskEditFragment.
   */
  private final class TaskEditFragmentSubcomponentBuilder extends TaskEditFragmentSubcomponent.Builder {
    private TaskEditFragment seedInstance;

    @Override
    public void seedInstance(TaskEditFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public TaskEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TaskEditFragment.class.getCanonicalName() + " must be set");
      }
      return new TaskEditFragmentSubcomponentImpl(this);
    }
  }

  private final class TaskEditFragmentSubcomponentImpl implements TaskEditFragmentSubcomponent {
    private TaskEditFragmentSubcomponentImpl(TaskEditFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(TaskEditFragment arg0) {
      injectTaskEditFragment(arg0);
    }

    private TaskEditFragment injectTaskEditFragment(TaskEditFragment instance) {
      // Factory for the task editor.
      TaskEditFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // The same AppExecutors that the repositories use.
      TaskEditFragmentInjector.injectAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      return instance;
    }
  }

  /**
   * Named for a plan screen but seeded with app.search.ui.SearchFragment.
   */
  private final class PlanFragmentInjectorBuilder extends PlanFragmentInjector.Builder {
    private app.search.ui.SearchFragment seedInstance;

    @Override
    public void seedInstance(app.search.ui.SearchFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public PlanFragmentInjector build() {
      if (seedInstance == null) {
        // The message names app.search.ui.SearchFragment.
        throw new IllegalStateException(app.search.ui.SearchFragment.class.getCanonicalName() + " must be set");
      }
      return new PlanFragmentInjectorImpl(this);
    }
  }

  private final class PlanFragmentInjectorImpl implements PlanFragmentInjector {
    private PlanFragmentInjectorImpl(PlanFragmentInjectorBuilder builder) {
    }

    @Override
    public void inject(app.search.ui.SearchFragment arg0) {
      injectSearchFragment(arg0);
    }

    private app.search.ui.SearchFragment injectSearchFragment(app.search.ui.SearchFragment instance) {
      // A direct field write from another package compiles only because SearchFragment's
      // viewModelFactory field is public.
      instance.viewModelFactory = DaggerAppComponent.this.viewModelFactoryProvider.get();
      return instance;
    }
  }

  /**
   * Builder for the GenericFilterSheet.
   */
  private final class GenericFilterSheetSubcomponentBuilder extends GenericFilterSheetSubcomponent.Builder {
    private GenericFilterSheet seedInstance;

    @Override
    public void seedInstance(GenericFilterSheet arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public GenericFilterSheetSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GenericFilterSheet.class.getCanonicalName() + " must be set");
      }
      return new GenericFilterSheetSubcomponentImpl(this);
    }
  }

  private final class GenericFilterSheetSubcomponentImpl implements GenericFilterSheetSubcomponent {
    private GenericFilterSheetSubcomponentImpl(GenericFilterSheetSubcomponentBuilder builder) {
    }

    @Override
    public void inject(GenericFilterSheet arg0) {
      injectGenericFilterSheet(arg0);
    }

    private GenericFilterSheet injectGenericFilterSheet(GenericFilterSheet instance) {
      // The filter sheet gets the factory through FilterFieldInjector.
      FilterFieldInjector.setFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for QrCodeFragment.
   */
  private final class QrCodeFragmentSubcomponentBuilder extends QrCodeFragmentSubcomponent.Builder {
    private QrCodeFragment seedInstance;

    @Override
    public void seedInstance(QrCodeFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public QrCodeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QrCodeFragment.class.getCanonicalName() + " must be set");
      }
      return new QrCodeFragmentSubcomponentImpl(this);
    }
  }

  private final class QrCodeFragmentSubcomponentImpl implements QrCodeFragmentSubcomponent {
    private QrCodeFragmentSubcomponentImpl(QrCodeFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(QrCodeFragment arg0) {
      injectQrCodeFragment(arg0);
    }

    private QrCodeFragment injectQrCodeFragment(QrCodeFragment instance) {
      // Another direct assignment to a public field, as for app.search.ui.SearchFragment.
      instance.viewModelFactory = DaggerAppComponent.this.viewModelFactoryProvider.get();
      return instance;
    }
  }

  /**
   * Builder for CheckInDefaultFragment.
   */
  private final class CheckInDefaultFragmentSubcomponentBuilder extends CheckInDefaultFragmentSubcomponent.Builder {
    private CheckInDefaultFragment seedInstance;

    @Override
    public void seedInstance(CheckInDefaultFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CheckInDefaultFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CheckInDefaultFragment.class.getCanonicalName() + " must be set");
      }
      return new CheckInDefaultFragmentSubcomponentImpl(this);
    }
  }

  private final class CheckInDefaultFragmentSubcomponentImpl implements CheckInDefaultFragmentSubcomponent {
    private CheckInDefaultFragmentSubcomponentImpl(CheckInDefaultFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CheckInDefaultFragment arg0) {
      injectCheckInDefaultFragment(arg0);
    }

    private CheckInDefaultFragment injectCheckInDefaultFragment(CheckInDefaultFragment instance) {
      // Factory for the default check-in screen.
      CheckInDefaultFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProfilePictureFragment.
   */
  private final class ProfilePictureFragmentSubcomponentBuilder extends ProfilePictureFragmentSubcomponent.Builder {
    private ProfilePictureFragment seedInstance;

    @Override
    public void seedInstance(ProfilePictureFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ProfilePictureFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfilePictureFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfilePictureFragmentSubcomponentImpl(this);
    }
  }

  private final class ProfilePictureFragmentSubcomponentImpl implements ProfilePictureFragmentSubcomponent {
    private ProfilePictureFragmentSubcomponentImpl(ProfilePictureFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ProfilePictureFragment arg0) {
      injectProfilePictureFragment(arg0);
    }

    private ProfilePictureFragment injectProfilePictureFragment(ProfilePictureFragment instance) {
      // The app.profile.detail FragmentFactoryInjector, a third class of that simple name.
      app.profile.detail.FragmentFactoryInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for RegistrationFragment.
   */
  private final class RegistrationFragmentSubcomponentBuilder extends RegistrationFragmentSubcomponent.Builder {
    private RegistrationFragment seedInstance;

    @Override
    public void seedInstance(RegistrationFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public RegistrationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RegistrationFragment.class.getCanonicalName() + " must be set");
      }
      return new RegistrationFragmentSubcomponentImpl(this);
    }
  }

  private final class RegistrationFragmentSubcomponentImpl implements RegistrationFragmentSubcomponent {
    private RegistrationFragmentSubcomponentImpl(RegistrationFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RegistrationFragment arg0) {
      injectRegistrationFragment(arg0);
    }

    private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
      // The certificate registration helper takes the factory first.
      app.certificate.registration.ViewModelInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // Then Gson, the same cached instance that the order repository behind CertificateViewModel
      // and ClassSelectViewModel uses.
      app.certificate.registration.ViewModelInjector.injectGson(instance, DaggerAppComponent.this.gsonProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ChangeSelectFragment.
   */
  private final class ChangeSelectFragmentSubcomponentBuilder extends ChangeSelectFragmentSubcomponent.Builder {
    private ChangeSelectFragment seedInstance;

    @Override
    public void seedInstance(ChangeSelectFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ChangeSelectFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChangeSelectFragment.class.getCanonicalName() + " must be set");
      }
      return new ChangeSelectFragmentSubcomponentImpl(this);
    }
  }

  private final class ChangeSelectFragmentSubcomponentImpl implements ChangeSelectFragmentSubcomponent {
    private ChangeSelectFragmentSubcomponentImpl(ChangeSelectFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ChangeSelectFragment arg0) {
      injectChangeSelectFragment(arg0);
    }

    private ChangeSelectFragment injectChangeSelectFragment(ChangeSelectFragment instance) {
      // Factory for the class-change screen.
      app.certificate.registration.ViewModelFactoryInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for InstructorHostFragment.
   */
  private final class InstructorHostFragmentSubcomponentBuilder extends InstructorHostFragmentSubcomponent.Builder {
    private InstructorHostFragment seedInstance;

    @Override
    public void seedInstance(InstructorHostFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public InstructorHostFragmentSubcomponent build() {
      // Rejects an unseeded InstructorHostFragment builder.
      if (seedInstance == null) {
        throw new IllegalStateException(InstructorHostFragment.class.getCanonicalName() + " must be set");
      }
      return new InstructorHostFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Stateless; its inject is the component's only injection for InstructorHostFragment.
   */
  private final class InstructorHostFragmentSubcomponentImpl implements InstructorHostFragmentSubcomponent {
    private InstructorHostFragmentSubcomponentImpl(InstructorHostFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(InstructorHostFragment arg0) {
      injectInstructorHostFragment(arg0);
    }

    private InstructorHostFragment injectInstructorHostFragment(InstructorHostFragment instance) {
      // InstructorHostFragment reads its @Inject lateinit viewModelFactory lazily when its
      // OfferingsViewModel is first needed, in onActivityCreated or onActivityResult; if the field
      // were still unset then, Kotlin would throw UninitializedPropertyAccessException.
      // OfferingsViewModel's map entry builds it over instructorClassRepositoryProvider.
      OfferingsFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for InstructorClassListFragment, which InstructorHostFragment creates with
   * newInstance(twoPane).
   */
  private final class InstructorClassListFragmentSubcomponentBuilder extends InstructorClassListFragmentSubcomponent.Builder {
    private InstructorClassListFragment seedInstance;

    @Override
    public void seedInstance(InstructorClassListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public InstructorClassListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InstructorClassListFragment.class.getCanonicalName() + " must be set");
      }
      return new InstructorClassListFragmentSubcomponentImpl(this);
    }
  }

  private final class InstructorClassListFragmentSubcomponentImpl implements InstructorClassListFragmentSubcomponent {
    private InstructorClassListFragmentSubcomponentImpl(InstructorClassListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(InstructorClassListFragment arg0) {
      injectInstructorClassListFragment(arg0);
    }

    private InstructorClassListFragment injectInstructorClassListFragment(InstructorClassListFragment instance) {
      // The list receives the shared factory; the host's view model, scoped to the host, comes
      // from this same factory.
      FragmentFieldSetter.setFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // The executors, through a setter named setModel.
      FragmentFieldSetter.setModel(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for TaskAddFragment.
   */
  private final class TaskAddFragmentSubcomponentBuilder extends TaskAddFragmentSubcomponent.Builder {
    private TaskAddFragment seedInstance;

    @Override
    public void seedInstance(TaskAddFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public TaskAddFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TaskAddFragment.class.getCanonicalName() + " must be set");
      }
      return new TaskAddFragmentSubcomponentImpl(this);
    }
  }

  private final class TaskAddFragmentSubcomponentImpl implements TaskAddFragmentSubcomponent {
    private TaskAddFragmentSubcomponentImpl(TaskAddFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(TaskAddFragment arg0) {
      injectTaskAddFragment(arg0);
    }

    private TaskAddFragment injectTaskAddFragment(TaskAddFragment instance) {
      // TaskAddFragment gets the factory through NoteBottomSheetInjector.
      NoteBottomSheetInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for BulkAttendanceFragment.
   */
  private final class BulkAttendanceFragmentSubcomponentBuilder extends BulkAttendanceFragmentSubcomponent.Builder {
    private BulkAttendanceFragment seedInstance;

    @Override
    public void seedInstance(BulkAttendanceFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public BulkAttendanceFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BulkAttendanceFragment.class.getCanonicalName() + " must be set");
      }
      return new BulkAttendanceFragmentSubcomponentImpl(this);
    }
  }

  private final class BulkAttendanceFragmentSubcomponentImpl implements BulkAttendanceFragmentSubcomponent {
    private BulkAttendanceFragmentSubcomponentImpl(BulkAttendanceFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(BulkAttendanceFragment arg0) {
      injectBulkAttendanceFragment(arg0);
    }

    private BulkAttendanceFragment injectBulkAttendanceFragment(BulkAttendanceFragment instance) {
      // The helper is named for access codes; AccessCodeViewModel's map entry shares the
      // instructor class repository provider.
      AccessCodeInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EnrollmentDetailFragment.
   */
  private final class EnrollmentDetailFragmentSubcomponentBuilder extends EnrollmentDetailFragmentSubcomponent.Builder {
    private EnrollmentDetailFragment seedInstance;

    @Override
    public void seedInstance(EnrollmentDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public EnrollmentDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EnrollmentDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new EnrollmentDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class EnrollmentDetailFragmentSubcomponentImpl implements EnrollmentDetailFragmentSubcomponent {
    private EnrollmentDetailFragmentSubcomponentImpl(EnrollmentDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(EnrollmentDetailFragment arg0) {
      injectEnrollmentDetailFragment(arg0);
    }

    private EnrollmentDetailFragment injectEnrollmentDetailFragment(EnrollmentDetailFragment instance) {
      // Factory through LearningCatalogFragmentInjector.
      LearningCatalogFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for InstructorClassDetailFragment, the detail that InstructorHostFragment shows with
   * request code 1.
   */
  private final class InstructorClassDetailFragmentSubcomponentBuilder extends InstructorClassDetailFragmentSubcomponent.Builder {
    private InstructorClassDetailFragment seedInstance;

    @Override
    public void seedInstance(InstructorClassDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public InstructorClassDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InstructorClassDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new InstructorClassDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class InstructorClassDetailFragmentSubcomponentImpl implements InstructorClassDetailFragmentSubcomponent {
    private InstructorClassDetailFragmentSubcomponentImpl(InstructorClassDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(InstructorClassDetailFragment arg0) {
      injectInstructorClassDetailFragment(arg0);
    }

    private InstructorClassDetailFragment injectInstructorClassDetailFragment(InstructorClassDetailFragment instance) {
      // The detail gets factory and executors here whether InstructorHostFragment or another
      // screen created it; AttendanceViewModel's entry shares the instructor class repository
      // provider.
      AttendanceInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // Executors second; both values are cached, so their order has no effect.
      AttendanceInjector.injectExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MarkActionsFragment.
   */
  private final class MarkActionsFragmentSubcomponentBuilder extends MarkActionsFragmentSubcomponent.Builder {
    private MarkActionsFragment seedInstance;

    @Override
    public void seedInstance(MarkActionsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public MarkActionsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MarkActionsFragment.class.getCanonicalName() + " must be set");
      }
      return new MarkActionsFragmentSubcomponentImpl(this);
    }
  }

  private final class MarkActionsFragmentSubcomponentImpl implements MarkActionsFragmentSubcomponent {
    private MarkActionsFragmentSubcomponentImpl(MarkActionsFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MarkActionsFragment arg0) {
      injectMarkActionsFragment(arg0);
    }

    private MarkActionsFragment injectMarkActionsFragment(MarkActionsFragment instance) {
      // Despite the helper's name, the target is a fragment.
      ActivityInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // The cached executors.
      ActivityInjector.injectExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for RecommendationFragment.
   */
  private final class RecommendationFragmentSubcomponentBuilder extends RecommendationFragmentSubcomponent.Builder {
    private RecommendationFragment seedInstance;

    @Override
    public void seedInstance(RecommendationFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public RecommendationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecommendationFragment.class.getCanonicalName() + " must be set");
      }
      return new RecommendationFragmentSubcomponentImpl(this);
    }
  }

  private final class RecommendationFragmentSubcomponentImpl implements RecommendationFragmentSubcomponent {
    private RecommendationFragmentSubcomponentImpl(RecommendationFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RecommendationFragment arg0) {
      injectRecommendationFragment(arg0);
    }

    private RecommendationFragment injectRecommendationFragment(RecommendationFragment instance) {
      // Package given because three other ViewModelFactoryBinder classes exist.
      lxp.recommendation.ui.ViewModelFactoryBinder.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MyInterestFragment.
   */
  private final class MyInterestFragmentSubcomponentBuilder extends MyInterestFragmentSubcomponent.Builder {
    private MyInterestFragment seedInstance;

    @Override
    public void seedInstance(MyInterestFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public MyInterestFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyInterestFragment.class.getCanonicalName() + " must be set");
      }
      return new MyInterestFragmentSubcomponentImpl(this);
    }
  }

  private final class MyInterestFragmentSubcomponentImpl implements MyInterestFragmentSubcomponent {
    private MyInterestFragmentSubcomponentImpl(MyInterestFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MyInterestFragment arg0) {
      injectMyInterestFragment(arg0);
    }

    private MyInterestFragment injectMyInterestFragment(MyInterestFragment instance) {
      // Direct public-field write, like QrCodeFragment's.
      instance.viewModelFactory = DaggerAppComponent.this.viewModelFactoryProvider.get();
      return instance;
    }
  }

  /**
   * Builder for RecommendationsFragment.
   */
  private final class RecommendationsFragmentSubcomponentBuilder extends RecommendationsFragmentSubcomponent.Builder {
    private RecommendationsFragment seedInstance;

    @Override
    public void seedInstance(RecommendationsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public RecommendationsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecommendationsFragment.class.getCanonicalName() + " must be set");
      }
      return new RecommendationsFragmentSubcomponentImpl(this);
    }
  }

  private final class RecommendationsFragmentSubcomponentImpl implements RecommendationsFragmentSubcomponent {
    private RecommendationsFragmentSubcomponentImpl(RecommendationsFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RecommendationsFragment arg0) {
      injectRecommendationsFragment(arg0);
    }

    private RecommendationsFragment injectRecommendationsFragment(RecommendationsFragment instance) {
      // RecommendationsViewModel's entry draws on the anonymous content repository provider.
      FragmentViewModelFactorySetter.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for TimListFragment.
   */
  private final class TimListFragmentSubcomponentBuilder extends TimListFragmentSubcomponent.Builder {
    private TimListFragment seedInstance;

    @Override
    public void seedInstance(TimListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public TimListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TimListFragment.class.getCanonicalName() + " must be set");
      }
      return new TimListFragmentSubcomponentImpl(this);
    }
  }

  private final class TimListFragmentSubcomponentImpl implements TimListFragmentSubcomponent {
    private TimListFragmentSubcomponentImpl(TimListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(TimListFragment arg0) {
      injectTimListFragment(arg0);
    }

    private TimListFragment injectTimListFragment(TimListFragment instance) {
      // The app.tim.list ViewModelFactoryBinder; RecommendationViewModel's entry also uses the
      // content repository provider.
      app.tim.list.ViewModelFactoryBinder.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MeTimeInterestFragment.
   */
  private final class MeTimeInterestFragmentSubcomponentBuilder extends MeTimeInterestFragmentSubcomponent.Builder {
    private MeTimeInterestFragment seedInstance;

    @Override
    public void seedInstance(MeTimeInterestFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public MeTimeInterestFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MeTimeInterestFragment.class.getCanonicalName() + " must be set");
      }
      return new MeTimeInterestFragmentSubcomponentImpl(this);
    }
  }

  private final class MeTimeInterestFragmentSubcomponentImpl implements MeTimeInterestFragmentSubcomponent {
    private MeTimeInterestFragmentSubcomponentImpl(MeTimeInterestFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MeTimeInterestFragment arg0) {
      injectMeTimeInterestFragment(arg0);
    }

    private MeTimeInterestFragment injectMeTimeInterestFragment(MeTimeInterestFragment instance) {
      // InterestViewModel's entry is built over interestSearchRepositoryProvider.
      InterestInjector.injectFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder whose base type is written with its package.
   */
  private final class LxpContentPlayerFragmentSubcomponentBuilder extends app.bootstrap.module.LxpContentPlayerFragmentSubcomponent.Builder {
    private LxpContentPlayerFragment seedInstance;

    @Override
    public void seedInstance(LxpContentPlayerFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public app.bootstrap.module.LxpContentPlayerFragmentSubcomponent build() {
      if (seedInstance == null) {
        // Rejects an unseeded LxpContentPlayerFragment builder.
        throw new IllegalStateException(LxpContentPlayerFragment.class.getCanonicalName() + " must be set");
      }
      return new LxpContentPlayerFragmentSubcomponentImpl(this);
    }
  }

  private final class LxpContentPlayerFragmentSubcomponentImpl implements app.bootstrap.module.LxpContentPlayerFragmentSubcomponent {
    private LxpContentPlayerFragmentSubcomponentImpl(LxpContentPlayerFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(LxpContentPlayerFragment arg0) {
      injectLxpContentPlayerFragment(arg0);
    }

    private LxpContentPlayerFragment injectLxpContentPlayerFragment(LxpContentPlayerFragment instance) {
      // The app.lxp.player helper, one of several ViewModelFactoryInjector classes.
      app.lxp.player.ViewModelFactoryInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for KalturaPlayerFragment.
   */
  private final class KalturaPlayerFragmentSubcomponentBuilder extends KalturaPlayerFragmentSubcomponent.Builder {
    private KalturaPlayerFragment seedInstance;

    @Override
    public void seedInstance(KalturaPlayerFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public KalturaPlayerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(KalturaPlayerFragment.class.getCanonicalName() + " must be set");
      }
      return new KalturaPlayerFragmentSubcomponentImpl(this);
    }
  }

  private final class KalturaPlayerFragmentSubcomponentImpl implements KalturaPlayerFragmentSubcomponent {
    private KalturaPlayerFragmentSubcomponentImpl(KalturaPlayerFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(KalturaPlayerFragment arg0) {
      injectKalturaPlayerFragment(arg0);
    }

    private KalturaPlayerFragment injectKalturaPlayerFragment(KalturaPlayerFragment instance) {
      // This setter is handed the cached AppExecutors.
      KalturaFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // This setter is handed the shared ViewModelFactory.
      KalturaFragmentInjector.injectProviderFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for VideoListFragment.
   */
  private final class VideoListFragmentSubcomponentBuilder extends VideoListFragmentSubcomponent.Builder {
    private VideoListFragment seedInstance;

    @Override
    public void seedInstance(VideoListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public VideoListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VideoListFragment.class.getCanonicalName() + " must be set");
      }
      return new VideoListFragmentSubcomponentImpl(this);
    }
  }

  private final class VideoListFragmentSubcomponentImpl implements VideoListFragmentSubcomponent {
    private VideoListFragmentSubcomponentImpl(VideoListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(VideoListFragment arg0) {
      injectVideoListFragment(arg0);
    }

    private VideoListFragment injectVideoListFragment(VideoListFragment instance) {
      // Factory through ImageFieldInjector.
      ImageFieldInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // The cached executors, through a setter named setResourceStore.
      ImageFieldInjector.setResourceStore(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ContentDetailFragment.
   */
  private final class ContentDetailFragmentSubcomponentBuilder extends ContentDetailFragmentSubcomponent.Builder {
    private ContentDetailFragment seedInstance;

    @Override
    public void seedInstance(ContentDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ContentDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContentDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ContentDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class ContentDetailFragmentSubcomponentImpl implements ContentDetailFragmentSubcomponent {
    private ContentDetailFragmentSubcomponentImpl(ContentDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ContentDetailFragment arg0) {
      injectContentDetailFragment(arg0);
    }

    private ContentDetailFragment injectContentDetailFragment(ContentDetailFragment instance) {
      // FragmentFieldSetters, plural, differs from the class list's FragmentFieldSetter.
      FragmentFieldSetters.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // The executors, through a setter named setBinding.
      FragmentFieldSetters.setBinding(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for RegisteredDevicesFragment.
   */
  private final class RegisteredDevicesFragmentSubcomponentBuilder extends RegisteredDevicesFragmentSubcomponent.Builder {
    private RegisteredDevicesFragment seedInstance;

    @Override
    public void seedInstance(RegisteredDevicesFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public RegisteredDevicesFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RegisteredDevicesFragment.class.getCanonicalName() + " must be set");
      }
      return new RegisteredDevicesFragmentSubcomponentImpl(this);
    }
  }

  private final class RegisteredDevicesFragmentSubcomponentImpl implements RegisteredDevicesFragmentSubcomponent {
    private RegisteredDevicesFragmentSubcomponentImpl(RegisteredDevicesFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RegisteredDevicesFragment arg0) {
      injectRegisteredDevicesFragment(arg0);
    }

    private RegisteredDevicesFragment injectRegisteredDevicesFragment(RegisteredDevicesFragment instance) {
      // RegisteredDevicesViewModel's entry builds over deviceRepositoryProvider.
      RegisteredDevicesFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SmartLockFragment.
   */
  private final class SmartLockFragmentSubcomponentBuilder extends SmartLockFragmentSubcomponent.Builder {
    private SmartLockFragment seedInstance;

    @Override
    public void seedInstance(SmartLockFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SmartLockFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SmartLockFragment.class.getCanonicalName() + " must be set");
      }
      return new SmartLockFragmentSubcomponentImpl(this);
    }
  }

  private final class SmartLockFragmentSubcomponentImpl implements SmartLockFragmentSubcomponent {
    private SmartLockFragmentSubcomponentImpl(SmartLockFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SmartLockFragment arg0) {
      injectSmartLockFragment(arg0);
    }

    private SmartLockFragment injectSmartLockFragment(SmartLockFragment instance) {
      // Nothing is written into SmartLockFragment; the entry only makes dispatch succeed.
      return instance;
    }
  }

  /**
   * Named for a session detail but seeded with AttendanceFragment from app.filter.sort.
   */
  private final class SessionDetailFragmentSubcomponentBuilder extends SessionDetailFragmentSubcomponent.Builder {
    private AttendanceFragment seedInstance;

    @Override
    public void seedInstance(AttendanceFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SessionDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message names AttendanceFragment.
        throw new IllegalStateException(AttendanceFragment.class.getCanonicalName() + " must be set");
      }
      return new SessionDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class SessionDetailFragmentSubcomponentImpl implements SessionDetailFragmentSubcomponent {
    private SessionDetailFragmentSubcomponentImpl(SessionDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(AttendanceFragment arg0) {
      injectAttendanceFragment(arg0);
    }

    private AttendanceFragment injectAttendanceFragment(AttendanceFragment instance) {
      // LearnerViewModel and FilterSortViewModel, both from app.filter.sort, are in the factory's
      // map.
      FactoryInjector.injectFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for QrScanFragment.
   */
  private final class QrScanFragmentSubcomponentBuilder extends QrScanFragmentSubcomponent.Builder {
    private QrScanFragment seedInstance;

    @Override
    public void seedInstance(QrScanFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public QrScanFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QrScanFragment.class.getCanonicalName() + " must be set");
      }
      return new QrScanFragmentSubcomponentImpl(this);
    }
  }

  private final class QrScanFragmentSubcomponentImpl implements QrScanFragmentSubcomponent {
    private QrScanFragmentSubcomponentImpl(QrScanFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(QrScanFragment arg0) {
      injectQrScanFragment(arg0);
    }

    private QrScanFragment injectQrScanFragment(QrScanFragment instance) {
      // Factory first; LearnerListViewModel's entry uses the attendance repository.
      app.learner.confirm.ViewModelInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // The shared Gson instance.
      app.learner.confirm.ViewModelInjector.setGson(instance, DaggerAppComponent.this.gsonProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the walk-in SearchFragment.
   */
  private final class SearchFragmentSubcomponentBuilder extends SearchFragmentSubcomponent.Builder {
    private app.walkin.search.SearchFragment seedInstance;

    @Override
    public void seedInstance(app.walkin.search.SearchFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message names the walk-in SearchFragment, with its package.
        throw new IllegalStateException(app.walkin.search.SearchFragment.class.getCanonicalName() + " must be set");
      }
      return new SearchFragmentSubcomponentImpl(this);
    }
  }

  private final class SearchFragmentSubcomponentImpl implements SearchFragmentSubcomponent {
    private SearchFragmentSubcomponentImpl(SearchFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(app.walkin.search.SearchFragment arg0) {
      injectSearchFragment(arg0);
    }

    private app.walkin.search.SearchFragment injectSearchFragment(app.walkin.search.SearchFragment instance) {
      // The walk-in search view model is the map entry keyed by app.walkin.search.SearchViewModel.
      app.walkin.search.SearchFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      // Gson is the component's cached instance.
      app.walkin.search.SearchFragmentInjector.injectGson(instance, DaggerAppComponent.this.gsonProvider.get());
      return instance;
    }
  }

  /**
   * Seeded with AuthenticateFragment although named for an activity; it is reached through the
   * fragment map.
   */
  private final class SmartLockActivitySubcomponentBuilder extends SmartLockActivitySubcomponent.Builder {
    private AuthenticateFragment seedInstance;

    @Override
    public void seedInstance(AuthenticateFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SmartLockActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message names AuthenticateFragment.
        throw new IllegalStateException(AuthenticateFragment.class.getCanonicalName() + " must be set");
      }
      return new SmartLockActivitySubcomponentImpl(this);
    }
  }

  private final class SmartLockActivitySubcomponentImpl implements SmartLockActivitySubcomponent {
    private SmartLockActivitySubcomponentImpl(SmartLockActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(AuthenticateFragment arg0) {
      injectAuthenticateFragment(arg0);
    }

    private AuthenticateFragment injectAuthenticateFragment(AuthenticateFragment instance) {
      // Here the executors are set before the factory; both come from cached providers.
      SmartLockInjector.injectAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // The shared factory.
      SmartLockInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for BusinessCardFragment.
   */
  private final class BusinessCardFragmentSubcomponentBuilder extends BusinessCardFragmentSubcomponent.Builder {
    private BusinessCardFragment seedInstance;

    @Override
    public void seedInstance(BusinessCardFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public BusinessCardFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BusinessCardFragment.class.getCanonicalName() + " must be set");
      }
      return new BusinessCardFragmentSubcomponentImpl(this);
    }
  }

  private final class BusinessCardFragmentSubcomponentImpl implements BusinessCardFragmentSubcomponent {
    private BusinessCardFragmentSubcomponentImpl(BusinessCardFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(BusinessCardFragment arg0) {
      injectBusinessCardFragment(arg0);
    }

    private BusinessCardFragment injectBusinessCardFragment(BusinessCardFragment instance) {
      // Factory for the business card screen.
      BusinessCardInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder whose base type is written with its package.
   */
  private final class LearnerResultsFragmentSubcomponentBuilder extends app.bootstrap.module.LearnerResultsFragmentSubcomponent.Builder {
    private LearnerResultsFragment seedInstance;

    @Override
    public void seedInstance(LearnerResultsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public app.bootstrap.module.LearnerResultsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LearnerResultsFragment.class.getCanonicalName() + " must be set");
      }
      return new LearnerResultsFragmentSubcomponentImpl(this);
    }
  }

  private final class LearnerResultsFragmentSubcomponentImpl implements app.bootstrap.module.LearnerResultsFragmentSubcomponent {
    private LearnerResultsFragmentSubcomponentImpl(LearnerResultsFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(LearnerResultsFragment arg0) {
      injectLearnerResultsFragment(arg0);
    }

    private LearnerResultsFragment injectLearnerResultsFragment(LearnerResultsFragment instance) {
      // The app.learning.results.ui ViewModelFactoryBinder; RegistrationFilterModel's entry is a
      // getInstance factory.
      app.learning.results.ui.ViewModelFactoryBinder.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MarkResultLearnerDetailFragment.
   */
  private final class MarkResultLearnerDetailFragmentSubcomponentBuilder extends MarkResultLearnerDetailFragmentSubcomponent.Builder {
    private MarkResultLearnerDetailFragment seedInstance;

    @Override
    public void seedInstance(MarkResultLearnerDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public MarkResultLearnerDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MarkResultLearnerDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MarkResultLearnerDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class MarkResultLearnerDetailFragmentSubcomponentImpl implements MarkResultLearnerDetailFragmentSubcomponent {
    private MarkResultLearnerDetailFragmentSubcomponentImpl(MarkResultLearnerDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MarkResultLearnerDetailFragment arg0) {
      injectMarkResultLearnerDetailFragment(arg0);
    }

    private MarkResultLearnerDetailFragment injectMarkResultLearnerDetailFragment(MarkResultLearnerDetailFragment instance) {
      // Factory through ResultsDialogInjector.
      ResultsDialogInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MarkResultsFragment.
   */
  private final class MarkResultsFragmentSubcomponentBuilder extends MarkResultsFragmentSubcomponent.Builder {
    private MarkResultsFragment seedInstance;

    @Override
    public void seedInstance(MarkResultsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public MarkResultsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MarkResultsFragment.class.getCanonicalName() + " must be set");
      }
      return new MarkResultsFragmentSubcomponentImpl(this);
    }
  }

  private final class MarkResultsFragmentSubcomponentImpl implements MarkResultsFragmentSubcomponent {
    private MarkResultsFragmentSubcomponentImpl(MarkResultsFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MarkResultsFragment arg0) {
      injectMarkResultsFragment(arg0);
    }

    private MarkResultsFragment injectMarkResultsFragment(MarkResultsFragment instance) {
      // Factory for the mark-results screen.
      MarkResultsInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SessionAttendanceFragment.
   */
  private final class SessionAttendanceFragmentSubcomponentBuilder extends SessionAttendanceFragmentSubcomponent.Builder {
    private SessionAttendanceFragment seedInstance;

    @Override
    public void seedInstance(SessionAttendanceFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SessionAttendanceFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SessionAttendanceFragment.class.getCanonicalName() + " must be set");
      }
      return new SessionAttendanceFragmentSubcomponentImpl(this);
    }
  }

  private final class SessionAttendanceFragmentSubcomponentImpl implements SessionAttendanceFragmentSubcomponent {
    private SessionAttendanceFragmentSubcomponentImpl(SessionAttendanceFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SessionAttendanceFragment arg0) {
      injectSessionAttendanceFragment(arg0);
    }

    private SessionAttendanceFragment injectSessionAttendanceFragment(SessionAttendanceFragment instance) {
      // Nothing is written into SessionAttendanceFragment, as with ActivityStreamFragment and
      // SmartLockFragment.
      return instance;
    }
  }

  /**
   * Builder for CancelRegistrationFragment.
   */
  private final class CancelRegistrationFragmentSubcomponentBuilder extends CancelRegistrationFragmentSubcomponent.Builder {
    private CancelRegistrationFragment seedInstance;

    @Override
    public void seedInstance(CancelRegistrationFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CancelRegistrationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CancelRegistrationFragment.class.getCanonicalName() + " must be set");
      }
      return new CancelRegistrationFragmentSubcomponentImpl(this);
    }
  }

  private final class CancelRegistrationFragmentSubcomponentImpl implements CancelRegistrationFragmentSubcomponent {
    private CancelRegistrationFragmentSubcomponentImpl(CancelRegistrationFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CancelRegistrationFragment arg0) {
      injectCancelRegistrationFragment(arg0);
    }

    private CancelRegistrationFragment injectCancelRegistrationFragment(CancelRegistrationFragment instance) {
      // Factory through ResultsFragmentInjector.
      ResultsFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SkillHostFragment.
   */
  private final class SkillHostFragmentSubcomponentBuilder extends SkillHostFragmentSubcomponent.Builder {
    private SkillHostFragment seedInstance;

    @Override
    public void seedInstance(SkillHostFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SkillHostFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SkillHostFragment.class.getCanonicalName() + " must be set");
      }
      return new SkillHostFragmentSubcomponentImpl(this);
    }
  }

  private final class SkillHostFragmentSubcomponentImpl implements SkillHostFragmentSubcomponent {
    private SkillHostFragmentSubcomponentImpl(SkillHostFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SkillHostFragment arg0) {
      injectSkillHostFragment(arg0);
    }

    private SkillHostFragment injectSkillHostFragment(SkillHostFragment instance) {
      // The app.skills.ui helper, one of several ViewModelFactoryInjector classes.
      app.skills.ui.ViewModelFactoryInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SkillListFragment.
   */
  private final class SkillListFragmentSubcomponentBuilder extends SkillListFragmentSubcomponent.Builder {
    private SkillListFragment seedInstance;

    @Override
    public void seedInstance(SkillListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SkillListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SkillListFragment.class.getCanonicalName() + " must be set");
      }
      return new SkillListFragmentSubcomponentImpl(this);
    }
  }

  private final class SkillListFragmentSubcomponentImpl implements SkillListFragmentSubcomponent {
    private SkillListFragmentSubcomponentImpl(SkillListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SkillListFragment arg0) {
      injectSkillListFragment(arg0);
    }

    private SkillListFragment injectSkillListFragment(SkillListFragment instance) {
      // Executors first, through a setter named setStateSource.
      DependencyInjector.setStateSource(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // Then the factory; SkillFilterViewModel's entry uses skillRepositoryProvider.
      DependencyInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AssessmentHistoryFragment.
   */
  private final class AssessmentHistoryFragmentSubcomponentBuilder extends AssessmentHistoryFragmentSubcomponent.Builder {
    private AssessmentHistoryFragment seedInstance;

    @Override
    public void seedInstance(AssessmentHistoryFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AssessmentHistoryFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AssessmentHistoryFragment.class.getCanonicalName() + " must be set");
      }
      return new AssessmentHistoryFragmentSubcomponentImpl(this);
    }
  }

  private final class AssessmentHistoryFragmentSubcomponentImpl implements AssessmentHistoryFragmentSubcomponent {
    private AssessmentHistoryFragmentSubcomponentImpl(AssessmentHistoryFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(AssessmentHistoryFragment arg0) {
      injectAssessmentHistoryFragment(arg0);
    }

    private AssessmentHistoryFragment injectAssessmentHistoryFragment(AssessmentHistoryFragment instance) {
      // AssessmentViewModel comes from the anonymous provider over the competency repository.
      SkillObserverBinder.setSkillObserver(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AddGoalToReviewFragment.
   */
  private final class AddGoalToReviewFragmentSubcomponentBuilder extends AddGoalToReviewFragmentSubcomponent.Builder {
    private AddGoalToReviewFragment seedInstance;

    @Override
    public void seedInstance(AddGoalToReviewFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AddGoalToReviewFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddGoalToReviewFragment.class.getCanonicalName() + " must be set");
      }
      return new AddGoalToReviewFragmentSubcomponentImpl(this);
    }
  }

  private final class AddGoalToReviewFragmentSubcomponentImpl implements AddGoalToReviewFragmentSubcomponent {
    private AddGoalToReviewFragmentSubcomponentImpl(AddGoalToReviewFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(AddGoalToReviewFragment arg0) {
      injectAddGoalToReviewFragment(arg0);
    }

    private AddGoalToReviewFragment injectAddGoalToReviewFragment(AddGoalToReviewFragment instance) {
      // The app.customvalue.ui helper; GoalReviewViewModel's entry is built over Gson.
      app.customvalue.ui.ViewModelFactoryInjector.setFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for WorkspaceListFragment, the first of the workspace screens.
   */
  private final class WorkspaceListFragmentSubcomponentBuilder extends WorkspaceListFragmentSubcomponent.Builder {
    private WorkspaceListFragment seedInstance;

    @Override
    public void seedInstance(WorkspaceListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public WorkspaceListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WorkspaceListFragment.class.getCanonicalName() + " must be set");
      }
      return new WorkspaceListFragmentSubcomponentImpl(this);
    }
  }

  private final class WorkspaceListFragmentSubcomponentImpl implements WorkspaceListFragmentSubcomponent {
    private WorkspaceListFragmentSubcomponentImpl(WorkspaceListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(WorkspaceListFragment arg0) {
      injectWorkspaceListFragment(arg0);
    }

    private WorkspaceListFragment injectWorkspaceListFragment(WorkspaceListFragment instance) {
      // The cached executors, through injectDependency.
      app.workspace.filter.WorkspaceFragmentInjector.injectDependency(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // WorkspaceSearchViewModel's entry uses the shared workspace page repository provider.
      app.workspace.filter.WorkspaceFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for WorkspaceDetailFragment.
   */
  private final class WorkspaceDetailFragmentSubcomponentBuilder extends WorkspaceDetailFragmentSubcomponent.Builder {
    private WorkspaceDetailFragment seedInstance;

    @Override
    public void seedInstance(WorkspaceDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public WorkspaceDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WorkspaceDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new WorkspaceDetailFragmentSubcomponentImpl(this);
    }
  }

  private final class WorkspaceDetailFragmentSubcomponentImpl implements WorkspaceDetailFragmentSubcomponent {
    private WorkspaceDetailFragmentSubcomponentImpl(WorkspaceDetailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(WorkspaceDetailFragment arg0) {
      injectWorkspaceDetailFragment(arg0);
    }

    private WorkspaceDetailFragment injectWorkspaceDetailFragment(WorkspaceDetailFragment instance) {
      // PageDetailFragmentInjector here is the app.pageinfo.workspace helper, not a helper for
      // PageDetailFragment.
      PageDetailFragmentInjector.setAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // The factory second.
      PageDetailFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for RegisterDropCustomFragment.
   */
  private final class RegisterDropCustomFragmentSubcomponentBuilder extends RegisterDropCustomFragmentSubcomponent.Builder {
    private RegisterDropCustomFragment seedInstance;

    @Override
    public void seedInstance(RegisterDropCustomFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public RegisterDropCustomFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RegisterDropCustomFragment.class.getCanonicalName() + " must be set");
      }
      return new RegisterDropCustomFragmentSubcomponentImpl(this);
    }
  }

  private final class RegisterDropCustomFragmentSubcomponentImpl implements RegisterDropCustomFragmentSubcomponent {
    private RegisterDropCustomFragmentSubcomponentImpl(RegisterDropCustomFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RegisterDropCustomFragment arg0) {
      injectRegisterDropCustomFragment(arg0);
    }

    private RegisterDropCustomFragment injectRegisterDropCustomFragment(RegisterDropCustomFragment instance) {
      // Despite the Activity in the helper's name, the target is a fragment.
      LearningCatalogActivityInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for PageTabFragment.
   */
  private final class PageTabFragmentSubcomponentBuilder extends PageTabFragmentSubcomponent.Builder {
    private PageTabFragment seedInstance;

    @Override
    public void seedInstance(PageTabFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public PageTabFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PageTabFragment.class.getCanonicalName() + " must be set");
      }
      return new PageTabFragmentSubcomponentImpl(this);
    }
  }

  private final class PageTabFragmentSubcomponentImpl implements PageTabFragmentSubcomponent {
    private PageTabFragmentSubcomponentImpl(PageTabFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(PageTabFragment arg0) {
      injectPageTabFragment(arg0);
    }

    private PageTabFragment injectPageTabFragment(PageTabFragment instance) {
      // WorkspaceViewModel's entry shares the workspace page repository provider.
      app.pageinfo.workspace.ViewModelFactoryInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Named for a schedule screen but seeded with PageDetailFragment.
   */
  private final class ScheduleFragmentInjectorBuilder extends ScheduleFragmentInjector.Builder {
    private PageDetailFragment seedInstance;

    @Override
    public void seedInstance(PageDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ScheduleFragmentInjector build() {
      if (seedInstance == null) {
        // The message names PageDetailFragment.
        throw new IllegalStateException(PageDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ScheduleFragmentInjectorImpl(this);
    }
  }

  private final class ScheduleFragmentInjectorImpl implements ScheduleFragmentInjector {
    private ScheduleFragmentInjectorImpl(ScheduleFragmentInjectorBuilder builder) {
    }

    @Override
    public void inject(PageDetailFragment arg0) {
      injectPageDetailFragment(arg0);
    }

    private PageDetailFragment injectPageDetailFragment(PageDetailFragment instance) {
      // PageDetailViewModel's entry shares the workspace page repository provider.
      app.workspace.comment.ViewModelFactoryInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for PageLikeFragment.
   */
  private final class PageLikeFragmentSubcomponentBuilder extends PageLikeFragmentSubcomponent.Builder {
    private PageLikeFragment seedInstance;

    @Override
    public void seedInstance(PageLikeFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public PageLikeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PageLikeFragment.class.getCanonicalName() + " must be set");
      }
      return new PageLikeFragmentSubcomponentImpl(this);
    }
  }

  private final class PageLikeFragmentSubcomponentImpl implements PageLikeFragmentSubcomponent {
    private PageLikeFragmentSubcomponentImpl(PageLikeFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(PageLikeFragment arg0) {
      injectPageLikeFragment(arg0);
    }

    private PageLikeFragment injectPageLikeFragment(PageLikeFragment instance) {
      // PageLikeFragment receives only the executors, not the factory.
      FactoryFieldInjector.setAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CommentFragment.
   */
  private final class CommentFragmentSubcomponentBuilder extends CommentFragmentSubcomponent.Builder {
    private CommentFragment seedInstance;

    @Override
    public void seedInstance(CommentFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CommentFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CommentFragment.class.getCanonicalName() + " must be set");
      }
      return new CommentFragmentSubcomponentImpl(this);
    }
  }

  private final class CommentFragmentSubcomponentImpl implements CommentFragmentSubcomponent {
    private CommentFragmentSubcomponentImpl(CommentFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CommentFragment arg0) {
      injectCommentFragment(arg0);
    }

    private CommentFragment injectCommentFragment(CommentFragment instance) {
      // Executors first.
      CommentFragmentInjector.setAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // Then the factory.
      CommentFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for HomeFragment.
   */
  private final class HomeFragmentSubcomponentBuilder extends HomeFragmentSubcomponent.Builder {
    private HomeFragment seedInstance;

    @Override
    public void seedInstance(HomeFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public HomeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeFragmentSubcomponentImpl(this);
    }
  }

  private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
    private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(HomeFragment arg0) {
      injectHomeFragment(arg0);
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // The app.pageinfo.workspace WorkspaceFragmentInjector, not the one in app.workspace.filter.
      app.pageinfo.workspace.WorkspaceFragmentInjector.setAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // The shared factory.
      app.pageinfo.workspace.WorkspaceFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AnnouncementFragment.
   */
  private final class AnnouncementFragmentSubcomponentBuilder extends AnnouncementFragmentSubcomponent.Builder {
    private AnnouncementFragment seedInstance;

    @Override
    public void seedInstance(AnnouncementFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AnnouncementFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AnnouncementFragment.class.getCanonicalName() + " must be set");
      }
      return new AnnouncementFragmentSubcomponentImpl(this);
    }
  }

  private final class AnnouncementFragmentSubcomponentImpl implements AnnouncementFragmentSubcomponent {
    private AnnouncementFragmentSubcomponentImpl(AnnouncementFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(AnnouncementFragment arg0) {
      injectAnnouncementFragment(arg0);
    }

    private AnnouncementFragment injectAnnouncementFragment(AnnouncementFragment instance) {
      // Executors through PageListFragmentInjector.
      PageListFragmentInjector.setAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // Then the factory.
      PageListFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ChildWorkspacesFragment.
   */
  private final class ChildWorkspacesFragmentSubcomponentBuilder extends ChildWorkspacesFragmentSubcomponent.Builder {
    private ChildWorkspacesFragment seedInstance;

    @Override
    public void seedInstance(ChildWorkspacesFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ChildWorkspacesFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChildWorkspacesFragment.class.getCanonicalName() + " must be set");
      }
      return new ChildWorkspacesFragmentSubcomponentImpl(this);
    }
  }

  private final class ChildWorkspacesFragmentSubcomponentImpl implements ChildWorkspacesFragmentSubcomponent {
    private ChildWorkspacesFragmentSubcomponentImpl(ChildWorkspacesFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ChildWorkspacesFragment arg0) {
      injectChildWorkspacesFragment(arg0);
    }

    private ChildWorkspacesFragment injectChildWorkspacesFragment(ChildWorkspacesFragment instance) {
      // The cached executors.
      ChildWorkspacesFragmentInjector.setAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // The shared factory.
      ChildWorkspacesFragmentInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for WorkspaceInfoFragment.
   */
  private final class WorkspaceInfoFragmentSubcomponentBuilder extends WorkspaceInfoFragmentSubcomponent.Builder {
    private WorkspaceInfoFragment seedInstance;

    @Override
    public void seedInstance(WorkspaceInfoFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public WorkspaceInfoFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WorkspaceInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new WorkspaceInfoFragmentSubcomponentImpl(this);
    }
  }

  private final class WorkspaceInfoFragmentSubcomponentImpl implements WorkspaceInfoFragmentSubcomponent {
    private WorkspaceInfoFragmentSubcomponentImpl(WorkspaceInfoFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(WorkspaceInfoFragment arg0) {
      injectWorkspaceInfoFragment(arg0);
    }

    private WorkspaceInfoFragment injectWorkspaceInfoFragment(WorkspaceInfoFragment instance) {
      // Executors through WorkspaceInjector.
      WorkspaceInjector.setAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // The shared factory.
      WorkspaceInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AttachmentFragment.
   */
  private final class AttachmentFragmentSubcomponentBuilder extends AttachmentFragmentSubcomponent.Builder {
    private AttachmentFragment seedInstance;

    @Override
    public void seedInstance(AttachmentFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AttachmentFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AttachmentFragment.class.getCanonicalName() + " must be set");
      }
      return new AttachmentFragmentSubcomponentImpl(this);
    }
  }

  private final class AttachmentFragmentSubcomponentImpl implements AttachmentFragmentSubcomponent {
    private AttachmentFragmentSubcomponentImpl(AttachmentFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(AttachmentFragment arg0) {
      injectAttachmentFragment(arg0);
    }

    private AttachmentFragment injectAttachmentFragment(AttachmentFragment instance) {
      // Executors through ViewModelMembersInjector.
      ViewModelMembersInjector.setAppExecutors(instance, DaggerAppComponent.this.appExecutorsProvider.get());
      // Then the factory.
      ViewModelMembersInjector.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ShareFragment.
   */
  private final class ShareFragmentSubcomponentBuilder extends ShareFragmentSubcomponent.Builder {
    private ShareFragment seedInstance;

    @Override
    public void seedInstance(ShareFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ShareFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShareFragment.class.getCanonicalName() + " must be set");
      }
      return new ShareFragmentSubcomponentImpl(this);
    }
  }

  private final class ShareFragmentSubcomponentImpl implements ShareFragmentSubcomponent {
    private ShareFragmentSubcomponentImpl(ShareFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ShareFragment arg0) {
      injectShareFragment(arg0);
    }

    private ShareFragment injectShareFragment(ShareFragment instance) {
      // Factory for the share screen.
      FragmentViewModelFactoryInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ShareWithPeopleFragment.
   */
  private final class ShareWithPeopleFragmentSubcomponentBuilder extends ShareWithPeopleFragmentSubcomponent.Builder {
    private ShareWithPeopleFragment seedInstance;

    @Override
    public void seedInstance(ShareWithPeopleFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ShareWithPeopleFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShareWithPeopleFragment.class.getCanonicalName() + " must be set");
      }
      return new ShareWithPeopleFragmentSubcomponentImpl(this);
    }
  }

  private final class ShareWithPeopleFragmentSubcomponentImpl implements ShareWithPeopleFragmentSubcomponent {
    private ShareWithPeopleFragmentSubcomponentImpl(ShareWithPeopleFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ShareWithPeopleFragment arg0) {
      injectShareWithPeopleFragment(arg0);
    }

    private ShareWithPeopleFragment injectShareWithPeopleFragment(ShareWithPeopleFragment instance) {
      // PeopleSearchViewModel's entry builds over personRepositoryProvider.
      PeopleFragmentViewModelFactoryInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for LandingPageFragment, the last entry of the fragment map.
   */
  private final class LandingPageFragmentSubcomponentBuilder extends LandingPageFragmentSubcomponent.Builder {
    private LandingPageFragment seedInstance;

    @Override
    public void seedInstance(LandingPageFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }

    @Override
    public LandingPageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LandingPageFragment.class.getCanonicalName() + " must be set");
      }
      return new LandingPageFragmentSubcomponentImpl(this);
    }
  }

  private final class LandingPageFragmentSubcomponentImpl implements LandingPageFragmentSubcomponent {
    private LandingPageFragmentSubcomponentImpl(LandingPageFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(LandingPageFragment arg0) {
      injectLandingPageFragment(arg0);
    }

    private LandingPageFragment injectLandingPageFragment(LandingPageFragment instance) {
      // LandingPageViewModel's entry builds over landingPageRepositoryProvider.
      LandingPageFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Static, so it holds no reference to a component until build creates one.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * Set only by build, since the builder has no setter for it; build creates a default
     * DatabaseModule.
     */
    private DatabaseModule dataModule;

    /**
     * Likewise created by build; the Gson provider reads from this module.
     */
    private GsonModule networkModule;

    private Application application;

    @Override
    public AppComponent.Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      // Returns this so the call can be chained into build.
      return this;
    }

    @Override
    public AppComponent build() {
      // Each build with no module set creates a new default one.
      if (dataModule == null) {
        this.dataModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new GsonModule();
      }
      // The Application is the only required input; without it build throws IllegalStateException.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // Each call makes a new component, with singletons separate from those of any earlier build.
      return new DaggerAppComponent(this);
    }
  }
}
