/*
 * Gson type token for a list of CircleTile, so deserialization knows the element type despite
 * erasure.
 */
package app.dashboard.data.db;

import app.dashboard.data.DashboardBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CircleTileListType extends TypeToken<List<? extends DashboardBean.CircleTile>> {
    CircleTileListType() {
    }
}
