/*
 * Turns a JSON array body into a list of strings taken from the nested array at index 1.
 */
package app.course.json2;

import app.network.resource.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class StringListParser implements Parser<List<? extends String>> {

    @Override
    public List<String> parse(String json) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                // For ["ids",["a","b"]] the result is [a, b]. Bad text, a missing index 1 or a
                // non-array at that index throws JSONException, which is printed, and whatever was
                // added so far is returned.
                JSONArray values = jsonArray.getJSONArray(1);
                if (values != null) {
                    int length = values.length();
                    for (int i = 0; i < length; i++) {
                        list.add(values.getString(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
