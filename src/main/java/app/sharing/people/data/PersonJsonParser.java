/*
 * Turns a raw search reply into AlviNoApiModel in one pass: six literal, case-sensitive text
 * replacements, then a Gson parse.
 */
package app.sharing.people.data;

import app.alviNo.AlviNoApiModel;
import app.network.resource.Parser;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Strips the server's type markers so that Gson reads plain arrays and objects into
 * AlviNoApiModel.
 */
public final class PersonJsonParser implements Parser<AlviNoApiModel> {
	@Override
	public AlviNoApiModel parse(String json) {
		Intrinsics.checkParameterIsNotNull(json, "json");
		json = StringsKt.replace(json, "\"list\",", "", false);
		json = StringsKt.replace(json, "\"java.util.Arrays$ArrayList\",", "", false);
		json = StringsKt.replace(json, "\"[Ljava.lang.Object;\",", "", false);
		// Example: ["java.util.Arrays$ArrayList",[x]] loses its marker to become [[x]], and these
		// two steps reduce it to [x]; they also hit any matching text inside string values.
		json = StringsKt.replace(json, "[[", "[", false);
		json = StringsKt.replace(json, "]]", "]", false);
		json = StringsKt.replace(json, "\"@type\":\"map\",", "", false);
		return (new Gson()).fromJson(json, AlviNoApiModel.class);
	}
}
