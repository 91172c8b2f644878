/*
 * Gson type token for a LinkedHashMap of strings, so parsed keys stay in JSON order.
 */
package app.attendance.sessionmark;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

public final class LinkedMapTypeToken extends TypeToken<LinkedHashMap<String, String>> {
    LinkedMapTypeToken() {
    }
}
