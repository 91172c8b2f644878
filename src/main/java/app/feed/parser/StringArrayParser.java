/*
 * Cleans type markers and doubled brackets from the JSON text like the other feed parsers, then
 * reads it as a String array.
 */
package app.feed.parser;

import com.google.gson.Gson;

import app.network.resource.Parser;

import kotlin.text.StringsKt;

public final class StringArrayParser implements Parser<String[]> {

    @Override
    public String[] parse(String json) {

        json = StringsKt.replace(json, "\"list\",", "", false);
        json = StringsKt.replace(json, "[[", "[", false);
        json = StringsKt.replace(json, "]]", "]", false);
        json = StringsKt.replace(json, "\"@type\":\"map\",", "", false);

        // If the text is not a JSON array after cleanup, Gson throws.
        return new Gson().fromJson(json, String[].class);
    }
}
