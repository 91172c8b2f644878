/*
 * Parses a JSON array whose element at index 1 is an array of resource objects, maps each one with
 * Gson to a ResourceItem, and returns only those whose type the app configuration lists as a
 * supported search type. FILE and URL items whose resource id starts with "cninv" are first
 * retyped to their LXPCONTENT variants, so the supported-type check sees the new type. Any
 * exception, such as malformed JSON or a missing index 1, is printed and yields null instead of a
 * list.
 */
package app.search.category;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.network.resource.Parser;
import app.search.model2.ResourceItem;

import com.garrinix.util.AppshellConfiguration;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class ContentListParser implements Parser<ArrayList<ResourceItem>> {
  @Override public ArrayList<ResourceItem> parse(String json) {
    try {
      JsonParser jsonParser = new JsonParser();
      JsonElement jsonElement = jsonParser.parse(json);
      JsonArray jsonArray = jsonElement.getAsJsonArray();
      JsonElement jsonElement1 = jsonArray.get(1);
      JsonArray msgArrayArr = jsonElement1.getAsJsonArray();
      ArrayList<ResourceItem> resourceItemList = new ArrayList<>();
      Gson gson = new Gson();
      for (JsonElement je : msgArrayArr) {
        ResourceItem item = gson.fromJson(je, ResourceItem.class);
        if (Intrinsics.areEqual(item.getResourceType(), "FILE")) {
          if (StringsKt.startsWith(item.getResourceId(), "cninv", false)) {
            item.setResourceType("LXPCONTENT_FILE");
          }
        } else if (Intrinsics.areEqual(item.getResourceType(), "URL") && StringsKt.startsWith(item.getResourceId(), "cninv", false)) {
          item.setResourceType("LXPCONTENT_URL");
        }
        AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
        String[] supportedTypes = appshellConfiguration.getSupportedSearchType();
        // Matching is exact, so a retyped item survives only if LXPCONTENT_FILE or LXPCONTENT_URL
        // itself is in the supported list.
        if (ArraysKt.contains(supportedTypes, item.getResourceType())) {
          resourceItemList.add(item);
        }
      }

      return resourceItemList;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
