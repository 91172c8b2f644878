/*
 * Loads goal category weights as LiveData. getServerUrl wraps a GET to the weight path in a
 * NetworkBoundResource, and its loadFromDisk sends the request and turns the reply into an
 * ApiResponse. Parsing is delegated to the injected parser, which the loader also exposes as its
 * own Parser implementation.
 */
package app.goal.list;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.ItemList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoalWeightLoader extends MobileRequest implements Parser<ItemList> {
   @NotNull
   private final String weightPath;
   @NotNull
   private final Parser<ItemList> parser;
   @NotNull
   private final AppExecutors appExecutors;

   @NotNull
   public LiveData<ApiResponse<ItemList>> getServerUrl() {
      LiveData data = (new NetworkBoundResource<ApiResponse<ItemList>>(this.appExecutors) {

         @Override
         @Nullable
         protected ApiResponse<ItemList> loadFromDisk() {
            // Ref.ObjectRef lets the anonymous callback assign the result. It starts as an error,
            // and that error is returned if neither callback has set a value by the time
            // executeRequest returns.
            final Ref.ObjectRef result = new Ref.ObjectRef();
            result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
            executeRequest(weightPath, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
               @Override
               public void showMessage(@NotNull String response) {
                  Intrinsics.checkNotNullParameter(response, "response");
                  ItemList weights = GoalWeightLoader.this.parse(response);
                  // A null parse result is reported as an empty response, not as an error.
                  if (weights != null) {
                     result.element = ApiResponse.Companion.success(weights);
                  } else {
                     result.element = ApiResponse.Companion.empty();
                  }

               }

               @Override
               public void showError(@NotNull Throwable t) {
                  Intrinsics.checkNotNullParameter(t, "t");
                  result.element = ApiResponse.Companion.error(t);
               }
            });
            return (ApiResponse)result.element;
         }
      }).asLiveData();
      Intrinsics.checkNotNullExpressionValue(data, "object : ComputableLiveD\u2026     }\n        }.liveData");
      return data;
   }

   public GoalWeightLoader(@NotNull AppExecutors appExecutors, @NotNull Parser<ItemList> parser) {
      Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
      Intrinsics.checkNotNullParameter(parser, "parser");
      this.parser = parser;
      this.appExecutors = appExecutors;
      // A fixed relative path, so every loader built here requests the same endpoint.
      this.weightPath = "/Saba/api/performance/goals/category/weight";
   }

   @Override
   @NotNull
   public ItemList parse(@NotNull String json) {
      Intrinsics.checkNotNullParameter(json, "json");
      // Returns the injected parser's result unchanged; showMessage above is where a null result
      // is handled.
      return this.parser.parse(json);
   }
}
