/*
 * Builds a list of LxpContentRatingModel from a JSON array whose second element holds the rating
 * objects, reading each entry with org.json. Any JSONException aborts the whole parse and the
 * method returns null instead of a partial list.
 */
package app.feed.parser;

import com.garrinix.spc.model.LocalizedDate;

import app.timeline.ribbon.LxpContentRatingModel;
import app.network.resource.Parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RatingCommentParser implements Parser<ArrayList<LxpContentRatingModel>> {

    @Override
    public ArrayList<LxpContentRatingModel> parse(String json) {

        try {
            // Index 0 is skipped. For input like [x, [{...}, {...}]], only the two inner objects
            // are read.
            JSONArray ratingArray = new JSONArray(json).getJSONArray(1);
            ArrayList<LxpContentRatingModel> averageModels = new ArrayList<>();
            for (int i = 0, count = ratingArray.length(); i < count; ++i) {
                JSONObject jsonObject = ratingArray.getJSONObject(i);
                LocalizedDate updateDate = null;
                // Dates are optional. A missing or JSON-null key leaves the date null instead of
                // throwing.
                if (!jsonObject.isNull("updateDate")) {
                    JSONObject date = jsonObject.getJSONObject("updateDate");
                    updateDate = new LocalizedDate(date);
                }
                LocalizedDate createDate = null;
                if (!jsonObject.isNull("createDate")) {
                    JSONObject date1 = jsonObject.getJSONObject("createDate");
                    createDate = new LocalizedDate(date1);
                }
                // These fields are required. A missing one throws JSONException and discards every
                // entry read so far.
                String userId = jsonObject.getString("userId");
                String fullName = jsonObject.getString("fullName");
                // The picture URL is nested one level down, inside the pictureUrl object.
                String url = jsonObject.getJSONObject("pictureUrl").getString("url");
                String comment = jsonObject.getString("ratingComment");
                // getDouble also accepts numeric strings, and the result is boxed into a Double
                // for the model.
                Double rating = jsonObject.getDouble("rating");

                LxpContentRatingModel contentRatingModel = new LxpContentRatingModel(userId, fullName, url, rating, comment, createDate, updateDate);
                averageModels.add(contentRatingModel);
            }
            return averageModels;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
