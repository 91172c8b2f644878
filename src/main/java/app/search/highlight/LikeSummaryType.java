/*
 * Gson type token for reading a JSON array into ArrayList<Person>.
 */
package app.search.highlight;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class LikeSummaryType extends TypeToken<ArrayList<Person>> {
    LikeSummaryType() {}
}
