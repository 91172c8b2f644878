/*
 * Reads a "HashMap" response into a PagedList: Gson maps index 1 of its "List" array to
 * WorkspacePage items, and the paging fields give the next start.
 */
package app.search.highlight;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.resource.Parser;

public final class PagedListParser implements Parser<PagedList> {
    @Override
    public PagedList parse(String json) {
        Integer num;
        try {
            JSONObject jSONObject = new JSONObject(json).getJSONObject("HashMap");
            Type listType = new PageBeanListType().getType();
            Object parsed = new Gson().fromJson(jSONObject.getJSONArray("List").get(1).toString(), listType);
            ArrayList<WorkspacePage> mArrayList = (ArrayList<WorkspacePage>) parsed;
            // Next page start, or null when there are no more records
            if (jSONObject.getBoolean("hasMoreRecords")) {
                // With a step of 30, currentPage 2 gives 2 * 30 + 1 = 61.
                num = Integer.valueOf((jSONObject.getInt("currentPage") * 30) + 1);
            } else {
                num = null;
            }
            return new PagedList(mArrayList, num);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
