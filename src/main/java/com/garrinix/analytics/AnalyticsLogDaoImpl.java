/*
 * Room-style implementation of AnalyticsLogDao over a RoomDatabase and the AnalyticsLog table.
 * Insert and the two deletes run in a write transaction. Insert, getAll and deleteByDates are
 * handed to CoroutinesRoom.execute and finish through the Continuation, while getOldest, deleteAll
 * and count run on the calling thread and assert that they are not inside a suspending
 * transaction. Each read maps rows to AnalyticsLogBean by looking up the five column indexes by
 * name, and acquired queries, statements and cursors are given back in finally blocks.
 */
package com.garrinix.analytics;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AnalyticsLogDaoImpl implements AnalyticsLogDao {

    /**
     * Supplies the transactions, compiled statements and cursors that every method uses.
     */
    private final RoomDatabase database;

    /**
     * Reused for each insert; it compiles the INSERT once and binds a bean's fields into it.
     */
    private final EntityInsertionAdapter<AnalyticsLogBean> insertionAdapter;

    /**
     * Shared compiled DELETE of all rows, which must be acquired and released around each use.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public AnalyticsLogDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<AnalyticsLogBean>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsLogBean bean) {
                // Positions 1 to 5 follow the column list in createQuery, so the bind order and
                // that list must change together.
                statement.bindLong(1, bean.getLogId());
                if (bean.getDate() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bean.getDate());
                }
                if (bean.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bean.getType());
                }
                if (bean.getContentFormat() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, bean.getContentFormat());
                }
                if (bean.getModuleType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, bean.getModuleType());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores a logId of 0 as NULL so the database picks the key, and OR
                // ABORT makes a constraint conflict throw instead of replacing a row.
                return "INSERT OR ABORT INTO `AnalyticsLog` (`logId`,`date`,`type`,`contentFormat`,`moduleType`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        // The deletion adapter is created but not kept
        new EntityDeletionOrUpdateAdapter<AnalyticsLogBean>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsLogBean bean) {
                statement.bindLong(1, bean.getLogId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `AnalyticsLog` WHERE `logId` = ?";
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "Delete from AnalyticsLog";
            }
        };
    }

    @Override // com.garrinix.analytics.AnalyticsLogDao
    public Object insert(final AnalyticsLogBean analyticsLogBean, Continuation<? super Long> continuation) {
        // The true flag marks the work as a transaction for Room, and the Callable's result, the
        // id from insertAndReturnId, resumes the continuation.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // The insert runs between beginTransaction() and endTransaction(), and
                // setTransactionSuccessful() is reached only when it returns without throwing.
                AnalyticsLogDaoImpl.this.database.beginTransaction();
                try {
                    long id = AnalyticsLogDaoImpl.this.insertionAdapter.insertAndReturnId(analyticsLogBean);
                    AnalyticsLogDaoImpl.this.database.setTransactionSuccessful();
                    return id;
                } finally {
                    AnalyticsLogDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.garrinix.analytics.AnalyticsLogDao
    public int deleteAll() {
        // The statement is acquired before the try. It is released in finally only after endTransaction(),
        // whether or not the delete threw.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.preparedStmtOfDeleteAll.acquire();
        this.database.beginTransaction();
        try {
            // The result is the number of rows removed, which is 0 on an empty table.
            int deletedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            this.preparedStmtOfDeleteAll.release(statement);
        }
    }

    @Override // com.garrinix.analytics.AnalyticsLogDao
    public List<AnalyticsLogBean> getOldest(int count) {
        // Rows sort by the date text ascending, so oldest means the smallest string. LIMIT is
        // bound to count: with five rows and count 3 the three smallest dates come back, and count
        // 0 gives an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from AnalyticsLog ORDER BY date ASC LIMIT ?", 1);
        query.bindLong(1, (long) count);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Indexes are looked up by name, so a missing column throws instead of reading the
            // wrong one.
            int logIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logId");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int contentFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentFormat");
            int moduleTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moduleType");
            // getCount only presizes the list; rows are added as moveToNext walks the cursor.
            List<AnalyticsLogBean> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new AnalyticsLogBean(cursor.getInt(logIdIndex), cursor.getString(dateIndex), cursor.getString(typeIndex), cursor.getString(contentFormatIndex), cursor.getString(moduleTypeIndex)));
            }
            return list;
        } finally {
            cursor.close();
            // Releasing returns the query object to Room's pool, so it must not be used
            // afterwards.
            query.release();
        }
    }

    @Override // com.garrinix.analytics.AnalyticsLogDao
    public Object getAll(Continuation<? super List<AnalyticsLogBean>> continuation) {
        // The query is acquired here on the caller's side and released in the Callable's finally
        // once the rows are read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from AnalyticsLog", 0);
        // false means the read is not wrapped in a transaction.
        return CoroutinesRoom.execute(this.database, false, new Callable<List<AnalyticsLogBean>>() {
            @Override
            public List<AnalyticsLogBean> call() throws Exception {
                Cursor cursor = DBUtil.query(AnalyticsLogDaoImpl.this.database, query, false, null);
                try {
                    int logIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logId");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int contentFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentFormat");
                    int moduleTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moduleType");
                    List<AnalyticsLogBean> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new AnalyticsLogBean(cursor.getInt(logIdIndex), cursor.getString(dateIndex), cursor.getString(typeIndex), cursor.getString(contentFormatIndex), cursor.getString(moduleTypeIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override // com.garrinix.analytics.AnalyticsLogDao
    public Object deleteByDates(final List<String> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("Delete from AnalyticsLog where date in (");
                // There is one placeholder per list entry, so three dates give Delete from
                // AnalyticsLog where date in (?,?,?). The SQL is built and compiled on each call
                // because its length varies.
                StringUtil.appendPlaceholders(builder, list.size());
                String sql = builder.append(")").toString();
                SupportSQLiteStatement statement = AnalyticsLogDaoImpl.this.database.compileStatement(sql);
                int argIndex = 1;
                for (String date : list) {
                    // A null entry is bound as NULL, and since NULL never equals a value in SQL,
                    // it deletes no rows.
                    if (date == null) {
                        statement.bindNull(argIndex);
                    } else {
                        statement.bindString(argIndex, date);
                    }
                    argIndex++;
                }
                AnalyticsLogDaoImpl.this.database.beginTransaction();
                try {
                    // The count of removed rows is discarded, so callers only learn that the
                    // delete finished.
                    statement.executeUpdateDelete();
                    AnalyticsLogDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AnalyticsLogDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.garrinix.analytics.AnalyticsLogDao
    public int count() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select count(*) from AnalyticsLog", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // count(*) yields a single row, and 0 is returned if the cursor has none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
