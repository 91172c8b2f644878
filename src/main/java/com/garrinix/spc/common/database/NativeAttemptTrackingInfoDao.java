/*
 * Maps BaseDao operations for AttemptTrackingInfo onto an ORMLite RuntimeExceptionDao keyed by
 * String. The DAO is created once, from the helper given to the first getInstance call, and is
 * shared by all callers. Failures come back as unchecked exceptions.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.AttemptTrackingInfo;

import java.util.List;

public class NativeAttemptTrackingInfoDao extends BaseDao<AttemptTrackingInfo> {

    private RuntimeExceptionDao<AttemptTrackingInfo, String> attemptTrackingInfoDao = null;

    private static NativeAttemptTrackingInfoDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeAttemptTrackingInfoDao";

    private NativeAttemptTrackingInfoDao(NativeDatabaseHelper db) {
        mDb = db;
        attemptTrackingInfoDao = mDb.getRuntimeExceptionDao(AttemptTrackingInfo.class);
    }

    /**
     * A first call with a helper creates the instance. Every later call returns it unchanged,
     * whatever helper is supplied.
     */
    public static BaseDao<AttemptTrackingInfo> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeAttemptTrackingInfoDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<AttemptTrackingInfo> queryForAll() {
        return attemptTrackingInfoDao.queryForAll();
    }

    @Override
    public void createOrUpdate(AttemptTrackingInfo obj) {
        attemptTrackingInfoDao.createOrUpdate(obj);
    }

    @Override
    public int delete(AttemptTrackingInfo obj) {
        return attemptTrackingInfoDao.delete(obj);
    }

    @Override
    public int refresh(AttemptTrackingInfo obj) {
        // Reloads the object's fields from its stored row by ID and returns how many rows were
        // found, normally 1.
        return attemptTrackingInfoDao.refresh(obj);
    }

    @Override
    public AttemptTrackingInfo queryForId(String attemptID) {
        return attemptTrackingInfoDao.queryForId(attemptID);
    }

    @Override
    public AttemptTrackingInfo queryForId(int id) {
        // Never hits the database and always answers null.
        return null;
    }
}
