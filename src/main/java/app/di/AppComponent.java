/*
 * Root component built around a bound Application instance. It fills the injected fields of
 * SCApplication and AppDatabaseHolder.
 */
package app.di;

import android.app.Application;

import app.network.resource.AppDatabaseHolder;

import com.garrinix.spc.SCApplication;

import dagger.BindsInstance;
import dagger.Component;

@Component
public interface AppComponent {
	void inject(SCApplication scApplication);

	void inject(AppDatabaseHolder appDatabaseHolder);

	@Component.Builder
	interface Builder {
		/**
		 * application has to be supplied before build, because it is the source of the Application
		 * binding.
		 */
		@BindsInstance
		AppComponent.Builder application(Application application);

		AppComponent build();
	}
}
