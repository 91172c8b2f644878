/*
 * Gson type token for the string-keyed offering map that the parser deserializes.
 */
package app.learning.model;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class SuggestedOfferingTypeToken extends TypeToken<Map<String, ? extends SuggestedOfferingModel>> {
    SuggestedOfferingTypeToken() {
    }
}
