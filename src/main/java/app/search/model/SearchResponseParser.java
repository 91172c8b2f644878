/*
 * Turns the server's search response text into a SearchPersonApiModel with Gson. It first removes
 * the serializer's type markers and collapses nested array wrappers, so the JSON matches the plain
 * shape Gson maps onto.
 */
package app.search.model;

import com.google.gson.Gson;

import app.network.resource.Parser;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResponseParser implements Parser<SearchPersonApiModel> {

    @Override
    public SearchPersonApiModel parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Strip the serializer's type markers and nested array wrappers before parsing
        String cleanedJson = StringsKt.replace(json, "\"list\",", "", false);
        cleanedJson = StringsKt.replace(cleanedJson, "\"java.util.Arrays$ArrayList\",", "", false);
        cleanedJson = StringsKt.replace(cleanedJson, "\"[Ljava.lang.Object;\",", "", false);
        // This must run after the type markers are removed: ["java.util.Arrays$ArrayList",[{...}]]
        // first becomes [[{...}]], and only then collapses to [{...}].
        cleanedJson = StringsKt.replace(cleanedJson, "[[", "[", false);
        cleanedJson = StringsKt.replace(cleanedJson, "]]", "]", false);
        cleanedJson = StringsKt.replace(cleanedJson, "\"@type\":\"map\",", "", false);
        // A new Gson is built on each call, and the parser keeps no state between calls.
        return new Gson().fromJson(cleanedJson, SearchPersonApiModel.class);
    }
}
