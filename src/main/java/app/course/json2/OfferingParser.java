/*
 * Wraps the response text in a JSONObject and builds an OfferingList from it, returning null when
 * either step throws a JSONException; any other exception reaches the caller.
 */
package app.course.json2;

import app.network.resource.Parser;

import com.garrinix.spc.model.OfferingList;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfferingParser implements Parser<OfferingList> {

   @Override
   public OfferingList parse(String json) {
      OfferingList offeringList = null;
      try {
         JSONObject jsonObject = new JSONObject(json);
         offeringList = new OfferingList(jsonObject);
      }catch (JSONException e){

      }
      return offeringList;
   }
}
