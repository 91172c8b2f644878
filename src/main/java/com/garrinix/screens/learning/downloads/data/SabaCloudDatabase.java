/*
 * Declares the Room database with four DAOs and the schema migrations from version 1 to 4, each
 * logging when it starts and finishes. Room generates the concrete class. These Migration objects
 * only take effect when passed to the Room database builder.
 */
package com.garrinix.screens.learning.downloads.data;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.garrinix.analytics.AnalyticsLogDao;
import com.garrinix.spc.offline.OfflineImpressionDao;
import com.garrinix.util.DebugLog;

import app.dashboard.data.db.DashboardDao;

public abstract class SabaCloudDatabase extends RoomDatabase {

    private static final String TAG = "SabaCloudDatabase";

    public abstract OfflineImpressionDao impressionDao();

    public abstract DownloadDao downloadDao();

    public abstract DashboardDao dashboardDao();

    public abstract AnalyticsLogDao analyticsDao();

    /**
     * Drops the OfflineImpression table and creates download_tb and offline_impression_tb. No rows
     * are copied from the dropped table.
     */
    public static class Migration1To2 extends Migration {

        public Migration1To2() {
            super(1, 2);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            DebugLog.logLong(TAG, "Room migration 1 to 2 in progress....");
            String query1 = "DROP TABLE IF EXISTS OfflineImpression";
            // Room checks the migrated schema against the entity definitions, so these names,
            // types and NOT NULL flags must match them exactly. This is a plain CREATE TABLE
            // without IF NOT EXISTS, so it throws if download_tb already exists.
            String downloadQuery = "CREATE TABLE download_tb (\n" +
                    "  download_total_bytes INTEGER not NULL,\n" +
                    "  download_progress INTEGER NOT NULL,\n" +
                    "  download_dir_path TEXT,\n" +
                    "  download_context_json TEXT,\n" +
                    "  download_file_name TEXT,\n" +
                    "  download_id INTEGER PRIMARY KEY NOT NULL,\n" +
                    "  download_title TEXT,\n" +
                    "  download_url TEXT,\n" +
                    "  download_status INTEGER NOT NULL\n" +
                    ");";
            String impressionQuery = "CREATE TABLE offline_impression_tb (" +
                    "impression_id INTEGER PRIMARY KEY NOT NULL," +
                    "person_id TEXT," +
                    "impression_post_data TEXT" +
                    ");";
            // The old table is dropped before the new tables are created.
            database.execSQL(query1);
            database.execSQL(downloadQuery);
            database.execSQL(impressionQuery);
            DebugLog.logLong(TAG, "Room migration 1 to 2 finished.");
        }
    }

    public static class Migration2To3 extends Migration {

        public Migration2To3() {
            super(2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            DebugLog.logLong(TAG, "Room migration 2 to 3 in progress....");
            // IF NOT EXISTS makes this a no-op when DASHBOARD exists. userId is the non-null
            // primary key, and every count and status column is nullable.
            database.execSQL("CREATE TABLE IF NOT EXISTS `DASHBOARD` (`userId" +
                    "` TEXT NOT NULL, `learningList` TEXT, `goalList` TEXT, `learning_totalCount" +
                    "` INTEGER, `learning_countOn` INTEGER, `learning_countOff` INTEGER, " +
                    "`learning_statusOn` TEXT, `learning_statusOff` TEXT, `goal_totalCount` " +
                    "INTEGER, `goal_countOn` INTEGER, `goal_countOff` INTEGER, `goal_statusOn` " +
                    "TEXT, `goal_statusOff` TEXT, `meeting_totalCount` INTEGER, `meeting_countOn" +
                    "` INTEGER, `meeting_countOff` INTEGER, `meeting_statusOn` TEXT, " +
                    "`meeting_statusOff` TEXT, PRIMARY KEY(`userId`))");
            DebugLog.logLong(TAG, "Room migration 2 to 3 finished.");
        }
    }

    public static class Migration3To4 extends Migration {

        public Migration3To4() {
            super(3, 4);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            DebugLog.logLong(TAG, "Room migration 3 to 4 in progress....");
            // logId is the primary key, and type, date and moduleType are required, while
            // contentFormat may be null. IF NOT EXISTS lets this step run against a database that
            // already has the table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsLog` (`logId` INTEGER PRIMARY " +
                    "KEY NOT NULL, `type` TEXT NOT NULL, `date` TEXT NOT NULL," +
                    "`contentFormat` TEXT," +
                    "`moduleType` TEXT NOT NULL)");
            DebugLog.logLong(TAG, "Room migration 3 to 4 finished.");
        }
    }
}
