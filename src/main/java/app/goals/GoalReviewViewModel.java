/*
 * Holds three LiveData values: a message, a GoalDetailData result and a flag. The getters return
 * the mutable holders themselves, so any caller can both post values and observe them.
 */
package app.goals;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.goal.detail.model.GoalDetailData;

import com.google.gson.Gson;

public final class GoalReviewViewModel extends ViewModel {

  private final MutableLiveData<String> message = new MutableLiveData<String>();
  private final MutableLiveData<GoalDetailData> result = new MutableLiveData<GoalDetailData>();
  private final MutableLiveData<Boolean> flag = new MutableLiveData<Boolean>();

  public GoalReviewViewModel(Gson gson) {
    super();
  }

  public final MutableLiveData<Boolean> getFlag() {
    return flag;
  }

  public final MutableLiveData<GoalDetailData> getResult() {
    return result;
  }

  public final MutableLiveData<String> getMessage() {
    return message;
  }
}
