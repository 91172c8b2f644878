/*
 * Holds three background use cases and one LiveData for each kind of result: the goal detail, the
 * progress history comments and the goal action outcome. Each trigger method passes its input and
 * the matching LiveData to the use case's execute call. Results therefore reach observers of the
 * getters rather than coming back as return values.
 */
package app.goal.detail.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.async.Result;
import app.goal.detail.cache.GoalActionHandler;
import app.goal.detail.cache.FetchGoalDetailUseCase;
import app.goal.detail.cache.FetchProgressHistoryUseCase;
import app.goal.detail.model.GoalDetailResponse;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class GoalDetailViewModel extends ViewModel {

   @NotNull
   private final FetchGoalDetailUseCase fetchGoalDetailUseCase;
   @NotNull
   private final GoalActionHandler saveGoalProgressUseCase;
   @NotNull
   private final FetchProgressHistoryUseCase goalDetailCommentUseCase;
   @NotNull
   private final MutableLiveData<Result<GoalDetailResponse>> goalDetailData;
   @NotNull
   private final MutableLiveData<Result<String>> saveProgressResult;
   @NotNull
   private final MutableLiveData<Result<ArrayList<GoalDetailResponse.GoalDetail.GoalProgress>>> commentsData;

   public GoalDetailViewModel(
      @NotNull FetchGoalDetailUseCase fetchGoalDetailUseCase, @NotNull GoalActionHandler saveGoalProgressUseCase,
      @NotNull FetchProgressHistoryUseCase goalDetailCommentUseCase
   ) {
      Intrinsics.checkNotNullParameter(fetchGoalDetailUseCase, "fetchGoalDetailUseCase");
      Intrinsics.checkNotNullParameter(saveGoalProgressUseCase, "saveGoalProgressUseCase");
      Intrinsics.checkNotNullParameter(goalDetailCommentUseCase, "goalDetailCommentUseCase");
      this.fetchGoalDetailUseCase = fetchGoalDetailUseCase;
      this.saveGoalProgressUseCase = saveGoalProgressUseCase;
      this.goalDetailCommentUseCase = goalDetailCommentUseCase;
      // Created once and never reassigned, since the fields are final, so observers attached
      // through the getters stay valid for the view model's whole life.
      this.goalDetailData = new MutableLiveData<>();
      this.saveProgressResult = new MutableLiveData<>();
      this.commentsData = new MutableLiveData<>();
   }

   /**
    * The parameters follow the action handler's layout, with the goal id first and the action key
    * last, for example [goalId, "mark_archive"].
    */
   public final void saveProgress(@NotNull ArrayList<String> parameters) {
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      // The first execute argument is true here and for comments but false for the goal detail;
      // what that flag controls is defined by execute.
      saveGoalProgressUseCase.execute(true, parameters, saveProgressResult);
   }

   public final void fetchGoalDetail(@NotNull String goalId) {
      Intrinsics.checkNotNullParameter(goalId, "goalId");
      fetchGoalDetailUseCase.execute(false, goalId, goalDetailData);
   }

   @NotNull
   public final MutableLiveData<Result<GoalDetailResponse>> getGoalDetail() {
      return this.goalDetailData;
   }

   @NotNull
   public final MutableLiveData<Result<ArrayList<GoalDetailResponse.GoalDetail.GoalProgress>>> getComments() {
      return this.commentsData;
   }

   @NotNull
   public final MutableLiveData<Result<String>> getSaveProgressResult() {
      return this.saveProgressResult;
   }

   public final void fetchComments(@NotNull String progressId) {
      Intrinsics.checkNotNullParameter(progressId, "progressId");
      goalDetailCommentUseCase.execute(true, progressId, commentsData);
   }
}
