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
      String withoutList = StringsKt.replace(data, "\"list\",", "", false);
      String openMerged = StringsKt.replace(withoutList, "[[", "[", false);
      String closeMerged = StringsKt.replace(openMerged, "]]", "]", false);
      String cleaned = StringsKt.replace(closeMerged, "\"@type\":\"map\",", "", false);
      return cleaned;
   }
}
