/*
 * Persists ActivityStateInfo rows through an ORMLite RuntimeExceptionDao with String keys, fetched
 * from the NativeDatabaseHelper handed to the first getInstance call. Every override except the
 * int lookup forwards unchanged to that DAO, which turns database errors into unchecked exceptions
 * instead of SQLException.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.ActivityStateInfo;

import java.util.List;

public class NativeActivityStateInfoDao extends BaseDao<ActivityStateInfo> {

    private RuntimeExceptionDao<ActivityStateInfo, String> activityStateInfoDao = null;

    private static NativeActivityStateInfoDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeActivityStateInfoDao";

    private NativeActivityStateInfoDao(NativeDatabaseHelper db) {
        mDb = db;
        activityStateInfoDao = mDb.getRuntimeExceptionDao(ActivityStateInfo.class);
    }

    /**
     * Only the first call builds the instance and its DAO. Later calls return that same cached
     * object and ignore whichever helper they are passed.
     */
    public static BaseDao<ActivityStateInfo> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeActivityStateInfoDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<ActivityStateInfo> queryForAll() {
        return activityStateInfoDao.queryForAll();
    }

    @Override
    public void createOrUpdate(ActivityStateInfo obj) {
        activityStateInfoDao.createOrUpdate(obj);
    }

    @Override
    public int delete(ActivityStateInfo obj) {
        return activityStateInfoDao.delete(obj);
    }

    @Override
    public int refresh(ActivityStateInfo obj) {
        return activityStateInfoDao.refresh(obj);
    }

    @Override
    public ActivityStateInfo queryForId(String activityID) {
        return activityStateInfoDao.queryForId(activityID);
    }

    @Override
    public ActivityStateInfo queryForId(int id) {
        // Always returns null without any query, because rows are found only through the String
        // overload.
        return null;
    }
}
