/*
 * Entry point for three server operations, each returning LiveData of a Resource: searching a
 * class session's attendance, posting attendance for selected learners, and submitting a
 * registration cart. Every public method wraps a fresh request object in an anonymous
 * NetworkResource whose createCall builds the call, and the shared appExecutors and gson are
 * handed to those request objects. Search parses with AttendanceResponseParser, update with
 * RawResponseParser, and the cart request reads replies with its own Gson-based method.
 */
package app.learner.model;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

import app.course.json.BookingSlot;
import app.learning.model.OrderDetailResponse;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AttendanceRepository {
   private final AppExecutors appExecutors;
   private final Gson gson;

   public AttendanceRepository(AppExecutors appExecutors, Gson gson) {
      Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
      Intrinsics.checkParameterIsNotNull(gson, "gson");
      this.appExecutors = appExecutors;
      this.gson = gson;
   }

   /**
    * Static bridge that lets the anonymous NetworkResource subclasses read the private
    * appExecutors field.
    */
   public static final AppExecutors access$getAppExecutors$p(AttendanceRepository $this) {
      return $this.appExecutors;
   }

   public static final Gson access$getGson$p(AttendanceRepository $this) {
      return $this.gson;
   }

   /**
    * ownerId becomes the class_id condition and assignmentId the timeelement_id condition of the
    * search, while startPage and count pass straight into the query string.
    */
   public final LiveData<Resource<LearnerListApiModel>> searchAttendance(int startPage, int count, String ownerId, String assignmentId) {
      Intrinsics.checkParameterIsNotNull(ownerId, "ownerId");
      Intrinsics.checkParameterIsNotNull(assignmentId, "assignmentId");
      return (new NetworkResource<LearnerListApiModel>() {
         @Override
         protected LiveData<ApiResponse<LearnerListApiModel>> createCall() {
            // A new search repository and parser are built each time createCall runs, so no
            // request state is kept between calls.
            return new AttendanceSearchRepository(AttendanceRepository.access$getAppExecutors$p(AttendanceRepository.this), new AttendanceResponseParser()).fetchAttendance(startPage, count, ownerId, assignmentId);
         }
      }).getResult();
   }

   /**
    * The result Object is the server's reply text after list-wrapper flattening, not a parsed
    * model.
    */
   public final LiveData<Resource<Object>> updateAttendance(BookingSlot sessionBean, List<LearnerListApiModel.LearnerModel> selectedLearners, boolean fullAttendance) {
      Intrinsics.checkParameterIsNotNull(sessionBean, "sessionBean");
      Intrinsics.checkParameterIsNotNull(selectedLearners, "selectedLearners");
      return (new NetworkResource<Object>() {
         @Override
         protected LiveData<ApiResponse<Object>> createCall() {
            return new AttendanceUpdateRepository(AttendanceRepository.access$getGson$p(AttendanceRepository.this), AttendanceRepository.access$getAppExecutors$p(AttendanceRepository.this), new RawResponseParser()).updateAttendance(sessionBean, selectedLearners, fullAttendance);
         }
      }).getResult();
   }

   /**
    * A non-empty warningsToIgnore makes the order carry those warnings and the forceRegister flag.
    * An empty list sends neither.
    */
   public final LiveData<Resource<OrderDetailResponse>> submitCart(String offeringId, String learnerId, List<String> warningsToIgnore, boolean forceRegister) {
      Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
      Intrinsics.checkParameterIsNotNull(learnerId, "learnerId");
      Intrinsics.checkParameterIsNotNull(warningsToIgnore, "warningsToIgnore");
      return (new NetworkResource<OrderDetailResponse>() {
         @Override
         protected LiveData<ApiResponse<OrderDetailResponse>> createCall() {
            return new CartOrderRepository(AttendanceRepository.access$getAppExecutors$p(AttendanceRepository.this), AttendanceRepository.access$getGson$p(AttendanceRepository.this)).fetchOrder(offeringId, learnerId, warningsToIgnore, forceRegister);
         }
      }).getResult();
   }
}
