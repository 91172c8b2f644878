/*
 * Turns the JSON array found at index 1 of the response's top-level array into ConnectedGoalBean
 * objects, one per item, with each due date wrapped in a LocalizedDate.
 */
package app.course.json2;

import app.alnevio.ConnectedGoalBean;
import app.network.resource.Parser;

import com.garrinix.spc.model.LocalizedDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LearningItemListParser implements Parser<List<? extends ConnectedGoalBean>> {

    @Override
    public List<ConnectedGoalBean> parse(String json) {
        ArrayList<ConnectedGoalBean> list = new ArrayList<>();

        // Any failure, such as bad JSON, a missing key or a wrong type, ends the loop and returns
        // the items added so far. The result is never null, so AlneVioRepository reports success
        // even for an empty list.
        try {
            JSONArray jsonObject = (new JSONArray(json)).getJSONArray(1);
            int length = jsonObject.length();

            for(int i = 0;i < length;i++){
                JSONObject tempObject = jsonObject.getJSONObject(i);
                String itemId = tempObject.getString("itemId");
                String itemName = tempObject.getString("itemName");
                String itemStatus = tempObject.getString("itemStatus");
                String itemDisplayStatus = tempObject.getString("itemDisplayStatus");
                JSONObject dueDate = tempObject.getJSONObject("dueDate");
                LocalizedDate localizedDate = new LocalizedDate(dueDate);
                String actId = tempObject.getString("actId");
                boolean hyperConnected = tempObject.getBoolean("hyperConnected");

                list.add(new ConnectedGoalBean(itemId, itemName, itemStatus, itemDisplayStatus, localizedDate, actId, hyperConnected));
            }
        }catch (Exception e){

        }

        return list;
    }
}
