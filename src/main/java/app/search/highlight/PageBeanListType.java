/*
 * Gson type token for reading a JSON array into ArrayList<WorkspacePage>.
 */
package app.search.highlight;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PageBeanListType extends TypeToken<ArrayList<WorkspacePage>> {
    PageBeanListType() {}
}
