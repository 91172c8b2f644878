/*
 * Gives view-model code one LiveData of Resource per server call in the learning order flow. Each
 * method wraps a different fetcher in an anonymous NetworkResource whose createCall builds a new
 * fetcher, usually with a new parser, and returns its LiveData of ApiResponse; getResult then
 * hands back the Resource stream. The repository stores no results of its own between calls. Its
 * two fields are shared by every fetcher it creates, and gson reaches only the order-detail
 * request.
 */
package app.learning.model;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.garrinix.spc.model.AssignmentRecord;
import com.garrinix.spc.model.EnrollmentSummary;
import com.garrinix.spc.model.GroupedItems;
import com.garrinix.spc.model.OfferingDetail;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.ReviewSection;

import app.cert.detail.parse.BasicDetailParser;
import app.cert.detail.parse.RegistrationParser;
import app.course.json2.CourseAttributeParser;
import app.course.json2.OrderMetaRepository;
import app.learning.remote.CertificationSectionsFetcher;
import app.learning.remote.HeldEventProgressFetcher;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import java.util.List;
import java.util.Map;

public final class OrderRepository {
   private final AppExecutors appExecutors;
   private final Gson gson;

   public OrderRepository(AppExecutors appExecutors, Gson gson) {
      this.appExecutors = appExecutors;
      this.gson = gson;
   }

   /**
    * The arguments go to fetchLearningEvent in the order certificateId, userId, which is the
    * reverse of this method's parameter order.
    */
   public final LiveData<Resource<EnrollmentSummary>> loadCertificate(final String userId, final String certificateId) {
      return new NetworkResource<EnrollmentSummary>() {
         @Override
         protected LiveData<ApiResponse<EnrollmentSummary>> createCall() {
            return new LearningEventFetcher(appExecutors, new LearningPlanParser()).fetchLearningEvent(certificateId, userId);
         }
      }.getResult();
   }

   /**
    * As in loadCertificate, fetchSections receives certificateId before userId.
    */
   public final LiveData<Resource<OfferingDetail>> loadCertificateSettings(final String userId, final String certificateId) {
      return new NetworkResource<OfferingDetail>() {
         @Override
         protected LiveData<ApiResponse<OfferingDetail>> createCall() {
            return new CertificationSectionsFetcher(appExecutors, new BasicDetailParser()).fetchSections(certificateId, userId);
         }
      }.getResult();
   }

   /**
    * userId, certificateId, pathId and pathId2 are passed through unchanged and in the same order.
    */
   public final LiveData<Resource<Map<String, SuggestedOfferingModel>>> loadSelectedItems(final String userId, final String certificateId, final String pathId, final String pathId2) {
      return new NetworkResource<Map<String, SuggestedOfferingModel>>() {
         @Override
         protected LiveData<ApiResponse<Map<String, SuggestedOfferingModel>>> createCall() {
            return new SuggestedOfferingRepository(appExecutors, new SuggestedOfferingParser()).getSuggestedOfferings(userId, certificateId, pathId, pathId2);
         }
      }.getResult();
   }

   /**
    * apiPostBody is sent as given; this class neither builds nor checks it.
    */
   public final LiveData<Resource<ClassSearchResponse>> postApiBody(final String apiPostBody) {
      return new NetworkResource<ClassSearchResponse>() {
         @Override
         protected LiveData<ApiResponse<ClassSearchResponse>> createCall() {
            return new OfferingSearchFetcher(appExecutors, new SearchResultParser()).offeringSearch(apiPostBody);
         }
      }.getResult();
   }

   /**
    * This is the only fetcher here built without a parser, from the executors alone.
    */
   public final LiveData<Resource<List<BlendedProgramModel>>> loadPathList(final String pathId) {
      return new NetworkResource<List<BlendedProgramModel>>() {
         @Override
         protected LiveData<ApiResponse<List<BlendedProgramModel>>> createCall() {
            return new ProgramSearchFetcher(appExecutors).loadProgramList(pathId);
         }
      }.getResult();
   }

   /**
    * id, pathId and pathId2 are forwarded to fetchProgress in the same order.
    */
   public final LiveData<Resource<GroupedItems>> loadPathItem(final String id, final String pathId, final String pathId2) {
      return new NetworkResource<GroupedItems>() {
         @Override
         protected LiveData<ApiResponse<GroupedItems>> createCall() {
            return new HeldEventProgressFetcher(appExecutors, new RegistrationParser()).fetchProgress(id, pathId, pathId2);
         }
      }.getResult();
   }

   /**
    * Sends the whole map to updateCustomValues; the Boolean result is whatever that fetcher
    * reports.
    */
   public final LiveData<Resource<Boolean>> submitSelectedItems(final Map<String, ? extends AssignmentRecord> data) {
      return new NetworkResource<Boolean>() {
         @Override
         protected LiveData<ApiResponse<Boolean>> createCall() {
            return new CourseCustomValueFetcher(appExecutors).updateCustomValues(data);
         }
      }.getResult();
   }

   /**
    * Takes no arguments, so every call asks for the same order metadata.
    */
   public final LiveData<Resource<OrderMetaBean>> loadOrderMeta() {
      return new NetworkResource<OrderMetaBean>() {
         @Override
         protected LiveData<ApiResponse<OrderMetaBean>> createCall() {
            return new OrderMetaRepository(appExecutors, new CourseAttributeParser()).getOrderMeta();
         }
      }.getResult();
   }

   /**
    * Only method that uses gson. The request object is created inside createCall, and it builds
    * its body later, when its own LiveData computes, so pathBean and selectedItems are read at
    * that time.
    */
   public final LiveData<Resource<OrderDetailResponse>> loadOrderDetail(final String userId, final String certificateId, final ReviewSection pathBean,
                                                           final Map<String, ? extends AssignmentRecord> selectedItems, final List<OrderDetailRequestModel.CustomValue> customValues) {
      return new NetworkResource<OrderDetailResponse>() {
         @Override
         protected LiveData<ApiResponse<OrderDetailResponse>> createCall() {
            return new OrderDetailRequest(appExecutors, gson)
               .fetchOrderDetail(userId, certificateId, pathBean, selectedItems, customValues);
         }
      }.getResult();
   }

}
