/*
 * Builds a map from each top-level key of a JSON object to the name field of the object stored
 * under it, skipping the @type key and keys whose value is null. Any failure, such as a value that
 * is not an object or has no name, is rethrown unchanged to the caller.
 */
package app.search.category;

import app.network.resource.Parser;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class CourseStatusParser implements Parser<HashMap<String, String>> {
  @Override public HashMap<String, String> parse(String json) {
    try {
      HashMap<String, String> courseDataStatusMap = new HashMap<>();
      JSONObject jsonObject = new JSONObject(json);
      Iterator<String> keys = jsonObject.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        if (!Intrinsics.areEqual("@type", key)) {
          if (!jsonObject.isNull(key)) {
            JSONObject json2 = jsonObject.getJSONObject(key);
            String courseStatus = json2.getString("name");
            if (key != null) {
              courseDataStatusMap.put(key, courseStatus);
            }
          }
        }
      }

      return courseDataStatusMap;
    } catch (Throwable throwable) {
      // rethrow always throws, so this throw statement only satisfies the compiler.
      throw rethrow(throwable);
    }
  }

  // Passes checked JSON exceptions on unchanged, as parse declares none
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
