/*
 * Injects dependencies into fragments by pairing a builder with an injector for each fragment
 * type. A caller seeds the builder with a fragment through seedInstance and then calls build(),
 * which refuses to run until a fragment has been seeded. The caller then calls inject() on the
 * result. inject() hands the work to injectMembers, which reads the shared
 * viewModelFactoryProvider and, for some fragments, appExecutorsProvider from the outer instance,
 * and passes each value to a static setter on a helper class for that fragment. The inner classes
 * are non-static so they can reach those provider fields, and any field an injector reads must be
 * assigned before that injector's first inject() call.
 */
package app.di;

import androidx.lifecycle.ViewModelProvider;

import app.bootstrap.module.AddGoalFragmentSubcomponent;
import app.bootstrap.module.AnnouncementFragmentSubcomponent;
import app.bootstrap.module.CancelRegistrationFragmentSubcomponent;
import app.bootstrap.module.ChildWorkspacesFragmentSubcomponent;
import app.bootstrap.module.ClassDetailFragmentSubcomponent;
import app.bootstrap.module.ClassDetailLessonCardFragmentSubcomponent;
import app.bootstrap.module.CommentFragmentSubcomponent;
import app.bootstrap.module.CourseFragmentSubcomponent;
import app.bootstrap.module.HomeFragmentSubcomponent;
import app.bootstrap.module.RegisterDropCustomFragmentSubcomponent;
import app.bootstrap.module.MarkResultsFragmentSubcomponent;
import app.bootstrap.module.PageAttemptFragmentSubcomponent;
import app.bootstrap.module.PageDetailFragmentSubcomponent;
import app.bootstrap.module.PageListFragmentSubcomponent;
import app.bootstrap.module.PageTabFragmentSubcomponent;
import app.bootstrap.module.PageLikeFragmentSubcomponent;
import app.bootstrap.module.ScheduleFragmentInjector;
import app.bootstrap.module.LearnerResultsFragmentSubcomponent;
import app.bootstrap.module.SessionAttendanceFragmentSubcomponent;
import app.bootstrap.module.SkillHostFragmentSubcomponent;
import app.bootstrap.module.SkillListFragmentSubcomponent;
import app.bootstrap.module.WorkspaceDetailFragmentSubcomponent;
import app.bootstrap.module.WorkspaceInfoFragmentSubcomponent;
import app.network.resource.AppExecutors;
import app.network.resource.ViewModelFactory;
import app.attendance.sessionmark.CancelRegistrationFragment;
import app.screens.admin.attendance.session.results.CancelRegistrationFragmentInjector;
import app.attendance.sessionmark.MarkResultsFragment;
import app.attendance.sessionmark.MarkResultsInjector;
import app.attendance.sessionmark.SessionAttendanceFragment;
import app.screens.course.catalog.CatalogRepository;
import app.screens.course.classdetail.lesson.card.ClassDetailLessonCardFragment;
import app.screens.course.classdetail.lesson.card.ClassDetailLessonCardInjector;
import app.screens.course.classdetail.overview.lessons.LessonsViewModelFactory;
import app.screens.course.classdetail.overview.sessions.SessionsViewModelFactory;
import app.screens.dashboard.home.widgets.data.DashboardWidgetRepository;
import app.screens.goals.add.AddGoalFragment;
import app.screens.goals.add.AddGoalFragmentInjector;
import app.screens.journal.JournalViewModelFactory;
import app.learning.enrollment.RegisterDropCustomFragment;
import app.screens.learning.RegisterDropCustomFragmentInjector;
import app.skills.ui.SkillHostFragment;
import app.screens.skills.list.SkillHostFragmentInjector;
import app.skills.ui.SkillListFragment;
import app.screens.skills.list.SkillListFragmentInjector;
import app.screens.training.detail.ClassDetailFragment;
import app.screens.training.detail.ClassDetailFragmentInjector;
import app.screens.video.detail.data.VideoDetailViewModelFactory;
import app.screens.workspace.course.CourseFragment;
import app.bootstrap.module.CareerInterestsFragmentSubcomponent;
import app.pageinfo.workspace.WorkspaceInfoFragment;
import app.screens.workspace.info.WorkspaceInfoFragmentInjector;
import app.pageinfo.workspace.AnnouncementFragment;
import app.screens.workspace.page.AnnouncementFragmentInjector;
import app.pageinfo.workspace.ChildWorkspacesFragment;
import app.pageinfo.workspace.ChildWorkspacesFragmentInjector;
import app.workspace.comment.PageDetailFragment;
import app.pageinfo.workspace.PageDetailFragmentInjector;
import app.screens.workspace.page.PageListFragment;
import app.pageinfo.workspace.PageListFragmentInjector;
import app.pageinfo.workspace.PageTabFragment;
import app.screens.workspace.page.PageTabFragmentInjector;
import app.pageinfo.workspace.WorkspaceDetailFragment;
import app.screens.workspace.page.WorkspaceDetailFragmentInjector;
import app.workspace.comment.CommentFragment;
import app.screens.workspace.page.detail.CommentFragmentInjector;
import app.screens.workspace.page.detail.PageAttemptFragment;
import app.screens.workspace.page.detail.PageAttemptFragmentInjector;
import app.screens.workspace.page.detail.PageInfoFragment;
import app.screens.workspace.page.detail.PageInfoFragmentInjector;
import app.workspace.comment.PageLikeFragment;
import app.screens.workspace.page.detail.PageLikeFragmentInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Implements AppComponent, and its fields are the state that every injector below shares.
 * Injectors read these providers when inject() runs, not when build() runs, so what a fragment
 * receives depends on what each provider returns at that moment.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Supplies the view-model factory to every injector except the PageLike and SessionAttendance
     * ones. If it is still null when one of those injectors runs, the get() call throws
     * NullPointerException. Each injection calls get() again, so whether two fragments share one
     * factory depends on this provider, not on the injectors.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private LessonsViewModelFactory lessonsViewModelFactory;
    private Provider<LearnerResultsFragmentSubcomponent.Builder> learnerResultsFragmentSubcomponentBuilderProvider;
    private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;
    private VideoDetailViewModelFactory videoDetailViewModelFactory;
    /**
     * Read by the ten injectors whose fragments also take AppExecutors: PageAttempt, PageList,
     * ChildWorkspaces, Announcement, PageDetail, Comment, PageLike, WorkspaceDetail, WorkspaceInfo
     * and SkillList. It must be assigned before any of them injects, or get() throws
     * NullPointerException.
     */
    private Provider<AppExecutors> appExecutorsProvider;
    private Provider<DashboardWidgetRepository> dashboardWidgetRepositoryProvider;
    private JournalViewModelFactory journalViewModelFactory;
    private Provider<CommentFragmentSubcomponent.Builder> commentFragmentSubcomponentBuilderProvider;
    private Provider<AnnouncementFragmentSubcomponent.Builder> announcementFragmentSubcomponentBuilderProvider;
    private Provider<ChildWorkspacesFragmentSubcomponent.Builder> childWorkspacesFragmentSubcomponentBuilderProvider;
    private Provider<PageListFragmentSubcomponent.Builder> pageListFragmentSubcomponentBuilderProvider;
    private Provider<CatalogRepository> catalogRepositoryProvider;
    private SessionsViewModelFactory sessionsViewModelFactory;

    /**
     * Injector for CourseFragment that sets only the view-model factory, through the static setter
     * on CareerInterestsFragmentSubcomponent.
     */
    private final class CourseInjectorImpl implements CourseFragmentSubcomponent {
        private CourseFragment injectMembers(CourseFragment instance) {
            // The provider is read at this call, not at build time. The cast to
            // ViewModelProvider.Factory is checked at runtime and throws ClassCastException if the
            // provided object is not a factory.
            CareerInterestsFragmentSubcomponent.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            // The fragment is returned so injectMembers can be chained, but inject() below
            // discards the value.
            return instance;
        }

        /**
         * Nothing is copied from the builder, so the injector keeps no fragment of its own.
         * inject() acts on whatever instance it is handed, which may differ from the fragment that
         * was seeded.
         */
        private CourseInjectorImpl(CourseInjectorBuilder builder) {

        }

        @Override
        public void inject(CourseFragment instance) {
            // No per-fragment state exists, so one injector can serve several fragments, each call
            // reading the providers afresh.
            injectMembers(instance);
        }
    }

    /**
     * Same shape as the CourseFragment injector, but the factory reaches ClassDetailFragment
     * through ClassDetailFragmentInjector, and no executors are set.
     */
    private final class ClassDetailInjectorImpl implements ClassDetailFragmentSubcomponent {
        private ClassDetailFragment injectMembers(ClassDetailFragment instance) {
            // A failure in get() or in the cast propagates out of inject(), leaving the fragment
            // without its factory.
            ClassDetailFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private ClassDetailInjectorImpl(ClassDetailInjectorBuilder builder) {

        }

        @Override
        public void inject(ClassDetailFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * Holds the ClassDetailFragment that build() needs. seedInstance must be called first, and
     * calling it again replaces the earlier fragment.
     */
    private final class ClassDetailInjectorBuilder extends ClassDetailFragmentSubcomponent.Builder {
        private ClassDetailFragment instance;

        @Override
        public ClassDetailFragmentSubcomponent build() {
            // Guards a builder that was never seeded. For example, calling build() right after
            // construction throws IllegalStateException with the message
            // "app.screens.training.detail.ClassDetailFragment must be set", built from the
            // canonical name of the imported class.
            if (instance == null) {
                throw new IllegalStateException(ClassDetailFragment.class.getCanonicalName() + " must be set");
            }
            // Each call creates a fresh injector, so repeated build() calls on one seeded builder
            // return distinct objects.
            return new ClassDetailInjectorImpl(this);
        }

        @Override
        public void seedInstance(ClassDetailFragment instance) {
            // A null fragment is rejected here with NullPointerException before the field is
            // touched. The field is therefore null only until the first successful seed, which
            // keeps the null test in build() meaningful.
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Builder for the CourseFragment injector. Its build() fails with
     * "app.screens.workspace.course.CourseFragment must be set" until a non-null fragment is
     * seeded.
     */
    private final class CourseInjectorBuilder extends CourseFragmentSubcomponent.Builder {
        private CourseFragment instance;

        @Override
        public CourseFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(CourseFragment.class.getCanonicalName() + " must be set");
            }
            // The seeded fragment is checked only for presence and is not passed to the injector.
            return new CourseInjectorImpl(this);
        }

        @Override
        public void seedInstance(CourseFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for PageAttemptFragment that sets both AppExecutors and the view-model factory
     * through PageAttemptFragmentInjector, reading each provider once per inject() call.
     */
    private final class PageAttemptInjectorImpl implements PageAttemptFragmentSubcomponent {
        private PageAttemptFragment injectMembers(PageAttemptFragment instance) {
            // Executors go in before the factory, the same order used by every injector here that
            // sets both. Keep that order when editing so the fragment sees the same sequence of
            // setter calls as its siblings.
            PageAttemptFragmentInjector.setAppExecutors(
                    instance, (AppExecutors) appExecutorsProvider.get());
            PageAttemptFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private PageAttemptInjectorImpl(PageAttemptInjectorBuilder builder) {

        }

        @Override
        public void inject(PageAttemptFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * Holds the PageAttemptFragment until build(). An unseeded build() reports
     * app.screens.workspace.page.detail.PageAttemptFragment.
     */
    private final class PageAttemptInjectorBuilder extends PageAttemptFragmentSubcomponent.Builder {
        private PageAttemptFragment instance;

        @Override
        public PageAttemptFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(PageAttemptFragment.class.getCanonicalName() + " must be set");
            }
            return new PageAttemptInjectorImpl(this);
        }

        @Override
        public void seedInstance(PageAttemptFragment instance) {
            // Passing null throws here, and a fragment seeded earlier stays in place because the
            // assignment below never runs.
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for PageListFragment. Like the PageAttempt injector, it fills executors and then
     * the factory, here through PageListFragmentInjector.
     */
    private final class PageListInjectorImpl implements PageListFragmentSubcomponent {
        /**
         * Two providers are read per call. If appExecutorsProvider.get() throws, the factory
         * setter is never reached, so the fragment is left with neither value set.
         */
        private PageListFragment injectMembers(PageListFragment instance) {
            PageListFragmentInjector.setAppExecutors(
                    instance, (AppExecutors) appExecutorsProvider.get());
            PageListFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private PageListInjectorImpl(PageListInjectorBuilder builder) {

        }

        @Override
        public void inject(PageListFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * Seeding and build rules match the other builders. A missing fragment is reported as
     * app.screens.workspace.page.PageListFragment.
     */
    private final class PageListInjectorBuilder extends PageListFragmentSubcomponent.Builder {
        private PageListFragment instance;

        @Override
        public PageListFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(PageListFragment.class.getCanonicalName() + " must be set");
            }
            return new PageListInjectorImpl(this);
        }

        @Override
        public void seedInstance(PageListFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Fills ChildWorkspacesFragment with executors and then the factory, through
     * ChildWorkspacesFragmentInjector, which sits in the same package as the fragment.
     */
    private final class ChildWorkspacesInjectorImpl implements ChildWorkspacesFragmentSubcomponent {
        private ChildWorkspacesFragment injectMembers(ChildWorkspacesFragment instance) {
            ChildWorkspacesFragmentInjector.setAppExecutors(
                    instance, (AppExecutors) appExecutorsProvider.get());
            ChildWorkspacesFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private ChildWorkspacesInjectorImpl(ChildWorkspacesInjectorBuilder builder) {

        }

        @Override
        public void inject(ChildWorkspacesFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * Builder for the ChildWorkspaces injector. seedInstance(null) throws before the field
     * changes, so an earlier seeded fragment survives a failed reseed and build() still succeeds.
     */
    private final class ChildWorkspacesInjectorBuilder extends ChildWorkspacesFragmentSubcomponent.Builder {
        private ChildWorkspacesFragment instance;

        @Override
        public ChildWorkspacesFragmentSubcomponent build() {
            if (instance == null) {
                // Message example: "app.pageinfo.workspace.ChildWorkspacesFragment must be set".
                throw new IllegalStateException(ChildWorkspacesFragment.class.getCanonicalName() + " must be set");
            }
            return new ChildWorkspacesInjectorImpl(this);
        }

        @Override
        public void seedInstance(ChildWorkspacesFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for AnnouncementFragment that sets executors and then the factory through
     * AnnouncementFragmentInjector.
     */
    private final class AnnouncementInjectorImpl implements AnnouncementFragmentSubcomponent {
        private AnnouncementFragment injectMembers(AnnouncementFragment instance) {
            AnnouncementFragmentInjector.setAppExecutors(
                    instance, (AppExecutors) appExecutorsProvider.get());
            AnnouncementFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private AnnouncementInjectorImpl(AnnouncementInjectorBuilder builder) {

        }

        @Override
        public void inject(AnnouncementFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * An unseeded build() throws IllegalStateException naming
     * app.pageinfo.workspace.AnnouncementFragment.
     */
    private final class AnnouncementInjectorBuilder extends AnnouncementFragmentSubcomponent.Builder {
        private AnnouncementFragment instance;

        @Override
        public AnnouncementFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(AnnouncementFragment.class.getCanonicalName() + " must be set");
            }
            return new AnnouncementInjectorImpl(this);
        }

        @Override
        public void seedInstance(AnnouncementFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for PageDetailFragment, filled with executors and then the factory through
     * PageDetailFragmentInjector.
     */
    private final class PageDetailInjectorImpl implements PageDetailFragmentSubcomponent {
        private PageDetailFragment injectMembers(PageDetailFragment instance) {
            PageDetailFragmentInjector.setAppExecutors(
                    instance, (AppExecutors) appExecutorsProvider.get());
            PageDetailFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private PageDetailInjectorImpl(PageDetailInjectorBuilder builder) {

        }

        @Override
        public void inject(PageDetailFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * The seeded PageDetailFragment is checked only for presence. build() does not pass it to the
     * injector, so the fragment later given to inject() is the one that gets filled.
     */
    private final class PageDetailInjectorBuilder extends PageDetailFragmentSubcomponent.Builder {
        private PageDetailFragment instance;

        @Override
        public PageDetailFragmentSubcomponent build() {
            if (instance == null) {
                // Message example: "app.workspace.comment.PageDetailFragment must be set".
                throw new IllegalStateException(PageDetailFragment.class.getCanonicalName() + " must be set");
            }
            return new PageDetailInjectorImpl(this);
        }

        @Override
        public void seedInstance(PageDetailFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for CommentFragment that uses the same two setters, executors first, through
     * CommentFragmentInjector.
     */
    private final class CommentInjectorImpl implements CommentFragmentSubcomponent {
        private CommentFragment injectMembers(CommentFragment instance) {
            CommentFragmentInjector.setAppExecutors(
                    instance, (AppExecutors) appExecutorsProvider.get());
            CommentFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private CommentInjectorImpl(CommentInjectorBuilder builder) {

        }

        @Override
        public void inject(CommentFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * An unseeded build() names app.workspace.comment.CommentFragment in its
     * IllegalStateException.
     */
    private final class CommentInjectorBuilder extends CommentFragmentSubcomponent.Builder {
        private CommentFragment instance;

        @Override
        public CommentFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(CommentFragment.class.getCanonicalName() + " must be set");
            }
            return new CommentInjectorImpl(this);
        }

        @Override
        public void seedInstance(CommentFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Implements PageLikeFragmentSubcomponent and fills a PageLikeFragment. It sets executors
     * only; no view-model factory is injected.
     */
    private final class PageLikeInjectorImpl implements PageLikeFragmentSubcomponent {
        /**
         * No ViewModelProvider.Factory is read, so this injector works even while
         * viewModelFactoryProvider is unassigned. It still needs appExecutorsProvider set.
         */
        private PageLikeFragment injectMembers(PageLikeFragment instance) {
            PageLikeFragmentInjector.setAppExecutors(
                    instance, (AppExecutors) appExecutorsProvider.get());
            return instance;
        }

        private PageLikeInjectorImpl(PageLikeInjectorBuilder builder) {

        }

        @Override
        public void inject(PageLikeFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * build() returns a PageLikeFragmentSubcomponent, and the instance it requires is a
     * PageLikeFragment.
     */
    private final class PageLikeInjectorBuilder extends PageLikeFragmentSubcomponent.Builder {
        private PageLikeFragment instance;

        @Override
        public PageLikeFragmentSubcomponent build() {
            // Message on an unseeded build(): "app.workspace.comment.PageLikeFragment must be
            // set".
            if (instance == null) {
                throw new IllegalStateException(PageLikeFragment.class.getCanonicalName() + " must be set");
            }
            return new PageLikeInjectorImpl(this);
        }

        @Override
        public void seedInstance(PageLikeFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Serves as the ScheduleFragmentInjector. Its inject() takes a PageInfoFragment and sets only
     * the view-model factory, through PageInfoFragmentInjector.
     */
    private final class PageInfoInjectorImpl implements ScheduleFragmentInjector {
        private PageInfoFragment injectMembers(PageInfoFragment instance) {
            PageInfoFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private PageInfoInjectorImpl(PageInfoInjectorBuilder builder) {

        }

        @Override
        public void inject(PageInfoFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * Returned as a ScheduleFragmentInjector.Builder but seeded with a PageInfoFragment. The
     * unseeded error names app.screens.workspace.page.detail.PageInfoFragment.
     */
    private final class PageInfoInjectorBuilder extends ScheduleFragmentInjector.Builder {
        private PageInfoFragment instance;

        @Override
        public ScheduleFragmentInjector build() {
            if (instance == null) {
                throw new IllegalStateException(PageInfoFragment.class.getCanonicalName() + " must be set");
            }
            // The result is typed as ScheduleFragmentInjector, so callers reach this injector only
            // through that interface.
            return new PageInfoInjectorImpl(this);
        }

        @Override
        public void seedInstance(PageInfoFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for PageTabFragment, which receives only the factory, through
     * PageTabFragmentInjector.
     */
    private final class PageTabInjectorImpl implements PageTabFragmentSubcomponent {
        private PageTabFragment injectMembers(PageTabFragment instance) {
            PageTabFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private PageTabInjectorImpl(PageTabInjectorBuilder builder) {

        }

        @Override
        public void inject(PageTabFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * An unseeded build() throws, naming app.pageinfo.workspace.PageTabFragment.
     */
    private final class PageTabInjectorBuilder extends PageTabFragmentSubcomponent.Builder {
        private PageTabFragment instance;

        @Override
        public PageTabFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(PageTabFragment.class.getCanonicalName() + " must be set");
            }
            return new PageTabInjectorImpl(this);
        }

        @Override
        public void seedInstance(PageTabFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Implements RegisterDropCustomFragmentSubcomponent for RegisterDropCustomFragment, which receives a
     * view-model factory only.
     */
    private final class RegisterDropCustomInjectorImpl implements RegisterDropCustomFragmentSubcomponent {
        private RegisterDropCustomFragment injectMembers(RegisterDropCustomFragment instance) {
            // The factory comes from the same shared provider that the other fragments use, so a
            // change to that provider affects this fragment too.
            RegisterDropCustomFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private RegisterDropCustomInjectorImpl(RegisterDropCustomInjectorBuilder builder) {

        }

        @Override
        public void inject(RegisterDropCustomFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * build() returns a RegisterDropCustomFragmentSubcomponent and requires a seeded RegisterDropCustomFragment.
     */
    private final class RegisterDropCustomInjectorBuilder extends RegisterDropCustomFragmentSubcomponent.Builder {
        private RegisterDropCustomFragment instance;

        @Override
        public RegisterDropCustomFragmentSubcomponent build() {
            if (instance == null) {
                // Message example: "app.learning.enrollment.RegisterDropCustomFragment must be
                // set".
                throw new IllegalStateException(RegisterDropCustomFragment.class.getCanonicalName() + " must be set");
            }
            return new RegisterDropCustomInjectorImpl(this);
        }

        @Override
        public void seedInstance(RegisterDropCustomFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for WorkspaceDetailFragment that sets executors and then the factory, through
     * WorkspaceDetailFragmentInjector.
     */
    private final class WorkspaceDetailInjectorImpl implements WorkspaceDetailFragmentSubcomponent {
        private WorkspaceDetailFragment injectMembers(WorkspaceDetailFragment instance) {
            WorkspaceDetailFragmentInjector.setAppExecutors(
                    instance, (AppExecutors) appExecutorsProvider.get());
            WorkspaceDetailFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private WorkspaceDetailInjectorImpl(WorkspaceDetailInjectorBuilder builder) {

        }

        @Override
        public void inject(WorkspaceDetailFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * An unseeded build() names app.pageinfo.workspace.WorkspaceDetailFragment.
     */
    private final class WorkspaceDetailInjectorBuilder extends WorkspaceDetailFragmentSubcomponent.Builder {
        private WorkspaceDetailFragment instance;

        @Override
        public WorkspaceDetailFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(WorkspaceDetailFragment.class.getCanonicalName() + " must be set");
            }
            return new WorkspaceDetailInjectorImpl(this);
        }

        @Override
        public void seedInstance(WorkspaceDetailFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for WorkspaceInfoFragment, given executors and then the factory through
     * WorkspaceInfoFragmentInjector.
     */
    private final class WorkspaceInfoInjectorImpl implements WorkspaceInfoFragmentSubcomponent {
        private WorkspaceInfoFragment injectMembers(WorkspaceInfoFragment instance) {
            WorkspaceInfoFragmentInjector.setAppExecutors(
                    instance, (AppExecutors) appExecutorsProvider.get());
            WorkspaceInfoFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private WorkspaceInfoInjectorImpl(WorkspaceInfoInjectorBuilder builder) {

        }

        @Override
        public void inject(WorkspaceInfoFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * An unseeded build() names app.pageinfo.workspace.WorkspaceInfoFragment.
     */
    private final class WorkspaceInfoInjectorBuilder extends WorkspaceInfoFragmentSubcomponent.Builder {
        private WorkspaceInfoFragment instance;

        @Override
        public WorkspaceInfoFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(WorkspaceInfoFragment.class.getCanonicalName() + " must be set");
            }
            return new WorkspaceInfoInjectorImpl(this);
        }

        @Override
        public void seedInstance(WorkspaceInfoFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for AddGoalFragment that sets the factory only, through AddGoalFragmentInjector.
     */
    private final class AddGoalInjectorImpl implements AddGoalFragmentSubcomponent {
        private AddGoalFragment injectMembers(AddGoalFragment instance) {
            AddGoalFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private AddGoalInjectorImpl(AddGoalInjectorBuilder builder) {

        }

        @Override
        public void inject(AddGoalFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * An unseeded build() names app.screens.goals.add.AddGoalFragment.
     */
    private final class AddGoalInjectorBuilder extends AddGoalFragmentSubcomponent.Builder {
        private AddGoalFragment instance;

        @Override
        public AddGoalFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(AddGoalFragment.class.getCanonicalName() + " must be set");
            }
            return new AddGoalInjectorImpl(this);
        }

        @Override
        public void seedInstance(AddGoalFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for ClassDetailLessonCardFragment. The factory goes through a helper method named
     * setFactory rather than setViewModelFactory, so use that name when changing this call.
     */
    private final class ClassDetailLessonCardInjectorImpl implements ClassDetailLessonCardFragmentSubcomponent {
        private ClassDetailLessonCardFragment injectMembers(ClassDetailLessonCardFragment instance) {
            ClassDetailLessonCardInjector.setFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private ClassDetailLessonCardInjectorImpl(ClassDetailLessonCardInjectorBuilder builder) {

        }

        @Override
        public void inject(ClassDetailLessonCardFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * An unseeded build() names
     * app.screens.course.classdetail.lesson.card.ClassDetailLessonCardFragment.
     */
    private final class ClassDetailLessonCardInjectorBuilder extends ClassDetailLessonCardFragmentSubcomponent.Builder {
        private ClassDetailLessonCardFragment instance;

        @Override
        public ClassDetailLessonCardFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(ClassDetailLessonCardFragment.class.getCanonicalName() + " must be set");
            }
            return new ClassDetailLessonCardInjectorImpl(this);
        }

        @Override
        public void seedInstance(ClassDetailLessonCardFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for SkillListFragment that sets executors and then the factory, through
     * SkillListFragmentInjector.
     */
    private final class SkillListInjectorImpl implements SkillListFragmentSubcomponent {
        private SkillListFragment injectMembers(SkillListFragment instance) {
            SkillListFragmentInjector.setAppExecutors(
                    instance, (AppExecutors) appExecutorsProvider.get());
            SkillListFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private SkillListInjectorImpl(SkillListInjectorBuilder builder) {

        }

        @Override
        public void inject(SkillListFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * An unseeded build() names app.skills.ui.SkillListFragment.
     */
    private final class SkillListInjectorBuilder extends SkillListFragmentSubcomponent.Builder {
        private SkillListFragment instance;

        @Override
        public SkillListFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(SkillListFragment.class.getCanonicalName() + " must be set");
            }
            return new SkillListInjectorImpl(this);
        }

        @Override
        public void seedInstance(SkillListFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for SkillHostFragment. Unlike SkillListFragment, it gets only the factory, through
     * SkillHostFragmentInjector.
     */
    private final class SkillHostInjectorImpl implements SkillHostFragmentSubcomponent {
        private SkillHostFragment injectMembers(SkillHostFragment instance) {
            SkillHostFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private SkillHostInjectorImpl(SkillHostInjectorBuilder builder) {

        }

        @Override
        public void inject(SkillHostFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * An unseeded build() names app.skills.ui.SkillHostFragment.
     */
    private final class SkillHostInjectorBuilder extends SkillHostFragmentSubcomponent.Builder {
        private SkillHostFragment instance;

        @Override
        public SkillHostFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(SkillHostFragment.class.getCanonicalName() + " must be set");
            }
            return new SkillHostInjectorImpl(this);
        }

        @Override
        public void seedInstance(SkillHostFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for CancelRegistrationFragment that sets the factory only, through
     * CancelRegistrationFragmentInjector.
     */
    private final class CancelRegistrationInjectorImpl implements CancelRegistrationFragmentSubcomponent {
        private CancelRegistrationFragment injectMembers(CancelRegistrationFragment instance) {
            CancelRegistrationFragmentInjector.setViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private CancelRegistrationInjectorImpl(CancelRegistrationInjectorBuilder builder) {

        }

        @Override
        public void inject(CancelRegistrationFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * An unseeded build() names app.attendance.sessionmark.CancelRegistrationFragment.
     */
    private final class CancelRegistrationInjectorBuilder extends CancelRegistrationFragmentSubcomponent.Builder {
        private CancelRegistrationFragment instance;

        @Override
        public CancelRegistrationFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(CancelRegistrationFragment.class.getCanonicalName() + " must be set");
            }
            return new CancelRegistrationInjectorImpl(this);
        }

        @Override
        public void seedInstance(CancelRegistrationFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Reads neither provider, so inject() on this injector succeeds even before any provider field
     * is assigned.
     */
    private final class SessionAttendanceInjectorImpl implements SessionAttendanceFragmentSubcomponent {
        private SessionAttendanceInjectorImpl(SessionAttendanceInjectorBuilder builder) {

        }

        // This fragment has no injected members.
        @Override
        public void inject(SessionAttendanceFragment instance) {}
    }

    /**
     * Still requires a seeded fragment even though inject() sets nothing. The unseeded error names
     * app.attendance.sessionmark.SessionAttendanceFragment.
     */
    private final class SessionAttendanceInjectorBuilder extends SessionAttendanceFragmentSubcomponent.Builder {
        private SessionAttendanceFragment instance;

        @Override
        public SessionAttendanceFragmentSubcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(SessionAttendanceFragment.class.getCanonicalName() + " must be set");
            }
            return new SessionAttendanceInjectorImpl(this);
        }

        @Override
        public void seedInstance(SessionAttendanceFragment instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }

    /**
     * Injector for MarkResultsFragment. The factory goes in through
     * MarkResultsInjector.injectViewModelFactory, the only helper call here whose name starts with
     * inject instead of set.
     */
    private final class MarkResultsInjectorImpl implements MarkResultsFragmentSubcomponent {
        private MarkResultsFragment injectMembers(MarkResultsFragment instance) {
            MarkResultsInjector.injectViewModelFactory(
                    instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        private MarkResultsInjectorImpl(MarkResultsInjectorBuilder builder) {

        }

        @Override
        public void inject(MarkResultsFragment instance) {
            injectMembers(instance);
        }
    }

    /**
     * Seeding rules as above. The IllegalStateException names MarkResultsFragment.
     */
    private final class MarkResultsInjectorBuilder extends MarkResultsFragmentSubcomponent.Builder {
        private MarkResultsFragment instance;

        @Override
        public MarkResultsFragmentSubcomponent build() {
            if (instance == null) {
                // Full message example: "app.attendance.sessionmark.MarkResultsFragment must be
                // set".
                throw new IllegalStateException(MarkResultsFragment.class.getCanonicalName() + " must be set");
            }
            return new MarkResultsInjectorImpl(this);
        }

        @Override
        public void seedInstance(MarkResultsFragment instance) {
            // The non-null check comes before the store, so build() sees either a real fragment or
            // the initial null, never a null seeded later.
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }
    }
}
