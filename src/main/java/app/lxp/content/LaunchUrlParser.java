package app.lxp.content;

import com.google.gson.Gson;

import app.network.resource.Parser;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchUrlParser implements Parser<LaunchUrlBean> {
    @Override
    public LaunchUrlBean parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Strip the list and map type wrappers so the response maps onto LaunchUrlBean.
        String cleaned = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(json, "\"list\",", "", false), "[[", "[", false), "]]", "]", false), "\"@type\":\"map\",", "", false);
        // The replacements also change matching text inside values. An empty body makes Gson
        // return null, which the repositories turn into an empty response.
        return new Gson().fromJson(cleaned, LaunchUrlBean.class);
    }
}
