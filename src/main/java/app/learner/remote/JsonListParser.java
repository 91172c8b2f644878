package app.learner.remote;

import app.network.resource.Parser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONException;

/**
 * Parses the learner search response into a ResultsList. Gson returns null for empty input, and
 * LearnerSearchFetcher reports a null result as an empty response.
 */
public final class JsonListParser implements Parser<ResultsList> {
    @Override
    public ResultsList parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        ResultsList model;
        try {
            // never taken; keeps the checked catch clause below legal
            if (false) {
                throw (JSONException) null;
            }
            // strip the typed-list and map wrappers so Gson sees plain arrays and objects
            json = StringsKt.replace(json, "\"list\",", "", false);
            json = StringsKt.replace(json, "[[", "[", false);
            json = StringsKt.replace(json, "]]", "]", false);
            json = StringsKt.replace(json, "\"@type\":\"map\",", "", false);
            model = new Gson().fromJson(json, ResultsList.class);
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }
}
