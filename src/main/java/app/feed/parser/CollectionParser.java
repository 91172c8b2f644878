/*
 * Converts a type-annotated JSON string into a TimApiModel. It first removes type-marker strings
 * and unwraps doubled brackets by plain text replacement, then deserializes the result with a Gson
 * instance built on each call.
 */
package app.feed.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.timeline.ribbon.TimApiModel;
import app.network.resource.Parser;

import kotlin.text.StringsKt;

public final class CollectionParser implements Parser<TimApiModel> {

    @Override
    public TimApiModel parse(String json) {

        // Each replacement is literal and case-sensitive, because ignoreCase is false. It applies
        // anywhere in the text, including inside string values.
        json = StringsKt.replace(json, "\"java.util.Collections$EmptyList\",", "", false);
        json = StringsKt.replace(json, "\"java.util.ArrayList$SubList\",", "", false);
        json = StringsKt.replace(json, "\"list\",", "", false);
        // Collapsing is purely textual, so a genuinely nested array also loses one level.
        json = StringsKt.replace(json, "[[", "[", false);
        json = StringsKt.replace(json, "]]", "]", false);
        json = StringsKt.replace(json, "\"@type\":\"map\",", "", false);

        GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        builder.setPrettyPrinting();

        Gson gson = builder.create();

        // This removes a "@type":"map" marker that has no trailing comma, such as the last member
        // of an object. The comma-bearing form was already removed above.
        return gson.fromJson(StringsKt.replace(json, "\"@type\":\"map\"", "", false), TimApiModel.class);
    }
}
