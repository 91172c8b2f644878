/*
 * Turns one dashboard-summary JSON string into a DashboardBean for the user id given at
 * construction. parse reads three outer arrays (summary.planTabs, learnings and goals), takes
 * element 1 of each as the item list, and builds category tiles, learning tiles and goal tiles
 * from them. The root object is stored in fullJson before parseCategoryMap runs, because that
 * method reads the totalLearnings and totalGoals counts from it. Any exception on the way is
 * printed and turns the whole result into null.
 */
package app.dashboard.summary;

import app.dashboard.data.DashboardBean;

import app.network.resource.Parser;

import com.garrinix.spc.model.LocalizedDate;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DashboardSummaryParser implements Parser<DashboardBean> {

    /**
     * Maps an entry's "key" to 0 or 1; parseCategoryMap uses it to decide which summary entry is
     * complete and which is active.
     */
    private final StatusCodeMap statusCodes = new StatusCodeMap();
    private final String userId;
    /**
     * Root object of the latest parse call; it must be set before parseCategoryMap is called.
     */
    private JSONObject fullJson;

    public DashboardSummaryParser(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        this.userId = userId;
    }

    @Override
    public DashboardBean parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        try {
            fullJson = new JSONObject(json);
            //parse category array
            JSONObject tempObject = fullJson.getJSONObject("summary");
            JSONArray tempArray = tempObject.getJSONArray("planTabs");
            // Element 1 of planTabs holds the category objects; element 0 is never read, and the
            // same applies to learnings and goals below.
            JSONArray tempArray1 = tempArray.getJSONArray(1);
            HashMap<String, DashboardBean.SquareTile> categories = parseCategoryMap(tempArray1);

            //parse learning array
            tempArray1 = fullJson.getJSONArray("learnings").getJSONArray(1);
            List<DashboardBean.CircleTile> highlightLearnings = parseLearnings(tempArray1);

            //parse goals array
            tempArray1 = fullJson.getJSONArray("goals").getJSONArray(1);
            List<DashboardBean.CircleTile> goals = parseGoals(tempArray1);

            // A category key missing from the map gives null here, so the bean receives a null
            // tile for it.
            return new DashboardBean(userId,
                    highlightLearnings,
                    goals,
                    categories.get("learning"),
                    categories.get("goals"),
                    categories.get("followup"));
        } catch (Exception e) {
            // Null is the failure signal; SummaryRepository turns a null parse into an empty
            // response rather than an error.
            e.printStackTrace();
            return null;
        }
    }

    //region Mapping Network -> List of view model items
    private List<DashboardBean.CircleTile> parseLearnings(JSONArray array) throws JSONException {
        // Any missing key or wrong type throws JSONException, which aborts the whole parse through
        // the catch in parse.
        List<DashboardBean.CircleTile> list = new ArrayList<>();
        int lenght = array.length();
        for (int currentItem = 0; currentItem < lenght; currentItem++) {
            JSONObject tempObject = array.getJSONObject(currentItem);
            DashboardBean.CircleTile circleTile = new DashboardBean.CircleTile(
                    tempObject.getString("itemId"),
                    tempObject.getString("itemName"),
                    tempObject.getString("itemType"),
                    tempObject.getString("itemStatus"),
                    tempObject.getString("itemStatusKey"),
                    tempObject.getString("itemDisplayStatus"),
                    tempObject.getBoolean("hyperConnected"),
                    tempObject.getString("actId")
            );
            // The index always equals the list's current size, so this is a plain append.
            list.add(currentItem, circleTile);
        }

        return list;
    }

    private List<DashboardBean.CircleTile> parseGoals(JSONArray array) throws JSONException {
        List<DashboardBean.CircleTile> list = new ArrayList<>();
        int lenght = array.length();
        for (int currentItem = 0; currentItem < lenght; currentItem++) {
            JSONObject tempObject = array.getJSONObject(currentItem);

            String status = tempObject.getString("itemStatus");
            JSONObject dueDate = tempObject.getJSONObject("dueDate");
            LocalizedDate date = new LocalizedDate(dueDate);
            // Overdue check: the due timestamp is compared with System.currentTimeMillis(). For
            // example, a goal due yesterday with status "gstts000000000001000" becomes
            // "GOALS_ACTIVE_DUE", while one due tomorrow keeps its code.
            long dueDateTimestamp = date.getTimestamp();
            long currentTimestamp = System.currentTimeMillis();

            if (dueDateTimestamp < currentTimestamp && Intrinsics.areEqual(status, "gstts000000000001000")) {
                status = "GOALS_ACTIVE_DUE";
            }

            DashboardBean.CircleTile circleTile = new DashboardBean.CircleTile(
                    tempObject.getString("itemId"),
                    tempObject.getString("itemName"),
                    tempObject.getString("itemType"),
                    status,
                    tempObject.getString("itemStatusKey"),
                    tempObject.getString("itemDisplayStatus"),
                    tempObject.getBoolean("hyperConnected"),
                    tempObject.getString("actId")
            );
            list.add(currentItem, circleTile);
        }

        return list;
    }

    private HashMap<String, DashboardBean.SquareTile> parseCategoryMap(JSONArray array) throws JSONException {
        HashMap<String, DashboardBean.SquareTile> map = new HashMap<>();
        // isNull is true for both a missing key and an explicit null, so either gives 0. Only
        // "learning" and "goals" get totals here.
        Map<String, Integer> itemsCount = new HashMap<String, Integer>() {{
                this.put("learning", fullJson.isNull("totalLearnings") ? 0 : fullJson.getInt("totalLearnings"));
                this.put("goals", !fullJson.isNull("totalGoals") ? fullJson.getInt("totalGoals") : 0);
            }
        };

        int lenght = array.length();

        for (int currentItem = 0; currentItem < lenght; currentItem++) {
            JSONObject tempObject = array.getJSONObject(currentItem);
            // Element 1 of each category's summary pair lists its entries; first and second are
            // entries 0 and 1, or null when the list is shorter.
            JSONArray summary = tempObject.getJSONArray("summary").getJSONArray(1);

            JSONObject first;
            if (summary.length() > 0 && summary != null)
                first = summary.getJSONObject(0);
            else
                first = null;

            JSONObject second;
            if (summary.length() > 1 && summary != null)
                second = summary.getJSONObject(1);
            else
                second = null;

            // the first entry counts as complete only when its status code is 0, otherwise the second one is used
            Integer firstStatus = statusCodes.get(first != null ? first.getString("key") : null);
            JSONObject complete = firstStatus == null || firstStatus != 0 ? second : first;

            // the second entry counts as active only when its status code is 1, otherwise the first one is used
            Integer secondStatus = statusCodes.get(second != null ? second.getString("key") : null);
            // Example: keys "100" then "300" give complete = first and active = second. If first's
            // key is "300", complete falls to second; if second's key is "100", active falls back
            // to first.
            JSONObject active = secondStatus != null && secondStatus == 1 ? second : first;

            String categoryId = tempObject.getString("categoryKey");
            // "followup" and any unknown category get null here, which the tile constructor
            // receives as 0.
            Integer itemCount = itemsCount.get(tempObject.getString("categoryKey"));
            // A missing entry gives a count of 0 and an empty display name.
            DashboardBean.SquareTile squareTile = new DashboardBean.SquareTile(
                    itemCount != null ? itemCount : 0,
                    complete != null ? complete.getInt("count") : 0,
                    active != null ? active.getInt("count") : 0,
                    complete != null ? complete.getString("displayName") : "",
                    active != null ? active.getString("displayName") : "");
            // A repeated categoryKey overwrites the earlier tile.
            map.put(categoryId, squareTile);
        }

        return map;
    }
    //endregion
}
