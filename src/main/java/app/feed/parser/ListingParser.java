/*
 * Normalizes a type-annotated JSON string into plain JSON for LxpContentEndPointModel. It drops
 * "list" markers and comma-terminated "@type":"map" entries, collapses doubled brackets, and then
 * deserializes with a freshly built Gson.
 */
package app.feed.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.timeline.ribbon.LxpContentEndPointModel;
import app.network.resource.Parser;

import kotlin.text.StringsKt;

public final class ListingParser implements Parser<LxpContentEndPointModel> {

    @Override
    public LxpContentEndPointModel parse(String json) {

        json = StringsKt.replace(json, "\"list\",", "", false);
        // The text "[[1]]" becomes "[1]". Every occurrence is affected, so real nested arrays lose
        // a level too.
        json = StringsKt.replace(json, "[[", "[", false);
        json = StringsKt.replace(json, "]]", "]", false);
        json = StringsKt.replace(json, "\"@type\":\"map\",", "", false);

        GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        builder.setPrettyPrinting();

        Gson gson = builder.create();

        return gson.fromJson(json, LxpContentEndPointModel.class);
    }
}
