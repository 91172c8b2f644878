/*
 * Turns a raw response into a WorkspaceDetailBean. It strips list and map type markers from the
 * text, takes the object under the "RestWorkspaceDetail" key and hands that object's JSON to Gson.
 * A JSONException from building or unwrapping the object is printed and gives a null result.
 */
package app.search.highlight;

import app.network.resource.Parser;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class WorkspaceDetailParser implements Parser<WorkspaceDetailBean> {
    @Override
    public WorkspaceDetailBean parse(String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        try {
            // Removes the server's list and map type markers so the payload maps onto plain lists and objects
            String cleaned = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(json, "\"list\",", "", false), "[[", "[", false), "]]", "]", false), "\"@type\":\"map\",", "", false), "\"@type\":\"map\"", "", false);
            Type type = new WorkspaceDetailTypeToken().getType();
            Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<WorkspaceDetailBean?>() {}.type");
            // Gson's own parse errors are unchecked and not caught here, so they reach the caller
            // instead of becoming null.
            return (WorkspaceDetailBean) new Gson().fromJson(new JSONObject(cleaned).getJSONObject("RestWorkspaceDetail").toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
