/*
 * Dagger factory that supplies Gson from GsonModule: get passes the stored module through
 * provideInstance to provideGson. Each call yields a new Gson, because the module builds one per
 * call.
 */
package app.bootstrap.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GsonProvider implements Factory<Gson> {
  private final GsonModule module;

  public GsonProvider(GsonModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static GsonProvider create(GsonModule module) {
    return new GsonProvider(module);
  }

  public static Gson provideInstance(GsonModule module) {
    return provideGson(module);
  }

  public static Gson provideGson(GsonModule instance) {
    // A null from the module throws a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
