/*
 * Turns a metadata response string into a CustomValueModel. It first rewrites the text with plain,
 * case-sensitive replacements, then lets Gson bind the result.
 */
package app.customvalue.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network.resource.Parser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CustomValueModelParser implements Parser<CustomValueModel> {

    /** {@inheritDoc} */
    @Override
    public CustomValueModel parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");

        // Flattens tagged arrays into plain ones: ["list",[{...}]] becomes [[{...}]] after this
        // step and [{...}] after the bracket steps. The "@type":"map" marker is removed
        // afterwards.
        json = StringsKt.replace(json, "\"list\",", "", false);
        json = StringsKt.replace(json, "[[", "[", false);
        json = StringsKt.replace(json, "]]", "]", false);

        json = StringsKt.replace(json, "\"@type\":\"map\",", "", false);

        final GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        builder.setPrettyPrinting();
        final Gson gson = builder.create();

        return gson.fromJson(json, CustomValueModel.class);
    }
}
