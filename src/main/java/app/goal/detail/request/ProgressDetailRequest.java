/*
 * GET request for a page of progress detail. The path is built from a progress id followed by
 * /next/ and the companion's page size of 10. A successful response body goes unchanged to the
 * supplied handler, and errors go through the parent's handling.
 */
package app.goal.detail.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProgressDetailRequest extends MobileRequest {

   public ProgressDetailRequest(
      @NotNull String progressId, @NotNull ResponseHandler requestCommand
   ) {
      super(Companion.companion.buildProgressDetailUrl(progressId), "GET", null, true, requestCommand, false);
      Intrinsics.checkNotNullParameter(requestCommand, "requestCommand");
   }

   @Override
   protected void onSuccess(@NotNull String response, @Nullable ResponseHandler callback) {
      if (callback != null) {
         callback.onResult(response);
      }
   }

   @Override
   protected void onError(@NotNull String response, @Nullable Exception e, @Nullable ResponseHandler callback) {
      super.onError(response, e, callback);
   }

   public static final class Companion {
      /**
       * Read by every URL this companion builds, so changing it changes the last path segment of
       * all later progress detail requests.
       */
      private static int pageSize = 10;
      public static final Companion companion = new Companion();

      private Companion() {
      }

      @NotNull
      public final String buildProgressDetailUrl(@NotNull String progressId) {
         return "/Saba/api/performance/goals/progressDetail/" + progressId + "/next/" + pageSize;
      }
   }
}
