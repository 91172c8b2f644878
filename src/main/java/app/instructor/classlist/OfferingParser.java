/*
 * Turns a search response's JSON text into a list of Offering objects. It reads the array at index
 * 1 of "results" and builds one Offering per element in order. Any JSONException, such as a
 * missing key or a wrong type, ends the whole parse and returns null instead of a partial list.
 */
package app.instructor.classlist;

import com.garrinix.spc.model.LocalizedDate;

import app.network.resource.Parser;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfferingParser implements Parser<ArrayList<Offering>> {

    @Nullable
    @Override
    public ArrayList<Offering> parse(@NotNull String json) {
        Intrinsics.checkNotNullParameter(json, "json");

        try{
            JSONObject result = new JSONObject(json);
            // "results" must be an array whose element at index 1 is the array of offerings; index
            // 0 is not read. For example, {"results":[0,[{...},{...}]]} yields two offerings.
            JSONArray array = result.getJSONArray("results").getJSONArray(1);

            ArrayList<Offering> offerings = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject item;
                JSONObject location;

                item = array.getJSONObject(i);
                String classId = item.getString("id");
                Intrinsics.checkNotNullExpressionValue(classId, "item.getString(\"id\")");

                JSONObject start = item.getJSONObject("startDate");

                // Dates come from nested JSON objects, which LocalizedDate reads.
                LocalizedDate startDate = new LocalizedDate(start);

                JSONObject end = item.getJSONObject("endDate");

                LocalizedDate endDate = new LocalizedDate(end);
                String classNo = item.getString("offeringNumber");

                Intrinsics.checkNotNullExpressionValue(classNo, "item.getString(\"offeringNumber\")");

                String name = item.getString("name");

                Intrinsics.checkNotNullExpressionValue(name, "item.getString(\"name\")");

                // Location is a nested object, and only its displayName string is kept.
                location = item.getJSONObject("location");

                String status = item.getString("status");

                Intrinsics.checkNotNullExpressionValue(status, "item.getString(\"status\")");
                // A missing key in any element throws, so the whole list is lost, not just that
                // element.
                offerings.add(new Offering(classId, startDate,  endDate, classNo, name, location.getString("displayName"), status, item.getInt("statusNumValue")));
            }

            return offerings;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException.
        return null;
    }
}
