/*
 * Turns an activity-stream JSON response into a list of Section objects, one per comment, and
 * renders each comment's age as a localized "time ago" string. parse walks
 * object.comments.details[1] and copies the root activity id and the comment count onto every
 * Section. It collects likers and the author into Lesson objects and calls formatTimeAgo for the
 * age. Any missing required field throws JSONException, and then the whole parse returns null
 * rather than a partial list.
 */
package app.social.comment;

import app.network.resource.Parser;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Section;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentParser implements Parser<List<? extends Section>> {

    /**
     * Returns null when the root has no "object" or its "comments" is null, and also when any
     * lookup throws JSONException; an empty comments array gives an empty list.
     */
    @Override
    public List<Section> parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        List<Section> activities = new ArrayList();
        try {
            JSONObject rootJo = new JSONObject(json);
            if (!rootJo.isNull("object") && !rootJo.getJSONObject("object").isNull("comments")) {
                JSONObject objectJo = rootJo.getJSONObject("object");
                JSONObject commetsJo = objectJo.getJSONObject("comments");
                // Index 1 of details holds the comment array; if details has fewer than two
                // elements, this throws and the parse returns null.
                JSONArray comments = commetsJo.getJSONArray("details").getJSONArray(1);
                activities = new ArrayList<>();
                int size = comments.length();
                for (int i = 0; i < size; i++) {
                    JSONObject activityJO = comments.getJSONObject(i);

                    Section section = new Section();
                    // Every section carries the parent activity id and the total comment count, so
                    // with three comments each of the three sections gets count 3.
                    section.setActivityId(rootJo.getString("id"));
                    section.setCommentCount(comments.length());
                    //likes
                    ArrayList<Lesson> likedUsers = new ArrayList<>();
                    // Liker details are read only when totalItems is nonzero; otherwise likes
                    // stays an empty list.
                    if (activityJO.getJSONObject("likes").getInt("totalItems") != 0) {
                        JSONArray likesJson = activityJO.getJSONObject("likes").getJSONArray("details").getJSONArray(1);
                        for (int j = 0, k = likesJson.length(); j < k; j++) {
                            Lesson model = new Lesson();
                            JSONObject authorJO = likesJson.getJSONObject(j).getJSONObject("author");
                            // Lesson serves as a user record here: internalId goes to id, name
                            // goes to code, and the image url goes to slug.
                            model.setId(authorJO.getString("internalId"));
                            model.setCode(authorJO.getString("name"));
                            model.setSlug(authorJO.getJSONObject("image").getString("url"));
                            // The signed-in user, matched against the userId preference, sets
                            // likedByUser and is left out of the list, so a comment liked by that
                            // user and two others ends with two entries.
                            if (model.getId().equals(AppPreferences.getInstance().getString("userId"))) {
                                section.setLikedByUser(true);
                            } else {
                                likedUsers.add(model);
                            }

                        }
                    }
                    section.setLikes(likedUsers);
                    section.setValid(activityJO.getInt("valid"));
                    section.setParentId(activityJO.getString("parent"));
                    section.setType(activityJO.getString("type"));
                    section.setSiblingId(activityJO.getString("siblingId"));
                    section.setContent(activityJO.getString("content"));
                    Lesson author = new Lesson();
                    JSONObject authorJo = activityJO.getJSONObject("author");
                    author.setId(authorJo.getString("internalId"));
                    author.setCode(authorJo.getString("name"));
                    author.setSlug(authorJo.getJSONObject("image").getString("url"));
                    section.setAuthor(author);
                    if (!activityJO.isNull("feedbackType")) {

                    }
                    // age and createdOn are required, and a missing object throws and discards the
                    // whole result.
                    section.setAge(formatTimeAgo(activityJO.getJSONObject("age")));
                    JSONObject createdOnJO = activityJO.getJSONObject("createdOn");
                    LocalizedDate date = new LocalizedDate(createdOnJO);
                    section.setCreatedOn(date);
                    activities.add(section);
                }
            } else {
                activities = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return activities;
    }

    public CommentParser() { }

    /**
     * Picks the largest nonzero unit in the order weeks, days, hours, minutes and puts its count
     * in place of %%N%% in the matching string resource. With weeks 0, days 3 and hrs 5, it
     * returns the days string with 3. When all four are zero, it falls through to the few-seconds
     * string.
     */
    protected final String formatTimeAgo(JSONObject ageJo) {
        String ageStr;
        // buffer1 is null only when ageJo is null, and that case returns just below, so buffer1 is
        // non-null from then on.
        StringBuffer buffer1 = !(ageJo != null) ? null : new StringBuffer();
        if (ageJo == null) {
            return null;
        }
        try {
            // All four fields are read before any is tested, so if any one is missing the method
            // throws, even when a larger unit would have decided the result.
            int days = ageJo.getInt("days");
            int hrs = ageJo.getInt("hrs");
            int min = ageJo.getInt("min");
            int weeks = ageJo.getInt("weeks");
            if (weeks > 0) {
                StringBuffer buffer = new StringBuffer();
                String weeksValues = String.valueOf(weeks);
                String weekStr = AppResources.getResources().getString(R.string.kI18nASWAgo);
                if (weekStr != null) {
                    Regex formatter = new Regex("%%N%%");
                    String weekAgo = formatter.replace(weekStr, weeksValues);
                    return buffer.append(weekAgo).toString();
                } else {
                    // Throws NullPointerException, which the JSONException handler does not catch,
                    // so it reaches the caller.
                    Intrinsics.throwNpe();
                }
            }
            if (days > 0) {
                StringBuffer buffer = new StringBuffer();
                String dayValues = String.valueOf(days);
                String dayStr = AppResources.getResources().getString(R.string.kI18nASDAgo);
                if (dayStr != null) {
                    Regex formatter = new Regex("%%N%%");
                    String dayAgo = formatter.replace(dayStr, dayValues);
                    return buffer.append(dayAgo).toString();
                } else {
                    Intrinsics.throwNpe();
                }
            }
            if (hrs > 0) {
                StringBuffer buffer = new StringBuffer();
                String houtValues = String.valueOf(hrs);
                String hourStr = AppResources.getResources().getString(R.string.kI18nASHAgo);
                if (hourStr != null) {
                    Regex formatter = new Regex("%%N%%");
                    String houtAgo = formatter.replace(hourStr, houtValues);
                    return buffer.append(houtAgo).toString();
                } else {
                    Intrinsics.throwNpe();
                }
            }
            if (min > 0) {
                StringBuffer buffer = new StringBuffer();
                String minValues = String.valueOf(min);
                String hourStr = AppResources.getResources().getString(R.string.kI18nASMAgo);
                if (hourStr != null) {
                    Regex formatter = new Regex("%%N%%");
                    String minAgo = formatter.replace(hourStr, minValues);
                    return buffer.append(minAgo).toString();
                } else {
                    Intrinsics.throwNpe();
                }
            }
            return buffer1.append(AppResources.getResources().getString(R.string.res_fewSecondsAgo)).toString();

        } catch (JSONException e) {
            // On a missing field, returns buffer1's text, to which nothing has been appended on
            // this path.
            e.printStackTrace();
            ageStr = buffer1 != null ? buffer1.toString() : null;
        }
        return ageStr;
    }
}
