/*
 * Wires Dagger injection by hand for nine fragment types, one service and one activity, each
 * through a pair of inner classes: a builder that must be given the target instance, and a
 * subcomponent whose inject method fills that target's fields. Every subcomponent reads its
 * dependencies from providers and methods held by the enclosing AppComponent2 through
 * AppComponent2.this, so that component's fields are the only state they share. The required order
 * is seedInstance with a non-null target, then build, then inject. The activity's subcomponent
 * also assembles a map from fragment classes to builder providers and turns it into a dispatching
 * injector handed to the activity.
 */
package app.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.builders.ActivityContentFragmentSubcomponent;
import app.builders.ActivitySubcomponent;
import app.builders.ClassAttendanceOtpServiceSubcomponent;
import app.builders.ContentFilterFragmentSubcomponent;
import app.builders.ContentNotesFragmentSubcomponent;
import app.builders.ContentOverviewFragmentSubcomponent;
import app.builders.ContentTimelineFragmentSubcomponent;
import app.builders.FeedContentFragmentSubcomponent;
import app.builders.FeedEditorFilterFragmentSubcomponent;
import app.builders.FeedEditorHomeFragmentSubcomponent;
import app.builders.FeedHistoryFragmentSubcomponent;
import app.builders.FormBrowseGeneralFragmentSubcomponent;
import app.bootstrap.module.FullScreenImageActivitySubcomponent;
import app.builders.KudosHomeFragmentSubcomponent;
import app.builders.KudosOverviewFragmentSubcomponent;
import app.builders.LibraryQuestionsFragmentSubcomponent;
import app.builders.TaskBookmarksFragmentSubcomponent;
import app.builders.TaskDownloadsFragmentSubcomponent;
import app.builders.TaskEntryFragmentSubcomponent;
import app.builders.TaskWorkspaceFragmentSubcomponent;
import com.google.gson.Gson;
import com.garrinix.screens.learning.class_detail.ClassAttendanceOtpService;
import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.screens.learning.learningList.LearningListFragment;
import com.garrinix.spc.FullScreenImageActivity;
import app.network.resource.ViewModelFactory;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

/**
 * Top-level component. Its inner classes are non-static so that each one can reach these provider
 * fields at injection time rather than copying them when it is built.
 */
public final class AppComponent2 implements AppComponent {
  /**
   * Holds a builder provider whose builder type matches TaskBookmarksFragment; the activity
   * subcomponent puts it in its fragment map under that class, so the map value and its key name
   * the same fragment type.
   */
  private Provider<TaskBookmarksFragmentSubcomponent.Builder> taskBookmarksFragmentSubcomponentBuilderProvider;
  /**
   * Map value for ContentOverviewFragment in the activity's fragment map; it is passed on as a
   * provider, so no builder is requested while the map is assembled.
   */
  private Provider<ContentOverviewFragmentSubcomponent.Builder> contentOverviewFragmentSubcomponentBuilderProvider;
  /**
   * Map value for TaskWorkspaceFragment in the activity's fragment map.
   */
  private Provider<TaskWorkspaceFragmentSubcomponent.Builder> taskWorkspaceFragmentSubcomponentBuilderProvider;
  /**
   * Map value for KudosHomeFragment in the activity's fragment map.
   */
  private Provider<KudosHomeFragmentSubcomponent.Builder> kudosHomeFragmentSubcomponentBuilderProvider;
  /**
   * Map value for KudosOverviewFragment in the activity's fragment map.
   */
  private Provider<KudosOverviewFragmentSubcomponent.Builder> kudosOverviewFragmentSubcomponentBuilderProvider;
  /**
   * Read by each of the nine fragment subcomponents below and by the activity subcomponent; get is
   * called once per inject call, so how many factory instances exist depends on how this provider
   * is bound.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  private Provider<ActivitySubcomponent.Builder> activitySubcomponentBuilderProvider;
  private Provider<FullScreenImageActivitySubcomponent.Builder> fullScreenImageActivitySubcomponentBuilderProvider;
  private Provider<SabaCloudDatabase> sabaCloudDatabaseProvider;
  private screens.videos.detail.editor.VideoEditorModule videoEditorModule;
  private Provider<screens.detail.activity.browse.detail.ActivityBrowseSource> activityBrowseSourceProvider;
  private screens.people.editor.PeopleEditorModule peopleEditorModule;
  private screens.people.editor.PeopleEditorServiceModule peopleEditorServiceModule;
  /**
   * Map value for TaskEntryFragment in the activity's fragment map.
   */
  private Provider<TaskEntryFragmentSubcomponent.Builder> taskEntryFragmentSubcomponentBuilderProvider;
  private screens.journal.entries.JournalEntriesModule journalEntriesModule;
  /**
   * Map value for TaskDownloadsFragment in the activity's fragment map.
   */
  private Provider<TaskDownloadsFragmentSubcomponent.Builder> taskDownloadsFragmentSubcomponentBuilderProvider;
  /**
   * Only the FeedContentFragment subcomponent reads this provider, to hand the fragment its Gson
   * instance.
   */
  private Provider<Gson> gsonProvider;
  /**
   * Map value for FormBrowseGeneralFragment, the last-but-one entry put into the activity's
   * fragment map.
   */
  private Provider<FormBrowseGeneralFragmentSubcomponent.Builder> formBrowseGeneralFragmentSubcomponentBuilderProvider;

  /**
   * Injects a LibraryQuestionsFragment with a single dependency, the view model factory; it keeps
   * no state, so one instance can inject any number of fragments.
   */
  private final class LibraryQuestionsFragmentSubcomponentImpl implements LibraryQuestionsFragmentSubcomponent {
    /**
     * Returns the same fragment it was given so the call can be chained; the factory is fetched at
     * this moment, not when the subcomponent was built.
     */
    private screens.library.questions.LibraryQuestionsFragment injectLibraryQuestionsFragment(screens.library.questions.LibraryQuestionsFragment fragment) {
      // The provider yields ViewModelFactory while the injector takes ViewModelProvider.Factory;
      // the cast throws ClassCastException at runtime if the provided object is not that
      // interface.
      screens.library.questions.LibraryQuestionsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
      return fragment;
    }

    /**
     * The builder argument is taken only so that construction has to pass through the builder's
     * seed check; nothing from it is stored.
     */
    private LibraryQuestionsFragmentSubcomponentImpl(LibraryQuestionsFragmentSubcomponentBuilder builder) {}

    /**
     * Entry point called with the fragment to fill; the helper's return value is dropped because
     * the fragment is changed in place.
     */
    @Override
    public void inject(screens.library.questions.LibraryQuestionsFragment fragment) {
      injectLibraryQuestionsFragment(fragment);
    }
  }

  /**
   * Holds the seed set through seedInstance; build only checks that it is present and does not
   * hand it to the subcomponent.
   */
  private final class LibraryQuestionsFragmentSubcomponentBuilder extends LibraryQuestionsFragmentSubcomponent.Builder {
    private screens.library.questions.LibraryQuestionsFragment seedInstance;

    @Override
    public LibraryQuestionsFragmentSubcomponent build() {
      // Calling build before seedInstance fails here, with a message made of the fragment's
      // canonical class name followed by " must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(screens.library.questions.LibraryQuestionsFragment.class.getCanonicalName() + " must be set");
      }
      return new LibraryQuestionsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(screens.library.questions.LibraryQuestionsFragment fragment) {
      // A null argument throws NullPointerException before the field changes, so the seed can only
      // become non-null; a second call replaces the first seed.
      Preconditions.checkNotNull(fragment);
      seedInstance = fragment;
    }
  }

  /**
   * Same shape as the library questions pair: ContentTimelineFragment gets only the view model
   * factory, fetched from the outer provider at inject time.
   */
  private final class ContentTimelineFragmentSubcomponentImpl implements ContentTimelineFragmentSubcomponent {
    /**
     * Returns its argument unchanged apart from the injected field.
     */
    private screens.content.detail.ContentTimelineFragment injectContentTimelineFragment(screens.content.detail.ContentTimelineFragment fragment) {
      screens.content.detail.ContentTimelineFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
      return fragment;
    }

    /**
     * Stores nothing from the builder; all dependencies come from the enclosing component.
     */
    private ContentTimelineFragmentSubcomponentImpl(ContentTimelineFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(screens.content.detail.ContentTimelineFragment fragment) {
      injectContentTimelineFragment(fragment);
    }
  }

  /**
   * Builder for the ContentTimelineFragment subcomponent; seedInstance must precede build.
   */
  private final class ContentTimelineFragmentSubcomponentBuilder extends ContentTimelineFragmentSubcomponent.Builder {
    private screens.content.detail.ContentTimelineFragment seedInstance;

    @Override
    public ContentTimelineFragmentSubcomponent build() {
      // An unset seed makes build throw IllegalStateException naming ContentTimelineFragment's
      // canonical class name.
      if (seedInstance == null) {
        throw new IllegalStateException(screens.content.detail.ContentTimelineFragment.class.getCanonicalName() + " must be set");
      }
      return new ContentTimelineFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(screens.content.detail.ContentTimelineFragment fragment) {
      // Rejects null with NullPointerException, which keeps the null check in build meaningful
      // only for a seed that was never set.
      Preconditions.checkNotNull(fragment);
      seedInstance = fragment;
    }
  }

  /**
   * Injects ContentNotesFragment with the view model factory and nothing else.
   */
  private final class ContentNotesFragmentSubcomponentImpl implements ContentNotesFragmentSubcomponent {
    private screens.content.detail.ContentNotesFragment injectContentNotesFragment(screens.content.detail.ContentNotesFragment fragment) {
      // Cast from ViewModelFactory to the ViewModelProvider.Factory the injector expects; the
      // value is fetched fresh on each call.
      screens.content.detail.ContentNotesFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
      return fragment;
    }

    /**
     * Nothing from the builder is kept.
     */
    private ContentNotesFragmentSubcomponentImpl(ContentNotesFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(screens.content.detail.ContentNotesFragment fragment) {
      injectContentNotesFragment(fragment);
    }
  }

  /**
   * Builder for ContentNotesFragment; its only job is to refuse build until a non-null fragment
   * has been seeded.
   */
  private final class ContentNotesFragmentSubcomponentBuilder extends ContentNotesFragmentSubcomponent.Builder {
    private screens.content.detail.ContentNotesFragment seedInstance;

    @Override
    public ContentNotesFragmentSubcomponent build() {
      // Unset seed gives IllegalStateException with the fragment's canonical class name.
      if (seedInstance == null) {
        throw new IllegalStateException(screens.content.detail.ContentNotesFragment.class.getCanonicalName() + " must be set");
      }
      return new ContentNotesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(screens.content.detail.ContentNotesFragment fragment) {
      // Null input throws NullPointerException and leaves any earlier seed in place.
      Preconditions.checkNotNull(fragment);
      seedInstance = fragment;
    }
  }

  /**
   * Injects ContentFilterFragment with the view model factory only.
   */
  private final class ContentFilterFragmentSubcomponentImpl implements ContentFilterFragmentSubcomponent {
    /**
     * Works on the fragment in place and returns it so the inject method can ignore the result.
     */
    private screens.content.detail.ContentFilterFragment injectContentFilterFragment(screens.content.detail.ContentFilterFragment fragment) {
      screens.content.detail.ContentFilterFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
      return fragment;
    }

    /**
     * Builder argument unused beyond enforcing construction through the builder.
     */
    private ContentFilterFragmentSubcomponentImpl(ContentFilterFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(screens.content.detail.ContentFilterFragment fragment) {
      injectContentFilterFragment(fragment);
    }
  }

  /**
   * Builder for ContentFilterFragment; call seedInstance, then build.
   */
  private final class ContentFilterFragmentSubcomponentBuilder extends ContentFilterFragmentSubcomponent.Builder {
    private screens.content.detail.ContentFilterFragment seedInstance;

    @Override
    public ContentFilterFragmentSubcomponent build() {
      // Throws IllegalStateException when build comes first.
      if (seedInstance == null) {
        throw new IllegalStateException(screens.content.detail.ContentFilterFragment.class.getCanonicalName() + " must be set");
      }
      return new ContentFilterFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(screens.content.detail.ContentFilterFragment fragment) {
      // A null fragment is rejected with NullPointerException.
      Preconditions.checkNotNull(fragment);
      seedInstance = fragment;
    }
  }

  /**
   * Injects FeedHistoryFragment with the view model factory only.
   */
  private final class FeedHistoryFragmentSubcomponentImpl implements FeedHistoryFragmentSubcomponent {
    private screens.feed.detail.history.FeedHistoryFragment injectFeedHistoryFragment(screens.feed.detail.history.FeedHistoryFragment fragment) {
      // The factory comes from the outer component's provider at the moment of injection.
      screens.feed.detail.history.FeedHistoryFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
      return fragment;
    }

    /**
     * No fields are set from the builder.
     */
    private FeedHistoryFragmentSubcomponentImpl(FeedHistoryFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(screens.feed.detail.history.FeedHistoryFragment fragment) {
      injectFeedHistoryFragment(fragment);
    }
  }

  /**
   * Builder for FeedHistoryFragment with the same seed-before-build rule as the others.
   */
  private final class FeedHistoryFragmentSubcomponentBuilder extends FeedHistoryFragmentSubcomponent.Builder {
    private screens.feed.detail.history.FeedHistoryFragment seedInstance;

    @Override
    public FeedHistoryFragmentSubcomponent build() {
      // Missing seed produces IllegalStateException naming the fragment class.
      if (seedInstance == null) {
        throw new IllegalStateException(screens.feed.detail.history.FeedHistoryFragment.class.getCanonicalName() + " must be set");
      }
      return new FeedHistoryFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(screens.feed.detail.history.FeedHistoryFragment fragment) {
      // Null input throws NullPointerException.
      Preconditions.checkNotNull(fragment);
      seedInstance = fragment;
    }
  }

  /**
   * The one fragment subcomponent here with two dependencies: the view model factory and a Gson
   * instance.
   */
  private final class FeedContentFragmentSubcomponentImpl implements FeedContentFragmentSubcomponent {
    /**
     * Sets the view model factory first and Gson second; the two calls do not depend on each
     * other, and both providers are read on every injection.
     */
    private screens.feed.content.FeedContentFragment injectFeedContentFragment(screens.feed.content.FeedContentFragment fragment) {
      screens.feed.content.FeedContentFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
      // Gson comes from the outer gsonProvider, which no other subcomponent in this file reads.
      screens.feed.content.FeedContentFragment_MembersInjector.injectGson(fragment, (Gson) AppComponent2.this.gsonProvider.get());
      return fragment;
    }

    /**
     * Nothing from the builder is kept.
     */
    private FeedContentFragmentSubcomponentImpl(FeedContentFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(screens.feed.content.FeedContentFragment fragment) {
      injectFeedContentFragment(fragment);
    }
  }

  /**
   * Builder for FeedContentFragment; seedInstance must precede build.
   */
  private final class FeedContentFragmentSubcomponentBuilder extends FeedContentFragmentSubcomponent.Builder {
    private screens.feed.content.FeedContentFragment seedInstance;

    @Override
    public FeedContentFragmentSubcomponent build() {
      // Unset seed gives IllegalStateException with FeedContentFragment's canonical class name.
      if (seedInstance == null) {
        throw new IllegalStateException(screens.feed.content.FeedContentFragment.class.getCanonicalName() + " must be set");
      }
      return new FeedContentFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(screens.feed.content.FeedContentFragment fragment) {
      // Null input throws NullPointerException.
      Preconditions.checkNotNull(fragment);
      seedInstance = fragment;
    }
  }

  /**
   * Injects FeedEditorFilterFragment with the view model factory only.
   */
  private final class FeedEditorFilterFragmentSubcomponentImpl implements FeedEditorFilterFragmentSubcomponent {
    /**
     * Returns the fragment it was given after setting its factory.
     */
    private screens.feed.editor.FeedEditorFilterFragment injectFeedEditorFilterFragment(screens.feed.editor.FeedEditorFilterFragment fragment) {
      screens.feed.editor.FeedEditorFilterFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
      return fragment;
    }

    /**
     * The builder argument is not stored.
     */
    private FeedEditorFilterFragmentSubcomponentImpl(FeedEditorFilterFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(screens.feed.editor.FeedEditorFilterFragment fragment) {
      injectFeedEditorFilterFragment(fragment);
    }
  }

  /**
   * Builder for FeedEditorFilterFragment; build fails until a fragment has been seeded.
   */
  private final class FeedEditorFilterFragmentSubcomponentBuilder extends FeedEditorFilterFragmentSubcomponent.Builder {
    private screens.feed.editor.FeedEditorFilterFragment seedInstance;

    @Override
    public FeedEditorFilterFragmentSubcomponent build() {
      // Throws IllegalStateException when no seed has been set.
      if (seedInstance == null) {
        throw new IllegalStateException(screens.feed.editor.FeedEditorFilterFragment.class.getCanonicalName() + " must be set");
      }
      return new FeedEditorFilterFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(screens.feed.editor.FeedEditorFilterFragment fragment) {
      // Null input throws NullPointerException.
      Preconditions.checkNotNull(fragment);
      seedInstance = fragment;
    }
  }

  /**
   * Injects FeedEditorHomeFragment with the view model factory only.
   */
  private final class FeedEditorHomeFragmentSubcomponentImpl implements FeedEditorHomeFragmentSubcomponent {
    /**
     * The factory is fetched from the outer provider on each call.
     */
    private screens.feed.editor.FeedEditorHomeFragment injectFeedEditorHomeFragment(screens.feed.editor.FeedEditorHomeFragment fragment) {
      screens.feed.editor.FeedEditorHomeFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
      return fragment;
    }

    /**
     * No state is taken from the builder.
     */
    private FeedEditorHomeFragmentSubcomponentImpl(FeedEditorHomeFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(screens.feed.editor.FeedEditorHomeFragment fragment) {
      injectFeedEditorHomeFragment(fragment);
    }
  }

  /**
   * Builder for FeedEditorHomeFragment with the seed-before-build rule.
   */
  private final class FeedEditorHomeFragmentSubcomponentBuilder extends FeedEditorHomeFragmentSubcomponent.Builder {
    private screens.feed.editor.FeedEditorHomeFragment seedInstance;

    @Override
    public FeedEditorHomeFragmentSubcomponent build() {
      // Missing seed gives IllegalStateException naming the fragment class.
      if (seedInstance == null) {
        throw new IllegalStateException(screens.feed.editor.FeedEditorHomeFragment.class.getCanonicalName() + " must be set");
      }
      return new FeedEditorHomeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(screens.feed.editor.FeedEditorHomeFragment fragment) {
      // Null input throws NullPointerException.
      Preconditions.checkNotNull(fragment);
      seedInstance = fragment;
    }
  }

  /**
   * Injects ActivityContentFragment with the view model factory only.
   */
  private final class ActivityContentFragmentSubcomponentImpl implements ActivityContentFragmentSubcomponent {
    /**
     * Fills the fragment in place and returns it.
     */
    private screens.detail.activity.content.ActivityContentFragment injectActivityContentFragment(screens.detail.activity.content.ActivityContentFragment fragment) {
      screens.detail.activity.content.ActivityContentFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
      return fragment;
    }

    /**
     * The builder argument is not stored.
     */
    private ActivityContentFragmentSubcomponentImpl(ActivityContentFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(screens.detail.activity.content.ActivityContentFragment fragment) {
      injectActivityContentFragment(fragment);
    }
  }

  /**
   * Builder for ActivityContentFragment; seedInstance must come first.
   */
  private final class ActivityContentFragmentSubcomponentBuilder extends ActivityContentFragmentSubcomponent.Builder {
    private screens.detail.activity.content.ActivityContentFragment seedInstance;

    @Override
    public ActivityContentFragmentSubcomponent build() {
      // Build without a seed throws IllegalStateException.
      if (seedInstance == null) {
        throw new IllegalStateException(screens.detail.activity.content.ActivityContentFragment.class.getCanonicalName() + " must be set");
      }
      return new ActivityContentFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(screens.detail.activity.content.ActivityContentFragment fragment) {
      // Null input throws NullPointerException.
      Preconditions.checkNotNull(fragment);
      seedInstance = fragment;
    }
  }

  /**
   * Subcomponent for a service rather than a fragment: it injects a repository instead of a view
   * model factory.
   */
  private final class ClassAttendanceOtpServiceSubcomponentImpl implements ClassAttendanceOtpServiceSubcomponent {
    /**
     * Asks the enclosing component for the repository through a method call on every injection, so
     * the injected object is whatever that method returns each time.
     */
    private ClassAttendanceOtpService injectClassAttendanceOtpService(ClassAttendanceOtpService service) {
      com.garrinix.screens.learning.class_detail.ClassAttendanceOtpService_MembersInjector.injectRepository(service, AppComponent2.this.classAttendanceRepository());
      return service;
    }

    /**
     * Nothing from the builder is kept.
     */
    private ClassAttendanceOtpServiceSubcomponentImpl(ClassAttendanceOtpServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(ClassAttendanceOtpService service) {
      injectClassAttendanceOtpService(service);
    }
  }

  /**
   * Builder for ClassAttendanceOtpService; the same seed-before-build rule applies to the service.
   */
  private final class ClassAttendanceOtpServiceSubcomponentBuilder extends ClassAttendanceOtpServiceSubcomponent.Builder {
    private ClassAttendanceOtpService seedInstance;

    @Override
    public ClassAttendanceOtpServiceSubcomponent build() {
      // An unset seed gives IllegalStateException naming the service's canonical class name.
      if (seedInstance == null) {
        throw new IllegalStateException(ClassAttendanceOtpService.class.getCanonicalName() + " must be set");
      }
      return new ClassAttendanceOtpServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ClassAttendanceOtpService service) {
      // Null input throws NullPointerException.
      Preconditions.checkNotNull(service);
      seedInstance = service;
    }
  }

  /**
   * Injects FullScreenImageActivity with the view model factory and with a dispatching injector
   * that covers every fragment class listed in the map below.
   */
  private final class FullScreenImageActivitySubcomponentImpl implements FullScreenImageActivitySubcomponent {
    // Raw builder: the typed providers do not match the map's value type.
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorFactories() {
      // The size hint of 92 matches the number of put calls that follow; keep the two in step when
      // adding or removing entries.
      MapBuilder mapBuilder = MapBuilder.newMapBuilder(92);
      // Each key is an exact fragment class and each value is a provider of that fragment's
      // subcomponent builder; the first nine keys are the fragment types whose builder and
      // subcomponent classes appear earlier in this file.
      mapBuilder.put(screens.detail.activity.content.ActivityContentFragment.class, AppComponent2.this.activityContentFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.feed.editor.FeedEditorHomeFragment.class, AppComponent2.this.feedEditorHomeFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.feed.editor.FeedEditorFilterFragment.class, AppComponent2.this.feedEditorFilterFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.feed.content.FeedContentFragment.class, AppComponent2.this.feedContentFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.feed.detail.history.FeedHistoryFragment.class, AppComponent2.this.feedHistoryFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.detail.ContentFilterFragment.class, AppComponent2.this.contentFilterFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.detail.ContentNotesFragment.class, AppComponent2.this.contentNotesFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.detail.ContentTimelineFragment.class, AppComponent2.this.contentTimelineFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.library.questions.LibraryQuestionsFragment.class, AppComponent2.this.libraryQuestionsFragmentSubcomponentBuilderProvider);
      mapBuilder.put(LearningListFragment.class, AppComponent2.this.learningListFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.library.notes.LibraryNotesFragment.class, AppComponent2.this.libraryNotesFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.TaskEditorFragment.class, AppComponent2.this.taskEditorFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.TasksFragment.class, AppComponent2.this.tasksFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.feed.TaskFeedFragment.class, AppComponent2.this.taskFeedFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskOverviewFragment.class, AppComponent2.this.taskOverviewFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskOptionsFragment.class, AppComponent2.this.taskOptionsFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskGeneralFragment.class, AppComponent2.this.taskGeneralFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskCatalogFragment.class, AppComponent2.this.taskCatalogFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskListFragment.class, AppComponent2.this.taskListFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskFavoritesFragment.class, AppComponent2.this.taskFavoritesFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskHighlightsFragment.class, AppComponent2.this.taskHighlightsFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskJournalFragment.class, AppComponent2.this.taskJournalFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskQueryFragment.class, AppComponent2.this.taskQueryFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskUpdateFragment.class, AppComponent2.this.taskUpdateFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskSummaryFragment.class, AppComponent2.this.taskSummaryFragmentSubcomponentBuilderProvider);
      // TaskEntryFragment and the next entry, TaskDownloadsFragment, use providers declared as
      // fields of the enclosing component.
      mapBuilder.put(screens.tasks.editor.content.TaskEntryFragment.class, AppComponent2.this.taskEntryFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskDownloadsFragment.class, AppComponent2.this.taskDownloadsFragmentSubcomponentBuilderProvider);
      mapBuilder.put(com.garrinix.screens.learning.class_detail.ClassDetailHomeFragment.class, AppComponent2.this.classDetailHomeFragmentSubcomponentBuilderProvider);
      mapBuilder.put(com.garrinix.screens.learning.class_detail.ClassDetailOverviewFragment.class, AppComponent2.this.classDetailOverviewFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.detail.ContentInfoFragment.class, AppComponent2.this.contentInfoFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.browse.BrowseOverviewFragment.class, AppComponent2.this.browseOverviewFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.browse.detail.BrowseDetailFilterFragment.class, AppComponent2.this.browseDetailFilterFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.browse.detail.BrowseDetailOverviewFragment.class, AppComponent2.this.browseDetailOverviewFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.browse.editor.plans.PlanInfoFragment.class, AppComponent2.this.planInfoFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.browse.editor.plans.PlanCatalogFragment.class, AppComponent2.this.planCatalogFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.browse.editor.plans.PlanFilterFragment.class, AppComponent2.this.planFilterFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.browse.feed.BrowseFeedBoardFragment.class, AppComponent2.this.browseFeedBoardFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.browse.feed.BrowseFeedJournalFragment.class, AppComponent2.this.browseFeedJournalFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.zones.detail.ZoneEntryFragment.class, AppComponent2.this.zoneEntryFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.editor.browse.EditorCatalogFragment.class, AppComponent2.this.editorCatalogFragmentSubcomponentBuilderProvider);
      // This entry and the four after it pair fragment classes with the builder provider fields
      // declared at the top of the component, whose builder types match the keys.
      mapBuilder.put(screens.tasks.editor.content.TaskBookmarksFragment.class, AppComponent2.this.taskBookmarksFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.detail.ContentOverviewFragment.class, AppComponent2.this.contentOverviewFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.tasks.editor.content.TaskWorkspaceFragment.class, AppComponent2.this.taskWorkspaceFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.library.notes.kudos.KudosHomeFragment.class, AppComponent2.this.kudosHomeFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.library.notes.kudos.KudosOverviewFragment.class, AppComponent2.this.kudosOverviewFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.approvals.detail.ApprovalInfoFragment.class, AppComponent2.this.approvalInfoFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.approvals.detail.ApprovalDashboardFragment.class, AppComponent2.this.approvalDashboardFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.browse.detail.library.BrowseLibraryBoardFragment.class, AppComponent2.this.browseLibraryBoardFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.approvals.browse.ApprovalBrowseFragment.class, AppComponent2.this.approvalBrowseFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.library.LibraryInfoFragment.class, AppComponent2.this.libraryInfoFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.approvals.content.ApprovalContentFragment.class, AppComponent2.this.approvalContentFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.approvals.content.ApprovalGeneralFragment.class, AppComponent2.this.approvalGeneralFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.videos.detail.player.VideoPlayerFragment.class, AppComponent2.this.videoPlayerFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.videos.detail.downloads.VideoDownloadsFragment.class, AppComponent2.this.videoDownloadsFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.videos.detail.content.VideoContentFragment.class, AppComponent2.this.videoContentFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.videos.detail.editor.VideoEditorFragment.class, AppComponent2.this.videoEditorFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.people.feed.PeopleFeedFragment.class, AppComponent2.this.peopleFeedFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.people.editor.PeopleEditorFragment.class, AppComponent2.this.peopleEditorFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.journal.JournalFragment.class, AppComponent2.this.journalFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.discussion.DiscussionFragment.class, AppComponent2.this.discussionFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.videos.detail.browse.VideoBrowseFragment.class, AppComponent2.this.videoBrowseFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.explore.content.ExploreFragment.class, AppComponent2.this.exploreFragmentSubcomponentBuilderProvider);
      mapBuilder.put(com.garrinix.screens.smartLock.ui.SmartLockSettingsFragment.class, AppComponent2.this.smartLockSettingsFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.content.AccountCatalogFragment.class, AppComponent2.this.accountCatalogFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.browse.AccountBrowseFragment.class, AppComponent2.this.accountBrowseFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.detail.editor.AccountEditorBoardFragment.class, AppComponent2.this.accountEditorBoardFragmentSubcomponentBuilderProvider);
      mapBuilder.put(com.garrinix.screens.smartLock.ui.SmartLockOverviewFragment.class, AppComponent2.this.smartLockOverviewFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.questions.QuestionOptionsFragment.class, AppComponent2.this.questionOptionsFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.approvals.editor.detail.ApprovalEditorDashboardFragment.class, AppComponent2.this.approvalEditorDashboardFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.approvals.editor.content.ApprovalEditorGeneralFragment.class, AppComponent2.this.approvalEditorGeneralFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.approvals.editor.content.ApprovalEditorDetailsFragment.class, AppComponent2.this.approvalEditorDetailsFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.approvals.editor.content.ApprovalEditorKeywordFragment.class, AppComponent2.this.approvalEditorKeywordFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.account.approvals.editor.content.ApprovalEditorOverviewFragment.class, AppComponent2.this.approvalEditorOverviewFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.badges.gallery.BadgeGalleryFragment.class, AppComponent2.this.badgeGalleryFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.badges.gallery.BadgeCatalogFragment.class, AppComponent2.this.badgeCatalogFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.content.browse.editor.plans.PlanOverviewFragment.class, AppComponent2.this.planOverviewFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.feed.content.FeedBoardFragment.class, AppComponent2.this.feedBoardFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.detail.FormFilterFragment.class, AppComponent2.this.formFilterFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.content.FormManageFragment.class, AppComponent2.this.formManageFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.library.LibraryKeywordFragment.class, AppComponent2.this.libraryKeywordFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.content.FormTimelineFragment.class, AppComponent2.this.formTimelineFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.content.steps.FormStepFilterFragment.class, AppComponent2.this.formStepFilterFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.content.steps.FormStepListFragment.class, AppComponent2.this.formStepListFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.content.steps.FormStepCatalogFragment.class, AppComponent2.this.formStepCatalogFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.content.FormGeneralFragment.class, AppComponent2.this.formGeneralFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.content.FormOverviewFragment.class, AppComponent2.this.formOverviewFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.content.FormEntryFragment.class, AppComponent2.this.formEntryFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.content.FormWorkspaceFragment.class, AppComponent2.this.formWorkspaceFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.content.steps.FormStepNotesFragment.class, AppComponent2.this.formStepNotesFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.forms.browse.FormBrowseFragment.class, AppComponent2.this.formBrowseFragmentSubcomponentBuilderProvider);
      // FormBrowseGeneralFragment maps to the provider typed
      // Provider<FormBrowseGeneralFragmentSubcomponent.Builder>, so key and builder type agree.
      mapBuilder.put(screens.forms.browse.FormBrowseGeneralFragment.class, AppComponent2.this.formBrowseGeneralFragmentSubcomponentBuilderProvider);
      mapBuilder.put(screens.kudos.KudosFragment.class, AppComponent2.this.kudosFragmentSubcomponentBuilderProvider);
      // The values are still unresolved providers, so no builder is created until a fragment of
      // that class is actually injected.
      return mapBuilder.build();
    }

    /**
     * The builder argument is not stored; the seed activity is not needed, because inject receives
     * the activity directly.
     */
    private FullScreenImageActivitySubcomponentImpl(FullScreenImageActivitySubcomponentBuilder builder) {}

    /**
     * fragmentInjectorFactories is called anew each time, so every call passes a freshly assembled
     * map of 92 entries to d_2.a and returns its result.
     */
    private DispatchingAndroidInjector<Fragment> dispatchingAndroidInjectorOfFragment() {
      return dagger.android.d_2.a(fragmentInjectorFactories());
    }

    /**
     * Entry point for the activity; the helper's return value is dropped because the activity is
     * changed in place.
     */
    @Override
    public void inject(FullScreenImageActivity activity) {
      injectFullScreenImageActivity(activity);
    }

    /**
     * Sets the view model factory through the base activity's injector, then hands the activity
     * its fragment injector; the map is assembled during this call.
     */
    private FullScreenImageActivity injectFullScreenImageActivity(FullScreenImageActivity activity) {
      com.garrinix.common.service.BaseActivity_MembersInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
      // The injector passed here is built from the map above, so fragment classes missing from
      // that map have no entry to look up.
      com.garrinix.spc.FullScreenImageActivity_MembersInjector.injectDispatchingAndroidInjector(activity, dispatchingAndroidInjectorOfFragment());
      return activity;
    }
  }

  /**
   * Builder for FullScreenImageActivity; seedInstance must be called with a non-null activity
   * before build.
   */
  private final class FullScreenImageActivitySubcomponentBuilder extends FullScreenImageActivitySubcomponent.Builder {
    private FullScreenImageActivity seedInstance;

    @Override
    public FullScreenImageActivitySubcomponent build() {
      // Build without a seed throws IllegalStateException naming FullScreenImageActivity's
      // canonical class name.
      if (seedInstance == null) {
        throw new IllegalStateException(FullScreenImageActivity.class.getCanonicalName() + " must be set");
      }
      return new FullScreenImageActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FullScreenImageActivity activity) {
      // Null input throws NullPointerException and leaves the previous seed unchanged.
      Preconditions.checkNotNull(activity);
      seedInstance = activity;
    }
  }
}
