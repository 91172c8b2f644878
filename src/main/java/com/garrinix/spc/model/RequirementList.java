package com.garrinix.spc.model;

import java.util.ArrayList;

import com.garrinix.util.AppshellConfiguration;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class to represent the Requirement List response.
 */
public class RequirementList {

  /**
   * Empty when parsing is disabled, when either JSON level is missing, or when a JSON error
   * occurs. It holds a partial list if the error hits mid-array.
   */
  private ArrayList<TrainingAssignment> requirements = new ArrayList<>();

  public RequirementList(JSONObject jsonObject, String arrayName) {
    if(AppshellConfiguration.getInstance().isParsingEnabled()) {
      try {
        parseRequirements(jsonObject, arrayName);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Looks up arrayName, then its "requirers" list, and reads the items at index 1. A missing level
   * leaves the list empty.
   */
  private void parseRequirements(JSONObject jsonObject, String arrayName) throws JSONException {
    Object array = JsonUtils.getJsonValue(arrayName, jsonObject);

    if(array == null)
      return;

    array = JsonUtils.getJsonValue("requirers", (JSONObject) array);

    if(array == null)
      return;

    JSONArray requirementsArray = ((JSONArray)array).getJSONArray(1);

    for(int i = 0; i < requirementsArray.length(); i++) {
      JSONObject obj = requirementsArray.getJSONObject(i);
      TrainingAssignment bean = new TrainingAssignment(obj);
      requirements.add(bean);
    }
  }

  public int getCount() {
    return requirements.size();
  }

  /**
   * Returns the TrainingAssignment instance at the specified index.
   * @param index A value between (inclusive) 0 and getCount()-1. Returns null otherwise.
   * @return A TrainingAssignment instance.
   */
  public TrainingAssignment getRequirement(int index) {
    // An out-of-range index, including any index on an empty list, returns null instead of
    // throwing.
    if(index >= 0 && index < requirements.size())
      return requirements.get(index);
    else
      return null;
  }

}
