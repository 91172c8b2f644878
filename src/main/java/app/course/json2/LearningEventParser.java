package app.course.json2;

import app.network.resource.Parser;

import com.garrinix.spc.model.CourseDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class LearningEventParser implements Parser<CourseDetailBean> {

   /**
    * Returns null when the text is not a JSON object. Other exceptions from CourseDetailBean
    * propagate.
    */
   @Override
   public CourseDetailBean parse(String json) {
      CourseDetailBean details = null;
      try {
         JSONObject obj = new JSONObject(json);
         details = new CourseDetailBean(obj);
      }catch (JSONException e){

      }
      return details;
   }
}
