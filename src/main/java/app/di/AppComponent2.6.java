/*
 * Sets up dependency injection for a RichTextRenderer using Dagger's Android injectors.
 * RichTextRendererSubcomponentBuilder is first given a renderer. Its build() then creates a
 * RichTextRendererSubcomponentImpl, whose inject() fills that renderer in. Injection runs two
 * steps in order: it gives the renderer the ViewModelProvider.Factory taken from
 * viewModelFactoryProvider, then a DispatchingAndroidInjector<Fragment> built over a 92-entry map
 * from fragment classes to injector-builder providers. Those providers are fields of the enclosing
 * AppComponent2, read through AppComponent2.this, so the inner classes share the outer object's
 * state and see the values the fields hold when inject() runs. Calls must go seedInstance, then
 * build, then inject.
 */
package app.di;

import androidx.fragment.app.Fragment;
import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.screens.learning.learningList.LearningListFragment;
import com.garrinix.spc.RichTextRenderer;

import app.bootstrap.module.ActiveDownloadsFragmentSubcomponent;
import app.bootstrap.module.ActivityCardsFragmentSubcomponent;
import app.bootstrap.module.ArchivedNotesFragmentSubcomponent;
import app.bootstrap.module.AttachmentPickerFragmentSubcomponent;
import app.bootstrap.module.BadgeDetailFragmentSubcomponent;
import app.bootstrap.module.BadgeGalleryFragmentSubcomponent;
import app.bootstrap.module.BillingFragmentSubcomponent;
import app.bootstrap.module.BrowseDetailsFragmentSubcomponent;
import app.bootstrap.module.BrowseDetailsHeaderFragmentSubcomponent;
import app.bootstrap.module.BrowseFragmentSubcomponent;
import app.bootstrap.module.CachedVideosFragmentSubcomponent;
import app.bootstrap.module.CatalogAboutFragmentSubcomponent;
import app.bootstrap.module.CatalogDetailFragmentSubcomponent;
import app.bootstrap.module.CatalogInstructorsFragmentSubcomponent;
import app.bootstrap.module.CatalogOverviewFragmentSubcomponent;
import app.bootstrap.module.CatalogReviewsFragmentSubcomponent;
import app.bootstrap.module.CertificatesFragmentSubcomponent;
import app.bootstrap.module.ChecklistAssigneesFragmentSubcomponent;
import app.bootstrap.module.ChecklistEditFragmentSubcomponent;
import app.bootstrap.module.ChecklistFragmentSubcomponent;
import app.bootstrap.module.ChecklistGroupFragmentSubcomponent;
import app.bootstrap.module.ChecklistItemCommentsFragmentSubcomponent;
import app.bootstrap.module.ChecklistItemFragmentSubcomponent;
import app.bootstrap.module.ChecklistItemListFragmentSubcomponent;
import app.bootstrap.module.ChecklistItemNotesFragmentSubcomponent;
import app.bootstrap.module.ChecklistTasksFragmentSubcomponent;
import app.bootstrap.module.ChecklistWorkflowFragmentSubcomponent;
import app.bootstrap.module.ClaimCategoriesFragmentSubcomponent;
import app.bootstrap.module.ClaimDetailFragmentSubcomponent;
import app.bootstrap.module.ClaimGroupFragmentSubcomponent;
import app.bootstrap.module.ClaimsFragmentSubcomponent;
import app.bootstrap.module.ClassDetailFragmentSubcomponent;
import app.bootstrap.module.OtpVerificationFragmentSubcomponent;
import app.bootstrap.module.CommentRepliesFragmentSubcomponent;
import app.bootstrap.module.CommentsFragmentSubcomponent;
import app.bootstrap.module.CourseBadgesFragmentSubcomponent;
import app.bootstrap.module.CourseContentFragmentSubcomponent;
import app.bootstrap.module.CourseDescriptionFragmentSubcomponent;
import app.bootstrap.module.CourseEvaluationFragmentSubcomponent;
import app.bootstrap.module.CourseFilesFragmentSubcomponent;
import app.bootstrap.module.CourseGroupsFragmentSubcomponent;
import app.bootstrap.module.CourseHistoryFragmentSubcomponent;
import app.bootstrap.module.CourseJournalFragmentSubcomponent;
import app.bootstrap.module.CourseLessonsFragmentSubcomponent;
import app.bootstrap.module.CourseListFragmentSubcomponent;
import app.bootstrap.module.CourseOverviewFragmentSubcomponent;
import app.bootstrap.module.CourseQuestionsFragmentSubcomponent;
import app.bootstrap.module.CourseScheduleFragmentSubcomponent;
import app.bootstrap.module.CourseUpdatesFragmentSubcomponent;
import app.bootstrap.module.CourseWaitlistFragmentSubcomponent;
import app.bootstrap.module.DelegateDetailFragmentSubcomponent;
import app.bootstrap.module.DelegateListFragmentSubcomponent;
import app.bootstrap.module.DeviceEnrollmentFragmentSubcomponent;
import app.bootstrap.module.DiscussionsFragmentSubcomponent;
import app.bootstrap.module.DownloadBrowserFragmentSubcomponent;
import app.bootstrap.module.DownloadDetailsFragmentSubcomponent;
import app.bootstrap.module.DownloadExportFragmentSubcomponent;
import app.bootstrap.module.EnrollmentFragmentSubcomponent;
import app.bootstrap.module.EvaluationFragmentSubcomponent;
import app.bootstrap.module.EventBookingFragmentSubcomponent;
import app.bootstrap.module.ExpenseDraftsFragmentSubcomponent;
import app.bootstrap.module.ExperienceContentFragmentSubcomponent;
import app.bootstrap.module.FeedbackFragmentSubcomponent;
import app.bootstrap.module.FilterFragmentSubcomponent;
import app.bootstrap.module.FilterOptionsFragmentSubcomponent;
import app.bootstrap.module.FormBuilderFragmentSubcomponent;
import app.bootstrap.module.FormDraftsFragmentSubcomponent;
import app.bootstrap.module.FormFieldsFragmentSubcomponent;
import app.bootstrap.module.HighlightsFragmentSubcomponent;
import app.bootstrap.module.HomeActivitySubcomponent;
import app.bootstrap.module.JobsFragmentSubcomponent;
import app.bootstrap.module.KnowledgeFragmentSubcomponent;
import app.bootstrap.module.LearningCalendarFragmentSubcomponent;
import app.bootstrap.module.LearningHomeFragmentSubcomponent;
import app.bootstrap.module.LearningListFragmentInjector;
import app.bootstrap.module.LessonsFragmentSubcomponent;
import app.bootstrap.module.NoteFoldersFragmentSubcomponent;
import app.bootstrap.module.NotesFragmentSubcomponent;
import app.bootstrap.module.PaymentConfirmationFragmentSubcomponent;
import app.bootstrap.module.PaymentFormFragmentSubcomponent;
import app.bootstrap.module.PaymentInfoFragmentSubcomponent;
import app.bootstrap.module.PaymentMethodsFragmentSubcomponent;
import app.bootstrap.module.PostEditorFragmentSubcomponent;
import app.bootstrap.module.QuestionsFragmentSubcomponent;
import app.bootstrap.module.QuizFragmentSubcomponent;
import app.bootstrap.module.RequestsFragmentSubcomponent;
import app.bootstrap.module.ReviewDetailFragmentSubcomponent;
import app.bootstrap.module.ReviewsFragmentSubcomponent;
import app.bootstrap.module.RichTextRendererSubcomponent;
import app.bootstrap.module.SmartLockFragmentSubcomponent;
import app.bootstrap.module.SmartLockSetupFragmentSubcomponent;
import app.bootstrap.module.SurveyDetailFragmentSubcomponent;
import app.bootstrap.module.TrainingFeedbackFragmentSubcomponent;
import app.bootstrap.module.TrainingFragmentSubcomponent;
import app.network.resource.ViewModelFactory;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

/**
 * The nested classes are inner, not static, so each one holds a reference to the AppComponent2
 * that created it and reads this object's provider fields directly. Whatever those fields hold at
 * the moment a renderer is injected is what that renderer receives. Assigning or reassigning a
 * field therefore affects only injections that happen afterwards.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Each Provider<...Subcomponent.Builder> field is the value of one entry in
     * fragmentInjectorFactories, paired with one fragment class; this one goes with
     * CourseBadgesFragment. The map stores the reference the field holds when the map is built.
     * Reassigning a field changes the maps built later, but not the maps already given to
     * renderers.
     */
    private Provider<CourseBadgesFragmentSubcomponent.Builder> courseBadgesFragmentBuilderProvider;
    private Provider<CatalogAboutFragmentSubcomponent.Builder> catalogAboutFragmentBuilderProvider;
    private Provider<CourseWaitlistFragmentSubcomponent.Builder> courseWaitlistFragmentBuilderProvider;
    private Provider<ArchivedNotesFragmentSubcomponent.Builder> archivedNotesFragmentBuilderProvider;
    private Provider<NoteFoldersFragmentSubcomponent.Builder> noteFoldersFragmentBuilderProvider;
    private Provider<DelegateListFragmentSubcomponent.Builder> delegateListFragmentBuilderProvider;
    private Provider<DelegateDetailFragmentSubcomponent.Builder> delegateDetailFragmentBuilderProvider;
    private Provider<LessonsFragmentSubcomponent.Builder> lessonsFragmentBuilderProvider;
    private Provider<RequestsFragmentSubcomponent.Builder> requestsFragmentBuilderProvider;
    private Provider<LearningHomeFragmentSubcomponent.Builder> learningHomeFragmentBuilderProvider;
    private Provider<ReviewsFragmentSubcomponent.Builder> reviewsFragmentBuilderProvider;
    /**
     * fragmentInjectorFactories does not use this provider. injectRichTextRenderer calls get() on
     * it once for each renderer it injects. If the field is still null at that point, the call
     * throws NullPointerException and the renderer receives nothing.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<ReviewDetailFragmentSubcomponent.Builder> reviewDetailFragmentBuilderProvider;
    private Provider<ActivityCardsFragmentSubcomponent.Builder> activityCardsFragmentBuilderProvider;
    private Provider<ActiveDownloadsFragmentSubcomponent.Builder> activeDownloadsFragmentBuilderProvider;
    private Provider<PostEditorFragmentSubcomponent.Builder> postEditorFragmentBuilderProvider;
    private Provider<DownloadDetailsFragmentSubcomponent.Builder> downloadDetailsFragmentBuilderProvider;
    private Provider<AttachmentPickerFragmentSubcomponent.Builder> attachmentPickerFragmentBuilderProvider;
    private Provider<CachedVideosFragmentSubcomponent.Builder> cachedVideosFragmentBuilderProvider;
    private Provider<CommentsFragmentSubcomponent.Builder> commentsFragmentBuilderProvider;
    private Provider<DownloadExportFragmentSubcomponent.Builder> downloadExportFragmentBuilderProvider;
    private Provider<HighlightsFragmentSubcomponent.Builder> highlightsFragmentBuilderProvider;
    private Provider<FeedbackFragmentSubcomponent.Builder> feedbackFragmentBuilderProvider;
    private Provider<CatalogDetailFragmentSubcomponent.Builder> catalogDetailFragmentBuilderProvider;
    private Provider<EvaluationFragmentSubcomponent.Builder> evaluationFragmentBuilderProvider;
    private Provider<CatalogOverviewFragmentSubcomponent.Builder> catalogOverviewFragmentBuilderProvider;
    private Provider<JobsFragmentSubcomponent.Builder> jobsFragmentBuilderProvider;
    private Provider<CatalogReviewsFragmentSubcomponent.Builder> catalogReviewsFragmentBuilderProvider;
    private Provider<DiscussionsFragmentSubcomponent.Builder> discussionsFragmentBuilderProvider;
    private Provider<QuizFragmentSubcomponent.Builder> quizFragmentBuilderProvider;
    private Provider<DownloadBrowserFragmentSubcomponent.Builder> downloadBrowserFragmentBuilderProvider;
    private Provider<LearningListFragmentInjector.Builder> learningListFragmentBuilderProvider;
    private Provider<ExperienceContentFragmentSubcomponent.Builder> experienceContentFragmentBuilderProvider;
    private Provider<NotesFragmentSubcomponent.Builder> notesFragmentBuilderProvider;
    private Provider<SmartLockFragmentSubcomponent.Builder> smartLockFragmentBuilderProvider;
    private Provider<EnrollmentFragmentSubcomponent.Builder> enrollmentFragmentBuilderProvider;
    private Provider<CertificatesFragmentSubcomponent.Builder> certificatesFragmentBuilderProvider;
    private Provider<TrainingFragmentSubcomponent.Builder> trainingFragmentBuilderProvider;
    private Provider<BillingFragmentSubcomponent.Builder> billingFragmentBuilderProvider;
    private Provider<TrainingFeedbackFragmentSubcomponent.Builder> trainingFeedbackFragmentBuilderProvider;
    private Provider<DeviceEnrollmentFragmentSubcomponent.Builder> deviceEnrollmentFragmentBuilderProvider;
    private Provider<CourseListFragmentSubcomponent.Builder> courseListFragmentBuilderProvider;
    private Provider<SmartLockSetupFragmentSubcomponent.Builder> smartLockSetupFragmentBuilderProvider;
    /**
     * This field holds an instance directly rather than a Provider, so reading it yields that one
     * object with no get() call. The same holds for the other plain factory fields below:
     * downloadDetailsViewModelFactory, downloadExportViewModelFactory,
     * activityBoardRepositoryFactory, activityCardsViewModelFactory, commentsViewModelFactory and
     * sessionsViewModelFactory.
     */
    private app.screens.account.approvals.requests.RequestsViewModelFactory requestsViewModelFactory;
    private Provider<CourseOverviewFragmentSubcomponent.Builder> courseOverviewFragmentBuilderProvider;
    private Provider<QuestionsFragmentSubcomponent.Builder> questionsFragmentBuilderProvider;
    private Provider<CourseGroupsFragmentSubcomponent.Builder> courseGroupsFragmentBuilderProvider;
    private Provider<ExpenseDraftsFragmentSubcomponent.Builder> expenseDraftsFragmentBuilderProvider;
    /**
     * Its type is the builder that RichTextRendererSubcomponentBuilder below extends. Unlike the
     * fragment builder providers, it has no key in the fragment map, because the renderer is the
     * target of injection rather than one of the fragments it dispatches to.
     */
    private Provider<RichTextRendererSubcomponent.Builder> richTextRendererSubcomponentBuilderProvider;
    private Provider<CourseContentFragmentSubcomponent.Builder> courseContentFragmentBuilderProvider;
    private Provider<ClaimGroupFragmentSubcomponent.Builder> claimGroupFragmentBuilderProvider;
    /**
     * This is the only builder provider typed to an activity subcomponent rather than a fragment
     * one. The fragment map is keyed by Fragment subclasses, and this provider has no entry there.
     */
    private Provider<HomeActivitySubcomponent.Builder> homeActivitySubcomponentBuilderProvider;
    private Provider<CourseLessonsFragmentSubcomponent.Builder> courseLessonsFragmentBuilderProvider;
    private Provider<ClaimDetailFragmentSubcomponent.Builder> claimDetailFragmentBuilderProvider;
    private app.screens.video.downloads.details.DownloadDetailsViewModelFactory downloadDetailsViewModelFactory;
    private Provider<CourseFilesFragmentSubcomponent.Builder> courseFilesFragmentBuilderProvider;
    private Provider<ClaimCategoriesFragmentSubcomponent.Builder> claimCategoriesFragmentBuilderProvider;
    private Provider<CourseHistoryFragmentSubcomponent.Builder> courseHistoryFragmentBuilderProvider;
    private Provider<ClaimsFragmentSubcomponent.Builder> claimsFragmentBuilderProvider;
    /**
     * This provider yields a database object rather than a subcomponent builder, so it has no
     * entry in the renderer's fragment map. The same is true of activityBoardDaoProvider and
     * cartRepositoryProvider further down.
     */
    private Provider<SabaCloudDatabase> sabaCloudDatabaseProvider;
    private app.screens.video.downloads.export.DownloadExportViewModelFactory downloadExportViewModelFactory;
    private Provider<CourseJournalFragmentSubcomponent.Builder> courseJournalFragmentBuilderProvider;
    private Provider<BadgeGalleryFragmentSubcomponent.Builder> badgeGalleryFragmentBuilderProvider;
    private Provider<CourseQuestionsFragmentSubcomponent.Builder> courseQuestionsFragmentBuilderProvider;
    private Provider<BadgeDetailFragmentSubcomponent.Builder> badgeDetailFragmentBuilderProvider;
    private Provider<app.screens.dashboard.activity.board.data.ActivityBoardDao> activityBoardDaoProvider;
    private Provider<CourseUpdatesFragmentSubcomponent.Builder> courseUpdatesFragmentBuilderProvider;
    private Provider<PaymentMethodsFragmentSubcomponent.Builder> paymentMethodsFragmentBuilderProvider;
    private app.screens.dashboard.activity.board.ActivityBoardRepositoryFactory activityBoardRepositoryFactory;
    private Provider<CourseScheduleFragmentSubcomponent.Builder> courseScheduleFragmentBuilderProvider;
    private Provider<CommentRepliesFragmentSubcomponent.Builder> commentRepliesFragmentBuilderProvider;
    private app.screens.dashboard.activity.cards.ActivityCardsViewModelFactory activityCardsViewModelFactory;
    private Provider<CourseEvaluationFragmentSubcomponent.Builder> courseEvaluationFragmentBuilderProvider;
    private Provider<FormDraftsFragmentSubcomponent.Builder> formDraftsFragmentBuilderProvider;
    private Provider<CourseDescriptionFragmentSubcomponent.Builder> courseDescriptionFragmentBuilderProvider;
    private Provider<ChecklistFragmentSubcomponent.Builder> checklistFragmentBuilderProvider;
    /**
     * The map pairs this provider with ClassDetailHostFragment. It pairs
     * classDetailFragmentBuilderProvider, two fields below, with ClassDetailFragment. The two keys
     * differ only by the word Host, so take care to keep the pairs apart when editing either
     * entry.
     */
    private Provider<ClassDetailFragmentSubcomponent.Builder> classDetailHostFragmentBuilderProvider;
    private Provider<LearningCalendarFragmentSubcomponent.Builder> learningCalendarFragmentBuilderProvider;
    private Provider<OtpVerificationFragmentSubcomponent.Builder> classDetailFragmentBuilderProvider;
    private Provider<ChecklistTasksFragmentSubcomponent.Builder> checklistTasksFragmentBuilderProvider;
    private Provider<CatalogInstructorsFragmentSubcomponent.Builder> catalogInstructorsFragmentBuilderProvider;
    private Provider<ChecklistItemFragmentSubcomponent.Builder> checklistItemFragmentBuilderProvider;
    private Provider<BrowseFragmentSubcomponent.Builder> browseFragmentBuilderProvider;
    private Provider<ChecklistItemListFragmentSubcomponent.Builder> checklistItemListFragmentBuilderProvider;
    private Provider<BrowseDetailsFragmentSubcomponent.Builder> browseDetailsFragmentBuilderProvider;
    private Provider<ChecklistItemCommentsFragmentSubcomponent.Builder> checklistItemCommentsFragmentBuilderProvider;
    private app.screens.feed.comments.CommentsViewModelFactory commentsViewModelFactory;
    private Provider<BrowseDetailsHeaderFragmentSubcomponent.Builder> browseDetailsHeaderFragmentBuilderProvider;
    private Provider<ChecklistGroupFragmentSubcomponent.Builder> checklistGroupFragmentBuilderProvider;
    private Provider<PaymentInfoFragmentSubcomponent.Builder> paymentInfoFragmentBuilderProvider;
    private Provider<ChecklistAssigneesFragmentSubcomponent.Builder> checklistAssigneesFragmentBuilderProvider;
    private Provider<PaymentConfirmationFragmentSubcomponent.Builder> paymentConfirmationFragmentBuilderProvider;
    private Provider<ChecklistEditFragmentSubcomponent.Builder> checklistEditFragmentBuilderProvider;
    private Provider<PaymentFormFragmentSubcomponent.Builder> paymentFormFragmentBuilderProvider;
    private Provider<ChecklistWorkflowFragmentSubcomponent.Builder> checklistWorkflowFragmentBuilderProvider;
    /**
     * This provider is typed to a repository, not a builder, so nothing in
     * fragmentInjectorFactories refers to it.
     */
    private Provider<app.screens.catalog.cart.CartRepository> cartRepositoryProvider;
    private Provider<FilterFragmentSubcomponent.Builder> filterFragmentBuilderProvider;
    private Provider<ChecklistItemNotesFragmentSubcomponent.Builder> checklistItemNotesFragmentBuilderProvider;
    private Provider<FilterOptionsFragmentSubcomponent.Builder> filterOptionsFragmentBuilderProvider;
    private Provider<FormBuilderFragmentSubcomponent.Builder> formBuilderFragmentBuilderProvider;
    private app.screens.catalog.browse.details.sessions.SessionsViewModelFactory sessionsViewModelFactory;
    private Provider<SurveyDetailFragmentSubcomponent.Builder> surveyDetailFragmentBuilderProvider;
    private Provider<FormFieldsFragmentSubcomponent.Builder> formFieldsFragmentBuilderProvider;
    private Provider<EventBookingFragmentSubcomponent.Builder> eventBookingFragmentBuilderProvider;
    /**
     * The last declared field is also the provider for the last map entry, KnowledgeFragment.
     * Declaration order otherwise has no tie to the order in which the map is filled.
     */
    private Provider<KnowledgeFragmentSubcomponent.Builder> knowledgeFragmentBuilderProvider;

    /**
     * This is the subcomponent for renderer injection. It keeps no fields of its own: every value
     * it needs comes from the enclosing AppComponent2 when inject() runs, and it rebuilds the
     * fragment map on each injection instead of caching it.
     */
    private final class RichTextRendererSubcomponentImpl implements RichTextRendererSubcomponent {
        // Injector factories for the fragments the renderer can host, keyed by fragment class.
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorFactories() {
            // The builder is presized to 92, the exact number of put calls below, so adding or
            // removing an entry should update this number too. MapBuilder is used as a raw type,
            // so the compiler does not check that a class key is paired with the matching builder
            // provider; each new pair must be matched by hand. A map holds one value per key, so a
            // class put twice would keep only one provider.
            MapBuilder builder = MapBuilder.newMapBuilder(92);
            // Keys are exact classes. DispatchingAndroidInjector looks up the runtime class of the
            // fragment being injected, so a subclass of ActivityCardsFragment would not match this
            // entry and would need its own key.
            builder.put(app.screens.dashboard.activity.cards.ActivityCardsFragment.class, AppComponent2.this.activityCardsFragmentBuilderProvider);
            builder.put(app.screens.feed.editor.PostEditorFragment.class, AppComponent2.this.postEditorFragmentBuilderProvider);
            builder.put(app.screens.feed.editor.AttachmentPickerFragment.class, AppComponent2.this.attachmentPickerFragmentBuilderProvider);
            builder.put(app.screens.feed.comments.CommentsFragment.class, AppComponent2.this.commentsFragmentBuilderProvider);
            builder.put(app.screens.feed.digest.highlights.HighlightsFragment.class, AppComponent2.this.highlightsFragmentBuilderProvider);
            builder.put(app.screens.catalog.detail.CatalogDetailFragment.class, AppComponent2.this.catalogDetailFragmentBuilderProvider);
            builder.put(app.screens.catalog.detail.CatalogOverviewFragment.class, AppComponent2.this.catalogOverviewFragmentBuilderProvider);
            builder.put(app.screens.catalog.detail.CatalogReviewsFragment.class, AppComponent2.this.catalogReviewsFragmentBuilderProvider);
            builder.put(app.screens.learning.quiz.QuizFragment.class, AppComponent2.this.quizFragmentBuilderProvider);
            // LearningListFragment is the one key written through an import instead of a fully
            // qualified name. Its provider's builder type comes from LearningListFragmentInjector
            // rather than a ...Subcomponent type, but it fills the same role in the map.
            builder.put(LearningListFragment.class, AppComponent2.this.learningListFragmentBuilderProvider);
            builder.put(app.screens.learning.notes.NotesFragment.class, AppComponent2.this.notesFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.EnrollmentFragment.class, AppComponent2.this.enrollmentFragmentBuilderProvider);
            builder.put(app.screens.training.TrainingFragment.class, AppComponent2.this.trainingFragmentBuilderProvider);
            builder.put(app.screens.training.feedback.TrainingFeedbackFragment.class, AppComponent2.this.trainingFeedbackFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseListFragment.class, AppComponent2.this.courseListFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseOverviewFragment.class, AppComponent2.this.courseOverviewFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseGroupsFragment.class, AppComponent2.this.courseGroupsFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseContentFragment.class, AppComponent2.this.courseContentFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseLessonsFragment.class, AppComponent2.this.courseLessonsFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseFilesFragment.class, AppComponent2.this.courseFilesFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseHistoryFragment.class, AppComponent2.this.courseHistoryFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseJournalFragment.class, AppComponent2.this.courseJournalFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseQuestionsFragment.class, AppComponent2.this.courseQuestionsFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseUpdatesFragment.class, AppComponent2.this.courseUpdatesFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseScheduleFragment.class, AppComponent2.this.courseScheduleFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseEvaluationFragment.class, AppComponent2.this.courseEvaluationFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseDescriptionFragment.class, AppComponent2.this.courseDescriptionFragmentBuilderProvider);
            // Keys from the com.garrinix package tree sit in the same map as the app.screens ones.
            // One dispatcher therefore serves fragments from both trees, as long as each class has
            // an entry here.
            builder.put(com.garrinix.screens.learning.class_detail.ClassDetailHostFragment.class, AppComponent2.this.classDetailHostFragmentBuilderProvider);
            builder.put(com.garrinix.screens.learning.class_detail.ClassDetailFragment.class, AppComponent2.this.classDetailFragmentBuilderProvider);
            builder.put(app.screens.catalog.detail.CatalogInstructorsFragment.class, AppComponent2.this.catalogInstructorsFragmentBuilderProvider);
            builder.put(app.screens.catalog.browse.BrowseFragment.class, AppComponent2.this.browseFragmentBuilderProvider);
            builder.put(app.screens.catalog.browse.details.BrowseDetailsFragment.class, AppComponent2.this.browseDetailsFragmentBuilderProvider);
            builder.put(app.screens.catalog.browse.details.BrowseDetailsHeaderFragment.class, AppComponent2.this.browseDetailsHeaderFragmentBuilderProvider);
            builder.put(app.screens.catalog.browse.enrollment.payment.PaymentInfoFragment.class, AppComponent2.this.paymentInfoFragmentBuilderProvider);
            builder.put(app.screens.catalog.browse.enrollment.payment.PaymentConfirmationFragment.class, AppComponent2.this.paymentConfirmationFragmentBuilderProvider);
            builder.put(app.screens.catalog.browse.enrollment.payment.PaymentFormFragment.class, AppComponent2.this.paymentFormFragmentBuilderProvider);
            builder.put(app.screens.catalog.browse.filters.FilterFragment.class, AppComponent2.this.filterFragmentBuilderProvider);
            builder.put(app.screens.catalog.browse.filters.FilterOptionsFragment.class, AppComponent2.this.filterOptionsFragmentBuilderProvider);
            builder.put(app.screens.surveys.detail.SurveyDetailFragment.class, AppComponent2.this.surveyDetailFragmentBuilderProvider);
            builder.put(app.screens.events.booking.EventBookingFragment.class, AppComponent2.this.eventBookingFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseBadgesFragment.class, AppComponent2.this.courseBadgesFragmentBuilderProvider);
            builder.put(app.screens.catalog.detail.CatalogAboutFragment.class, AppComponent2.this.catalogAboutFragmentBuilderProvider);
            builder.put(app.screens.training.enrollment.courses.CourseWaitlistFragment.class, AppComponent2.this.courseWaitlistFragmentBuilderProvider);
            builder.put(app.screens.learning.notes.archive.ArchivedNotesFragment.class, AppComponent2.this.archivedNotesFragmentBuilderProvider);
            builder.put(app.screens.learning.notes.archive.NoteFoldersFragment.class, AppComponent2.this.noteFoldersFragmentBuilderProvider);
            builder.put(app.screens.account.approvals.delegates.DelegateListFragment.class, AppComponent2.this.delegateListFragmentBuilderProvider);
            builder.put(app.screens.account.approvals.delegates.DelegateDetailFragment.class, AppComponent2.this.delegateDetailFragmentBuilderProvider);
            builder.put(app.screens.catalog.browse.details.lessons.LessonsFragment.class, AppComponent2.this.lessonsFragmentBuilderProvider);
            builder.put(app.screens.account.approvals.requests.RequestsFragment.class, AppComponent2.this.requestsFragmentBuilderProvider);
            builder.put(app.screens.learning.LearningHomeFragment.class, AppComponent2.this.learningHomeFragmentBuilderProvider);
            builder.put(app.screens.account.approvals.reviews.ReviewsFragment.class, AppComponent2.this.reviewsFragmentBuilderProvider);
            builder.put(app.screens.account.approvals.reviews.ReviewDetailFragment.class, AppComponent2.this.reviewDetailFragmentBuilderProvider);
            builder.put(app.screens.video.downloads.active.ActiveDownloadsFragment.class, AppComponent2.this.activeDownloadsFragmentBuilderProvider);
            builder.put(app.screens.video.downloads.details.DownloadDetailsFragment.class, AppComponent2.this.downloadDetailsFragmentBuilderProvider);
            builder.put(app.screens.video.downloads.cache.CachedVideosFragment.class, AppComponent2.this.cachedVideosFragmentBuilderProvider);
            builder.put(app.screens.video.downloads.export.DownloadExportFragment.class, AppComponent2.this.downloadExportFragmentBuilderProvider);
            builder.put(app.screens.performance.feedback.FeedbackFragment.class, AppComponent2.this.feedbackFragmentBuilderProvider);
            builder.put(app.screens.performance.evaluation.EvaluationFragment.class, AppComponent2.this.evaluationFragmentBuilderProvider);
            builder.put(app.screens.jobs.JobsFragment.class, AppComponent2.this.jobsFragmentBuilderProvider);
            builder.put(app.screens.discussions.DiscussionsFragment.class, AppComponent2.this.discussionsFragmentBuilderProvider);
            builder.put(app.screens.video.downloads.browser.DownloadBrowserFragment.class, AppComponent2.this.downloadBrowserFragmentBuilderProvider);
            builder.put(app.screens.experience.content.ExperienceContentFragment.class, AppComponent2.this.experienceContentFragmentBuilderProvider);
            // As with the class detail keys above, a fragment from a com.garrinix package is only
            // injectable through the renderer if it is listed in this map.
            builder.put(com.garrinix.screens.smartLock.ui.SmartLockFragment.class, AppComponent2.this.smartLockFragmentBuilderProvider);
            builder.put(app.screens.account.certificates.CertificatesFragment.class, AppComponent2.this.certificatesFragmentBuilderProvider);
            builder.put(app.screens.account.billing.BillingFragment.class, AppComponent2.this.billingFragmentBuilderProvider);
            builder.put(app.screens.account.devices.enrollment.DeviceEnrollmentFragment.class, AppComponent2.this.deviceEnrollmentFragmentBuilderProvider);
            builder.put(com.garrinix.screens.smartLock.ui.SmartLockSetupFragment.class, AppComponent2.this.smartLockSetupFragmentBuilderProvider);
            builder.put(app.screens.questions.QuestionsFragment.class, AppComponent2.this.questionsFragmentBuilderProvider);
            builder.put(app.screens.account.approvals.expenses.drafts.ExpenseDraftsFragment.class, AppComponent2.this.expenseDraftsFragmentBuilderProvider);
            builder.put(app.screens.account.approvals.expenses.claims.ClaimGroupFragment.class, AppComponent2.this.claimGroupFragmentBuilderProvider);
            builder.put(app.screens.account.approvals.expenses.claims.ClaimDetailFragment.class, AppComponent2.this.claimDetailFragmentBuilderProvider);
            builder.put(app.screens.account.approvals.expenses.claims.ClaimCategoriesFragment.class, AppComponent2.this.claimCategoriesFragmentBuilderProvider);
            builder.put(app.screens.account.approvals.expenses.claims.ClaimsFragment.class, AppComponent2.this.claimsFragmentBuilderProvider);
            builder.put(app.screens.badges.gallery.BadgeGalleryFragment.class, AppComponent2.this.badgeGalleryFragmentBuilderProvider);
            builder.put(app.screens.badges.gallery.BadgeDetailFragment.class, AppComponent2.this.badgeDetailFragmentBuilderProvider);
            builder.put(app.screens.catalog.browse.enrollment.payment.PaymentMethodsFragment.class, AppComponent2.this.paymentMethodsFragmentBuilderProvider);
            builder.put(app.screens.feed.comments.CommentRepliesFragment.class, AppComponent2.this.commentRepliesFragmentBuilderProvider);
            builder.put(app.screens.forms.drafts.FormDraftsFragment.class, AppComponent2.this.formDraftsFragmentBuilderProvider);
            builder.put(app.screens.forms.checklist.ChecklistFragment.class, AppComponent2.this.checklistFragmentBuilderProvider);
            builder.put(app.screens.learning.LearningCalendarFragment.class, AppComponent2.this.learningCalendarFragmentBuilderProvider);
            builder.put(app.screens.forms.checklist.ChecklistTasksFragment.class, AppComponent2.this.checklistTasksFragmentBuilderProvider);
            builder.put(app.screens.forms.checklist.items.ChecklistItemFragment.class, AppComponent2.this.checklistItemFragmentBuilderProvider);
            builder.put(app.screens.forms.checklist.items.ChecklistItemListFragment.class, AppComponent2.this.checklistItemListFragmentBuilderProvider);
            builder.put(app.screens.forms.checklist.items.ChecklistItemCommentsFragment.class, AppComponent2.this.checklistItemCommentsFragmentBuilderProvider);
            builder.put(app.screens.forms.checklist.ChecklistGroupFragment.class, AppComponent2.this.checklistGroupFragmentBuilderProvider);
            builder.put(app.screens.forms.checklist.ChecklistAssigneesFragment.class, AppComponent2.this.checklistAssigneesFragmentBuilderProvider);
            builder.put(app.screens.forms.checklist.ChecklistEditFragment.class, AppComponent2.this.checklistEditFragmentBuilderProvider);
            builder.put(app.screens.forms.checklist.ChecklistWorkflowFragment.class, AppComponent2.this.checklistWorkflowFragmentBuilderProvider);
            builder.put(app.screens.forms.checklist.items.ChecklistItemNotesFragment.class, AppComponent2.this.checklistItemNotesFragmentBuilderProvider);
            builder.put(app.screens.forms.builder.FormBuilderFragment.class, AppComponent2.this.formBuilderFragmentBuilderProvider);
            builder.put(app.screens.forms.builder.FormFieldsFragment.class, AppComponent2.this.formFieldsFragmentBuilderProvider);
            // This is the last of the 92 entries. A fragment class missing from this list cannot
            // be injected through the renderer's injector.
            builder.put(app.screens.knowledge.KnowledgeFragment.class, AppComponent2.this.knowledgeFragmentBuilderProvider);
            // Each call produces a new map holding the provider references as they stand now,
            // because nothing stores the result between calls.
            return builder.build();
        }

        /**
         * The constructor keeps nothing from the builder. The renderer to fill in reaches the
         * subcomponent again as the argument to inject().
         */
        private RichTextRendererSubcomponentImpl(RichTextRendererSubcomponentBuilder builder) {}

        /**
         * When a fragment asks this dispatcher to inject it, the dispatcher looks up the
         * fragment's class in the map and gets a builder from that entry's provider. It uses the
         * builder to create the fragment's own injector and injects the fragment. A class with no
         * entry makes inject throw IllegalArgumentException.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            // A fresh dispatcher is created on every call, so two renderers injected one after the
            // other each hold their own injector and their own copy of the map.
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorFactories());
        }

        /**
         * This is the public entry point for injection. It returns nothing because the caller
         * already holds the renderer it passed in.
         */
        @Override
        public void inject(RichTextRenderer renderer) {
            // The helper's returned renderer is dropped here, since it is the same object that was
            // passed in.
            injectRichTextRenderer(renderer);
        }

        /**
         * The helper returns the same renderer it was given once it has been filled in. The two
         * setter calls below must both succeed for the renderer to be fully injected.
         */
        private RichTextRenderer injectRichTextRenderer(RichTextRenderer renderer) {
            // Calls get() on the provider each time a renderer is injected. The value is cast to
            // androidx.lifecycle's ViewModelProvider.Factory, the type setViewModelFactory
            // accepts. An object that does not implement that interface would fail here with
            // ClassCastException, and nothing would be set on the renderer.
            com.garrinix.common.service.ViewModelFactorySetter.setViewModelFactory(renderer, (androidx.lifecycle.ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            // This step runs only after the view-model factory has been set. If the line above
            // throws, the renderer never receives a fragment injector. The dispatcher is built at
            // this point, from the provider fields as they are now.
            com.garrinix.spc.RichTextRendererInjector.injectFragmentInjector(renderer, fragmentInjector());
            // This is the same reference that came in; no copy or new renderer is made.
            return renderer;
        }
    }

    /**
     * Collects the renderer before the subcomponent exists. The seeded renderer is used only to
     * check that seeding happened; injection itself acts on the renderer later passed to inject().
     */
    private final class RichTextRendererSubcomponentBuilder extends RichTextRendererSubcomponent.Builder {
        /**
         * Null until seedInstance runs. build() reads it only to decide whether a renderer has
         * been supplied.
         */
        private RichTextRenderer richTextRenderer;

        /**
         * Creates the subcomponent only after a renderer has been seeded, so a builder with no
         * renderer fails here instead of at injection time.
         */
        @Override
        public RichTextRendererSubcomponent build() {
            // For example, calling build() with no earlier seedInstance throws
            // IllegalStateException with the message "com.garrinix.spc.RichTextRenderer must be
            // set", built from the class's canonical name.
            if (richTextRenderer == null) {
                throw new IllegalStateException(RichTextRenderer.class.getCanonicalName() + " must be set");
            }
            // Each build() creates a new Impl, so building twice from one builder gives two
            // subcomponents that share the outer object's providers.
            return new RichTextRendererSubcomponentImpl(this);
        }

        /**
         * This method is the only way the builder records a renderer. It must be called before
         * build().
         */
        @Override
        public void seedInstance(RichTextRenderer renderer) {
            // checkNotNull throws NullPointerException on a null renderer, so the field never
            // holds null after this call. Calling seedInstance again replaces the earlier
            // renderer.
            richTextRenderer = Preconditions.checkNotNull(renderer);
        }
    }
}
