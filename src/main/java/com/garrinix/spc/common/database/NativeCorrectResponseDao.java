/*
 * Stores CorrectResponse rows by forwarding BaseDao calls to a String-keyed ORMLite
 * RuntimeExceptionDao. That DAO is created once, from the helper given on first use. The int
 * lookup alone does not delegate.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.CorrectResponse;

import java.util.List;

public class NativeCorrectResponseDao extends BaseDao<CorrectResponse> {

    private RuntimeExceptionDao<CorrectResponse, String> correctResponseDao = null;

    private static NativeCorrectResponseDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeCorrectResponseDao";

    private NativeCorrectResponseDao(NativeDatabaseHelper db) {
        mDb = db;
        correctResponseDao = mDb.getRuntimeExceptionDao(CorrectResponse.class);
    }

    /**
     * Builds the instance on the first call only. Later calls hand back the cached one and ignore
     * their helper.
     */
    public static BaseDao<CorrectResponse> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeCorrectResponseDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<CorrectResponse> queryForAll() {
        return correctResponseDao.queryForAll();
    }

    @Override
    public void createOrUpdate(CorrectResponse obj) {
        correctResponseDao.createOrUpdate(obj);
    }

    @Override
    public int delete(CorrectResponse obj) {
        // Removes the row matching the object's ID and returns the count deleted, 0 when no such
        // row exists.
        return correctResponseDao.delete(obj);
    }

    @Override
    public int refresh(CorrectResponse obj) {
        return correctResponseDao.refresh(obj);
    }

    @Override
    public CorrectResponse queryForId(String correctResponseID) {
        return correctResponseDao.queryForId(correctResponseID);
    }

    @Override
    public CorrectResponse queryForId(int id) {
        // Always returns null without a query.
        return null;
    }
}
