package app.course.json2;

import app.network.resource.Parser;

import com.garrinix.spc.model.CourseDetail2;

import org.json.JSONException;
import org.json.JSONObject;

public final class LearningEventParser implements Parser<CourseDetail2> {

   /**
    * Returns null when the text is not a JSON object. Other exceptions from CourseDetail2
    * propagate.
    */
   @Override
   public CourseDetail2 parse(String json) {
      CourseDetail2 details = null;
      try {
         JSONObject obj = new JSONObject(json);
         details = new CourseDetail2(obj);
      }catch (JSONException e){

      }
      return details;
   }
}
