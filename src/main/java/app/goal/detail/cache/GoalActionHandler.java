/*
 * Runs one goal action in the background. The action is chosen by the last element of the
 * parameter list, and the leading elements are passed to the matching repository call.
 * track_progress reads indices 0 to 3, mark_complete reads 0 and 1, and the other actions read
 * only index 0. The result is the key of the action that ran, or an empty string when the last
 * element matches none of the seven keys.
 */
package app.goal.detail.cache;

import app.async.BackgroundRequest;
import app.goals.detail.GoalDetailRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class GoalActionHandler extends BackgroundRequest<ArrayList<String>, String> {

   @Override
   @NotNull
   protected String compute(@NotNull ArrayList<String> parameters) {
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      String trackProgress = "track_progress";
      String markComplete = "mark_complete";
      String deleteGoalKey = "delete_goal";
      String markArchive = "mark_archive";
      String markUnArchive = "mark_unarchive";
      String markActiveKey = "mark_active";
      String markInActive = "mark_inactive";
      // Stays empty when no branch matches, so an empty result marks an unrecognised action.
      String clickEventType = "";
      GoalDetailRepository repository = GoalDetailRepository.instance;
      // Every branch reads the last element, so an empty list throws IndexOutOfBoundsException
      // here. Example: [goalId, "40", comment, finishedTime, "track_progress"] takes this branch,
      // with 40 parsed as the percent.
      if (Intrinsics.areEqual(parameters.get(parameters.size() - 1), trackProgress)) {
         clickEventType = trackProgress;
         String selectedGoalId = parameters.get(0);
         Intrinsics.checkNotNullExpressionValue(selectedGoalId, "parameters[0]");
         // Throws NumberFormatException if the percent element is not an integer string, for
         // example "40.5" or "".
         int selectedPercent = Integer.parseInt(parameters.get(1));
         String selectedComment = parameters.get(2);
         Intrinsics.checkNotNullExpressionValue(selectedComment, "parameters[2]");
         String selectedGoalFinishedTime = parameters.get(3);
         Intrinsics.checkNotNullExpressionValue(selectedGoalFinishedTime, "parameters[3]");
         repository.postProgress(selectedGoalId, selectedPercent, selectedComment, selectedGoalFinishedTime, clickEventType);
      }else if (Intrinsics.areEqual(parameters.get(parameters.size() - 1), markComplete)) {
         clickEventType = markComplete;
         String selectedGoalId = parameters.get(0);
         Intrinsics.checkNotNullExpressionValue(selectedGoalId, "parameters[0]");
         // Here the percentage is passed on as the raw string, without the parsing the
         // track_progress branch does.
         repository.overridePercentage(selectedGoalId, parameters.get(1), markComplete);

      } else if (Intrinsics.areEqual(parameters.get(parameters.size() - 1), markArchive)) {
         clickEventType = markArchive;
         String selectedGoalId = parameters.get(0);
         Intrinsics.checkNotNullExpressionValue(selectedGoalId, "parameters[0]");
         repository.archiveGoal(selectedGoalId, markArchive);

      } else if (Intrinsics.areEqual(parameters.get(parameters.size() - 1), markUnArchive)) {
         clickEventType = markUnArchive;
         String selectedGoalId = parameters.get(0);
         Intrinsics.checkNotNullExpressionValue(selectedGoalId, "parameters[0]");
         repository.unarchiveGoal(selectedGoalId, markUnArchive);
      } else if (Intrinsics.areEqual(parameters.get(parameters.size() - 1), markActiveKey)) {
         clickEventType = markActiveKey;
         String selectedGoalId = parameters.get(0);
         Intrinsics.checkNotNullExpressionValue(selectedGoalId, "parameters[0]");
         // mark_active goes to setGoalStatusZero and mark_inactive to setGoalStatusOne; keep this
         // pairing if either branch changes.
         repository.setGoalStatusZero(selectedGoalId, markActiveKey);
      } else if (Intrinsics.areEqual(parameters.get(parameters.size() - 1), markInActive)) {
         clickEventType = markInActive;
         String selectedGoalId = parameters.get(0);
         Intrinsics.checkNotNullExpressionValue(selectedGoalId, "parameters[0]");
         repository.setGoalStatusOne(selectedGoalId, markInActive);
      } else if (Intrinsics.areEqual(parameters.get(parameters.size() - 1), deleteGoalKey)) {
         clickEventType = deleteGoalKey;
         String selectedGoalId = parameters.get(0);
         Intrinsics.checkNotNullExpressionValue(selectedGoalId, "parameters[0]");
         repository.deleteGoal(selectedGoalId, deleteGoalKey);
      }
      return clickEventType;
   }
}
