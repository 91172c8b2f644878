/*
 * Turns a server JSON string into a ChoiceList by rewriting the text first and then parsing the
 * result with Gson.
 */
package app.customvalue.ui;

import app.network.resource.Parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.text.StringsKt;

public final class ChoiceListDeserializer implements Parser<ChoiceList> {

  @Override
  public ChoiceList parse(String json) {
    // Strip the server's typed wrappers so the payload reads as a plain array of choices
    String updatedJson = StringsKt.replace(json, "\"list\",", "", false);
    // Each replacement is case-sensitive and acts on every occurrence in the text, running in the
    // order written.
    updatedJson = StringsKt.replace(updatedJson, "[[", "[", false);
    updatedJson = StringsKt.replace(updatedJson, "]]", "]", false);
    updatedJson = StringsKt.replace(updatedJson, "\"@type\":\"map\",", "", false);
    GsonBuilder builder = new GsonBuilder();
    builder.enableComplexMapKeySerialization();
    builder.setPrettyPrinting();
    Gson gson = builder.create();
    // Gson builds a ChoiceList, an ArrayList subclass, and fills each ChoiceItem through its
    // SerializedName keys.
    Object parsedJson = gson.fromJson(updatedJson, ChoiceList.class);

    return (ChoiceList) parsedJson;
  }
}
