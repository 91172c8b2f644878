/*
 * Turns a JSON string into a list of EnrollmentAssignment objects. It reads the second element of
 * "sections" and takes that element's first object, then the second element of its "activities"
 * array. Each activity's numeric "type" is mapped to a SessionList, CourseItem, JsonItem or
 * ReviewTaskResult. Activities with no type or an unlisted type are dropped. A missing "sections"
 * or "activities" key, or any parse failure, yields null instead of a list.
 */
package com.garrinix.screens.learning.learningList;

import com.garrinix.spc.model.EnrollmentAssignment;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.JsonItem;
import com.garrinix.spc.model.ReviewTaskResult;
import com.garrinix.spc.model.SessionList;

import app.network.resource.Parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a table-of-contents response into EnrollmentAssignment subclasses chosen by each activity's "type".
 */
public final class ActivityListParser implements Parser<ArrayList<EnrollmentAssignment>> {

    public ActivityListParser() {
    }

    @Override
    public ArrayList<EnrollmentAssignment> parse(String json) {

        try {
            JSONObject mainObject = new JSONObject(json);
            if (!mainObject.isNull("sections")) {
                // The code takes index 1 of "sections" and then object 0, so a response shaped
                // differently throws and ends up in the catch below.
                JSONObject sectionsObject = mainObject.getJSONArray("sections").getJSONArray(1).getJSONObject(0);
                if (!sectionsObject.isNull("activities")) {
                    // "activities" is read the same way as "sections": as an array whose element
                    // at index 1 holds the actual activity objects.
                    JSONArray activitiesArray = sectionsObject.getJSONArray("activities").getJSONArray(1);
                    // Capacity matches the raw activity count, but the returned list can be
                    // shorter because untyped or unknown entries are skipped.
                    ArrayList<EnrollmentAssignment> OrgTypeArray = new ArrayList<>(activitiesArray.length());
                    for (int i = 0; i < activitiesArray.length(); i++) {
                        JSONObject activityObj = activitiesArray.getJSONObject(i);
                        if (!activityObj.isNull("type")) {
                            int activityType = activityObj.getInt("type");
                            // For example, type 300 becomes a SessionList, 700 a CourseItem, 800 a
                            // JsonItem and 200 a ReviewTaskResult, while 999 is ignored.
                            switch (activityType) {
                                case 0:
                                case 300:
                                case 400:
                                    OrgTypeArray.add(new SessionList(activityObj));
                                    break;
                                case 100:
                                case 500:
                                case 700:
                                    OrgTypeArray.add(new CourseItem(activityObj));
                                    break;
                                case 800:
                                    OrgTypeArray.add(new JsonItem(activityObj));
                                    break;
                                case 200:
                                    OrgTypeArray.add(new ReviewTaskResult(activityObj));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    return OrgTypeArray;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached both after an exception and when either key is null, so callers
        // must handle null rather than an empty list.
        return null;
    }
}
