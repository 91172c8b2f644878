/*
 * Turns a course JSON object into readable course detail: the constructor runs parseDetails only
 * when the shared configuration enables parsing, and a JSONException there is printed and
 * swallowed, so every field not yet reached keeps its initializer value. parseDetails fills scalar
 * fields, optional availability dates, prerequisite name and id lists plus id-to-name maps, action
 * keys and social rating text; getters and hasAction then only read that state. List-valued
 * entries in the JSON are arrays whose element at index 1 holds the items, so each list is read
 * through getJSONArray(1).
 */
package com.garrinix.spc.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.garrinix.util.AppshellConfiguration;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailBean {
  private String courseId;
  private String title;
  private String version;
  private String learningEventId;
  private String description;
  /**
   * Names and ids are appended pairwise by parsePrerequisites, so index i of a name list matches
   * index i of the id list of the same kind.
   */
  private ArrayList<String> recommendedPrerequisites = new ArrayList<>();
  private ArrayList<String> requiredPrerequisites = new ArrayList<>();
  private ArrayList<String> recommendedPrerequisiteIds = new ArrayList<>();
  private ArrayList<String> requiredPrerequisiteIds = new ArrayList<>();
  private ArrayList<String> actions = new ArrayList<>();
  private LocalizedDate availableFrom = null;
  private LocalizedDate discontinuedFrom = null;
  private boolean completed = false;
  private boolean registered = false;
  private boolean showRegCustom = false;
  /**
   * Keyed by prerequisite id with the display name as value; replaced by toPrerequisiteMap when
   * prerequisites are present, otherwise left as an empty map.
   */
  private Map<String, String> recommendedPrerequisitesMap = new HashMap<>();
  private Map<String, String> requiredPrerequisitesMap = new HashMap<>();
  /**
   * These defaults survive only when parsing does not run; once parseDetails runs, a missing
   * averageRating or totalPeopleRated turns them into null rather than "0.0" or "0".
   */
  private String rating = "0.0";
  private String totalPeopleRated = "0";
  private boolean showWeb2Action = false;
  private String imageUrl = null;
  private boolean recurring = false;

  public CourseDetailBean(JSONObject jsonObject) {
    if(AppshellConfiguration.getInstance().isParsingEnabled()) {
      try {
        parseDetails(jsonObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /* Parsing the details */
  private void parseDetails(JSONObject jsonObject) throws JSONException {
    // Each cast needs the value to be a JSON string when present; a value of another type throws
    // ClassCastException, which is not a JSONException.
    title = (String) JsonUtils.getJsonValue("title", jsonObject);
    courseId = (String) JsonUtils.getJsonValue("id", jsonObject);
    learningEventId = (String) JsonUtils.getJsonValue("learningEventId", jsonObject);
    version = (String) JsonUtils.getJsonValue("version", jsonObject);
    description = (String) JsonUtils.getJsonValue("description", jsonObject);
    imageUrl =(String) JsonUtils.getJsonValue("imageURL", jsonObject);
    // A URL containing that file name is treated as no image, so getImageUrl returns null for it
    // just as for a missing imageURL.
    if(imageUrl != null && imageUrl.contains("CoursesEcommerce.png"))
      imageUrl = null;
    // availableFrom and discontinuedFrom stay null unless the JSON holds an object under the key,
    // which is handed whole to LocalizedDate.
    Object object = JsonUtils.getJsonValue("availableFrom", jsonObject);
    if(object != null)
      availableFrom = new LocalizedDate((JSONObject) object);

    object = JsonUtils.getJsonValue("discontinuedFrom", jsonObject);
    if(object != null)
      discontinuedFrom = new LocalizedDate((JSONObject) object);

    // Cast to Boolean, so a present value must be a JSON boolean; an absent one keeps false.
    object = JsonUtils.getJsonValue("showRegCustom", jsonObject);
    if(object != null)
      showRegCustom = (Boolean) object;

    // Each prerequisite array feeds both a name list with its parallel id list and an id-to-name
    // map; a missing sub-key passes null, which leaves that list empty and yields an empty map.
    object = JsonUtils.getJsonValue("preRequisitesAndEquivalents", jsonObject);
    if(object != null) {
      JSONObject preRequisites = (JSONObject) object;

      Object recommendedPreReqs = JsonUtils.getJsonValue("RecommendedPrerequisites", preRequisites);
      Object requiredPreReqs = JsonUtils.getJsonValue("RequiredPrerequisites", preRequisites);

      parsePrerequisites((JSONArray)recommendedPreReqs, recommendedPrerequisites, recommendedPrerequisiteIds);
      parsePrerequisites((JSONArray)requiredPreReqs, requiredPrerequisites, requiredPrerequisiteIds);
      recommendedPrerequisitesMap = toPrerequisiteMap((JSONArray)recommendedPreReqs);
      requiredPrerequisitesMap = toPrerequisiteMap((JSONArray)requiredPreReqs);
    }

    object = JsonUtils.getJsonValue("actions", jsonObject);
    if(object != null) {
      // The action items sit at index 1 of the actions array.
      JSONArray actionsArray = ((JSONArray)object).getJSONArray(1);

      for(int i = 0; i < actionsArray.length(); i++) {
        JSONObject actionObj = actionsArray.getJSONObject(i);
        String actionKey = (String) JsonUtils.getJsonValue("actionKey", actionObj);

        // Entries without an actionKey are skipped, so actions holds only non-null keys in JSON
        // order.
        if(actionKey != null) {
          actions.add(actionKey);
        }
      }
    }
    // Absent flags keep the false defaults; a present value must be a JSON boolean for the cast.
    Boolean completedValue = (Boolean) JsonUtils.getJsonValue("completed", jsonObject);
    if(completedValue != null)
      completed = completedValue;

    Boolean registeredValue = (Boolean) JsonUtils.getJsonValue("registered", jsonObject);
    if(registeredValue != null)
      registered = registeredValue;

    // Boolean.TRUE.equals gives true only for a JSON true; absent, null or non-boolean values all
    // give false.
    recurring = Boolean.TRUE.equals(JsonUtils.getJsonValue("recurring", jsonObject));

    // socialProfile is looked up again for each read; String.valueOf turns a number such as 4.5
    // into "4.5".
    if (JsonUtils.getJsonValue("averageRating", (JSONObject) JsonUtils.getJsonValue("socialProfile", jsonObject)) != null) {
      rating = String.valueOf(JsonUtils.getJsonValue("averageRating", (JSONObject) JsonUtils.getJsonValue("socialProfile", jsonObject)));
    } else {
      rating = null;
    }

    if (JsonUtils.getJsonValue("totalPeopleRated", (JSONObject) JsonUtils.getJsonValue("socialProfile", jsonObject)) != null) {
      totalPeopleRated =
          String.valueOf(JsonUtils.getJsonValue("totalPeopleRated", (JSONObject) JsonUtils.getJsonValue("socialProfile", jsonObject)));
    } else {
      totalPeopleRated = null;
    }

    showWeb2Action = JsonUtils.getBooleanValue("showWeb2_0_actions", jsonObject);
  }

  /**
   * Returns the course description.
   */
  public String getDescription() {
    return description;
  }

  public String getCourseId() {
    return courseId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getRating() {
    return rating;
  }

  public Map<String, String> getRecommendedPrerequisitesMap() {
    return recommendedPrerequisitesMap;
  }

  public Map<String, String> getRequiredPrerequisitesMap() {
    return requiredPrerequisitesMap;
  }

  public String getTitle() {
    return title;
  }

  public String getTotalPeopleRated() {
    return totalPeopleRated;
  }

  public String getVersion() {
    return version;
  }

  public boolean isCompleted() {
    return completed;
  }

  public boolean isRecurring() {
    return recurring;
  }

  public boolean isRegistered() {
    return registered;
  }

  public boolean isShowRegCustom() {
    return showRegCustom;
  }

  public boolean isShowWeb2Action() {
    return showWeb2Action;
  }

  @Override
  public String toString() {
    // The learningEventId field is printed under the label classId.
    return "CourseDetailBean{" +
        "id='" + courseId + '\'' +
        ", title='" + title + '\'' +
        ", version='" + version + '\'' +
        ", classId='" + learningEventId + '\'' +
        ", description='" + description + '\'' +
        ", recommendedPrerequisites=" + recommendedPrerequisites +
        ", requiredPrerequisites=" + requiredPrerequisites +
        ", recommendedPrerequisiteIds=" + recommendedPrerequisiteIds +
        ", requiredPrerequisiteIds=" + requiredPrerequisiteIds +
        ", actions=" + actions +
        ", availableFrom=" + availableFrom +
        ", discontinuedFrom=" + discontinuedFrom +
        ", completed=" + completed +
        ", registered=" + registered +
        ", showRegCustom=" + showRegCustom +
        ", recommendedPrerequisitesMap=" + recommendedPrerequisitesMap +
        ", requiredPrerequisitesMap=" + requiredPrerequisitesMap +
        ", rating='" + rating + '\'' +
        ", totalPeopleRated='" + totalPeopleRated + '\'' +
        ", showWeb2Action=" + showWeb2Action +
        ", imageUrl='" + imageUrl + '\'' +
        ", isRecurring=" + recurring +
        '}';
  }

  /**
   * Returns without change when the array or the name list is null; otherwise clears only the name
   * list, then appends each item's displayName and id, null values included.
   */
  private void parsePrerequisites(JSONArray prereqJSON, ArrayList<String> prereqNames,
                                  ArrayList<String> prereqIds) throws JSONException {
    if(prereqJSON == null || prereqNames == null)
      return;

    JSONArray prereqArray =  prereqJSON.getJSONArray(1);
    String name;
    String id;
    prereqNames.clear();

    int length = prereqArray.length();
    for(int i = 0; i < length; i++) {
      JSONObject obj = prereqArray.getJSONObject(i);
      name = (String) JsonUtils.getJsonValue("displayName", obj);
      id = (String) JsonUtils.getJsonValue("id", obj);
      prereqNames.add(name);
      prereqIds.add(id);
    }
  }

  /**
   * Builds a fresh map on every call, empty for a null array; for items
   * [{id:"C1",displayName:"Intro"}] at index 1 it returns {C1=Intro}, and a repeated id keeps the
   * last name.
   */
  private Map<String, String> toPrerequisiteMap(JSONArray prereqJSON) throws JSONException {
    Map<String, String> map = new HashMap<>();
    if (prereqJSON == null) {
      return map;
    }

    JSONArray prereqArray =  prereqJSON.getJSONArray(1);

    int length = prereqArray.length();
    for(int i = 0; i < length; i++) {
      JSONObject obj = prereqArray.getJSONObject(i);
      String name = (String) JsonUtils.getJsonValue("displayName", obj);
      String id = (String) JsonUtils.getJsonValue("id", obj);
      map.put(id, name);
    }

    return map;
  }

  /**
   * Exact, case-sensitive match against the collected action keys; false whenever parsing was
   * skipped or found no actions.
   */
  public boolean hasAction(String actionKey) {
    return actions.contains(actionKey);
  }

  public String getLearningEventId() {
    return learningEventId;
  }
}
