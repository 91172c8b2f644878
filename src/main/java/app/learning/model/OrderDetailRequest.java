/*
 * Sends a learning-path order to a fixed portal path as a JSON POST and delivers the parsed reply
 * as an OrderDetailResponse inside a LiveData. fetchOrderDetail wraps the work in a
 * ComputableLiveData whose loadFromDisk builds the body with buildRequestBody, passes it to the
 * inherited executeRequest, and returns the ApiResponse that the callback left in a shared holder.
 * buildRequestBody walks the path's groups twice: first to gather the ids of type-1 rules, then to
 * turn each group into a module of interventions, all nested in one path, one event and one cart
 * item. parseOrderDetail strips list wrappers from the reply text before Gson maps it.
 */
package app.learning.model;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.garrinix.spc.model.AssignmentGroup;
import com.garrinix.spc.model.AssignmentRecord;
import com.garrinix.spc.model.ReviewSection;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.ResponseCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class OrderDetailRequest extends MobileRequest {
  private final AppExecutors appExecutors;

  private final Gson gson;

  private final String orderPath = "/Portal/api/learning/order";

  public OrderDetailRequest(AppExecutors appExecutors, Gson gson) {
    this.appExecutors = appExecutors;
    this.gson = gson;
  }

  /**
   * Returns the body as JSON text from the model's toJson. pathBean must be non-null, and so must
   * selectedItems once any record is reached. Example: code C1 selected with checkpoint status -1
   * and offering id O9 yields auto-add true, available true and item id O9, while code C2
   * unselected with no checkpoint yields false, false and C2.
   */
  private final String buildRequestBody(String userId, String certificateId, ReviewSection pathBean, Map<String, ? extends AssignmentRecord> selectedItems, List<OrderDetailRequestModel.CustomValue> customValues) {
    // This one true value is reused for the order, the cart item, the path and every module.
    Boolean autoAddCreditsToOrder = true;
    Boolean waitListOption = false;
    List cartItems = new ArrayList();
    // ids of the error-type (1) rules found on any record of the path
    Set ignoredErrorIds = new LinkedHashSet();
    Iterable<AssignmentGroup> groups = pathBean.getGroups();
    if (groups != null) {
      for (AssignmentGroup group : groups) {
        if (group == null) {
          continue;
        }
        Iterable<AssignmentRecord> records = group.getRecords();
        if (records == null) {
          continue;
        }
        for (AssignmentRecord record : records) {
          if (record == null) {
            continue;
          }
          Iterable<WarnErrorModel> rules = record.getRules();
          if (rules == null) {
            continue;
          }
          for (WarnErrorModel errorBean : rules) {
            Integer errType = errorBean != null ? errorBean.getErrType() : null;
            if (errType == null || errType.intValue() != 1) {
              continue;
            }
            // A type-1 rule with no errWarnObj, or with a null id, adds nothing.
            if ((errorBean.getErrWarnObj() != null ? errorBean.getErrWarnObj().getId() : null) != null) {
              // Adding to the LinkedHashSet keeps first-seen order, and an id repeated on several
              // records is stored once.
              ignoredErrorIds.add(errorBean.getErrWarnObj().getId());
            }
          }
        }
      }
    }
    // Gets exactly one Path, so each body describes a single learning path.
    List paths = new ArrayList();
    String learningPathId = pathBean.getId();
    List learningModules = new ArrayList();
    Iterable<AssignmentGroup> moduleGroups = pathBean.getGroups();
    if (moduleGroups != null) {
      // Yields one module per non-null group, in group order. A group with null records still yields a
      // module, with an empty intervention list.
      for (AssignmentGroup lmb : moduleGroups) {
        if (lmb == null) {
          continue;
        }
        String learningModuleId = lmb.getKey();
        List interventions = new ArrayList();
        Iterable<AssignmentRecord> records = lmb.getRecords();
        if (records != null) {
          for (AssignmentRecord li : records) {
            if (li == null) {
              continue;
            }
            boolean autoAddItemCredits;
            // Selection is looked up by record code, and map values are not read. An item gets
            // auto-added credits only if it is selected and its checkpoint status is -1 (an offering picked from the search).
            if (selectedItems.containsKey(li.getCode())) {
              SuggestedOfferingModel checkpoint = li.getCheckpoint();
              Integer itemType = checkpoint != null ? checkpoint.getStatus() : null;
              autoAddItemCredits = itemType != null && itemType.intValue() == -1;
            } else {
              autoAddItemCredits = false;
            }
            String integrationId = li.getSourceId();
            // Same test as the branch above, so available is true whenever the code is selected,
            // whatever the checkpoint status.
            Boolean available = selectedItems.containsKey(li.getCode());
            SuggestedOfferingModel itemProfile = li.getCheckpoint();
            String learningItemId;
            // Falls back to the record code when there is no checkpoint or the checkpoint has no
            // offering id.
            if (itemProfile == null || (learningItemId = itemProfile.getOfferingId()) == null) {
              learningItemId = li.getCode();
            }
            interventions.add(new OrderDetailRequestModel.LearningIntervention(autoAddItemCredits, integrationId, available, learningItemId, null, 16, null));
          }
        }
        learningModules.add(new OrderDetailRequestModel.LearningModule(learningModuleId, interventions, autoAddCreditsToOrder, null, 8, null));
      }
    }
    // A path whose groups are null still gets a Path, with no modules.
    paths.add(new OrderDetailRequestModel.Path(learningPathId, learningModules, autoAddCreditsToOrder, null, 8, null));
    OrderDetailRequestModel.Event event = new OrderDetailRequestModel.Event(certificateId, paths, null, 4, null);
    // The only cart item; it carries the event and the collected error ids.
    cartItems.add(new OrderDetailRequestModel.CartItem(event, autoAddCreditsToOrder, userId, null, ignoredErrorIds, 8, null));
    OrderDetailRequestModel model = new OrderDetailRequestModel(autoAddCreditsToOrder, cartItems, "", customValues, waitListOption, userId, autoAddCreditsToOrder, null, 128, null);
    return model.toJson(model);
  }

  /**
   * Example: {"errors":[["list",{"a":1}]]} loses "list", and becomes {"errors":[[{"a":1}]]}, then
   * each [[ and ]] collapses, giving {"errors":[{"a":1}]}. The replacements run over the whole
   * text, string values included, and remove one level of doubled brackets per pair.
   */
  private final OrderDetailResponse parseOrderDetail(String data) {
    // flatten the nested list wrappers of the server reply before parsing
    String json = StringsKt.replace(data, "\"list\",", "", false);
    String json2 = StringsKt.replace(json, "[[", "[", false);
    String json3 = StringsKt.replace(json2, "]]", "]", false);
    Object result = this.gson.fromJson(json3, OrderDetailResponse.class);
    return (OrderDetailResponse) result;
  }

  public final String getServerUrl() {
    return this.orderPath;
  }

  /**
   * The body is built inside loadFromDisk, not here, so it reflects pathBean and selectedItems as
   * they stand when the computation runs.
   */
  public final LiveData<ApiResponse<OrderDetailResponse>> fetchOrderDetail(final String userId, final String certificateId, final ReviewSection pathBean, final Map<String, ? extends AssignmentRecord> selectedItems, final List<OrderDetailRequestModel.CustomValue> customValues) {
    LiveData<ApiResponse<OrderDetailResponse>> liveData = new ComputableLiveData<ApiResponse<OrderDetailResponse>>(this.appExecutors) {
      @Override
      protected ApiResponse<OrderDetailResponse> loadFromDisk() {
        // Holder written by the anonymous callback and read after executeRequest returns.
        final Ref.ObjectRef<ApiResponse<OrderDetailResponse>> status = new Ref.ObjectRef<>();
        // If neither callback method has run by the time executeRequest returns, this generic
        // error is what the LiveData receives.
        status.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
        OrderDetailRequest request = OrderDetailRequest.this;
        request.executeRequest(request.getServerUrl(), "POST", request.buildRequestBody(userId, certificateId, pathBean, selectedItems, customValues), null, null, null, "application/json", true,
            null, null, false, true, new ResponseCallback() {
              @Override
              public void showMessage(String response) {
                // An empty reply yields an empty response rather than an error, and skips parsing.
                if (response.length() > 0) {
                  status.element = ApiResponse.Companion.success(parseOrderDetail(response));
                } else {
                  status.element = ApiResponse.Companion.empty();
                }
              }

              @Override
              public void showError(Throwable t) {
                status.element = ApiResponse.Companion.error(t);
              }
            });
        return status.element;
      }
    }.getLiveData();
    return liveData;
  }
}
