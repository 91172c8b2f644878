/*
 * Converts CircleTile lists to and from JSON text for storage in a single column.
 */
package app.dashboard.data.db;

import app.dashboard.data.DashboardBean;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public final class Converters {
    public final List<DashboardBean.CircleTile> toTileList(String str) {
        if (str == null) {
            // A null column becomes an empty list rather than null.
            return Collections.emptyList();
        }
        // A new Gson is made per call. The type token keeps Gson from treating elements as generic
        // maps.
        return (List) new Gson().fromJson(str, new CircleTileListType().getType());
    }

    public final String fromTileList(List<DashboardBean.CircleTile> list) {
        return new Gson().toJson(list);
    }
}
