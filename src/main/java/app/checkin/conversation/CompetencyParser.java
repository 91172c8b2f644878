/*
 * Turns one competency JSON string into a SkillDefinition, or null when a read fails. parse stores
 * the parsed object in fullJson and reads the scalar fields directly, while each helper method
 * reads one list field from that same object, so the helpers rely on parse having set it first.
 * List fields are read from index 1 of their two-element array, and an absent or null list becomes
 * an empty list. Attachments are handed to Gson with the element type taken from
 * CompetencyAttachmentListType. Groups are instead an object whose values, minus its "@type"
 * entry, become the group names.
 */
package app.checkin.conversation;

import com.google.gson.Gson;

import app.assessment.BehaviouralIndicator;
import app.assessment.ProficiencyLevel;
import app.assessment.SkillAttachmentBean;
import app.assessment.SkillDefinition;
import app.network.resource.Parser;
import app.skills.filter.SkillLevel;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps one competency JSON object to a SkillDefinition. Each list field is a two-element array, and the
 * items sit at index 1.
 */
public final class CompetencyParser implements Parser<SkillDefinition> {

    /**
     * Set at the start of each parse call and read by every helper; a later call replaces it.
     */
    private JSONObject fullJson;


    @Override
    public SkillDefinition parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        try {
            fullJson = new JSONObject(json);

            ArrayList<ProficiencyLevel> levels = parseProficiencyLevels();

            boolean allowedToAssess = false;
            // allowedToAssess becomes true if any entry of the actions list equals
            // "COMPETENCY_ASSESS_HELD_LEVEL", and it stays false when the list is empty.
            JSONArray jsonArray = fullJson.getJSONArray("actions").getJSONArray(1);

            for(int i = 0; i < jsonArray.length(); i++) {
                if(Intrinsics.areEqual(jsonArray.get(i), "COMPETENCY_ASSESS_HELD_LEVEL"))
                    allowedToAssess = true;
            }

            String id = fullJson.getString("id");
            String name = fullJson.getString("name");
            // A missing or null level reads as 0, so a competency with no held level looks the
            // same as one at level 0.
            int heldLevel = fullJson.isNull("heldLevel") ? 0 : fullJson.getInt("heldLevel");
            int requiredLevel = fullJson.isNull("requiredLevel") ? 0 : fullJson.getInt("requiredLevel");
            int maximumLevel = fullJson.isNull("maximumLevel") ? 0 : fullJson.getInt("maximumLevel");
            boolean pendingApproval = fullJson.getBoolean("pendingApproval");
            String sourceType = fullJson.isNull("sourceType") ? null: fullJson.getString("sourceType");
            String sourceName = fullJson.isNull("sourceName") ? null : fullJson.getString("sourceName");
            // A missing or null progress falls back to SkillLevel.All; otherwise its "key" must
            // match a SkillLevel constant name exactly, or valueOf throws IllegalArgumentException
            // and parse returns null.
            SkillLevel progress = fullJson.isNull("progress") ?
                    SkillLevel.All : SkillLevel.valueOf(fullJson.getJSONObject("progress").getString("key"));
            // Unlike the optional fields above, these getters throw when the key is missing, which
            // also makes parse return null.
            String description = fullJson.getString("description");
            String shortDescription = fullJson.getString("shortDescription");
            int assessmentModel = fullJson.getInt("assessmentModel");
            ArrayList<BehaviouralIndicator> behaviouralIndicators = parseBehaviouralDescriptors();
            ArrayList<SkillAttachmentBean> attachmentList = parseAttachments();
            ArrayList<String> groupList = parseGroups();

            return new SkillDefinition(
                    id, // id
                    name, // name
                    sourceType, //sourceType
                    sourceName, //sourceName
                    progress, // progress
                    heldLevel, // heldLevel
                    requiredLevel, // requiredLevel
                    maximumLevel, // maximumLevel
                    description, // description
                    shortDescription, // shortDescription
                    levels, // proficiencyLevels
                    behaviouralIndicators, // behaviouralIndicators
                    attachmentList, // attachmentList
                    groupList, // groupList
                    pendingApproval, //pendingApproval
                    assessmentModel, // assessmentModel
                    allowedToAssess // allowedToAssess
            );

        } catch (JSONException | IllegalArgumentException e) {
            // A missing required key, a wrong value type or an unknown progress key all end here;
            // the trace is printed and the caller gets null instead of a partial SkillDefinition.
            e.printStackTrace();
        }

        return null;
    }

    private ArrayList<ProficiencyLevel> parseProficiencyLevels() throws JSONException {
        // An absent or null list yields an empty list; otherwise the items come from index 1 of
        // the wrapper array.
        if(fullJson.isNull("proficiencyLevels"))
            return new ArrayList<>();

        // Parse Proficiency Levels
        JSONArray jaPL = fullJson.getJSONArray("proficiencyLevels").getJSONArray(1);
        ArrayList<ProficiencyLevel> levels = new ArrayList<>();
        JSONObject tempObject;

        for (int i = 0; i < jaPL.length(); i++) {

            // Each item must have name, description and value; i always equals the current list
            // size, so add(i, ...) appends in source order.
            tempObject = jaPL.getJSONObject(i);
            // mask 49 leaves the first, fifth and sixth arguments to their Kotlin defaults
            levels.add(i, new ProficiencyLevel(
                    null,
                    tempObject.getString("name"),
                    tempObject.getString("description"),
                    tempObject.getInt("value"),
                    0,
                    null,
                    49,
                    null));
        }

        return levels;
    }

    private ArrayList<BehaviouralIndicator> parseBehaviouralDescriptors() throws JSONException {


        if(fullJson.isNull("behaviouralDescriptors"))
            return new ArrayList<>();

        JSONArray competencyBehavioralIndicators = fullJson.getJSONArray("behaviouralDescriptors")
                .getJSONArray(1);

        ArrayList<BehaviouralIndicator> behaviouralIndicators = new ArrayList<>();

        // Indicators are plain strings, numbered from 1 by position, so the third entry (i = 2)
        // gets 3.
        for (int i = 0, n = competencyBehavioralIndicators.length(); i < n; i++) {
            behaviouralIndicators.add(new BehaviouralIndicator(
                    competencyBehavioralIndicators.getString(i),
                    i+1));
        }

        return behaviouralIndicators;
    }

    private ArrayList<String> parseGroups() throws JSONException {

        if(fullJson.isNull("groups"))
            return new ArrayList<>();

        final JSONObject groupsObject = fullJson.getJSONObject("groups");
        // Removing "@type" changes the nested object inside fullJson itself, so that only group
        // entries remain; each remaining value is read as a name and its key is dropped.
        groupsObject.remove("@type");

        ArrayList<String> groupNames = new ArrayList<>();
        final Iterator<String> it = groupsObject.keys();

        while(it.hasNext()) {
            String key = it.next();
            groupNames.add(groupsObject.getString(key));
        }

      return groupNames;
    }

    private ArrayList<SkillAttachmentBean> parseAttachments() throws JSONException {

        if(fullJson.isNull("attachmentList"))
            return new ArrayList<>();

        // Gson needs the full generic type to build SkillAttachmentBean elements; a raw ArrayList
        // class would lose the element type.
        final Type listType =  new CompetencyAttachmentListType().getType();
        final String strAttachmentList = fullJson.getJSONArray("attachmentList").getJSONArray(1)
                .toString();

        // drop the "@type" entries so Gson can map the attachments
        final String attachmentJson = strAttachmentList.replace("\"@type\": \"com.garrinix.competency.rest.service.MobileCompetencyAttachmentDTO\",","");


        Gson gson = new Gson();
        // Gson builds the list from the cleaned string; an empty items array yields an empty list.
        return gson.fromJson(attachmentJson, listType);
    }
}
