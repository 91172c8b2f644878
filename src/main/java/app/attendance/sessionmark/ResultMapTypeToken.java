/*
 * Gives Gson the generic type for parsing a JSON object into an ordered map of strings to strings.
 */
package app.attendance.sessionmark;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

public final class ResultMapTypeToken extends TypeToken<LinkedHashMap<String, String>> {
   ResultMapTypeToken() {
   }
}
