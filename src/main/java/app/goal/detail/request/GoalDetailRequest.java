/*
 * GET request for a single goal's detail. The URL is built from the goal id plus a fixed query
 * that sets progressCount to 10 and associationParam to learning. A successful response body is
 * handed unchanged to the supplied handler, and errors go through the parent's handling.
 */
package app.goal.detail.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoalDetailRequest extends MobileRequest {

   public GoalDetailRequest(@NotNull String goalId, @NotNull ResponseHandler requestCommand) {
      // The super call has to come first, so the URL is built before the null checks below run. A
      // null goalId therefore already fails inside buildGoalDetailUrl.
      super(Companion.companion.buildGoalDetailUrl(goalId), "GET", null, true, requestCommand, false);
      Intrinsics.checkNotNullParameter(goalId, "goalId");
      Intrinsics.checkNotNullParameter(requestCommand, "requestCommand");
   }

   @Override
   protected void onSuccess(@NotNull String response, @Nullable ResponseHandler callback) {
      // With a null callback the successful response is dropped without notice.
      if (callback != null) {
         callback.onResult(response);
      }
   }

   @Override
   protected void onError(@NotNull String response, @Nullable Exception e, @Nullable ResponseHandler callback) {
      super.onError(response, e, callback);
   }

   public static final class Companion {
      public static final Companion companion = new Companion();

      private Companion() {
      }

      @NotNull
      public final String buildGoalDetailUrl(@NotNull String goalId) {
         Intrinsics.checkNotNullParameter(goalId, "goalId");
         return "/Saba/api/performance/goals/goalDetail/" + goalId + "?progressCount=10&associationParam=learning";
      }
   }
}
