/*
 * Turns the JSON text of a skill list response into a SkillDataHolder. parse keeps the text in a
 * field and then calls parseSkills, parseSummary and parseFilters in that order. Each of these
 * parses the whole text again and reads one section. A missing key, a wrong value type or an
 * unknown progress key makes parse return null instead of a partial holder.
 */
package app.skills.filter;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.garrinix.spcvems.R;
import com.garrinix.util.ResourceUtil;

import app.network.resource.Parser;

import app.skill.filter.SkillReportHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser to map the JSON to SkillDataHolder
 * This contains list of skillData
 * Summary
 * Metadata
 * */
public final class SkillJsonParser implements Parser<SkillDataHolder> {

    /**
     * Set by parse and read by all three helpers, so it must hold the current text before any of
     * them runs.
     */
    private String json;

    @Override
    public SkillDataHolder parse(String json) {
        try {
            this.json = json;
            // Arguments are evaluated left to right, so a failure among the skills stops the work
            // before the summary and filters are read.
            return new SkillDataHolder(parseSkills(), parseSummary(), parseFilters());
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            // Callers treat null as no data; SkillRepository reports it as an empty response.
            return null;
        }
    }

    private ArrayList<SkillData> parseSkills() throws JSONException {
        ArrayList<SkillData> skillList = new ArrayList<>();

        // The skills sit at index 1 of the array under "data", so the response must have the shape
        // {"data":[..., [skill, skill]]}.
        JSONArray skills = new JSONObject(json).getJSONArray("data").getJSONArray(1);
        int count = skills.length();

        for (int i = 0; i < count; i++) {
            JSONObject item = skills.getJSONObject(i);
            Type mapOfStringObject = new MapTypeToken().getType();

            JSONObject mapJson = item.getJSONObject("sources");
            HashMap<String, String> sourcesMap = new Gson().fromJson(mapJson.toString(), mapOfStringObject);
            // Removes the "@type" entry so that only the remaining entries reach SkillData.
            sourcesMap.remove("@type");

            mapJson = item.getJSONObject("groups");
            HashMap<String, String> groupsMap = new Gson().fromJson(mapJson.toString(), mapOfStringObject);
            groupsMap.remove("@type");

            mapJson = item.getJSONObject("plans");
            HashMap<String, String> plansMap = new Gson().fromJson(mapJson.toString(), mapOfStringObject);
            plansMap.remove("@type");

            String name = item.getString("name");
            String id = item.getString("id");

            String groupName;
            // isNull is true both for an explicit JSON null and for a missing key, so both cases
            // take this branch.
            if (item.isNull("groupName")) {
                Resources resources = ResourceUtil.getResources();
                // Without resources the group name stays null, which SkillData allows.
                groupName = resources != null ? resources.getString(R.string.res_notAvailable) : null;
            } else {
                groupName = item.getString("groupName");
            }
            // An unknown key makes valueOf throw IllegalArgumentException, which parse catches
            // as it does a JSONException.
            SkillLevel progress = SkillLevel.valueOf(item.getJSONObject("progress").getString("key"));
            int held = item.getInt("heldLevel");
            int required = item.getInt("requiredLevel");
            int max = item.getInt("maximumLevel");
            boolean pending = item.getBoolean("pendingApproval");
            String sourceType = item.getString("sourceType");
            String sourceName = item.getString("sourceName");


            skillList.add(new SkillData(
                    name, pending, id, sourceType, sourceName, groupName,
                    progress, held, required, max,
                    groupsMap, sourcesMap, plansMap));
        }
        return skillList;
    }

    /**
     * Reads the array at index 1 under "summary" and records one count per level key.
     */
    private SkillSummaryCount parseSummary() throws JSONException {
        // Parse the JSON with Json library to get required information

        JSONArray jsonArray = new JSONObject(json).getJSONArray("summary").getJSONArray(1);

        HashMap<String, Integer> countsByLevel = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            String key = jsonArray.getJSONObject(i).getString("key");
            // A repeated key keeps its last count. Keys other than the three read below, such as
            // All, are stored but never used.
            countsByLevel.put(key, jsonArray.getJSONObject(i).getInt("count"));
        }
        // A level missing from the response counts as 0. For example,
        // [{"key":"AVERAGE","count":3}] gives below 0, achieved 3 and beyond 0.
        int average = countsByLevel.get("AVERAGE") == null ? 0 : countsByLevel.get("AVERAGE");
        int aboveAverage = countsByLevel.get("ABOVEAVERAGE") == null ? 0 : countsByLevel.get("ABOVEAVERAGE");
        int belowAverage = countsByLevel.get("BELOWAVERAGE") == null ? 0 : countsByLevel.get("BELOWAVERAGE");

        // The constructor order is below, achieved, beyond, so AVERAGE maps to achieved and
        // ABOVEAVERAGE maps to beyond.
        return new SkillSummaryCount(
                belowAverage, average, aboveAverage
        );
    }

    private FilterMetaData parseFilters() throws JSONException {

        // All three arrays are fetched before any map is filled, so a missing section throws
        // before any options are collected.
        JSONArray groups = new JSONObject(json).getJSONObject("filters").getJSONArray("groups").getJSONArray(1);
        JSONArray source = new JSONObject(json).getJSONObject("filters").getJSONArray("source").getJSONArray(1);
        JSONArray plan = new JSONObject(json).getJSONObject("filters").getJSONArray("plan").getJSONArray(1);

        // LinkedHashMap keeps the response order. A repeated key keeps its first position but
        // takes the last value.
        LinkedHashMap<String, String> gList = new LinkedHashMap<>();
        LinkedHashMap<String, String> sList = new LinkedHashMap<>();
        LinkedHashMap<SkillLevel, String> tList = new LinkedHashMap<>();
        LinkedHashMap<String, String> pList = new LinkedHashMap<>();

        int lengthGroup = groups.length();
        for (int i = 0; i < lengthGroup; i++) {
            JSONObject item = groups.getJSONObject(i);
            String key = item.getString("key");
            String value = item.getString("value");
            gList.put(key, value);
        }

        int lengthSource = source.length();
        for (int i = 0; i < lengthSource; i++) {
            JSONObject item = source.getJSONObject(i);
            String key = item.getString("key");
            String value = item.getString("value");
            sList.put(key, value);
        }

        // Type options come from SkillReportHelper rather than from the response. Each value is a string
        // resource id that is resolved here.
        for (SkillLevel i : SkillReportHelper.INSTANCE.getTypeResourceIds().keySet()) {
            tList.put(i, ResourceUtil.getResources().getString(SkillReportHelper.INSTANCE.getTypeResourceIds().get(i)));
        }

        int lengthPlan = plan.length();
        // Plan options fill the to-do list of FilterMetaData.
        for (int i = 0; i < lengthPlan; i++) {
            JSONObject item = plan.getJSONObject(i);
            String key = item.getString("key");
            String value = item.getString("value");
            pList.put(key, value);
        }


        return new FilterMetaData(
                gList, sList, tList, pList
        );

    }
}
