/*
 * Injects dependencies into a set of fragments, each through a builder and subcomponent pair. A
 * caller seeds a builder with the fragment, calls build(), which checks that a seed was given and
 * returns the subcomponent, then calls inject(), which writes the values into the fragment's
 * fields through that fragment's MembersInjector. Every subcomponent is a non-static inner class.
 * Each one reads the enclosing component's shared provider fields (view model factory,
 * CoreService, Gson) at the moment inject runs. The seeded fragment is only checked for presence,
 * and injection acts on whatever instance is passed to inject().
 */
package app.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import app.core.CoreService;
import app.network.resource.ViewModelFactory;
import app.injectors.BulkAccessFragmentSubcomponent;
import app.injectors.CalendarEventFragmentSubcomponent;
import app.injectors.CalendarFragmentSubcomponent;
import app.injectors.CatalogFragmentSubcomponent;
import app.injectors.ContentBrowseFragmentSubcomponent;
import app.injectors.ContentDetailFragmentSubcomponent;
import app.injectors.ContentInfoFragmentSubcomponent;
import app.injectors.DetailListFragmentSubcomponent;
import app.injectors.DownloadFragmentSubcomponent;
import app.injectors.EnrollmentFragmentSubcomponent;
import app.injectors.FilterFragmentSubcomponent;
import app.injectors.FilterResultFragmentSubcomponent;
import app.injectors.HomeActivitySubcomponent;
import app.injectors.LearningFragmentSubcomponent;
import app.bootstrap.module.LoginActivitySubcomponent;
import app.injectors.AccessDetailFragmentSubcomponent;
import app.injectors.AccessSummaryFragmentSubcomponent;
import app.injectors.NoteDetailFragmentSubcomponent;
import app.injectors.NoteFragmentSubcomponent;
import app.injectors.PageEditFragmentSubcomponent;
import app.injectors.PageFragmentSubcomponent;
import app.injectors.PageListFragmentSubcomponent;
import app.injectors.ProfileFragmentSubcomponent;
import app.injectors.SearchFragmentSubcomponent;
import app.injectors.SettingsFragmentSubcomponent;
import app.injectors.WebViewFragmentSubcomponent;
import app.injectors.ZoneDetailFragmentSubcomponent;
import app.screens.account.access.bulk.BulkAccessFragment;
import app.screens.account.access.bulk.BulkAccessFragment_MembersInjector;
import app.screens.account.access.bulk.BulkViewModel_Factory;
import app.screens.account.access.detail.AccessDetailFragment;
import app.screens.account.access.detail.AccessDetailFragment_MembersInjector;
import app.screens.account.access.detail.AccessSummaryFragment;
import app.screens.account.access.detail.AccessSummaryFragment_MembersInjector;
import app.screens.account.device.entry.group.DeviceGroupViewModel_Factory;
import app.screens.content.browse.ContentBrowseFragment;
import app.screens.content.browse.ContentBrowseFragment_MembersInjector;
import app.screens.content.browse.detail.ContentDetailFragment;
import app.screens.content.browse.detail.ContentDetailFragment_MembersInjector;
import app.screens.content.browse.detail.ContentInfoFragment;
import app.screens.content.browse.detail.ContentInfoFragment_MembersInjector;
import app.screens.content.browse.detail.kind.DetailKindViewModel_Factory;
import app.screens.content.browse.detail.list.DetailListFragment;
import app.screens.content.browse.detail.list.DetailListFragment_MembersInjector;
import app.screens.content.browse.edit.page.PageEditFragment;
import app.screens.content.browse.edit.page.PageEditFragment_MembersInjector;
import app.screens.content.browse.edit.page.PageFragment;
import app.screens.content.browse.edit.page.PageFragment_MembersInjector;
import app.screens.content.browse.edit.page.PageListFragment;
import app.screens.content.browse.edit.page.PageListFragment_MembersInjector;
import app.screens.content.browse.filter.FilterFragment;
import app.screens.content.browse.filter.FilterFragment_MembersInjector;
import app.screens.content.browse.filter.FilterResultFragment;
import app.screens.content.browse.filter.FilterResultFragment_MembersInjector;
import app.screens.content.cache.ContentCacheRepository;
import app.screens.content.download.DownloadFragment;
import app.screens.content.download.DownloadFragment_MembersInjector;
import app.screens.dashboard.admin.board.BoardViewModel_Factory;
import app.screens.dashboard.admin.board.data.BoardRepository;
import app.screens.dashboard.admin.card.CardViewModel_Factory;
import app.screens.enrollment.browse.EnrollmentFragment;
import app.screens.enrollment.browse.EnrollmentFragment_MembersInjector;
import app.screens.explore.browse.ExploreViewModel_Factory;
import app.screens.learning.LearningFragment;
import app.screens.learning.LearningFragment_MembersInjector;
import app.checkin.note.detail.NoteDetailFragment;
import app.screens.learning.note.keep.NoteDetailFragment_MembersInjector;
import app.screens.learning.note.keep.NoteFragment;
import app.screens.learning.note.keep.NoteFragment_MembersInjector;
import app.screens.profile.field.ProfileFieldViewModel_Factory;
import app.screens.team.event.calendar.CalendarEventFragment;
import app.screens.team.event.calendar.CalendarEventFragment_MembersInjector;
import app.screens.team.event.calendar.CalendarFragment;
import app.screens.team.event.calendar.CalendarFragment_MembersInjector;
import app.screens.video.detail.bookmark.BookmarkViewModel_Factory;
import app.screens.zone.detail.ZoneDetailFragment;
import app.screens.zone.detail.ZoneDetailFragment_MembersInjector;

/**
 * Dagger component wiring the app's activity and fragment injectors.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Shared by every fragment injector below. Each inject call invokes get() on it at that moment
     * and passes the result to the fragment, so this field must be assigned before any
     * subcomponent injects; otherwise the call fails with a NullPointerException.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private BulkViewModel_Factory bulkViewModelFactory;
    private Provider<HomeActivitySubcomponent.Builder> homeActivitySubcomponentBuilderProvider;
    private Provider<LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;
    private Provider<SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;
    private Provider<SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;
    /**
     * Read only by the injectors that also give the fragment a CoreService: access detail, filter
     * result, filter, page list and page edit. Like the other providers, it is dereferenced when
     * inject runs, not when the subcomponent is built.
     */
    private Provider<CoreService> coreServiceProvider;
    private Provider<ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider;
    private Provider<BoardRepository> boardRepositoryProvider;
    private ProfileFieldViewModel_Factory profileFieldViewModelFactory;
    private BoardViewModel_Factory boardViewModelFactory;
    private Provider<CatalogFragmentSubcomponent.Builder> catalogFragmentSubcomponentBuilderProvider;
    private CardViewModel_Factory cardViewModelFactory;
    private Provider<WebViewFragmentSubcomponent.Builder> webViewFragmentSubcomponentBuilderProvider;
    /**
     * Read only by the note detail injector, which passes the Gson it returns into the fragment
     * alongside the view model factory.
     */
    private Provider<Gson> gsonProvider;
    private BookmarkViewModel_Factory bookmarkViewModelFactory;
    private Provider<ContentBrowseFragmentSubcomponent.Builder> contentBrowseFragmentSubcomponentBuilderProvider;
    private ExploreViewModel_Factory exploreViewModelFactory;
    private Provider<ContentInfoFragmentSubcomponent.Builder> contentInfoFragmentSubcomponentBuilderProvider;
    private Provider<PageFragmentSubcomponent.Builder> pageFragmentSubcomponentBuilderProvider;
    private Provider<ContentCacheRepository> contentCacheRepositoryProvider;
    private DeviceGroupViewModel_Factory deviceGroupViewModelFactory;
    private DetailKindViewModel_Factory detailKindViewModelFactory;
    private Provider<ZoneDetailFragmentSubcomponent.Builder> zoneDetailFragmentSubcomponentBuilderProvider;

    /**
     * Injects a LearningFragment. As a non-static inner class it reaches the enclosing component's
     * providers through AppComponent2.this, so each instance is bound to the component whose
     * builder created it.
     */
    private final class LearningFragmentSubcomponentImpl implements LearningFragmentSubcomponent {
        /**
         * Writes the dependencies into the given fragment and returns that same object; inject
         * discards the return value.
         */
        private LearningFragment injectLearningFragment(LearningFragment instance) {
            // The cast matches the setter's ViewModelProvider.Factory parameter. If the provider
            // handed back an object of another type, this line would throw ClassCastException
            // before the fragment is touched.
            LearningFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Nothing is copied from the builder, so the subcomponent holds no state of its own and
         * takes every value from the outer component when inject runs.
         */
        private LearningFragmentSubcomponentImpl(LearningFragmentSubcomponentBuilder builder) {}

        /**
         * Injection acts on the argument passed here, which is not required to be the same object
         * that was seeded into the builder.
         */
        @Override
        public void inject(LearningFragment instance) {
            injectLearningFragment(instance);
        }
    }

    /**
     * Expects the call order seedInstance(fragment), then build(), then inject(fragment) on the
     * result.
     */
    private final class LearningFragmentSubcomponentBuilder extends LearningFragmentSubcomponent.Builder {
        /**
         * Stays null until seedInstance runs; build reads it only to check that it is present.
         */
        private LearningFragment seedInstance;

        @Override
        public LearningFragmentSubcomponent build() {
            // Guards the required order. For example, calling build() on a fresh builder throws
            // IllegalStateException with the message "app.screens.learning.LearningFragment must
            // be set", built from the class's canonical name.
            if (seedInstance == null) {
                throw new IllegalStateException(LearningFragment.class.getCanonicalName() + " must be set");
            }
            return new LearningFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LearningFragment instance) {
            // Rejects null when the seed is set, throwing NullPointerException. The null check in
            // build can therefore fire only when seedInstance was never called.
            Preconditions.checkNotNull(instance);
            seedInstance = (LearningFragment) instance;
        }
    }

    /**
     * Injects a BulkAccessFragment with the view model factory only. Instances come from this
     * builder's build(), which passes itself to the constructor.
     */
    private final class BulkAccessFragmentSubcomponentImpl implements BulkAccessFragmentSubcomponent {
        private BulkAccessFragment injectBulkAccessFragment(BulkAccessFragment instance) {
            // get() runs anew for each injection, so two BulkAccessFragment injections each ask
            // the provider separately. Whether they end up sharing one factory depends on how that
            // provider is bound.
            BulkAccessFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private BulkAccessFragmentSubcomponentImpl(BulkAccessFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(BulkAccessFragment instance) {
            injectBulkAccessFragment(instance);
        }
    }

    /**
     * This builder can be reused: build() does not clear the seed, and a second seedInstance call
     * replaces the first fragment.
     */
    private final class BulkAccessFragmentSubcomponentBuilder extends BulkAccessFragmentSubcomponent.Builder {
        private BulkAccessFragment seedInstance;

        @Override
        public BulkAccessFragmentSubcomponent build() {
            // For example, an unseeded build() throws IllegalStateException reading
            // "app.screens.account.access.bulk.BulkAccessFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(BulkAccessFragment.class.getCanonicalName() + " must be set");
            }
            return new BulkAccessFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BulkAccessFragment instance) {
            // A null argument stops here with NullPointerException and leaves any earlier seed in
            // place, because the assignment below is never reached.
            Preconditions.checkNotNull(instance);
            seedInstance = (BulkAccessFragment) instance;
        }
    }

    /**
     * Injects a DetailListFragment. Its only dependency is the shared view model factory, fetched
     * through the outer instance.
     */
    private final class DetailListFragmentSubcomponentImpl implements DetailListFragmentSubcomponent {
        /**
         * A single step: the fragment receives the factory and is returned as the same object.
         */
        private DetailListFragment injectDetailListFragment(DetailListFragment instance) {
            DetailListFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private DetailListFragmentSubcomponentImpl(DetailListFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(DetailListFragment instance) {
            injectDetailListFragment(instance);
        }
    }

    /**
     * Allows the detail list subcomponent to be created only after a non-null fragment has been
     * seeded.
     */
    private final class DetailListFragmentSubcomponentBuilder extends DetailListFragmentSubcomponent.Builder {
        private DetailListFragment seedInstance;

        @Override
        public DetailListFragmentSubcomponent build() {
            // Unseeded example message: "app.screens.content.browse.detail.list.DetailListFragment
            // must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(DetailListFragment.class.getCanonicalName() + " must be set");
            }
            return new DetailListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DetailListFragment instance) {
            // The check runs before the assignment, so this field never holds null once
            // seedInstance has returned.
            Preconditions.checkNotNull(instance);
            seedInstance = (DetailListFragment) instance;
        }
    }

    /**
     * Injects an AccessDetailFragment with two values, a CoreService and the view model factory,
     * both taken from the enclosing component.
     */
    private final class AccessDetailFragmentSubcomponentImpl implements AccessDetailFragmentSubcomponent {
        private AccessDetailFragment injectAccessDetailFragment(AccessDetailFragment instance) {
            // If coreServiceProvider.get() throws, the fragment ends up with neither value,
            // because the factory is set only after this line succeeds.
            AccessDetailFragment_MembersInjector.injectCoreService(instance, (CoreService) AppComponent2.this.coreServiceProvider.get());
            AccessDetailFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Keeps nothing from the builder; both providers are read through AppComponent2.this at
         * inject time.
         */
        private AccessDetailFragmentSubcomponentImpl(AccessDetailFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(AccessDetailFragment instance) {
            injectAccessDetailFragment(instance);
        }
    }

    /**
     * Builder for the access detail subcomponent. The seed is held only as proof that seedInstance
     * ran.
     */
    private final class AccessDetailFragmentSubcomponentBuilder extends AccessDetailFragmentSubcomponent.Builder {
        private AccessDetailFragment seedInstance;

        @Override
        public AccessDetailFragmentSubcomponent build() {
            // Example message when build() is called first:
            // "app.screens.account.access.detail.AccessDetailFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(AccessDetailFragment.class.getCanonicalName() + " must be set");
            }
            return new AccessDetailFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AccessDetailFragment instance) {
            // Throws NullPointerException on null before anything is stored.
            Preconditions.checkNotNull(instance);
            seedInstance = (AccessDetailFragment) instance;
        }
    }

    /**
     * Injects an AccessSummaryFragment. Unlike AccessDetailFragment from the same package, it
     * receives no CoreService, only the view model factory.
     */
    private final class AccessSummaryFragmentSubcomponentImpl implements AccessSummaryFragmentSubcomponent {
        private AccessSummaryFragment injectAccessSummaryFragment(AccessSummaryFragment instance) {
            // Requires viewModelFactoryProvider to be assigned, since it is dereferenced here with
            // no null check.
            AccessSummaryFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private AccessSummaryFragmentSubcomponentImpl(AccessSummaryFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(AccessSummaryFragment instance) {
            injectAccessSummaryFragment(instance);
        }
    }

    /**
     * Enforces the same seed-then-build order as the other builders in this class.
     */
    private final class AccessSummaryFragmentSubcomponentBuilder extends AccessSummaryFragmentSubcomponent.Builder {
        private AccessSummaryFragment seedInstance;

        @Override
        public AccessSummaryFragmentSubcomponent build() {
            if (seedInstance == null) {
                // Unseeded example: "app.screens.account.access.detail.AccessSummaryFragment must
                // be set".
                throw new IllegalStateException(AccessSummaryFragment.class.getCanonicalName() + " must be set");
            }
            return new AccessSummaryFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AccessSummaryFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (AccessSummaryFragment) instance;
        }
    }

    /**
     * Injects a NoteFragment with the view model factory only; the note detail subcomponent below
     * also adds Gson.
     */
    private final class NoteFragmentSubcomponentImpl implements NoteFragmentSubcomponent {
        private NoteFragment injectNoteFragment(NoteFragment instance) {
            NoteFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private NoteFragmentSubcomponentImpl(NoteFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(NoteFragment instance) {
            injectNoteFragment(instance);
        }
    }

    /**
     * Builder for the note subcomponent; build() can be called again after one successful build,
     * since the seed is kept.
     */
    private final class NoteFragmentSubcomponentBuilder extends NoteFragmentSubcomponent.Builder {
        private NoteFragment seedInstance;

        @Override
        public NoteFragmentSubcomponent build() {
            // Unseeded example: "app.screens.learning.note.keep.NoteFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(NoteFragment.class.getCanonicalName() + " must be set");
            }
            return new NoteFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(NoteFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (NoteFragment) instance;
        }
    }

    /**
     * Injects the NoteDetailFragment imported from app.checkin.note.detail, giving it the view
     * model factory first and then a Gson instance.
     */
    private final class NoteDetailFragmentSubcomponentImpl implements NoteDetailFragmentSubcomponent {
        private NoteDetailFragment injectNoteDetailFragment(NoteDetailFragment instance) {
            NoteDetailFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            // The only place in this class that reads gsonProvider. If its get() throws, the
            // fragment already holds the factory set on the line above.
            NoteDetailFragment_MembersInjector.injectGson(instance, (Gson) AppComponent2.this.gsonProvider.get());
            return instance;
        }

        private NoteDetailFragmentSubcomponentImpl(NoteDetailFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(NoteDetailFragment instance) {
            injectNoteDetailFragment(instance);
        }
    }

    /**
     * Builder for the note detail subcomponent; its seed type is the same imported
     * NoteDetailFragment class.
     */
    private final class NoteDetailFragmentSubcomponentBuilder extends NoteDetailFragmentSubcomponent.Builder {
        private NoteDetailFragment seedInstance;

        @Override
        public NoteDetailFragmentSubcomponent build() {
            // The message uses the imported class's canonical name, for example
            // "app.checkin.note.detail.NoteDetailFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(NoteDetailFragment.class.getCanonicalName() + " must be set");
            }
            return new NoteDetailFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(NoteDetailFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (NoteDetailFragment) instance;
        }
    }

    /**
     * Injects a CalendarFragment with the shared view model factory only.
     */
    private final class CalendarFragmentSubcomponentImpl implements CalendarFragmentSubcomponent {
        private CalendarFragment injectCalendarFragment(CalendarFragment instance) {
            CalendarFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Holds no reference to the builder or its seed after construction.
         */
        private CalendarFragmentSubcomponentImpl(CalendarFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(CalendarFragment instance) {
            injectCalendarFragment(instance);
        }
    }

    /**
     * Builder for the calendar subcomponent. It has to be seeded before build() succeeds.
     */
    private final class CalendarFragmentSubcomponentBuilder extends CalendarFragmentSubcomponent.Builder {
        private CalendarFragment seedInstance;

        @Override
        public CalendarFragmentSubcomponent build() {
            // Unseeded example: "app.screens.team.event.calendar.CalendarFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (CalendarFragment) instance;
        }
    }

    /**
     * Injects a DownloadFragment with the view model factory, fetched from the outer component on
     * each inject call.
     */
    private final class DownloadFragmentSubcomponentImpl implements DownloadFragmentSubcomponent {
        private DownloadFragment injectDownloadFragment(DownloadFragment instance) {
            DownloadFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private DownloadFragmentSubcomponentImpl(DownloadFragmentSubcomponentBuilder builder) {}

        /**
         * Can be called for several fragments on one subcomponent, because nothing here depends on
         * the seeded instance.
         */
        @Override
        public void inject(DownloadFragment instance) {
            injectDownloadFragment(instance);
        }
    }

    private final class DownloadFragmentSubcomponentBuilder extends DownloadFragmentSubcomponent.Builder {
        private DownloadFragment seedInstance;

        @Override
        public DownloadFragmentSubcomponent build() {
            // Unseeded example: "app.screens.content.download.DownloadFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(DownloadFragment.class.getCanonicalName() + " must be set");
            }
            return new DownloadFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DownloadFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (DownloadFragment) instance;
        }
    }

    /**
     * Injects a CalendarEventFragment. It shares its package with CalendarFragment, and both
     * receive the same single dependency.
     */
    private final class CalendarEventFragmentSubcomponentImpl implements CalendarEventFragmentSubcomponent {
        private CalendarEventFragment injectCalendarEventFragment(CalendarEventFragment instance) {
            CalendarEventFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private CalendarEventFragmentSubcomponentImpl(CalendarEventFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(CalendarEventFragment instance) {
            injectCalendarEventFragment(instance);
        }
    }

    /**
     * Builder for the calendar event subcomponent, following the same seed-then-build rule.
     */
    private final class CalendarEventFragmentSubcomponentBuilder extends CalendarEventFragmentSubcomponent.Builder {
        private CalendarEventFragment seedInstance;

        @Override
        public CalendarEventFragmentSubcomponent build() {
            // Unseeded example: "app.screens.team.event.calendar.CalendarEventFragment must be
            // set".
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarEventFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarEventFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarEventFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (CalendarEventFragment) instance;
        }
    }

    /**
     * Injects an EnrollmentFragment with the view model factory only.
     */
    private final class EnrollmentFragmentSubcomponentImpl implements EnrollmentFragmentSubcomponent {
        private EnrollmentFragment injectEnrollmentFragment(EnrollmentFragment instance) {
            EnrollmentFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private EnrollmentFragmentSubcomponentImpl(EnrollmentFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(EnrollmentFragment instance) {
            injectEnrollmentFragment(instance);
        }
    }

    private final class EnrollmentFragmentSubcomponentBuilder extends EnrollmentFragmentSubcomponent.Builder {
        private EnrollmentFragment seedInstance;

        @Override
        public EnrollmentFragmentSubcomponent build() {
            // Unseeded example: "app.screens.enrollment.browse.EnrollmentFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(EnrollmentFragment.class.getCanonicalName() + " must be set");
            }
            return new EnrollmentFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(EnrollmentFragment instance) {
            // NullPointerException on null; a valid call overwrites any earlier seed.
            Preconditions.checkNotNull(instance);
            seedInstance = (EnrollmentFragment) instance;
        }
    }

    /**
     * Injects a ZoneDetailFragment. The factory comes from the same viewModelFactoryProvider field
     * that the zone detail builder provider sits beside.
     */
    private final class ZoneDetailFragmentSubcomponentImpl implements ZoneDetailFragmentSubcomponent {
        private ZoneDetailFragment injectZoneDetailFragment(ZoneDetailFragment instance) {
            ZoneDetailFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private ZoneDetailFragmentSubcomponentImpl(ZoneDetailFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(ZoneDetailFragment instance) {
            injectZoneDetailFragment(instance);
        }
    }

    private final class ZoneDetailFragmentSubcomponentBuilder extends ZoneDetailFragmentSubcomponent.Builder {
        private ZoneDetailFragment seedInstance;

        @Override
        public ZoneDetailFragmentSubcomponent build() {
            // Unseeded example: "app.screens.zone.detail.ZoneDetailFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(ZoneDetailFragment.class.getCanonicalName() + " must be set");
            }
            return new ZoneDetailFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ZoneDetailFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (ZoneDetailFragment) instance;
        }
    }

    /**
     * Injects a FilterResultFragment with the view model factory and then a CoreService, in that
     * order.
     */
    private final class FilterResultFragmentSubcomponentImpl implements FilterResultFragmentSubcomponent {
        private FilterResultFragment injectFilterResultFragment(FilterResultFragment instance) {
            FilterResultFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            // Runs only after the factory setter has returned, so a failing
            // coreServiceProvider.get() leaves the fragment with the factory but no CoreService.
            FilterResultFragment_MembersInjector.injectCoreService(instance, (CoreService) AppComponent2.this.coreServiceProvider.get());
            return instance;
        }

        private FilterResultFragmentSubcomponentImpl(FilterResultFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(FilterResultFragment instance) {
            injectFilterResultFragment(instance);
        }
    }

    /**
     * Builder for the filter result subcomponent.
     */
    private final class FilterResultFragmentSubcomponentBuilder extends FilterResultFragmentSubcomponent.Builder {
        private FilterResultFragment seedInstance;

        @Override
        public FilterResultFragmentSubcomponent build() {
            // Unseeded example: "app.screens.content.browse.filter.FilterResultFragment must be
            // set".
            if (seedInstance == null) {
                throw new IllegalStateException(FilterResultFragment.class.getCanonicalName() + " must be set");
            }
            return new FilterResultFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FilterResultFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (FilterResultFragment) instance;
        }
    }

    /**
     * Injects a FilterFragment with the same two values as FilterResultFragment, in the same
     * order: the factory first, then CoreService.
     */
    private final class FilterFragmentSubcomponentImpl implements FilterFragmentSubcomponent {
        private FilterFragment injectFilterFragment(FilterFragment instance) {
            FilterFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            // Both provider fields must be assigned before this injector runs; either one being
            // null ends the call with NullPointerException.
            FilterFragment_MembersInjector.injectCoreService(instance, (CoreService) AppComponent2.this.coreServiceProvider.get());
            return instance;
        }

        private FilterFragmentSubcomponentImpl(FilterFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(FilterFragment instance) {
            injectFilterFragment(instance);
        }
    }

    private final class FilterFragmentSubcomponentBuilder extends FilterFragmentSubcomponent.Builder {
        private FilterFragment seedInstance;

        @Override
        public FilterFragmentSubcomponent build() {
            // Unseeded example: "app.screens.content.browse.filter.FilterFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(FilterFragment.class.getCanonicalName() + " must be set");
            }
            return new FilterFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FilterFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (FilterFragment) instance;
        }
    }

    /**
     * Injects a PageFragment with the view model factory only. Unlike its neighbours
     * PageListFragment and PageEditFragment, it gets no CoreService.
     */
    private final class PageFragmentSubcomponentImpl implements PageFragmentSubcomponent {
        private PageFragment injectPageFragment(PageFragment instance) {
            PageFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private PageFragmentSubcomponentImpl(PageFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(PageFragment instance) {
            injectPageFragment(instance);
        }
    }

    private final class PageFragmentSubcomponentBuilder extends PageFragmentSubcomponent.Builder {
        private PageFragment seedInstance;

        @Override
        public PageFragmentSubcomponent build() {
            // Unseeded example: "app.screens.content.browse.edit.page.PageFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(PageFragment.class.getCanonicalName() + " must be set");
            }
            return new PageFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PageFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (PageFragment) instance;
        }
    }

    /**
     * Injects a PageListFragment with the view model factory and then a CoreService.
     */
    private final class PageListFragmentSubcomponentImpl implements PageListFragmentSubcomponent {
        private PageListFragment injectPageListFragment(PageListFragment instance) {
            PageListFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            // Reads the CoreService provider through the outer instance at inject time, so any
            // later change to that field is what subsequent injections see.
            PageListFragment_MembersInjector.injectCoreService(instance, (CoreService) AppComponent2.this.coreServiceProvider.get());
            return instance;
        }

        private PageListFragmentSubcomponentImpl(PageListFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(PageListFragment instance) {
            injectPageListFragment(instance);
        }
    }

    private final class PageListFragmentSubcomponentBuilder extends PageListFragmentSubcomponent.Builder {
        private PageListFragment seedInstance;

        @Override
        public PageListFragmentSubcomponent build() {
            // Unseeded example: "app.screens.content.browse.edit.page.PageListFragment must be
            // set".
            if (seedInstance == null) {
                throw new IllegalStateException(PageListFragment.class.getCanonicalName() + " must be set");
            }
            return new PageListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PageListFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (PageListFragment) instance;
        }
    }

    /**
     * Injects a PageEditFragment with the view model factory followed by a CoreService, the same
     * pair and order as the page list injector.
     */
    private final class PageEditFragmentSubcomponentImpl implements PageEditFragmentSubcomponent {
        private PageEditFragment injectPageEditFragment(PageEditFragment instance) {
            PageEditFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            // A failure here leaves the factory already set on the fragment, because the factory
            // setter has already returned.
            PageEditFragment_MembersInjector.injectCoreService(instance, (CoreService) AppComponent2.this.coreServiceProvider.get());
            return instance;
        }

        private PageEditFragmentSubcomponentImpl(PageEditFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(PageEditFragment instance) {
            injectPageEditFragment(instance);
        }
    }

    private final class PageEditFragmentSubcomponentBuilder extends PageEditFragmentSubcomponent.Builder {
        private PageEditFragment seedInstance;

        @Override
        public PageEditFragmentSubcomponent build() {
            // Unseeded example: "app.screens.content.browse.edit.page.PageEditFragment must be
            // set".
            if (seedInstance == null) {
                throw new IllegalStateException(PageEditFragment.class.getCanonicalName() + " must be set");
            }
            return new PageEditFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PageEditFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (PageEditFragment) instance;
        }
    }

    /**
     * Injects a ContentDetailFragment with the view model factory only.
     */
    private final class ContentDetailFragmentSubcomponentImpl implements ContentDetailFragmentSubcomponent {
        private ContentDetailFragment injectContentDetailFragment(ContentDetailFragment instance) {
            ContentDetailFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private ContentDetailFragmentSubcomponentImpl(ContentDetailFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(ContentDetailFragment instance) {
            injectContentDetailFragment(instance);
        }
    }

    private final class ContentDetailFragmentSubcomponentBuilder extends ContentDetailFragmentSubcomponent.Builder {
        private ContentDetailFragment seedInstance;

        @Override
        public ContentDetailFragmentSubcomponent build() {
            // Unseeded example: "app.screens.content.browse.detail.ContentDetailFragment must be
            // set".
            if (seedInstance == null) {
                throw new IllegalStateException(ContentDetailFragment.class.getCanonicalName() + " must be set");
            }
            return new ContentDetailFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ContentDetailFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (ContentDetailFragment) instance;
        }
    }

    /**
     * Injects a ContentInfoFragment, another fragment in the content detail package, with just the
     * view model factory.
     */
    private final class ContentInfoFragmentSubcomponentImpl implements ContentInfoFragmentSubcomponent {
        private ContentInfoFragment injectContentInfoFragment(ContentInfoFragment instance) {
            ContentInfoFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private ContentInfoFragmentSubcomponentImpl(ContentInfoFragmentSubcomponentBuilder builder) {}

        @Override
        public void inject(ContentInfoFragment instance) {
            injectContentInfoFragment(instance);
        }
    }

    private final class ContentInfoFragmentSubcomponentBuilder extends ContentInfoFragmentSubcomponent.Builder {
        private ContentInfoFragment seedInstance;

        @Override
        public ContentInfoFragmentSubcomponent build() {
            // Unseeded example: "app.screens.content.browse.detail.ContentInfoFragment must be
            // set".
            if (seedInstance == null) {
                throw new IllegalStateException(ContentInfoFragment.class.getCanonicalName() + " must be set");
            }
            return new ContentInfoFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ContentInfoFragment instance) {
            Preconditions.checkNotNull(instance);
            seedInstance = (ContentInfoFragment) instance;
        }
    }

    /**
     * Injects a ContentBrowseFragment with the shared view model factory. Like every subcomponent
     * here, it can only inject after its builder has been seeded and built.
     */
    private final class ContentBrowseFragmentSubcomponentImpl implements ContentBrowseFragmentSubcomponent {
        private ContentBrowseFragment injectContentBrowseFragment(ContentBrowseFragment instance) {
            ContentBrowseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
            return instance;
        }

        private ContentBrowseFragmentSubcomponentImpl(ContentBrowseFragmentSubcomponentBuilder builder) {}

        /**
         * The argument receives the factory directly; the seeded instance in the builder is not
         * consulted.
         */
        @Override
        public void inject(ContentBrowseFragment instance) {
            injectContentBrowseFragment(instance);
        }
    }

    /**
     * Builder for the content browse subcomponent. Seeding a null fragment fails right away
     * instead of at build().
     */
    private final class ContentBrowseFragmentSubcomponentBuilder extends ContentBrowseFragmentSubcomponent.Builder {
        private ContentBrowseFragment seedInstance;

        @Override
        public ContentBrowseFragmentSubcomponent build() {
            // Unseeded example: "app.screens.content.browse.ContentBrowseFragment must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(ContentBrowseFragment.class.getCanonicalName() + " must be set");
            }
            return new ContentBrowseFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ContentBrowseFragment instance) {
            // The check comes before the store, so a rejected call leaves the builder exactly as
            // it was.
            Preconditions.checkNotNull(instance);
            seedInstance = (ContentBrowseFragment) instance;
        }
    }
}
