/*
 * Builds the list of ReviewListBean rows from a JSON response whose "Map" object holds one member
 * per review, keyed by the review id. The "@type" member is removed first so that only review
 * entries are walked. Each entry supplies a display name, a weight, a review state with its own
 * display name and list id, and a weighted flag, and every row starts unchecked. Any failure
 * returns null rather than the rows read so far, while an empty map gives an empty list.
 */
package goal.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.resource.Parser;

import goal.model.ReviewListBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ReviewListParser implements Parser<ArrayList<ReviewListBean>> {
    @Override
    public ArrayList<ReviewListBean> parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Created outside the try block but returned only when every entry has parsed.
        ArrayList<ReviewListBean> list = new ArrayList<>();
        try {
            JsonElement jsonTree = JsonParser.parseString(json);
            Intrinsics.checkExpressionValueIsNotNull(jsonTree, "JsonParser.parseString(json)");
            JsonObject jsonObject = jsonTree.getAsJsonObject().getAsJsonObject("Map");
            // "@type" is not a review entry, so removing it keeps it from being turned into a row;
            // the change affects only the parsed tree, not the input string.
            jsonObject.remove("@type");
            // Gson's JsonObject keeps its members in insertion order, so the rows follow the order
            // of the response.
            for (String key : jsonObject.keySet()) {
                JsonElement jsonElement = jsonObject.get(key);
                Intrinsics.checkExpressionValueIsNotNull(jsonElement, "jsonObject[key]");
                JsonObject obj = jsonElement.getAsJsonObject();
                String name = obj.get("displayName").getAsString();
                Intrinsics.checkExpressionValueIsNotNull(name, "obj.get(\"displayName\").asString");
                // getAsString also accepts a numeric weight and returns its text, matching the
                // String field in ReviewListBean.
                String weight = obj.get("weight").getAsString();
                Intrinsics.checkExpressionValueIsNotNull(weight, "obj.get(\"weight\").asString");
                // The status comes from the display name of the nested reviewState object, not
                // from the top-level displayName read above.
                String status = obj.get("reviewState").getAsJsonObject().get("displayName").getAsString();
                Intrinsics.checkExpressionValueIsNotNull(status, "obj.get(\"reviewState\").a…t(\"displayName\").asString");
                String listId = obj.get("reviewState").getAsJsonObject().get("listId").getAsString();
                Intrinsics.checkExpressionValueIsNotNull(listId, "obj.get(\"reviewState\").a…ct.get(\"listId\").asString");
                // The map key becomes the bean id, and isChecked is always false here.
                list.add(new ReviewListBean(key, name, status, weight, listId, obj.get("isWeighted").getAsBoolean(), false));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
