/*
 * Provider-backed factory that builds a ClassSelectViewModel around the OrderRepository its
 * provider supplies. Each get call fetches the repository from the provider and returns a new view
 * model, never a cached one.
 */
package app.certificate.registration;

import app.learning.model.OrderRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClassSelectViewModelFactory implements Factory<ClassSelectViewModel> {
   private final Provider<OrderRepository> provider;

   public ClassSelectViewModelFactory(Provider<OrderRepository> provider) {
      this.provider = provider;
   }

   public static ClassSelectViewModelFactory create(Provider<OrderRepository> provider) {
      return new ClassSelectViewModelFactory(provider);
   }

   public static ClassSelectViewModel newInstance(Provider<OrderRepository> provider) {
      return new ClassSelectViewModel(provider.get());
   }

   @Override
   public ClassSelectViewModel get() {
      return newInstance(this.provider);
   }
}
