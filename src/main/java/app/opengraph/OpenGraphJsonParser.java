/*
 * Reads OpenGraphDetail.imageThumbnailDetail.smallImageURL from a JSON string. It returns null
 * when any level is missing or the text is not valid JSON.
 */
package app.opengraph;

import app.network.resource.Parser;

import org.json.JSONException;
import org.json.JSONObject;

final public class OpenGraphJsonParser implements Parser<String> {
    @Override
    public String parse(String json) {
        try {
            return new JSONObject(json)
                    .getJSONObject("OpenGraphDetail")
                    .getJSONObject("imageThumbnailDetail")
                    .getString("smallImageURL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
