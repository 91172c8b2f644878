/*
 * Stores each DashboardBean as one row of the DASHBOARD table in a Room database and reads it back
 * as observable LiveData. On write, userId goes into its own column, the two tile lists become
 * JSON text through Converters, and each of the three SquareTiles is flattened into five prefixed
 * columns. On read, the same columns are found by name and rebuilt, with a tile restored as null
 * only when all five of its columns are null. insert and clear each run in their own transaction.
 * The column lists in the insert query, the bind indexes and the read-side names must change
 * together.
 */
package app.dashboard.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.dashboard.data.DashboardBean;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

public final class DashboardDaoImpl implements DashboardDao {
    private final RoomDatabase database;
    /**
     * A precompiled delete statement that is acquired and released around each clear call.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    private final EntityInsertionAdapter<DashboardBean> insertionAdapter;
    /**
     * A single converter instance serves both writing in bind and reading in loadByUserId.
     */
    private final Converters converters = new Converters();

    public DashboardDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DashboardBean>(database) {
            @Override
            public String createQuery() {
                // Placeholder order is 1 userId, 2–3 the learning and goal lists, 4–8 the learning
                // tile, 9–13 the goal tile, and 14–18 the meeting tile. When a row with the same
                // key already exists, the new values replace it.
                return "INSERT OR REPLACE INTO `DASHBOARD` (`userId`,`learningList`,`goalList`,`learning_totalCount`,`learning_countOn`,`learning_countOff`,`learning_statusOn`,`learning_statusOff`,`goal_totalCount`,`goal_countOn`,`goal_countOff`,`goal_statusOn`,`goal_statusOff`,`meeting_totalCount`,`meeting_countOn`,`meeting_countOff`,`meeting_statusOn`,`meeting_statusOff`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DashboardBean dashboardBean) {
                if (dashboardBean.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, dashboardBean.getUserId());
                }
                // A list is stored as JSON text. Converters turns it back into a list on read, and
                // a NULL column comes back as an empty list.
                String learningListJson = DashboardDaoImpl.this.converters.fromTileList(dashboardBean.getLearningList());
                if (learningListJson == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, learningListJson);
                }
                String goalListJson = DashboardDaoImpl.this.converters.fromTileList(dashboardBean.getGoalList());
                if (goalListJson == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, goalListJson);
                }
                // A null tile writes NULL to all five of its columns, which is exactly what the
                // read side checks for to restore null. Example: SquareTile(5, 3, 2, "on", "off")
                // binds 5, 3 and 2 to slots 4, 5 and 6, and the two labels to slots 7 and 8.
                DashboardBean.SquareTile learningTotalTile = dashboardBean.getLearningTotalTile();
                if (learningTotalTile != null) {
                    // The int counts always bind as numbers, so a stored non-null tile never has
                    // all five columns NULL and always reads back as a tile.
                    stmt.bindLong(4, learningTotalTile.getTotalCount());
                    stmt.bindLong(5, learningTotalTile.getCountOn());
                    stmt.bindLong(6, learningTotalTile.getCountOff());
                    if (learningTotalTile.getStatusOn() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, learningTotalTile.getStatusOn());
                    }
                    if (learningTotalTile.getStatusOff() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, learningTotalTile.getStatusOff());
                    }
                } else {
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                }
                // Same five-column layout as the learning tile, shifted to slots 9–13.
                DashboardBean.SquareTile goalTotalTile = dashboardBean.getGoalTotalTile();
                if (goalTotalTile != null) {
                    stmt.bindLong(9, goalTotalTile.getTotalCount());
                    stmt.bindLong(10, goalTotalTile.getCountOn());
                    stmt.bindLong(11, goalTotalTile.getCountOff());
                    if (goalTotalTile.getStatusOn() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, goalTotalTile.getStatusOn());
                    }
                    if (goalTotalTile.getStatusOff() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, goalTotalTile.getStatusOff());
                    }
                } else {
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                }
                // Same layout again in slots 14–18.
                DashboardBean.SquareTile meetingTotalTile = dashboardBean.getMeetingTotalTile();
                if (meetingTotalTile != null) {
                    stmt.bindLong(14, meetingTotalTile.getTotalCount());
                    stmt.bindLong(15, meetingTotalTile.getCountOn());
                    stmt.bindLong(16, meetingTotalTile.getCountOff());
                    if (meetingTotalTile.getStatusOn() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, meetingTotalTile.getStatusOn());
                    }
                    if (meetingTotalTile.getStatusOff() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, meetingTotalTile.getStatusOff());
                    }
                } else {
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DASHBOARD";
            }
        };
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The statement is taken before the transaction begins and returned in the finally block,
        // so it goes back to its owner even when the delete throws.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // This is marked successful only after the delete runs. If the delete throws,
            // endTransaction rolls the transaction back and no rows are removed.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public void insert(DashboardBean dashboard) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs inside a transaction, so a failure during binding or the insert leaves the
            // table unchanged.
            this.insertionAdapter.insert(dashboard);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<DashboardBean> loadByUserId(String userId) {
        // The query carries one bound argument. It is reused on every re-run of the LiveData and
        // released only when the callable below is finalized.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DASHBOARD WHERE userId = ?", 1);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        // Room reruns the callable whenever its invalidation tracker reports a change to
        // DASHBOARD. An insert or clear through this DAO therefore pushes a new value, or null, to
        // observers.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"DASHBOARD"}, false, new Callable<DashboardBean>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public DashboardBean call() throws Exception {
                // The cursor is not copied and no cancellation signal is passed. It is closed in
                // the finally block below.
                Cursor cursor = DBUtil.query(DashboardDaoImpl.this.database, query, false, null);
                DashboardBean result;
                try {
                    // Columns are resolved by name, so the column order of SELECT * does not
                    // matter. A missing column throws before any row is read.
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int learningListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "learningList");
                    int goalListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "goalList");
                    int learningTotalCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "learning_totalCount");
                    int learningCountOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "learning_countOn");
                    int learningCountOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "learning_countOff");
                    int learningStatusOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "learning_statusOn");
                    int learningStatusOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "learning_statusOff");
                    int goalTotalCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "goal_totalCount");
                    int goalCountOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "goal_countOn");
                    int goalCountOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "goal_countOff");
                    int goalStatusOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "goal_statusOn");
                    int goalStatusOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "goal_statusOff");
                    int meetingTotalCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_totalCount");
                    int meetingCountOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_countOn");
                    int meetingCountOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_countOff");
                    int meetingStatusOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_statusOn");
                    int meetingStatusOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_statusOff");
                    // Only the first row is used. When no row matches the user id, the LiveData
                    // emits null.
                    if (cursor.moveToFirst()) {
                        String rowUserId = cursor.getString(userIdIndex);
                        String learningListJson = cursor.getString(learningListIndex);
                        // A NULL list column gives an empty list here, not null, so the rebuilt
                        // bean may differ from a stored bean whose list was null.
                        List<DashboardBean.CircleTile> learningList = DashboardDaoImpl.this.converters.toTileList(learningListJson);
                        String goalListJson = cursor.getString(goalListIndex);
                        List<DashboardBean.CircleTile> goalList = DashboardDaoImpl.this.converters.toTileList(goalListJson);
                        // A tile is absent only when all of its columns are null
                        DashboardBean.SquareTile learningTotalTile;
                        if (cursor.isNull(learningTotalCountIndex) && cursor.isNull(learningCountOnIndex) && cursor.isNull(learningCountOffIndex) && cursor.isNull(learningStatusOnIndex)
                                && cursor.isNull(learningStatusOffIndex)) {
                            learningTotalTile = null;
                        } else {
                            // Reached when at least one of the five columns is non-null. Columns
                            // that are NULL are still read as they stand.
                            int totalCount = cursor.getInt(learningTotalCountIndex);
                            int countOn = cursor.getInt(learningCountOnIndex);
                            int countOff = cursor.getInt(learningCountOffIndex);
                            String statusOn = cursor.getString(learningStatusOnIndex);
                            String statusOff = cursor.getString(learningStatusOffIndex);
                            learningTotalTile = new DashboardBean.SquareTile(totalCount, countOn, countOff, statusOn, statusOff);
                        }
                        DashboardBean.SquareTile goalTotalTile;
                        if (cursor.isNull(goalTotalCountIndex) && cursor.isNull(goalCountOnIndex) && cursor.isNull(goalCountOffIndex) && cursor.isNull(goalStatusOnIndex)
                                && cursor.isNull(goalStatusOffIndex)) {
                            goalTotalTile = null;
                        } else {
                            int totalCount = cursor.getInt(goalTotalCountIndex);
                            int countOn = cursor.getInt(goalCountOnIndex);
                            int countOff = cursor.getInt(goalCountOffIndex);
                            String statusOn = cursor.getString(goalStatusOnIndex);
                            String statusOff = cursor.getString(goalStatusOffIndex);
                            goalTotalTile = new DashboardBean.SquareTile(totalCount, countOn, countOff, statusOn, statusOff);
                        }
                        DashboardBean.SquareTile meetingTotalTile;
                        if (cursor.isNull(meetingTotalCountIndex) && cursor.isNull(meetingCountOnIndex) && cursor.isNull(meetingCountOffIndex) && cursor.isNull(meetingStatusOnIndex)
                                && cursor.isNull(meetingStatusOffIndex)) {
                            meetingTotalTile = null;
                        } else {
                            int totalCount = cursor.getInt(meetingTotalCountIndex);
                            int countOn = cursor.getInt(meetingCountOnIndex);
                            int countOff = cursor.getInt(meetingCountOffIndex);
                            String statusOn = cursor.getString(meetingStatusOnIndex);
                            String statusOff = cursor.getString(meetingStatusOffIndex);
                            meetingTotalTile = new DashboardBean.SquareTile(totalCount, countOn, countOff, statusOn, statusOff);
                        }
                        // The bean's user id comes from the row, not from the argument. The
                        // constructor throws if that column is NULL.
                        result = new DashboardBean(rowUserId, learningList, goalList, learningTotalTile, goalTotalTile, meetingTotalTile);
                    } else {
                        result = null;
                    }
                } finally {
                    // Closing in the finally block frees the cursor even when a column lookup or
                    // the bean constructor throws.
                    cursor.close();
                }
                return result;
            }
        });
    }
}
