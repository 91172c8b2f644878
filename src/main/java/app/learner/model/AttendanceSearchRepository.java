/*
 * Performs the attendance search request. fetchAttendance wraps a NetworkBoundResource whose
 * loadFromDisk posts a JSON search query to a paged URL through executeRequest, then turns the
 * callback outcome into an ApiResponse. The class is its own Parser and forwards parse to the
 * injected parser, so passing another Parser swaps the reply handling. The private query and URL
 * builders are reached from the anonymous classes through static bridge methods.
 */
package app.learner.model;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.InputStream;
import java.util.HashMap;

public final class AttendanceSearchRepository extends MobileRequest implements Parser<LearnerListApiModel> {
   private final AppExecutors appExecutors;
   private final Parser<LearnerListApiModel> parser;

   public AttendanceSearchRepository(AppExecutors appExecutors, Parser<LearnerListApiModel> parser) {
      super();
      Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
      Intrinsics.checkParameterIsNotNull(parser, "parser");
      this.appExecutors = appExecutors;
      this.parser = parser;
   }

   /**
    * Static bridge forwarding to the private query builder so the anonymous subclass can call it.
    */
   public static final String access$searchQuery(AttendanceSearchRepository $this, String classId, String timeElementId) {
      return $this.buildSearchQuery(classId, timeElementId);
   }

   public static final String access$searchUrl(AttendanceSearchRepository $this, int startPage, int count) {
      return $this.buildSearchUrl(startPage, count);
   }

   public static final void access$sendRequest(AttendanceSearchRepository $this, String url, String method, String body, String[] values, InputStream stream, ResponseHandler responseHandler, String contentType, boolean first, String extra, HashMap params, boolean second, boolean third, ResponseCallback callback) {
      $this.executeRequest(url, method, body, values, stream, responseHandler, contentType, first, extra, params, second, third, callback);
   }

   public final LiveData<ApiResponse<LearnerListApiModel>> fetchAttendance(int startPage, int count, String ownerId, String assignmentId) {
      Intrinsics.checkParameterIsNotNull(ownerId, "ownerId");
      Intrinsics.checkParameterIsNotNull(assignmentId, "assignmentId");
      LiveData<ApiResponse<LearnerListApiModel>> liveData = (new NetworkBoundResource<ApiResponse<LearnerListApiModel>>(this.appExecutors) {
         @Override
         protected ApiResponse<LearnerListApiModel> loadFromDisk() {
            // Ref.ObjectRef gives the callback a mutable slot shared with this method, since an
            // anonymous class can only capture final locals.
            final Ref.ObjectRef<ApiResponse<LearnerListApiModel>> searchResponse = new Ref.ObjectRef<>();
            // Preset error so that, if neither callback has run when executeRequest returns, the
            // caller gets an error rather than null.
            searchResponse.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
            // Posts the query as application/json. The remaining flags and nulls are passed to
            // executeRequest unchanged.
            AttendanceSearchRepository.access$sendRequest(AttendanceSearchRepository.this, AttendanceSearchRepository.access$searchUrl(AttendanceSearchRepository.this, startPage, count), "POST", AttendanceSearchRepository.access$searchQuery(AttendanceSearchRepository.this, ownerId, assignmentId), (String[])null, (InputStream)null, (ResponseHandler)null, "application/json", true, (String)null, (HashMap)null, false, true, (ResponseCallback)(new ResponseCallback() {
               @Override
               public void showMessage(String response) {
                  Intrinsics.checkParameterIsNotNull(response, "response");
                  LearnerListApiModel model = AttendanceSearchRepository.this.parse(response);
                  ApiResponse<LearnerListApiModel> result;
                  // A null model, which Gson returns for empty text, is reported as
                  // ApiResponse.empty() rather than as an error.
                  if(model != null) {
                     result = ApiResponse.Companion.success(model);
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
            // Returns whatever a callback has stored by the time executeRequest returns.
            return searchResponse.element;
         }
      }).asLiveData();
      Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD…     }\n        }.liveData");
      return liveData;
   }

   private final String buildSearchQuery(String classId, String timeElementId) {
      // Builds a query with two required equality conditions, class_id == classId and
      // timeelement_id == timeElementId, joined by ";". The ids are inserted into the JSON text
      // exactly as given.
      return "{\"@type\":\"com.saba.rest.find.SearchQuery\",\"logicalOperator\":\";\",\"conditions\":[\"java.util.ArrayList\",[{\"@type\":\"com.saba.rest.find.SearchQuery\",\"name\":\"class_id\",\"datatype\":\"String\",\"operator\":\"==\",\"value\":\"" + classId + "\",\"weight\":1,\"required\":true},{\"@type\":\"com.saba.rest.find.SearchQuery\",\"name\":\"timeelement_id\",\"datatype\":\"String\",\"operator\":\"==\",\"value\":\"" + timeElementId + "\",\"weight\":1,\"required\":true}]]}";
   }

   private final String buildSearchUrl(int startPage, int count) {
      // For startPage 2 and count 25 the path ends in search?startPage=2&count=25&sort_asc=lname,
      // so results sort ascending by lname.
      return "/Saba/api/learning/enrollments/offeringAttendence/search?startPage=" + startPage + "&count=" + count + "&sort_asc=lname";
   }

   @Override
   public LearnerListApiModel parse(String json) {
      Intrinsics.checkParameterIsNotNull(json, "json");
      // Delegates to the constructor's parser, which AttendanceRepository supplies as
      // AttendanceResponseParser.
      return this.parser.parse(json);
   }
}
