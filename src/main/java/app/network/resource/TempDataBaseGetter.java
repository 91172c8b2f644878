/*
 * Keeps one shared instance. Its getDataBase asks AppDatabaseHolder on every call, so it returns
 * whatever database the holder has at that moment.
 */
package app.network.resource;

import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;

/**
 * Hands out the app's Room database that AppDatabaseHolder holds.
 */
public final class TempDataBaseGetter {
    private static final TempDataBaseGetter INSTANCE = new TempDataBaseGetter();

    private TempDataBaseGetter() {
    }

    public static TempDataBaseGetter getInstance() {
        return INSTANCE;
    }

    public SabaCloudDatabase getDataBase() {
        return AppDatabaseHolder.getInstance().getDatabase();
    }
}
