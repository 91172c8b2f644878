/*
 * Writes the ViewModel factory and the Gson instance directly into a CreateGoalFragment's fields;
 * it does not check the values or the fields' earlier contents.
 */
package app.customvalue.ui;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

public final class ReviewFieldInjector {
  public static void setFactory(CreateGoalFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }

  public static void setGson(CreateGoalFragment fragment, Gson gson) {
    fragment.gson = gson;
  }
}
