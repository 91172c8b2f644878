package app.learner.model;

import app.network.resource.Parser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Cleans the text the same way but returns it as a String. A String is returned even for empty
 * input, never null.
 */
public final class RawResponseParser implements Parser<Object> {
   @Override
   public Object parse(String data) {
      Intrinsics.checkParameterIsNotNull(data, "json");
      // Same flattening as the attendance parser, but the cleaned text is returned as is.
      String withoutList = StringsKt.replace$default(data, "\"list\",", "", false, 4, (Object)null);
      String openMerged = StringsKt.replace$default(withoutList, "[[", "[", false, 4, (Object)null);
      String closeMerged = StringsKt.replace$default(openMerged, "]]", "]", false, 4, (Object)null);
      String cleaned = StringsKt.replace$default(closeMerged, "\"@type\":\"map\",", "", false, 4, (Object)null);
      return cleaned;
   }
}
