/*
 * One assignment within an enrollment, built in either of two ways. Gson can fill it through the
 * no-arg constructor, using the key names in the SerializedName annotations. The JSONObject
 * constructor instead reads different keys, such as title, compStatusDesc, regModId and
 * mcompletedOn. That constructor also maps the numeric type to a type name and flags, and may add
 * a localized suffix to the name. parseDetails is a separate step that fills resourceNames and
 * actions and reads signedOff.
 */
package com.garrinix.spc.model;

import com.google.gson.annotations.SerializedName;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnrollmentAssignment {
  @SerializedName("assignmentId")
  protected String assignmentId;
  @SerializedName("isEvaluation")
  private boolean evaluation = false;
  @SerializedName("requirement")
  protected boolean required = false;
  @SerializedName("name")
  protected String name;
  @SerializedName("status")
  protected String status;
  @SerializedName("signedOff")
  private boolean signedOff;
  @SerializedName("completedOn")
  protected LocalizedDate completedOn;
  @SerializedName("completionStatus")
  protected int completionStatus;
  @SerializedName("regId")
  protected String regId;
  @SerializedName("regModuleId")
  protected String regModuleId;
  @SerializedName("regModuleStatus")
  protected String regModuleStatus;
  @SerializedName("isPretest")
  protected boolean pretest;
  @SerializedName("isPostTest")
  protected boolean postTest;
  /**
   * Starts empty so that parseDetails can append to it without a null check. Calling parseDetails
   * twice appends the same actions twice.
   */
  @SerializedName("actions")
  protected ArrayList<ActionInfo> actions = new ArrayList<>();
  @SerializedName("isCDN")
  private boolean cdn;
  @SerializedName("assignmentType")
  protected String assignmentType;
  /**
   * Has no SerializedName and is filled only by parseDetails, so it stays null until that runs and
   * the payload has classRooms.
   */
  private String[] resourceNames;
  /**
   * Set only by the JSON constructor, from the type key; it stays 0 when that key is absent, and
   * in that case assignmentType stays null.
   */
  private int type;

  public EnrollmentAssignment() {}

  public EnrollmentAssignment(JSONObject json) {
    // Read once, before parsing, and used only to decide how the completion date below is
    // unwrapped.
    boolean frameworkTerminatePending = AppshellConfiguration.getInstance().frameworkTerminatePending();
    // Only JSONException is caught. Parsing then stops at the failing step, and the fields set
    // before it are kept. A value of a different type than a cast expects, for example a string
    // under required, throws ClassCastException out of the constructor instead.
    try {
      Object cdnValue = JsonUtils.getJsonValue("cdn", json);
      if (cdnValue != null) {
        cdn = (Boolean) cdnValue;
      }
      // Read before the type switch, because types 500 and 700 append a suffix to this value. If
      // title is absent, name is null and the suffix step produces text that begins with "null".
      this.name = (String) JsonUtils.getJsonValue("title", json);
      this.assignmentId = (String) JsonUtils.getJsonValue("assignmentId", json);
      Object typeValue = JsonUtils.getJsonValue("type", json);
      if (typeValue != null) {
        this.type = ((Integer) typeValue).intValue();
        // Traced by value: 100 gives Content. 300 first gives Content, then the else-if changes it
        // to Session. 0 gives Session through the second check. None of these three sets pretest
        // or postTest.
        if (100 == this.type || 0 == this.type || 300 == this.type) {
          this.assignmentType = "Content";
          if (100 == this.type) {
            this.assignmentType = "Content";
          } else if (this.type == 300) {
            this.assignmentType = "Session";
          }
          if (0 == this.type) {
            this.assignmentType = "Session";
          }
        } else if (this.type == 500) {
          this.assignmentType = "Content";
          // For example, a title of "Week 1" becomes "Week 1 (" plus the localized pre-test label
          // plus ")". pretest is then set to true, and the type name stays Content.
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(this.name);
          stringBuilder.append(" (");
          stringBuilder.append(AppResources.getResources().getString(R.string.res_preTest));
          stringBuilder.append(")");
          this.name = stringBuilder.toString();
          this.pretest = true;
        } else if (this.type == 700) {
          this.assignmentType = "Content";
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(this.name);
          stringBuilder.append(" (");
          stringBuilder.append(AppResources.getResources().getString(R.string.res_postTest));
          stringBuilder.append(")");
          this.name = stringBuilder.toString();
          this.postTest = true;
        } else if (this.type == 800) {
          // 800 also sets pretest but leaves the name unchanged, so isPretest alone does not tell
          // a type 500 item from a type 800 item.
          this.assignmentType = "CheckList";
          this.pretest = true;
        } else if (this.type == 400) {
          // Any type code not listed here leaves assignmentType null while type keeps the number.
          this.assignmentType = "VirtualSession";
        }
      }
      this.status = (String) JsonUtils.getJsonValue("compStatusDesc", json);
      this.regModuleStatus = (String) JsonUtils.getJsonValue("regModuleStatus", json);
      Object requiredValue = JsonUtils.getJsonValue("required", json);
      if (requiredValue != null) {
        this.required = ((Boolean) requiredValue).booleanValue();
      }
      // When the key is absent, completedOn stays null. When it is present but the expected
      // DateWithLocale wrapper is missing, getJSONObject throws JSONException, and regId,
      // regModuleId and completionStatus are left unset.
      Object completedOnValue = JsonUtils.getJsonValue("mcompletedOn", json);
      if (completedOnValue != null) {
        JSONObject completedOnObject = (JSONObject) completedOnValue;
        // Depending on the configuration the date is either direct or wrapped in "DateWithLocale".
        if (frameworkTerminatePending) {
          this.completedOn = new LocalizedDate(completedOnObject);
        } else {
          this.completedOn = new LocalizedDate(completedOnObject.getJSONObject("DateWithLocale"));
        }
      }
      this.regId = (String) JsonUtils.getJsonValue("regId", json);
      this.regModuleId = (String) JsonUtils.getJsonValue("regModId", json);
      // Stays 0 when the key is absent, so a 0 here cannot be told apart from a missing value.
      Object completionValue = JsonUtils.getJsonValue("completionStatus", json);
      if (completionValue != null) {
        this.completionStatus = ((Integer) completionValue).intValue();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public String getAssignmentId() {
    return this.assignmentId;
  }

  public ArrayList<ActionInfo> getActions() {
    return this.actions;
  }

  public String getAssignmentType() {
    return this.assignmentType;
  }

  public boolean isEvaluation() {
    return this.evaluation;
  }

  public LocalizedDate getCompletedOn() {
    return this.completedOn;
  }

  public int getCompletionStatus() {
    return this.completionStatus;
  }

  public String getName() {
    return this.name;
  }

  public String getRegId() {
    return this.regId;
  }

  public String getRegModuleId() {
    return this.regModuleId;
  }

  public String getRegModuleStatus() {
    return this.regModuleStatus;
  }

  public String[] getResourceNames() {
    return this.resourceNames;
  }

  public int getType() {
    return this.type;
  }

  public void setEvaluation(boolean evaluation) {
    this.evaluation = evaluation;
  }

  public String getStatus() {
    return this.status;
  }

  public void setAssignmentId(String assignmentId) {
    this.assignmentId = assignmentId;
  }

  public boolean isCdn() {
    return this.cdn;
  }

  public boolean isPostTest() {
    return this.postTest;
  }

  public boolean isPretest() {
    return this.pretest;
  }

  public boolean isRequired() {
    return this.required;
  }

  public boolean isSignedOff() {
    return this.signedOff;
  }

  public void setRegId(String regId) {
    this.regId = regId;
  }

  /**
   * Both classRooms and actions arrive as arrays whose element at index 1 holds the real list. An
   * array with fewer than two elements, or a non-array there, throws JSONException to the caller.
   */
  protected void parseDetails(JSONObject json) throws JSONException {
    Object classRooms = JsonUtils.getJsonValue("classRooms", json);
    if (classRooms != null) {
      JSONArray rooms = ((JSONArray) classRooms).getJSONArray(1);
      // Sized to the number of rooms. A room without a resource object leaves a null entry at its
      // index, so readers of getResourceNames must allow null elements.
      this.resourceNames = new String[rooms.length()];
      for (int i = 0; i < rooms.length(); i++) {
        JSONObject room = rooms.getJSONObject(i);
        String roomType = (String) JsonUtils.getJsonValue("type", room);
        Integer resourceType = (Integer) JsonUtils.getJsonValue("resourceType", room);
        String purpose = (String) JsonUtils.getJsonValue("purpose", room);
        Object resourceValue = JsonUtils.getJsonValue("resource", room);
        if (resourceValue != null) {
          JSONObject resource = (JSONObject) resourceValue;
          this.resourceNames[i] = (String) JsonUtils.getJsonValue("displayName", resource);
          String resourceId = (String) JsonUtils.getJsonValue("id", resource);
        }
      }
    }
    Object actionsValue = JsonUtils.getJsonValue("actions", json);
    if (actionsValue != null) {
      JSONArray actionArray = ((JSONArray) actionsValue).getJSONArray(1);
      for (int j = 0; j < actionArray.length(); j++) {
        JSONObject actionObject = actionArray.getJSONObject(j);
        this.actions.add(new ActionInfo(actionObject));
      }
    }
    // signedOff changes only when the key is present, so a missing key keeps the earlier value,
    // false by default.
    if (JsonUtils.getJsonValue("signedOff", json) != null) {
      this.signedOff = ((Boolean) JsonUtils.getJsonValue("signedOff", json)).booleanValue();
    }
  }
}
