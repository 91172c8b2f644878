/*
 * Dagger factory that builds a ViewModelFactory from the injected map of ViewModel classes to
 * their providers.
 */
package app.network.resource;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersMap;

  public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersMap) {
    this.providersMap = providersMap;
  }

  @Override
  public ViewModelFactory get() {
    return provideViewModelFactory(providersMap);
  }

  public static ViewModelFactoryProvider create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersMap) {
    return new ViewModelFactoryProvider(providersMap);
  }

  public static ViewModelFactory provideViewModelFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersMap) {
    // Each call reads the map from its provider and wraps it in a new ViewModelFactory; no
    // ViewModel provider in the map is invoked here.
    return new ViewModelFactory(providersMap.get());
  }
}
