/*
 * Gives callers one entry point to the network calls for course data. Each method builds a fresh
 * repository paired with its parser and returns the LiveData from that repository's load method.
 * The repositories share only the injected AppExecutors, and nothing is cached between calls.
 */
package app.course.json2;

import androidx.lifecycle.LiveData;

import app.checklist.SabaMessage;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.Parser;

import com.garrinix.screens.learning.learningList.ActivityListParser;
import com.garrinix.screens.learning.learningList.EnrollmentTocRepository;
import com.garrinix.spc.model.EnrollmentAssignment;
import com.garrinix.spc.model.CourseDetailBean;
import com.garrinix.spc.model.OfferingList;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.Product;
import com.garrinix.spc.model.RequirementList;

import app.alnevio.ConnectedGoalBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LearningRepository {
   private final AppExecutors appExecutors;

   public LearningRepository(AppExecutors appExecutors) {
      super();
      this.appExecutors = appExecutors;
   }

   public final LiveData<ApiResponse<List<ConnectedGoalBean>>> getAlneVio(String learningId) {
      // The raw Parser cast is needed because LearningItemListParser is declared as a Parser of
      // List<? extends ConnectedGoalBean>, while AlneVioRepository takes a Parser of
      // List<ConnectedGoalBean>, and Java generics do not convert between the two.
      return (new AlneVioRepository(this.appExecutors, (Parser)(new LearningItemListParser()))).encodeHeaderValue(learningId);
   }

   public final LiveData<ApiResponse<RequirementList>> getLearningDetails(String learningId) {
      // learningId goes both to the parser's constructor and to the request.
      return (new CourseTopDetailRepository(this.appExecutors, new CourseTopDetailParser(learningId))).getCourseTopDetails(learningId);
   }

   public final LiveData<ApiResponse<Product>> getOfferingDetails(String offeringId) {
      return (new OfferingAssignmentsRepository(this.appExecutors, new CourseOfferingParser())).getOfferingAssignments(offeringId);
   }

   public final LiveData<ApiResponse<ArrayList<EnrollmentAssignment>>> getLearningList(String learningId) {
      return (new EnrollmentTocRepository(this.appExecutors, new ActivityListParser())).encodeHeaderValue(learningId);
   }

   public final LiveData<ApiResponse<CourseDetailBean>> getLearningPlan(String learningId, boolean isCurriculum) {
      return (new CourseDetailRepository(this.appExecutors, new LearningEventParser())).getCourseDetails(learningId, isCurriculum);
   }

   /**
    * requestType is used as the count, which fills the count query parameter and decides whether
    * getContentInfo is added to the search body.
    */
   public final LiveData<ApiResponse<OfferingList>> getAvailableOfferings(String learningId, short requestType) {
      return (new AvailableOfferingsRepository(this.appExecutors, new OfferingParser())).loadAvailableOfferings(learningId, requestType);
   }

   public final LiveData<ApiResponse<OrderMetaBean>> getLearningSummary() {
      return (new OrderMetaRepository(this.appExecutors, new CourseAttributeParser())).getOrderMeta();
   }

   public final LiveData<ApiResponse<SabaMessage>> getOrderDetails(String orderId, Integer offeringType, String orderOffering, String orderType, int requestType) {
      // requestType goes only to the parser; the request uses the other four arguments.
      return (new OrderRepository(this.appExecutors, new CartResultParser(requestType))).updateOrder(orderId, offeringType, orderOffering, orderType);
   }

   public final LiveData<ApiResponse<List<String>>> getEnrolledOfferings(String empId, String offeringsId) {
      return (new ApplicableOfferingsRepository(this.appExecutors, (Parser)(new StringListParser()))).getApplicableOfferings(empId, offeringsId);
   }

   public final LiveData<ApiResponse<SabaMessage>> submitRegistration(String requestType, boolean isAssignment, String referer, String responseInfo, String[] jsonRequest, boolean reuse) {
      // jsonRequest goes to both the parser and the request, while requestType goes only to the
      // parser.
      return (new CartRepository(this.appExecutors, new OrderResponseParser(requestType, jsonRequest))).loadCart(isAssignment, referer, responseInfo, jsonRequest, reuse);
   }

   public final LiveData<ApiResponse<String>> getDashboardMessage(short requestType) {
      return (new BusinessRuleRepository(this.appExecutors, new IdentityParser())).loadRule(requestType);
   }

   public final LiveData<ApiResponse<SabaMessage>> getHeldEvents(String identifier, Date date, HeldLearningEventRepository.RequestType requestType) {
      // identifier is sent as an offering template id for COURSE and as a curriculum id for
      // CURRICULUM.
      return (new HeldLearningEventRepository(this.appExecutors, new ErrorResponseParser()).loadHeldEvents(identifier, date, requestType));
   }
}
