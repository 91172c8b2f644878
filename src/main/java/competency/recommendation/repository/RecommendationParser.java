/*
 * Parses a recommendations response with Gson. The root object must hold three arrays, Curriculum,
 * Course and Certification. Each item in them becomes a Recommendation with its id, its name and
 * the name of its array as the type label. The result lists all curricula first, then courses,
 * then certifications, with the source order kept inside each group.
 */
package competency.recommendation.repository;

import app.assessment.history.ui.Recommendation;
import app.network.resource.Parser;
import com.garrinix.spc.model.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;

public final class RecommendationParser implements Parser<ArrayList<Recommendation>> {
    @Override
    public ArrayList<Recommendation> parse(String json) {
        ArrayList<Recommendation> arrayList= null;
        try {
            JsonElement element = JsonParser.parseString(json);
            JsonObject parentData = element.getAsJsonObject();
            // If any of the three keys is missing, get returns null and the next call throws; the
            // catch below then makes the whole parse return null.
            Iterable<JsonElement> curriculum = parentData.get("Curriculum").getAsJsonArray();
            Iterable<JsonElement> course =parentData.get("Course").getAsJsonArray();
            Iterable<JsonElement> certification = parentData.get("Certification").getAsJsonArray();
            arrayList=new ArrayList<>();
            // Each value is read as its plain text, so no JSON quotes are left around it
            for (JsonElement it : curriculum) {
                JsonObject obj = it.getAsJsonObject();
                String id = JsonUtils.getText(obj.get("id"));
                String name = JsonUtils.getText(obj.get("name"));
                arrayList.add(new Recommendation(id, name, "Curriculum"));
            }
            for (JsonElement it : course) {
                JsonObject obj = it.getAsJsonObject();
                String id = JsonUtils.getText(obj.get("id"));
                String name = JsonUtils.getText(obj.get("name"));
                arrayList.add(new Recommendation(id, name, "Course"));
            }
            for (JsonElement it : certification) {
                JsonObject obj = it.getAsJsonObject();
                String id = JsonUtils.getText(obj.get("id"));
                String name = JsonUtils.getText(obj.get("name"));
                arrayList.add(new Recommendation(id, name, "Certification"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting to null drops any partly filled list, so callers get either every group or
            // nothing.
            arrayList = null;
        }


        return arrayList;
    }


}
