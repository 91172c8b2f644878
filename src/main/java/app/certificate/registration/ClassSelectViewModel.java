/*
 * Thin view model that hands a prebuilt JSON search body to OrderRepository and returns its
 * LiveData of Resource results unchanged. It keeps no state beyond the repository.
 */
package app.certificate.registration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.learning.model.ClassSearchResponse;
import app.learning.model.OrderRepository;
import app.network.resource.Resource;

public final class ClassSelectViewModel extends ViewModel {
   private final OrderRepository repository;

   public ClassSelectViewModel(OrderRepository registrationRepository) {
      super();
      this.repository = registrationRepository;
   }

   public final LiveData<Resource<ClassSearchResponse>> searchClasses(String apiPostBody) {
      return this.repository.postApiBody(apiPostBody);
   }
}
