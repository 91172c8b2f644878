package app.core.bootstrap.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.bootstrap.module.DatabaseModule;
import app.bootstrap.module.DatabaseModule_ProvideDatabaseFactory;
import app.bootstrap.module.FullScreenImageActivitySubcomponent;
import app.bootstrap.module.GsonModule;
import app.bootstrap.module.GsonProvider;
import app.bootstrap.module.LoginActivitySubcomponent;
import app.bootstrap.module.RichTextRendererSubcomponent;
import app.bootstrap.module.SPCActivitySubcomponent;
import app.di.AppComponent;
import app.network.resource.AppDatabaseHolder;
import app.network.resource.AppExecutors;
import app.network.resource.DatabaseHolderSetter;
import app.network.resource.ViewModelFactory;
import app.network.resource.ViewModelFactoryProvider;
import app.network.resource.ViewModelHelperFactory;

import com.garrinix.common.service.ViewModelFactorySetter;
import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.login.LoginActivityInjector;
import com.garrinix.spc.FullScreenImageActivity;
import com.garrinix.spc.FullScreenImageInjector;
import com.garrinix.spc.RichTextRenderer;
import com.garrinix.spc.RichTextRendererInjector;
import com.garrinix.spc.SCApplication;
import com.garrinix.spc.SCApplicationInjector;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.SPCActivityInjector;
import com.google.gson.Gson;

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
  private Provider<LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;
  private Provider<SPCActivitySubcomponent.Builder> spcActivitySubcomponentBuilderProvider;
  private Provider<RichTextRendererSubcomponent.Builder> richTextRendererSubcomponentBuilderProvider;
  private Provider<FullScreenImageActivitySubcomponent.Builder> fullScreenImageActivitySubcomponentBuilderProvider;
  private Provider<Application> applicationProvider;
  private Provider<SabaCloudDatabase> sabaCloudDatabaseProvider;
  private Provider<AppExecutors> appExecutorsProvider;
  private Provider<Gson> gsonProvider;
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  private void initialize(final AppComponentBuilder builder) {
    this.loginActivitySubcomponentBuilderProvider = new Provider<LoginActivitySubcomponent.Builder>() {
      @Override
      public LoginActivitySubcomponent.Builder get() {
        return new LoginActivitySubcomponentBuilder();
      }
    };
    this.spcActivitySubcomponentBuilderProvider = new Provider<SPCActivitySubcomponent.Builder>() {
      @Override
      public SPCActivitySubcomponent.Builder get() {
        return new SPCActivitySubcomponentBuilder();
      }
    };
    this.richTextRendererSubcomponentBuilderProvider = new Provider<RichTextRendererSubcomponent.Builder>() {
      @Override
      public RichTextRendererSubcomponent.Builder get() {
        return new RichTextRendererSubcomponentBuilder();
      }
    };
    this.fullScreenImageActivitySubcomponentBuilderProvider = new Provider<FullScreenImageActivitySubcomponent.Builder>() {
      @Override
      public FullScreenImageActivitySubcomponent.Builder get() {
        return new FullScreenImageActivitySubcomponentBuilder();
      }
    };
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.sabaCloudDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(builder.dataModule, applicationProvider));
    this.appExecutorsProvider = DoubleCheck.provider(ViewModelHelperFactory.create());
    this.gsonProvider = DoubleCheck.provider(GsonProvider.create(builder.networkModule));
    // The view models of the screens, keyed by class; each part adds its own.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(0)
            .build();
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(SPCActivity.class, (Provider) spcActivitySubcomponentBuilderProvider)
        .put(RichTextRenderer.class, (Provider) richTextRendererSubcomponentBuilderProvider)
        .put(FullScreenImageActivity.class, (Provider) fullScreenImageActivitySubcomponentBuilderProvider)
        .build();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> serviceInjectorMap() {
    return Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap();
  }

  /**
   * The fragments that are injected, whichever activity hosts them.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
    return Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap();
  }

  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.<Activity>newInstance(activityInjectorMap(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.<Service>newInstance(serviceInjectorMap(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.<Fragment>newInstance(fragmentInjectorMap(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @Override
  public void inject(SCApplication application) {
    SCApplicationInjector.injectActivityInjector(application, activityInjector());
    SCApplicationInjector.injectServiceInjector(application, serviceInjector());
  }

  @Override
  public void inject(AppDatabaseHolder holder) {
    DatabaseHolderSetter.setDatabase(holder, sabaCloudDatabaseProvider.get());
  }

  private final class LoginActivitySubcomponentBuilder extends LoginActivitySubcomponent.Builder {
    private LoginActivity activity;

    @Override
    public LoginActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
    @Override
    public void inject(LoginActivity instance) {
      ViewModelFactorySetter.setViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginActivityInjector.setFragmentInjector(instance, fragmentInjector());
    }
  }

  private final class SPCActivitySubcomponentBuilder extends SPCActivitySubcomponent.Builder {
    private SPCActivity activity;

    @Override
    public SPCActivitySubcomponent build() {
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
      ViewModelFactorySetter.setViewModelFactory(instance, viewModelFactoryProvider.get());
      SPCActivityInjector.injectFragmentInjector(instance, fragmentInjector());
    }
  }

  private final class RichTextRendererSubcomponentBuilder extends RichTextRendererSubcomponent.Builder {
    private RichTextRenderer activity;

    @Override
    public RichTextRendererSubcomponent build() {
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
      ViewModelFactorySetter.setViewModelFactory(instance, viewModelFactoryProvider.get());
      RichTextRendererInjector.injectFragmentInjector(instance, fragmentInjector());
    }
  }

  private final class FullScreenImageActivitySubcomponentBuilder extends FullScreenImageActivitySubcomponent.Builder {
    private FullScreenImageActivity activity;

    @Override
    public FullScreenImageActivitySubcomponent build() {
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
      FullScreenImageInjector.injectFragmentInjector(instance, fragmentInjector());
    }
  }

  private static final class AppComponentBuilder implements AppComponent.Builder {
    private DatabaseModule dataModule;

    private GsonModule networkModule;

    private Application application;

    @Override
    public AppComponent.Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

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
      return new DaggerAppComponent(this);
    }
  }
}
