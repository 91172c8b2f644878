/*
 * Background request that takes a goal id and returns the goal detail fetched from the shared
 * repository instance.
 */
package app.goal.detail.cache;

import app.async.BackgroundRequest;
import app.goals.detail.GoalDetailRepository;
import app.goal.detail.model.GoalDetailResponse;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FetchGoalDetailUseCase extends BackgroundRequest<String, GoalDetailResponse> {

   @Override
   @NotNull
   protected GoalDetailResponse compute(@NotNull String goalId) {
      // A null goalId throws here, before any repository call is made.
      Intrinsics.checkNotNullParameter(goalId, "goalId");
      return GoalDetailRepository.instance.fetchGoalDetail(goalId);
   }
}
