/*
 * Submits a registration cart for one learner and one offering. fetchOrder wraps a
 * NetworkBoundResource whose loadFromDisk posts a hand-built CartRequest JSON to the fixed order
 * path, then turns the callback result into an ApiResponse of OrderDetailResponse. Replies are
 * flattened of typed-list wrappers and read with the injected Gson. Private builders are reached
 * from the anonymous classes through static bridge methods.
 */
package app.learner.model;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.learning.model.OrderDetailResponse;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public final class CartOrderRepository extends MobileRequest {
   /**
    * Fixed order endpoint, set once in the constructor and exposed through getServerUrl.
    */
   private final String orderPath;
   private final AppExecutors appExecutors;
   private final Gson gson;

   public CartOrderRepository(AppExecutors appExecutors, Gson gson) {
      super();
      Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
      Intrinsics.checkParameterIsNotNull(gson, "gson");
      this.appExecutors = appExecutors;
      this.gson = gson;
      this.orderPath = "/Saba/api/learning/order";
   }

   public static final String access$cartRequest(CartOrderRepository $this, String offeringId, String learnerId, List warningsToIgnore, boolean forceRegister) {
      return $this.buildCartRequest(offeringId, learnerId, warningsToIgnore, forceRegister);
   }

   public static final OrderDetailResponse access$parseResponse(CartOrderRepository $this, String data) {
      return $this.parseOrderDetail(data);
   }

   public static final void access$sendRequest(CartOrderRepository $this, String url, String method, String body, String[] values, InputStream stream, ResponseHandler responseHandler, String contentType, boolean first, String extra, HashMap params, boolean second, boolean third, ResponseCallback callback) {
      $this.executeRequest(url, method, body, values, stream, responseHandler, contentType, first, extra, params, second, third, callback);
   }

   /**
    * Both branches name learnerId as orderContact and as the cart item's learner, and offeringId
    * as partId. Both also set provider true, markWalkIn true and doValidateOnly false.
    */
   private final String buildCartRequest(String offeringId, String learnerId, List<String> warningsToIgnore, boolean forceRegister) {
      boolean warningsEmpty = false;
      // Serialized before the emptiness check, so it is computed even when the no-warnings branch
      // discards it.
      String warningsJson = this.gson.toJson(warningsToIgnore);
      String request;
      // A null or empty list takes the no-warnings branch.
      if(warningsToIgnore != null && !warningsToIgnore.isEmpty()) {
         warningsEmpty = false;
      } else {
         warningsEmpty = true;
      }

      if(warningsEmpty) {
         // With no warnings, warningsToIgnore is null and forceRegister is written as false,
         // whatever the caller passed.
         request = "{\"@type\":\"com.saba.learning.services.order.CartRequest\",\"provider\":true,\"orderContact\":\"" + learnerId + "\",\"cartItems\":[\"list\",[{\"@type\":\"com.saba.learning.services.order.CartItem\",\"partId\":\"" + offeringId + "\",\"learnerId\":\"" + learnerId + "\",\"provider\":true,\"warningsToIgnore\":null,\"addToMandatoryList\":false}]],\"doValidateOnly\":false,\"billToContactOrg\":false,\"markWalkIn\":true,\"forceRegister\":false}";
      } else {
         // Warnings are wrapped in the typed-list form, so ["W1"] gives
         // "warningsToIgnore":["list",["W1"]]. The caller's forceRegister is written as true or
         // false.
         request = "{\"@type\":\"com.saba.learning.services.order.CartRequest\",\"provider\":true,\"orderContact\":\"" + learnerId + "\",\"cartItems\":[\"list\",[{\"@type\":\"com.saba.learning.services.order.CartItem\",\"partId\":\"" + offeringId + "\",\"learnerId\":\"" + learnerId + "\",\"provider\":true,\"warningsToIgnore\":[\"list\"," + warningsJson + "],\"addToMandatoryList\":false}]],\"doValidateOnly\":false,\"billToContactOrg\":false,\"markWalkIn\":true,\"forceRegister\":" + forceRegister + "}";
      }

      return request;
   }

   private final OrderDetailResponse parseOrderDetail(String data) {
      // Flatten the server's typed-list wrappers before handing the text to Gson.
      String withoutList = StringsKt.replace(data, "\"list\",", "", false);
      String openMerged = StringsKt.replace(withoutList, "[[", "[", false);
      String cleaned = StringsKt.replace(openMerged, "]]", "]", false);
      Object parsed = this.gson.fromJson(cleaned, OrderDetailResponse.class);
      // Throws if Gson yields null, for instance on whitespace-only text.
      Intrinsics.checkExpressionValueIsNotNull(parsed, "gson.fromJson(data, Orde…esponseModel::class.java)");
      return (OrderDetailResponse)parsed;
   }

   public final String getServerUrl() {
      return this.orderPath;
   }

   public final LiveData<ApiResponse<OrderDetailResponse>> fetchOrder(String offeringId, String learnerId, List<String> warningsToIgnore, boolean forceRegister) {
      Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
      Intrinsics.checkParameterIsNotNull(learnerId, "learnerId");
      Intrinsics.checkParameterIsNotNull(warningsToIgnore, "warningsToIgnore");
      LiveData<ApiResponse<OrderDetailResponse>> liveData = (new NetworkBoundResource<ApiResponse<OrderDetailResponse>>(this.appExecutors) {
         @Override
         protected ApiResponse<OrderDetailResponse> loadFromDisk() {
            final Ref.ObjectRef<ApiResponse<OrderDetailResponse>> searchResponse = new Ref.ObjectRef<>();
            // Preset error, kept if no callback stores a result before executeRequest returns.
            searchResponse.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
            CartOrderRepository repository = CartOrderRepository.this;
            String serverUrl = repository.getServerUrl();
            CartOrderRepository.access$sendRequest(repository, serverUrl, "POST", CartOrderRepository.access$cartRequest(CartOrderRepository.this, offeringId, learnerId, warningsToIgnore, forceRegister), (String[])null, (InputStream)null, (ResponseHandler)null, "application/json", true, (String)null, (HashMap)null, false, true, (ResponseCallback)(new ResponseCallback() {
               @Override
               public void showMessage(String response) {
                  Intrinsics.checkParameterIsNotNull(response, "response");
                  Ref.ObjectRef<ApiResponse<OrderDetailResponse>> target = searchResponse;
                  ApiResponse<OrderDetailResponse> result;
                  // An empty reply becomes ApiResponse.empty() without parsing. Any non-empty text
                  // is parsed, so malformed JSON makes Gson throw inside the callback.
                  if(response.length() > 0) {
                     result = ApiResponse.Companion.success(CartOrderRepository.access$parseResponse(CartOrderRepository.this, response));
                  } else {
                     result = ApiResponse.Companion.empty();
                  }

                  target.element = result;
               }

               @Override
               public void showError(Throwable t) {
                  Intrinsics.checkParameterIsNotNull(t, "t");
                  searchResponse.element = ApiResponse.Companion.error(t);
               }
            }));
            // Returns the value a callback has stored by the time executeRequest returns.
            return searchResponse.element;
         }
      }).asLiveData();
      Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD…    }\n\n        }.liveData");
      return liveData;
   }
}
