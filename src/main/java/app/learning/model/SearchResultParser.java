package app.learning.model;

import com.google.gson.Gson;

import app.network.resource.Parser;

import kotlin.text.StringsKt;

public final class SearchResultParser implements Parser<ClassSearchResponse> {
    @Override
    public ClassSearchResponse parse(String json) {
        // Flattens the typed list wrappers so the payload maps onto plain JSON
        String normalized = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(json, "\"list\",", "", false), "[[", "[", false), "]]", "]", false), "\"@type\":\"map\",", "", false);
        Gson gson = new Gson();
        // Gson returns null for empty input.
        return gson.fromJson(normalized, ClassSearchResponse.class);
    }
}
