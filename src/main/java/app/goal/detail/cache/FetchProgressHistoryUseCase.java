/*
 * Background request that maps a progress id to the list of goal progress entries returned by the
 * shared repository's progress history fetch.
 */
package app.goal.detail.cache;

import app.async.BackgroundRequest;
import app.goals.detail.GoalDetailRepository;
import app.goal.detail.model.GoalDetailResponse.GoalDetail;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class FetchProgressHistoryUseCase extends BackgroundRequest<String, ArrayList<GoalDetail.GoalProgress>> {
   @Override
   @NotNull
   protected ArrayList<GoalDetail.GoalProgress> compute(@NotNull String progressId) {
      // A null id fails here with an exception, so the repository never receives it.
      Intrinsics.checkNotNullParameter(progressId, "progressId");
      return GoalDetailRepository.instance.fetchProgressHistory(progressId);
   }
}
