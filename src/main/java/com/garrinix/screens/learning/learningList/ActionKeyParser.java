/*
 * Turns a JSON object into a map from each key to the action keys listed under it. Each value is
 * expected to be an array whose second element is an array of objects, each carrying an
 * "actionKey" string. Those strings are copied in order into a String[] stored under the key. Any
 * parse or shape failure is caught, so the caller gets the entries built up to that point instead
 * of an exception.
 */
package com.garrinix.screens.learning.learningList;

import app.network.resource.Parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collection;
import java.util.HashMap;

public final class ActionKeyParser implements Parser<HashMap<String, String[]>> {
    @Override
    public HashMap<String, String[]> parse(String json) {
        HashMap enrDetBIMap = new HashMap();

        try {

            JsonParser jsonParser = new JsonParser();
            JsonElement n = jsonParser.parse(json);


            JsonObject obj = null;
            if (n != null) {
                obj = n.getAsJsonObject();
            }

            if (obj != null) {
                Collection elementKeys = obj.keySet();
                if (elementKeys != null) {
                    int size = elementKeys.size();
                    // The first key is skipped.
                    for (int index = 1; index < size; index++) {
                        // Keys are read by position in the object's iteration order, which for
                        // Gson follows the order they appear in the JSON text.
                        String elementKey = (String) kotlin.collections.CollectionsKt.elementAt(elementKeys, index);
                        JsonElement element = obj.get(elementKey);
                        JsonArray lot = null;
                        if (element != null)
                            lot = element.getAsJsonArray();

                        JsonElement temp = null;
                        if (lot != null) {
                            // Element 0 of each value is ignored. A value with fewer than two
                            // elements throws here and ends parsing with the map built so far.
                            temp = lot.get(1);
                        }

                        JsonArray aoj = null;
                        if (temp != null) {
                            aoj = temp.getAsJsonArray();
                        }

                        if (aoj != null) {
                            String[] keys = new String[aoj.size()];
                            int i = 0;
                            for (JsonElement aos : aoj) {
                                // Example:
                                // {"s":0,"x":[1,[{"actionKey":"open"},{"actionKey":"drop"}]]}
                                // skips "s" and yields x -> ["open","drop"].
                                keys[i++] = aos.getAsJsonObject().get("actionKey").getAsString();
                            }
                            enrDetBIMap.put(elementKey, keys);
                        }

                    }
                }
            }
            return enrDetBIMap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Errors are swallowed as well; the keys collected so far are returned.
        }

        return enrDetBIMap;
    }
}
