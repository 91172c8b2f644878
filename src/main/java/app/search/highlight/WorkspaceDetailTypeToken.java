/*
 * Captures WorkspaceDetailBean as a Gson type for the workspace detail parser.
 */
package app.search.highlight;

import com.google.gson.reflect.TypeToken;

public final class WorkspaceDetailTypeToken extends TypeToken<WorkspaceDetailBean> {
    WorkspaceDetailTypeToken() {
    }
}
