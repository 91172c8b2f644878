/*
 * Captures HashMap<String, String> for Gson when decoding attendance maps.
 */
package app.learning.offering.remote;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    StringMapTypeToken() {
    }
}
