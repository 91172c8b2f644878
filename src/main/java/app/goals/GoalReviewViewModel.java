package app.goals;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r;

import app.goal.detail.model.GoalDetailData;

import com.google.gson.Gson;

/**
 * Three final holders, each created once, so every getter call returns the same instance for the
 * life of this view model.
 */
public final class GoalReviewViewModel extends ViewModel {

  private final r<String> message = new r<String>();
  private final r<GoalDetailData> result = new r<GoalDetailData>();
  private final r<Boolean> flag = new r<Boolean>();

  public GoalReviewViewModel(Gson gson) {
    super();
  }

  public final r<Boolean> getFlag() {
    return flag;
  }

  public final r<GoalDetailData> getResult() {
    return result;
  }

  public final r<String> getMessage() {
    return message;
  }
}
