/*
 * Reads and writes AttemptInfo rows by wrapping a String-keyed ORMLite RuntimeExceptionDao, taken
 * from the helper when the single shared instance is first built. Queries, saves, deletes and
 * refreshes pass straight through, except the int lookup.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.AttemptInfo;

import java.util.List;

public class NativeAttemptInfoDao extends BaseDao<AttemptInfo> {

    private RuntimeExceptionDao<AttemptInfo, String> attemptInfoDao = null;

    private static NativeAttemptInfoDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeAttemptInfoDao";

    private NativeAttemptInfoDao(NativeDatabaseHelper db) {
        mDb = db;
        attemptInfoDao = mDb.getRuntimeExceptionDao(AttemptInfo.class);
    }

    /**
     * Lazily creates the shared instance. The helper argument matters only on the first call;
     * after that, the cached object comes back as is.
     */
    public static BaseDao<AttemptInfo> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeAttemptInfoDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<AttemptInfo> queryForAll() {
        return attemptInfoDao.queryForAll();
    }

    @Override
    public void createOrUpdate(AttemptInfo obj) {
        // ORMLite inserts a new row when no row has this object's ID, and updates the existing row
        // otherwise.
        attemptInfoDao.createOrUpdate(obj);
    }

    @Override
    public int delete(AttemptInfo obj) {
        return attemptInfoDao.delete(obj);
    }

    @Override
    public int refresh(AttemptInfo obj) {
        return attemptInfoDao.refresh(obj);
    }

    @Override
    public AttemptInfo queryForId(String attemptID) {
        return attemptInfoDao.queryForId(attemptID);
    }

    @Override
    public AttemptInfo queryForId(int id) {
        return null;
    }
}
