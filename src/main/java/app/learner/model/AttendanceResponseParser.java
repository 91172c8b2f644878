package app.learner.model;

import com.google.gson.Gson;

import app.network.resource.Parser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Reads the attendance search reply into LearnerListApiModel after textual cleanup.
 */
public final class AttendanceResponseParser implements Parser<LearnerListApiModel> {
   @Override
   public LearnerListApiModel parse(String data) {
      Intrinsics.checkParameterIsNotNull(data, "json");
      // Flatten the server's typed-list wrappers so Gson can read plain arrays and objects.
      String withoutList = StringsKt.replace$default(data, "\"list\",", "", false, 4, (Object)null);
      // For example, ["list",[{...}]] becomes [[{...}]] and then [{...}], so Gson sees a plain
      // array.
      String openMerged = StringsKt.replace$default(withoutList, "[[", "[", false, 4, (Object)null);
      String cleaned = StringsKt.replace$default(openMerged, "]]", "]", false, 4, (Object)null);
      String withoutMapType = StringsKt.replace$default(cleaned, "\"@type\":\"map\",", "", false, 4, (Object)null);
      Gson gson = new Gson();
      // Gson returns null for empty input, which the search repository reports as an empty
      // response.
      return gson.fromJson(withoutMapType, LearnerListApiModel.class);
   }
}
