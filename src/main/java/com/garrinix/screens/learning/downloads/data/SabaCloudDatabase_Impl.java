/*
 * Builds the SQLite database behind SabaCloudDatabase and hands out its data-access objects.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, validates and opens four
 * tables: downloads, offline impressions, dashboard and analytics log. The invalidation tracker
 * watches the same four tables, so LiveData queries are refreshed when they change. Each DAO
 * getter builds its implementation on the first call, passing this database, and returns that same
 * instance afterwards. clearAllTables empties all four tables in one transaction and then compacts
 * the file. The table names recur in creation, dropping, validation, the tracker and
 * clearAllTables, and the columns in both creation and validation, so a change in one place must
 * be mirrored in the others.
 */
package com.garrinix.screens.learning.downloads.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garrinix.analytics.AnalyticsLogDao;
import com.garrinix.analytics.AnalyticsLogDaoImpl;
import com.garrinix.spc.offline.OfflineImpressionDao;
import com.garrinix.spc.offline.OfflineImpressionDaoImpl;
import app.dashboard.data.db.DashboardDao;
import app.dashboard.data.db.DashboardDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SabaCloudDatabase_Impl extends SabaCloudDatabase {
  /**
   * Each DAO field stays null until its getter first runs. It is volatile so that a thread taking
   * the unlocked fast path sees a fully built instance.
   */
  private volatile DownloadDao downloadDao;

  private volatile OfflineImpressionDao offlineImpressionDao;

  private volatile DashboardDao dashboardDao;

  private volatile AnalyticsLogDao analyticsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 4. RoomOpenHelper calls back into it to create, drop,
    // validate and open the tables. The anonymous class reaches the outer database's callbacks and
    // fields through SabaCloudDatabase_Impl.this.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must match the TableInfo built in onValidateSchema
        // exactly. For example, dropping NOT NULL from download_status here alone would make
        // validation fail on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_tb` (`download_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `download_title` TEXT, `download_url` TEXT, `download_dir_path` TEXT, `download_file_name` TEXT, `download_total_bytes` INTEGER NOT NULL, `download_status` INTEGER NOT NULL, `download_progress` INTEGER NOT NULL, `download_context_json` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_impression_tb` (`impression_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `person_id` TEXT, `impression_post_data` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DASHBOARD` (`userId` TEXT NOT NULL, `learningList` TEXT, `goalList` TEXT, `learning_totalCount` INTEGER, `learning_countOn` INTEGER, `learning_countOff` INTEGER, `learning_statusOn` TEXT, `learning_statusOff` TEXT, `goal_totalCount` INTEGER, `goal_countOn` INTEGER, `goal_countOff` INTEGER, `goal_statusOn` TEXT, `goal_statusOff` TEXT, `meeting_totalCount` INTEGER, `meeting_countOn` INTEGER, `meeting_countOff` INTEGER, `meeting_statusOn` TEXT, `meeting_statusOff` TEXT, PRIMARY KEY(`userId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsLog` (`logId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `type` TEXT NOT NULL, `contentFormat` TEXT, `moduleType` TEXT NOT NULL)");
        // The row written below stores the same identity hash string that is passed to
        // RoomOpenHelper as its first hash argument. If the two differ, the stored schema is
        // treated as not matching this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9b4978e3f22ed34a6ce0831de55e3e7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // All four tables are dropped, and dropping a missing one is not an error because of IF
        // EXISTS. The room_master_table row is left in place.
        db.execSQL("DROP TABLE IF EXISTS `download_tb`");
        db.execSQL("DROP TABLE IF EXISTS `offline_impression_tb`");
        db.execSQL("DROP TABLE IF EXISTS `DASHBOARD`");
        db.execSQL("DROP TABLE IF EXISTS `AnalyticsLog`");
        // mCallbacks may be null. When present, each entry gets onDestructiveMigration with the same database after the tables
        // are gone.
        if (SabaCloudDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SabaCloudDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SabaCloudDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // This runs only when the file is first created, after createAllTables. It notifies each
        // registered callback, and does nothing when mCallbacks is null.
        if (SabaCloudDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SabaCloudDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SabaCloudDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before internalInitInvalidationTracker(db) and the entries of mCallbacks run, so they all see this database.
        SabaCloudDatabase_Impl.this.mDatabase = db;
        SabaCloudDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (SabaCloudDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SabaCloudDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SabaCloudDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Any FTS sync triggers are removed before migration steps run, so those steps can alter
        // tables without the triggers firing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked the same way: build the expected TableInfo, read the real one from
        // the open database, and compare them. The check stops at the first mismatch, in the order
        // downloads, impressions, dashboard, analytics. Column arguments are name, type, not-null,
        // primary-key position (0 means not part of the key), default value and creation source.
        // For example, download_id is INTEGER, not null, and the first key column.
        final HashMap<String, TableInfo.Column> _columnsDownloadTb = new HashMap<String, TableInfo.Column>(9);
        _columnsDownloadTb.put("download_id", new TableInfo.Column("download_id", "INTEGER", true, 1, null, 1));
        _columnsDownloadTb.put("download_title", new TableInfo.Column("download_title", "TEXT", false, 0, null, 1));
        _columnsDownloadTb.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, 1));
        _columnsDownloadTb.put("download_dir_path", new TableInfo.Column("download_dir_path", "TEXT", false, 0, null, 1));
        _columnsDownloadTb.put("download_file_name", new TableInfo.Column("download_file_name", "TEXT", false, 0, null, 1));
        // These true flags match the NOT NULL columns in the create statement: total bytes, status
        // and progress. Title, URL, paths and context JSON stay nullable.
        _columnsDownloadTb.put("download_total_bytes", new TableInfo.Column("download_total_bytes", "INTEGER", true, 0, null, 1));
        _columnsDownloadTb.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, 1));
        _columnsDownloadTb.put("download_progress", new TableInfo.Column("download_progress", "INTEGER", true, 0, null, 1));
        _columnsDownloadTb.put("download_context_json", new TableInfo.Column("download_context_json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadTb = new TableInfo("download_tb", _columnsDownloadTb, _foreignKeysDownloadTb, _indicesDownloadTb);
        final TableInfo _existingDownloadTb = TableInfo.read(_db, "download_tb");
        // A mismatch returns false with a message that lists the expected and found schema. The
        // tables after this one are then not checked at all.
        if (! _infoDownloadTb.equals(_existingDownloadTb)) {
          return new RoomOpenHelper.ValidationResult(false, "download_tb(com.garrinix.screens.learning.downloads.data.DownloadInfoBean).\n"
                  + " Expected:\n" + _infoDownloadTb + "\n"
                  + " Found:\n" + _existingDownloadTb);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineImpressionTb = new HashMap<String, TableInfo.Column>(3);
        _columnsOfflineImpressionTb.put("impression_id", new TableInfo.Column("impression_id", "INTEGER", true, 1, null, 1));
        _columnsOfflineImpressionTb.put("person_id", new TableInfo.Column("person_id", "TEXT", false, 0, null, 1));
        _columnsOfflineImpressionTb.put("impression_post_data", new TableInfo.Column("impression_post_data", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineImpressionTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineImpressionTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineImpressionTb = new TableInfo("offline_impression_tb", _columnsOfflineImpressionTb, _foreignKeysOfflineImpressionTb, _indicesOfflineImpressionTb);
        final TableInfo _existingOfflineImpressionTb = TableInfo.read(_db, "offline_impression_tb");
        if (! _infoOfflineImpressionTb.equals(_existingOfflineImpressionTb)) {
          return new RoomOpenHelper.ValidationResult(false, "offline_impression_tb(com.garrinix.spc.db.OfflineImpressionBean).\n"
                  + " Expected:\n" + _infoOfflineImpressionTb + "\n"
                  + " Found:\n" + _existingOfflineImpressionTb);
        }
        final HashMap<String, TableInfo.Column> _columnsDASHBOARD = new HashMap<String, TableInfo.Column>(18);
        // userId is the only primary-key column of DASHBOARD and is not null. Every count column
        // is nullable INTEGER, unlike the download counters.
        _columnsDASHBOARD.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsDASHBOARD.put("learningList", new TableInfo.Column("learningList", "TEXT", false, 0, null, 1));
        _columnsDASHBOARD.put("goalList", new TableInfo.Column("goalList", "TEXT", false, 0, null, 1));
        _columnsDASHBOARD.put("learning_totalCount", new TableInfo.Column("learning_totalCount", "INTEGER", false, 0, null, 1));
        _columnsDASHBOARD.put("learning_countOn", new TableInfo.Column("learning_countOn", "INTEGER", false, 0, null, 1));
        _columnsDASHBOARD.put("learning_countOff", new TableInfo.Column("learning_countOff", "INTEGER", false, 0, null, 1));
        _columnsDASHBOARD.put("learning_statusOn", new TableInfo.Column("learning_statusOn", "TEXT", false, 0, null, 1));
        _columnsDASHBOARD.put("learning_statusOff", new TableInfo.Column("learning_statusOff", "TEXT", false, 0, null, 1));
        _columnsDASHBOARD.put("goal_totalCount", new TableInfo.Column("goal_totalCount", "INTEGER", false, 0, null, 1));
        _columnsDASHBOARD.put("goal_countOn", new TableInfo.Column("goal_countOn", "INTEGER", false, 0, null, 1));
        _columnsDASHBOARD.put("goal_countOff", new TableInfo.Column("goal_countOff", "INTEGER", false, 0, null, 1));
        _columnsDASHBOARD.put("goal_statusOn", new TableInfo.Column("goal_statusOn", "TEXT", false, 0, null, 1));
        _columnsDASHBOARD.put("goal_statusOff", new TableInfo.Column("goal_statusOff", "TEXT", false, 0, null, 1));
        _columnsDASHBOARD.put("meeting_totalCount", new TableInfo.Column("meeting_totalCount", "INTEGER", false, 0, null, 1));
        _columnsDASHBOARD.put("meeting_countOn", new TableInfo.Column("meeting_countOn", "INTEGER", false, 0, null, 1));
        _columnsDASHBOARD.put("meeting_countOff", new TableInfo.Column("meeting_countOff", "INTEGER", false, 0, null, 1));
        _columnsDASHBOARD.put("meeting_statusOn", new TableInfo.Column("meeting_statusOn", "TEXT", false, 0, null, 1));
        _columnsDASHBOARD.put("meeting_statusOff", new TableInfo.Column("meeting_statusOff", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDASHBOARD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDASHBOARD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDASHBOARD = new TableInfo("DASHBOARD", _columnsDASHBOARD, _foreignKeysDASHBOARD, _indicesDASHBOARD);
        final TableInfo _existingDASHBOARD = TableInfo.read(_db, "DASHBOARD");
        if (! _infoDASHBOARD.equals(_existingDASHBOARD)) {
          return new RoomOpenHelper.ValidationResult(false, "DASHBOARD(com.garrinix.screens.dashboard.lgDashboard.data.DashBoardBean).\n"
                  + " Expected:\n" + _infoDASHBOARD + "\n"
                  + " Found:\n" + _existingDASHBOARD);
        }
        final HashMap<String, TableInfo.Column> _columnsAnalyticsLog = new HashMap<String, TableInfo.Column>(5);
        _columnsAnalyticsLog.put("logId", new TableInfo.Column("logId", "INTEGER", true, 1, null, 1));
        // In AnalyticsLog only contentFormat may be null. date, type and moduleType must be
        // not-null here, as in the create statement.
        _columnsAnalyticsLog.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsAnalyticsLog.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsAnalyticsLog.put("contentFormat", new TableInfo.Column("contentFormat", "TEXT", false, 0, null, 1));
        _columnsAnalyticsLog.put("moduleType", new TableInfo.Column("moduleType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsLog = new TableInfo("AnalyticsLog", _columnsAnalyticsLog, _foreignKeysAnalyticsLog, _indicesAnalyticsLog);
        final TableInfo _existingAnalyticsLog = TableInfo.read(_db, "AnalyticsLog");
        if (! _infoAnalyticsLog.equals(_existingAnalyticsLog)) {
          return new RoomOpenHelper.ValidationResult(false, "AnalyticsLog(com.garrinix.analytics.AnalyticsLogBean).\n"
                  + " Expected:\n" + _infoAnalyticsLog + "\n"
                  + " Found:\n" + _existingAnalyticsLog);
        }
        // The check reaches here only if all four tables matched, so the database is accepted as
        // it is.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is needed after migration, because onPreMigrate is the only migration hook that
      // does anything.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "f9b4978e3f22ed34a6ce0831de55e3e7", "dfa21f68a9006766494431eea0356f59");
    // The helper is created by the factory that comes with the configuration, using the configured
    // database name. Its callback is the RoomOpenHelper above, which ties schema handling to each
    // open.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The tracker is told
    // only the four table names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_tb","offline_impression_tb","DASHBOARD","AnalyticsLog");
  }

  @Override
  public void clearAllTables() {
    // This rejects calls made from the main thread before any database work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together or, if any execSQL throws, none do, because
      // setTransactionSuccessful is then never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `download_tb`");
      _db.execSQL("DELETE FROM `offline_impression_tb`");
      _db.execSQL("DELETE FROM `DASHBOARD`");
      _db.execSQL("DELETE FROM `AnalyticsLog`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction. If the caller already had an outer
      // transaction open, ending this one leaves inTransaction true, so compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadDao downloadDao() {
    // The first check avoids locking once the DAO exists. The second check, made under the lock,
    // makes sure two racing first callers still end up with a single DownloadDaoImpl.
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        if(downloadDao == null) {
          downloadDao = new DownloadDaoImpl(this);
        }
        return downloadDao;
      }
    }
  }

  @Override
  public OfflineImpressionDao impressionDao() {
    // Same lazy creation as downloadDao, and all getters share the lock on this database object.
    // It yields one OfflineImpressionDaoImpl per database instance.
    if (offlineImpressionDao != null) {
      return offlineImpressionDao;
    } else {
      synchronized(this) {
        if(offlineImpressionDao == null) {
          offlineImpressionDao = new OfflineImpressionDaoImpl(this);
        }
        return offlineImpressionDao;
      }
    }
  }

  @Override
  public DashboardDao dashboardDao() {
    // Same lazy, locked, one-time creation, here for DashboardDaoImpl.
    if (dashboardDao != null) {
      return dashboardDao;
    } else {
      synchronized(this) {
        if(dashboardDao == null) {
          dashboardDao = new DashboardDaoImpl(this);
        }
        return dashboardDao;
      }
    }
  }

  @Override
  public AnalyticsLogDao analyticsDao() {
    // Same lazy, locked, one-time creation, here for AnalyticsLogDaoImpl, which is stored in the
    // analyticsDao field.
    if (analyticsDao != null) {
      return analyticsDao;
    } else {
      synchronized(this) {
        if(analyticsDao == null) {
          analyticsDao = new AnalyticsLogDaoImpl(this);
        }
        return analyticsDao;
      }
    }
  }
}
