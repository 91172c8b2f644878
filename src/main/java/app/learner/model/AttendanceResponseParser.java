/*
 * Turns a raw attendance search reply into LearnerListApiModel. It strips typed-list and typed-map
 * markers with plain text replacement, then reads the result with a newly created default Gson.
 */
package app.learner.model;

import com.google.gson.Gson;

import app.network.resource.Parser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AttendanceResponseParser implements Parser<LearnerListApiModel> {
   @Override
   public LearnerListApiModel parse(String data) {
      Intrinsics.checkParameterIsNotNull(data, "json");
      // Flatten the server's typed-list wrappers so Gson can read plain arrays and objects.
      String withoutList = StringsKt.replace(data, "\"list\",", "", false);
      // Example: ["list",[{"a":1}]] becomes [[{"a":1}]] after the first step, [{"a":1}]] after
      // this one, and [{"a":1}] after the next. The replacements act on the raw text, so matching
      // characters inside string values change too.
      String openMerged = StringsKt.replace(withoutList, "[[", "[", false);
      String cleaned = StringsKt.replace(openMerged, "]]", "]", false);
      String withoutMapType = StringsKt.replace(cleaned, "\"@type\":\"map\",", "", false);
      Gson gson = new Gson();
      return gson.fromJson(withoutMapType, LearnerListApiModel.class);
   }
}
