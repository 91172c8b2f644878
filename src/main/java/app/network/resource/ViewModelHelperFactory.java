/*
 * Dagger factory for AppExecutors: create returns one shared factory, while each get or
 * newInstance call builds a new AppExecutors.
 */
package app.network.resource;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelHelperFactory implements Factory<AppExecutors> {
  private static final ViewModelHelperFactory INSTANCE = new ViewModelHelperFactory();

  @Override
  public AppExecutors get() {
    return newInstance();
  }

  public static ViewModelHelperFactory create() {
    return INSTANCE;
  }

  public static AppExecutors newInstance() {
    return new AppExecutors();
  }
}
