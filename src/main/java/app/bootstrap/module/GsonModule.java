package app.bootstrap.module;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

/**
 * Provides a {@link Gson} instance for dependency injection.
 */
@Module
public final class GsonModule {

    public GsonModule() {
    }

    @Provides
    public final Gson provideGson() {
        // Builds a new Gson on every call; the method carries no scope annotation.
        return new Gson();
    }
}
