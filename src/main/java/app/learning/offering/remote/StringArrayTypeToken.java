/*
 * Captures the String[] type for Gson when decoding registration actions.
 */
package app.learning.offering.remote;

import com.google.gson.reflect.TypeToken;

public final class StringArrayTypeToken extends TypeToken<String[]> {
    StringArrayTypeToken() {
    }
}
