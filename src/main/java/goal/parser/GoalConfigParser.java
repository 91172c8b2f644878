/*
 * Turns the goal-configuration JSON into a GoalConfig by reading the GoalConfigurationPolicyDTO
 * object, one nested policy array and two scalar fields. Any malformed input, such as invalid
 * JSON, a missing key, a wrong type or a too-short array, throws inside the try block. The method
 * then returns null instead of a partly built object, and GoalConfigRepository reports that null
 * as an empty response.
 */
package goal.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.resource.Parser;

import goal.model.GoalConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GoalConfigParser implements Parser<GoalConfig> {
    @Override
    public GoalConfig parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        try {
            // parseString throws on syntactically invalid JSON, and the catch below turns that
            // into null.
            JsonElement jsonTree = JsonParser.parseString(json);
            Intrinsics.checkExpressionValueIsNotNull(jsonTree, "JsonParser.parseString(json)");
            JsonObject root = jsonTree.getAsJsonObject();
            JsonObject configPolicyDTO = root.getAsJsonObject("GoalConfigurationPolicyDTO");
            // the policies are read from the second element of the list
            Iterable<JsonElement> visibleToList = configPolicyDTO.getAsJsonArray("goalVisibilityPoliciesList").get(1).getAsJsonArray();
            ArrayList<GoalConfig.VisibilityPolicy> list = new ArrayList<>();
            Intrinsics.checkExpressionValueIsNotNull(visibleToList, "visibleToList");
            // Policies are appended in array order, and that order matters because GoalConfig
            // equality compares lists position by position.
            for (JsonElement item : visibleToList) {
                Intrinsics.checkExpressionValueIsNotNull(item, "it");
                JsonObject policy = item.getAsJsonObject();
                // JsonObject.get returns null for a missing key, so the chained getAs call throws,
                // and the catch turns that into a null result.
                boolean enabled = policy.get("gVizEnable").getAsBoolean();
                String vId = policy.get("gVizId").getAsString();
                String vName = policy.get("gVizName").getAsString();
                int seq = policy.get("gVizPolicyDescSeq").getAsInt();
                Intrinsics.checkExpressionValueIsNotNull(vId, "vId");
                Intrinsics.checkExpressionValueIsNotNull(vName, "vName");
                list.add(new GoalConfig.VisibilityPolicy(vId, vName, seq, enabled));
            }
            // These two fields are read only after every policy has parsed, so a bad policy stops
            // parsing before they are reached.
            boolean description = configPolicyDTO.get("description").getAsBoolean();
            int defaultVisibilitySeq = configPolicyDTO.get("defaultVisibilitySeq").getAsInt();
            return new GoalConfig(description, defaultVisibilitySeq, list);
        } catch (Exception e) {
            return null;
        }
    }
}
