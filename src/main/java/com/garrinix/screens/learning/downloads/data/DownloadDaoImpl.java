/*
 * Implements DownloadDao on a RoomDatabase over the table download_tb, mapping the nine stored
 * columns of each row to and from a DownloadItem. The constructor prepares the insert, update and
 * two delete statements once; each write method then runs one of them inside its own transaction.
 * Reads either run once on the calling thread and release their query afterwards, or are wrapped
 * in LiveData through the invalidation tracker, so the same query reruns whenever download_tb
 * changes. Each method picks rows by download_status: observeAllDownloads and getCompleted take 1
 * and 2, getAll and deleteAll take 3, 4 and -1, observePendingDownloads takes 3 and -1, observeAll
 * takes everything except 5, and findByUrl takes -1 only.
 */
package com.garrinix.screens.learning.downloads.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every row-to-object mapping below reads the same nine columns by name, so a column added to
 * download_tb must be added to the two bind methods and to all seven read loops to round-trip.
 */
public final class DownloadDaoImpl implements DownloadDao {
    /**
     * Shared by every adapter, shared statement and query in this class; it supplies the
     * transactions and the invalidation tracker that drives the LiveData methods.
     */
    private final RoomDatabase database;

    /**
     * Holds the compiled INSERT for download_tb; insert binds a DownloadItem to it on each call
     * instead of rebuilding the SQL.
     */
    private final EntityInsertionAdapter<DownloadItem> insertAdapter;

    /**
     * Holds the compiled UPDATE keyed on download_id; update binds the item and reports how many
     * rows changed.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadItem> updateAdapter;

    /**
     * Deletes rows whose status is 3, 4 or -1, the same set getAll returns; deleteAll runs it, so
     * rows in any other status survive.
     */
    private final SharedSQLiteStatement deleteFinishedStatement;

    /**
     * Deletes every row with no condition; clearAll is the only method that runs it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the statements; nothing touches the database until one of the methods below
     * acquires and executes one.
     */
    public DownloadDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DownloadItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so a new item whose int id still
                // holds its default 0 is written with a NULL key and the table supplies one, while
                // an item with id 7 is written as 7. OR ABORT makes a constraint clash throw and
                // roll back the statement.
                return "INSERT OR ABORT INTO `download_tb` (`download_id`,`download_title`,`download_url`,`download_dir_path`,`download_file_name`,`download_total_bytes`,`download_status`,`download_progress`,`download_context_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
                // Parameter positions 1 to 9 follow the column order in createQuery; reordering
                // either one without the other writes values into the wrong columns.
                stmt.bindLong(1, value.getId());
                // Each nullable string goes through bindNull when absent, so a null title, url,
                // dir path, file name or context JSON is stored as SQL NULL rather than passed to
                // bindString.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                if (value.getDirPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDirPath());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFileName());
                }
                // totalBytes, status and progress are primitives, so they are always bound as
                // integers and never as NULL.
                stmt.bindLong(6, value.getTotalBytes());
                stmt.bindLong(7, value.getStatus());
                stmt.bindLong(8, value.getProgress());
                if (value.getContextJson() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContextJson());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadItem>(database) {
            @Override
            public String createQuery() {
                // download_id is both set and used as the key; because parameters 1 and 10 both
                // come from getId, the key itself never changes here.
                return "UPDATE OR ABORT `download_tb` SET `download_id` = ?,`download_title` = ?,`download_url` = ?,`download_dir_path` = ?,`download_file_name` = ?,`download_total_bytes` = ?,`download_status` = ?,`download_progress` = ?,`download_context_json` = ? WHERE `download_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
                // Positions 1 to 9 mirror the insert binding; only the extra key at position 10
                // differs.
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                if (value.getDirPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDirPath());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFileName());
                }
                stmt.bindLong(6, value.getTotalBytes());
                stmt.bindLong(7, value.getStatus());
                stmt.bindLong(8, value.getProgress());
                if (value.getContextJson() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContextJson());
                }
                // Key for the WHERE clause; an item whose id matches no row changes nothing, and
                // update then returns 0.
                stmt.bindLong(10, value.getId());
            }
        };
        this.deleteFinishedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The same statuses getAll reads, so a list taken from getAll matches what this
                // statement removes at that moment.
                final String query = "DELETE FROM download_tb WHERE download_status = 3 OR download_status = 4 OR download_status = -1";
                return query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Used by clearAll to empty the table regardless of status.
                final String query = "DELETE FROM download_tb";
                return query;
            }
        };
    }

    @Override
    public int update(final DownloadItem model) {
        // Room's guard against running this blocking call inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the item and returns the count of rows changed, 1 when the id exists
            // and 0 when it does not.
            final int _sum = updateAdapter.handle(model);
            // Reached only if handle did not throw; without it endTransaction rolls the update
            // back.
            database.setTransactionSuccessful();
            return _sum;
        } finally {
            // Runs on success and failure alike so the transaction is always closed; after an
            // exception the change is discarded.
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<DownloadItem>> observeAllDownloads() {
        // Returns rows in status 2 or 1, the same set getCompleted reads once.
        final String _sql = "SELECT * FROM download_tb WHERE download_status = 2 OR download_status = 1";
        // Acquired once for the lifetime of the LiveData and reused on every rerun; the finalize
        // override below releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Registering download_tb makes Room rerun the callable after any write to that table,
        // including the inserts, updates and deletes in this class; false runs the query without
        // wrapping it in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"download_tb"}, false, new Callable<List<DownloadItem>>() {
            @Override
            public List<DownloadItem> call() throws Exception {
                // The cursor is used directly rather than copied, so it must be closed before call
                // returns.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indices are resolved by column name once per run, so column order in the
                    // table does not matter; a missing column throws instead of reading the wrong
                    // index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "download_title");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
                    final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_dir_path");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_file_name");
                    final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "download_total_bytes");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
                    final int _cursorIndexOfContextJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_context_json");
                    // Presized to the row count; an empty result gives an empty list, never null.
                    final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
                    // Each row becomes a fresh DownloadItem; headers and source have no columns,
                    // so items built here leave them null.
                    while (_cursor.moveToNext()) {
                        final DownloadItem _item;
                        _item = new DownloadItem();
                        final int _tmpId;
                        // Read as int to match the item's int id.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final String _tmpDirPath;
                        _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
                        _item.setDirPath(_tmpDirPath);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.setFileName(_tmpFileName);
                        final long _tmpTotalBytes;
                        // Read as long because totalBytes is a long; the other numeric columns are
                        // ints.
                        _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                        _item.setTotalBytes(_tmpTotalBytes);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        final int _tmpProgress;
                        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                        _item.setProgress(_tmpProgress);
                        final String _tmpContextJson;
                        _tmpContextJson = _cursor.getString(_cursorIndexOfContextJson);
                        _item.setContextJson(_tmpContextJson);
                        _result.add(_item);
                    }
                    // A new list is built on every rerun, so observers receive a fresh snapshot
                    // after each table change.
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement stays acquired for the next
                    // rerun.
                    _cursor.close();
                }
            }

            // Releases the shared query only when the callable is garbage-collected, since the
            // LiveData may run it any number of times before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<DownloadItem> getAll() {
        // Reads once the rows in status 3, -1 or 4, the same set deleteAll removes.
        final String _sql = "SELECT * FROM download_tb WHERE download_status = 3 OR download_status = -1 OR download_status = 4";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Blocking read, so it carries the same guard as the write methods.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "download_title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_dir_path");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_file_name");
            final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "download_total_bytes");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
            final int _cursorIndexOfContextJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_context_json");
            // No rows gives an empty list rather than null.
            final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
            // Rows come out in whatever order SQLite returns them, because this query has no ORDER
            // BY.
            while (_cursor.moveToNext()) {
                final DownloadItem _item;
                _item = new DownloadItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _item.setUrl(_tmpUrl);
                final String _tmpDirPath;
                _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
                _item.setDirPath(_tmpDirPath);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _item.setFileName(_tmpFileName);
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _item.setTotalBytes(_tmpTotalBytes);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _item.setProgress(_tmpProgress);
                final String _tmpContextJson;
                _tmpContextJson = _cursor.getString(_cursorIndexOfContextJson);
                _item.setContextJson(_tmpContextJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Single-use query, so both cursor and statement are released here, unlike the
            // LiveData variants.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DownloadItem> getCompleted() {
        // Covers statuses 2 and 1, the same rows observeAllDownloads watches, read once instead of
        // observed.
        final String _sql = "SELECT * FROM download_tb WHERE download_status = 2 OR download_status = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // Executes immediately on the calling thread and returns a snapshot with no later updates.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "download_title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_dir_path");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_file_name");
            final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "download_total_bytes");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
            final int _cursorIndexOfContextJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_context_json");
            // An empty result gives an empty list rather than null.
            final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadItem _item;
                _item = new DownloadItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _item.setUrl(_tmpUrl);
                final String _tmpDirPath;
                _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
                _item.setDirPath(_tmpDirPath);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _item.setFileName(_tmpFileName);
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _item.setTotalBytes(_tmpTotalBytes);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _item.setProgress(_tmpProgress);
                final String _tmpContextJson;
                _tmpContextJson = _cursor.getString(_cursorIndexOfContextJson);
                _item.setContextJson(_tmpContextJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the statement even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<DownloadItem>> observePendingDownloads() {
        // Watches rows in status 3 or -1, which is getAll's set without status 4.
        final String _sql = "SELECT * FROM download_tb WHERE download_status = 3 OR download_status = -1";
        // Kept acquired for the LiveData's lifetime and released by the finalize override below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Reruns after any change to download_tb, so a row moving into or out of status 3 or -1
        // updates observers.
        return database.getInvalidationTracker().createLiveData(new String[]{"download_tb"}, false, new Callable<List<DownloadItem>>() {
            @Override
            public List<DownloadItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "download_title");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
                    final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_dir_path");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_file_name");
                    final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "download_total_bytes");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
                    final int _cursorIndexOfContextJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_context_json");
                    // An empty match gives an empty list rather than null.
                    final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
                    // No ORDER BY here, so rows come out in SQLite's order.
                    while (_cursor.moveToNext()) {
                        final DownloadItem _item;
                        _item = new DownloadItem();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final String _tmpDirPath;
                        _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
                        _item.setDirPath(_tmpDirPath);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.setFileName(_tmpFileName);
                        final long _tmpTotalBytes;
                        _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                        _item.setTotalBytes(_tmpTotalBytes);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        final int _tmpProgress;
                        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                        _item.setProgress(_tmpProgress);
                        final String _tmpContextJson;
                        _tmpContextJson = _cursor.getString(_cursorIndexOfContextJson);
                        _item.setContextJson(_tmpContextJson);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Same release rule as the other observed queries: only once the callable is
            // collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void clearAll() {
        // Guard against running this blocking delete inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and handed back in finally, so
        // it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The deleted-row count is returned by executeUpdateDelete but ignored.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // Closes the transaction before releasing the statement; a failed delete is rolled
            // back.
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public long insert(final DownloadItem model) {
        // Guard against running this blocking insert inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id of the new row, so an item inserted with id 0 gets back the id
            // the table assigned; save casts this to int.
            final long _result = insertAdapter.insertAndReturnId(model);
            // Without this, endTransaction rolls back the insert even though an id was returned.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<DownloadItem>> observeAll() {
        // Everything except status 5, highest download_id first.
        final String _sql = "SELECT * FROM download_tb WHERE download_status != 5 ORDER BY download_id DESC";
        // Held for the LiveData's lifetime, like the other observed queries.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Reruns after any write to download_tb, so every insert or status change is reflected.
        return database.getInvalidationTracker().createLiveData(new String[]{"download_tb"}, false, new Callable<List<DownloadItem>>() {
            @Override
            public List<DownloadItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "download_title");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
                    final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_dir_path");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_file_name");
                    final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "download_total_bytes");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
                    final int _cursorIndexOfContextJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_context_json");
                    // An empty table gives an empty list rather than null.
                    final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DownloadItem _item;
                        _item = new DownloadItem();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final String _tmpDirPath;
                        _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
                        _item.setDirPath(_tmpDirPath);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.setFileName(_tmpFileName);
                        final long _tmpTotalBytes;
                        _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                        _item.setTotalBytes(_tmpTotalBytes);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        final int _tmpProgress;
                        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                        _item.setProgress(_tmpProgress);
                        final String _tmpContextJson;
                        _tmpContextJson = _cursor.getString(_cursorIndexOfContextJson);
                        _item.setContextJson(_tmpContextJson);
                        _result.add(_item);
                    }
                    // Keeps the cursor's descending id order, since rows are appended in the order
                    // read.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is collected, not after each rerun.
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        // Guard against running this blocking delete inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // Runs deleteFinishedStatement, not deleteAllStatement, so only rows in status 3, 4 or -1
        // are removed; clearAll is the one that empties the table.
        final SupportSQLiteStatement _stmt = deleteFinishedStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Commits only when the delete did not throw.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Returns the shared statement after the transaction ends, on success or failure.
            deleteFinishedStatement.release(_stmt);
        }
    }

    @Override
    public DownloadItem findByUrl(final String url) {
        // Matches only rows in status -1, so rows for the same URL in any other status are not
        // returned.
        final String _sql = "SELECT * FROM download_tb WHERE download_url = ? AND download_status = -1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // With a null url the condition becomes download_url = NULL, which is never true in SQL,
        // so the method returns null.
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        database.assertNotSuspendingTransaction();
        // Executes on the calling thread and releases the query in finally.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "download_title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_dir_path");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_file_name");
            final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "download_total_bytes");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
            final int _cursorIndexOfContextJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_context_json");
            final DownloadItem _result;
            // Only the first match is mapped; if several rows share the URL in status -1, the rest
            // are ignored, and no match returns null.
            if (_cursor.moveToFirst()) {
                _result = new DownloadItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final String _tmpDirPath;
                _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
                _result.setDirPath(_tmpDirPath);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _result.setFileName(_tmpFileName);
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _result.setTotalBytes(_tmpTotalBytes);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _result.setProgress(_tmpProgress);
                final String _tmpContextJson;
                _tmpContextJson = _cursor.getString(_cursorIndexOfContextJson);
                _result.setContextJson(_tmpContextJson);
            } else {
                _result = null;
            }
            // Null here means no row matched; save relies on that to decide between update and
            // insert.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DownloadItem findById(final int downloadId) {
        // Matches by key in any status.
        final String _sql = "SELECT * FROM download_tb WHERE download_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The int id is bound as a long parameter; no match gives null.
        _statement.bindLong(1, downloadId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "download_title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_dir_path");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_file_name");
            final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "download_total_bytes");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
            final int _cursorIndexOfContextJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_context_json");
            final DownloadItem _result;
            // download_id is the update key, so at most one row is expected; an absent id returns
            // null.
            if (_cursor.moveToFirst()) {
                _result = new DownloadItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final String _tmpDirPath;
                _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
                _result.setDirPath(_tmpDirPath);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _result.setFileName(_tmpFileName);
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _result.setTotalBytes(_tmpTotalBytes);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _result.setProgress(_tmpProgress);
                final String _tmpContextJson;
                _tmpContextJson = _cursor.getString(_cursorIndexOfContextJson);
                _result.setContextJson(_tmpContextJson);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the one-shot statement are both released, even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
