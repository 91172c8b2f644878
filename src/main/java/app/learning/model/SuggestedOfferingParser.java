/*
 * Turns the offerings response text into a map from string keys to SuggestedOfferingModel: it
 * first flattens the server's type-tagged JSON so that Gson can read it, and returns an empty map
 * when anything fails.
 */
package app.learning.model;

import com.google.gson.Gson;

import app.network.resource.Parser;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class SuggestedOfferingParser implements Parser<Map<String, ? extends SuggestedOfferingModel>> {

    @Override
    @NotNull
    public Map<String, SuggestedOfferingModel> parse(@NotNull String json) {
        Intrinsics.checkNotNullParameter(json, "json");

        Map offerings;
        // Each replacement applies to every occurrence anywhere in the text. Example:
        // ["list",[{...}]] loses "list", to give [[{...}]], and the bracket steps reduce that to
        // [{...}].
        try {

            // Strip the server's type wrappers so the payload reads as a plain map
            json = StringsKt.replace(
                    StringsKt.replace(
                            StringsKt.replace(
                                    StringsKt.replace(json, "\"list\",", "", false)
                                    , "[[", "[", false)
                            , "]]", "]", false)
                    , "\"@type\":\"map\",", "", false);

            Object parsed = (new Gson())
                    .fromJson(json, (new SuggestedOfferingTypeToken()).getType());

            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(\n       \u2026>() {}.type\n            )");
            offerings = (Map) parsed;
        } catch (Exception e) {
            // Any exception, including a null parse result rejected by the check above, yields an
            // empty mutable map instead of propagating.
            offerings = new LinkedHashMap();
        }

        return offerings;
    }
}
