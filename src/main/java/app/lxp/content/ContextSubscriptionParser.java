/*
 * Reads a JSON object and returns its contextId and subscriptionId string values as a Pair, first
 * and second in that order.
 */
package app.lxp.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.resource.Parser;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ContextSubscriptionParser implements Parser<Pair<? extends String, ? extends String>> {
    @Override
    public Pair<String, String> parse(String json) {
        JsonObject jsonObject;
        JsonElement subscriptionElement;
        JsonElement contextElement;
        Intrinsics.checkParameterIsNotNull(json, "json");
        JsonElement root = new JsonParser().parse(json);
        String subscriptionId = null;
        // getAsJsonObject throws if the root is not a JSON object, for example an array.
        if (root != null) {
            jsonObject = root.getAsJsonObject();
        } else {
            jsonObject = null;
        }
        // An absent key gives null for that slot instead of an error, so {"contextId":"c1"} yields
        // Pair("c1", null).
        String contextId = (jsonObject == null || (contextElement = jsonObject.get("contextId")) == null) ? null : contextElement.getAsString();
        if (!(jsonObject == null || (subscriptionElement = jsonObject.get("subscriptionId")) == null)) {
            subscriptionId = subscriptionElement.getAsString();
        }
        return new Pair<>(contextId, subscriptionId);
    }
}
