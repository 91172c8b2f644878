/*
 * Extracts the goal assignment id and the goal definition id from a GoalReferenceWrapper JSON
 * response into a map with exactly two keys, "goalAssignmentId" and "goalDefinitionId". Invalid
 * JSON, a missing object or a missing id throws inside the try block, and the method then returns
 * null. Callers therefore never receive a map that holds only one key.
 */
package goal.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.resource.Parser;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class GoalReferenceParser implements Parser<Map<String, ? extends String>> {
    @Override
    public Map<String, String> parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        try {
            JsonElement jsonTree = JsonParser.parseString(json);
            Intrinsics.checkExpressionValueIsNotNull(jsonTree, "JsonParser.parseString(json)");
            JsonObject root = jsonTree.getAsJsonObject();
            // The wrapper is looked up once for each child object, and both children must exist
            // before any entry is written.
            JsonObject goalDefinition = root.getAsJsonObject("GoalReferenceWrapper").getAsJsonObject("goalDefinition");
            JsonObject goalAssignment = root.getAsJsonObject("GoalReferenceWrapper").getAsJsonObject("goalAssignment");
            Map<String, String> map = new HashMap<>();
            // getAsString also accepts a JSON number, so a numeric id is returned as its decimal
            // text.
            String goalAssignmentId = goalAssignment.get("id").getAsString();
            Intrinsics.checkExpressionValueIsNotNull(goalAssignmentId, "goalAssignmentId.get(\"id\").asString");
            map.put("goalAssignmentId", goalAssignmentId);
            // A failure here comes after the first put, but the map is discarded and null is
            // returned instead.
            String goalDefinitionId = goalDefinition.get("id").getAsString();
            Intrinsics.checkExpressionValueIsNotNull(goalDefinitionId, "goalDefinitionId.get(\"id\").asString");
            map.put("goalDefinitionId", goalDefinitionId);
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
