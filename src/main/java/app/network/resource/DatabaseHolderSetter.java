/*
 * Assigns the holder's package-private database field directly, so this class must stay in the
 * same package.
 */
package app.network.resource;

import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;

public final class DatabaseHolderSetter {
        public static void setDatabase(AppDatabaseHolder holder, SabaCloudDatabase database){
            holder.database = database;
        }
}
