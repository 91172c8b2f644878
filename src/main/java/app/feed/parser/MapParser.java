/*
 * Applies the same text cleanup as the other feed parsers: list markers, doubled brackets and
 * comma-terminated map type entries. It then deserializes the result into RibbonMetaModel.
 */
package app.feed.parser;

import com.google.gson.Gson;

import app.timeline.ribbon.RibbonMetaModel;
import app.network.resource.Parser;

import kotlin.text.StringsKt;

public final class MapParser implements Parser<RibbonMetaModel> {

    @Override
    public RibbonMetaModel parse(String json) {

        json = StringsKt.replace(json, "\"list\",", "", false);
        json = StringsKt.replace(json, "[[", "[", false);
        json = StringsKt.replace(json, "]]", "]", false);
        json = StringsKt.replace(json, "\"@type\":\"map\",", "", false);

        // Uses a default Gson, so complex map key support is not enabled.
        return new Gson().fromJson(json, RibbonMetaModel.class);
    }
}
