/*
 * Posts attendance for a set of learners in one request. updateAttendance wraps a
 * NetworkBoundResource whose loadFromDisk builds an AttendanceInfo per learner and serializes them
 * with the injected Gson inside a ["list", …] wrapper. It sends them to the attendance path of the
 * first learner's class. The reply goes through the injected Parser, which AttendanceRepository
 * supplies as RawResponseParser, and the callback outcome becomes an ApiResponse. Private builders
 * are reached from the anonymous classes through static bridges.
 */
package app.learner.model;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

import app.course.json.BookingSlot;
import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AttendanceUpdateRepository extends MobileRequest implements Parser<Object> {
   private final Gson gson;
   private final AppExecutors appExecutors;
   private final Parser<Object> parser;

   public AttendanceUpdateRepository(Gson gson, AppExecutors appExecutors, Parser<Object> parser) {
      super();
      Intrinsics.checkParameterIsNotNull(gson, "gson");
      Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
      Intrinsics.checkParameterIsNotNull(parser, "parser");
      this.gson = gson;
      this.appExecutors = appExecutors;
      this.parser = parser;
   }

   public static final String access$payloadFor(AttendanceUpdateRepository $this, BookingSlot sessionBean, List selectedLearners, boolean fullAttendance) {
      return $this.buildPayload(sessionBean, selectedLearners, fullAttendance);
   }

   /**
    * Forwards to encodeHeaderValue, which returns the attendance URL path for the class.
    */
   public static final String access$attendancePathFor(AttendanceUpdateRepository $this, String classId) {
      return $this.encodeHeaderValue(classId);
   }

   public static final void access$sendRequest(AttendanceUpdateRepository $this, String url, String method, String body, String[] values, InputStream stream, ResponseHandler responseHandler, String contentType, boolean first, String extra, HashMap params, boolean second, boolean third, ResponseCallback callback) {
      $this.executeRequest(url, method, body, values, stream, responseHandler, contentType, first, extra, params, second, third, callback);
   }

   public final LiveData<ApiResponse<Object>> updateAttendance(BookingSlot sessionBean, List<LearnerListApiModel.LearnerModel> selectedLearners, boolean fullAttendance) {
      Intrinsics.checkParameterIsNotNull(sessionBean, "sessionBean");
      Intrinsics.checkParameterIsNotNull(selectedLearners, "selectedLearners");
      LiveData<ApiResponse<Object>> liveData = (new NetworkBoundResource<ApiResponse<Object>>(this.appExecutors) {
         @Override
         protected ApiResponse<Object> loadFromDisk() {
            final Ref.ObjectRef<ApiResponse<Object>> searchResponse = new Ref.ObjectRef<>();
            // Preset error, kept if no callback stores a result before executeRequest returns.
            searchResponse.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
            // Only the first learner's class id chooses the URL, so every learner in the list is
            // posted to that class's path. An empty list makes get(0) throw
            // IndexOutOfBoundsException.
            String firstClassId = selectedLearners.get(0).getClassId();
            // A null class id becomes "", which yields the path enrollments//attendance.
            String classId = firstClassId != null ? firstClassId : "";
            AttendanceUpdateRepository.access$sendRequest(AttendanceUpdateRepository.this, AttendanceUpdateRepository.access$attendancePathFor(AttendanceUpdateRepository.this, classId), "POST", AttendanceUpdateRepository.access$payloadFor(AttendanceUpdateRepository.this, sessionBean, selectedLearners, fullAttendance), (String[])null, (InputStream)null, (ResponseHandler)null, "application/json", true, (String)null, (HashMap)null, false, true, (ResponseCallback)(new ResponseCallback() {
               @Override
               public void showMessage(String response) {
                  Intrinsics.checkParameterIsNotNull(response, "response");
                  Object parsed = AttendanceUpdateRepository.this.parse(response);
                  ApiResponse<Object> result;
                  // A null from the parser is reported as empty. RawResponseParser returns the
                  // flattened reply text itself.
                  if(parsed != null) {
                     result = ApiResponse.Companion.success(parsed);
                  } else {
                     result = ApiResponse.Companion.empty();
                  }

                  searchResponse.element = result;
               }

               @Override
               public void showError(Throwable t) {
                  Intrinsics.checkParameterIsNotNull(t, "t");
                  searchResponse.element = ApiResponse.Companion.error(t);
               }
            }));
            return searchResponse.element;
         }
      }).asLiveData();
      Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD…     }\n        }.liveData");
      return liveData;
   }

   // Full attendance sends the session's value as each learner's duration, otherwise zero.
   private final String buildPayload(BookingSlot sessionBean, List<LearnerListApiModel.LearnerModel> selectedLearners, boolean fullAttendance) {
      if(fullAttendance) {
         List<AttendanceInfo> list = new ArrayList<>();
         for(LearnerListApiModel.LearnerModel learner : selectedLearners) {
            String classId = learner.getClassId();
            String classSessionId = learner.getClassSessionId();
            String id = learner.getId();
            // A missing learner record id is sent as "" rather than left null.
            String recordId = id != null ? id : "";
            String learnerId = learner.getLearnerId();
            String registrationId = learner.getRegistrationId();
            // The full-attendance duration pair holds the session's getMaxSlots() value as a
            // double, so 3 becomes ["java.math.BigDecimal",3.0].
            List<Object> duration = CollectionsKt.arrayListOf(new Object[]{"java.math.BigDecimal", Double.valueOf(sessionBean.getMaxSlots())});
            // Mask 64 with a null type selects the constructor's default @type value.
            list.add(new AttendanceInfo(classId, classSessionId, duration, recordId, learnerId, registrationId, (String)null, 64, (DefaultConstructorMarker)null));
         }

         // ArrayList.toString joins its elements with ", " inside brackets, so the body reads
         // ["list", [{…},{…}]], the server's typed-list form.
         String payload = CollectionsKt.arrayListOf(new String[]{"\"list\"", this.gson.toJson(list)}).toString();
         Intrinsics.checkExpressionValueIsNotNull(payload, "arrayListOf(\"\\\"list\\\"\", \u2026.toJson(list)).toString()");
         return payload;
      } else {
         // Identical to the branch above except for the duration value.
         List<AttendanceInfo> list = new ArrayList<>();
         for(LearnerListApiModel.LearnerModel learner : selectedLearners) {
            String classId = learner.getClassId();
            String classSessionId = learner.getClassSessionId();
            String id = learner.getId();
            String recordId = id != null ? id : "";
            String learnerId = learner.getLearnerId();
            String registrationId = learner.getRegistrationId();
            // Partial attendance records zero duration for every selected learner.
            List<Object> duration = CollectionsKt.arrayListOf(new Object[]{"java.math.BigDecimal", Double.valueOf(0.0D)});
            list.add(new AttendanceInfo(classId, classSessionId, duration, recordId, learnerId, registrationId, (String)null, 64, (DefaultConstructorMarker)null));
         }

         String payload = CollectionsKt.arrayListOf(new String[]{"\"list\"", this.gson.toJson(list)}).toString();
         Intrinsics.checkExpressionValueIsNotNull(payload, "arrayListOf(\"\\\"list\\\"\", \u2026.toJson(list)).toString()");
         return payload;
      }
   }

   private final String encodeHeaderValue(String s) {
      // Builds the enrollments/{classId}/attendance path under the learning API, inserting the
      // class id as given.
      return "/Saba/api/learning/enrollments/" + s + "/attendance";
   }

   @Override
   public Object parse(String json) {
      Intrinsics.checkParameterIsNotNull(json, "json");
      // Delegates to the injected parser.
      return this.parser.parse(json);
   }
}
