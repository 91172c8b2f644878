/*
 * Turns a response into a list of (id, weight) pairs, one per behavioural indicator, in the
 * server's order. Each id comes from reference.primaryKey.id and each weight from the weight
 * field. Any JSON error prints the stack trace and yields null instead of a partial list.
 */
package app.checkin.conversation;

import app.network.resource.Parser;

import java.util.ArrayList;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BehavioralIndicatorParser implements Parser<ArrayList<Pair<String, Integer>>> {

    private JSONObject fullJsonObject;

    @Override
    public ArrayList<Pair<String, Integer>> parse(String jsonRes) {
        try {
            fullJsonObject = new JSONObject(jsonRes);
            if (fullJsonObject != null) {

                // The indicators sit at index 1 of behavioralIndicators, so that array needs at
                // least two elements.
                JSONArray data = fullJsonObject.getJSONArray("behavioralIndicators").getJSONArray(1);

                ArrayList<Pair<String, Integer>> behavioralIndicatorList = new ArrayList<>();
                int length = data.length();
                JSONObject jsonObject;
                JSONObject employeeJsonObject;
                String id;
                int weight;

                for (int i = 0; i < length; i++) {
                    jsonObject = data.getJSONObject(i);

                    employeeJsonObject = jsonObject.getJSONObject("reference");
                    id = employeeJsonObject.getJSONObject("primaryKey").getString("id");

                    weight = jsonObject.getInt("weight");
                    Pair<String, Integer> pair = new Pair<>(id, weight);

                    // Here i equals the current size, so this adds the pair at the end.
                    behavioralIndicatorList.add(i, pair);
                }
                return behavioralIndicatorList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
