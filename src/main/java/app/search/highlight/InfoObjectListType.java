/*
 * Gson type token for reading a JSON array into ArrayList<UserInfo>.
 */
package app.search.highlight;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class InfoObjectListType extends TypeToken<ArrayList<UserInfo>> {
    InfoObjectListType() {}
}
