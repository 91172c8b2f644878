/*
 * Implements the impression DAO on Room over the offline_impression_tb table, whose rows pair an
 * impression id and a person id with the post data saved for that impression. Each read acquires a
 * pooled RoomSQLiteQuery, walks a Cursor and releases both in a finally block. Each write runs in
 * its own transaction, which is marked successful only after the statement returns. Inserts go
 * through an EntityInsertionAdapter and deletes through a reusable SharedSQLiteStatement, both
 * built once in the constructor against the same RoomDatabase. observePersonIds keeps its query
 * open so Room's invalidation tracker can rerun it.
 */
package com.garrinix.spc.offline;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

public final class OfflineImpressionDaoImpl implements OfflineImpressionDao {

    /**
     * Every query, transaction and prepared statement here is bound to this database, which also
     * supplies the invalidation tracker behind the observed query.
     */
    private final RoomDatabase db;

    private final EntityInsertionAdapter<OfflineImpression> insertAdapter;

    /**
     * Compiled once and shared, so deleteByPersonId must pair each acquire with a release before
     * the statement can be reused.
     */
    private final SharedSQLiteStatement deleteAdapter;

    public OfflineImpressionDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertionAdapter<OfflineImpression>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, OfflineImpression value) {
                // Parameters are bound in the column order of createQuery: 1 is impression_id, 2
                // is person_id and 3 is impression_post_data.
                stmt.bindLong(1, value.getImpressionId());
                // A null person id or null post data is stored as SQL NULL.
                if (value.getPersonId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPersonId());
                }
                if (value.getPostData() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPostData());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an impression id of 0 into NULL, so SQLite picks the key when
                // impression_id is an integer primary key. OR ABORT makes a constraint clash, such
                // as a duplicate non-zero id, fail the insert with an exception.
                return "INSERT OR ABORT INTO `offline_impression_tb` (`impression_id`,`person_id`,`impression_post_data`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM offline_impression_tb WHERE person_id = ?";
                return _query;
            }
        };
    }

    @Override
    public List<OfflineImpression> getAll() {
        final String _sql = "SELECT * FROM offline_impression_tb";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if called from inside a suspending Room transaction, where a blocking query on
        // this thread is not allowed.
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfImpressionId = CursorUtil.getColumnIndexOrThrow(_cursor, "impression_id");
            final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
            final int _cursorIndexOfPostData = CursorUtil.getColumnIndexOrThrow(_cursor, "impression_post_data");
            // Sized from the cursor's row count; an empty table yields an empty list, never null.
            final List<OfflineImpression> _result = new ArrayList<OfflineImpression>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OfflineImpression _item;
                _item = new OfflineImpression();
                final int _tmpImpressionId;
                // impression_id is read as an int, and NULL text columns come back from getString
                // as null and are copied as they are.
                _tmpImpressionId = _cursor.getInt(_cursorIndexOfImpressionId);
                _item.setImpressionId(_tmpImpressionId);
                final String _tmpPersonId;
                _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
                _item.setPersonId(_tmpPersonId);
                final String _tmpPostData;
                _tmpPostData = _cursor.getString(_cursorIndexOfPostData);
                _item.setPostData(_tmpPostData);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, whether the method
            // returns normally or throws.
            _cursor.close();
            _statement.release();
        }
    }


    /**
     * @see OfflineImpressionDao#observePersonIds()
     */
    @Override
    public LiveData<List<String>> observePersonIds() {
        final String _sql = "SELECT person_id FROM offline_impression_tb";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // While the LiveData is active, Room reruns the callable on its query executor each time
        // offline_impression_tb changes. The false argument means the query does not run inside a
        // transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"offline_impression_tb"}, false, new Callable<List<String>>() {
            @Override
            protected void finalize() {
                // One query object serves every rerun, so it is released only when the callable is
                // finalized, not after each call.
                _statement.release();
            }
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(OfflineImpressionDaoImpl.this.db, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // Column 0 is person_id, with one entry per row: a person with two waiting
                        // impressions appears twice, and a NULL id appears as null.
                        _item = _cursor.getString(0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public int count2() {
        // count(person_id) skips NULL ids, so three rows of which one has a NULL person id give 2.
        final String _sql = "SELECT count(person_id) FROM offline_impression_tb";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
            // An aggregate query returns one row, so the 0 fallback covers only an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(OfflineImpression offlineImpression) {
        this.db.assertNotSuspendingTransaction();
        // endTransaction in the finally block rolls back unless setTransactionSuccessful was
        // reached, so a failed insert leaves nothing written.
        this.db.beginTransaction();
        try {
            // Returns the SQLite row id of the new row.
            final long _result = this.insertAdapter.insertAndReturnId(offlineImpression);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int deleteByPersonId(String personId) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAdapter.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and person_id = NULL matches no row in SQL, so the call then
        // returns 0.
        if (personId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, personId);
        }
        this.db.beginTransaction();
        try {
            // Returns the number of rows removed, for example 2 when that person had two queued
            // impressions.
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            // Released after the transaction ends, so the shared statement is free for the next
            // delete even if this one threw.
            this.deleteAdapter.release(_stmt);
        }
    }

    /**
     * @see OfflineImpressionDao#getPersonIds
     */
    @Override
    public List<String> getPersonIds() {
        final String _sql = "SELECT person_id FROM offline_impression_tb";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Reads the same rows as observePersonIds, but once and on the calling thread:
            // duplicates and NULL ids are kept, and an empty table gives an empty list.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
