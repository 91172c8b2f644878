/*
 * Gives BaseDao access to ContentResultData rows through an ORMLite RuntimeExceptionDao keyed by
 * String. The DAO is taken from the helper passed to the first getInstance call and reused by
 * every caller afterwards. Delegating overrides throw unchecked exceptions on database errors.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.ContentResultData;

import java.util.List;

public class NativeContentResultDataDao extends BaseDao<ContentResultData> {

    private RuntimeExceptionDao<ContentResultData, String> contentResultDataDao = null;

    private static NativeContentResultDataDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeContentResultDataDao";

    private NativeContentResultDataDao(NativeDatabaseHelper db) {
        mDb = db;
        contentResultDataDao = mDb.getRuntimeExceptionDao(ContentResultData.class);
    }

    /**
     * Creates the shared instance once. Each later call returns that instance no matter which
     * helper it passes.
     */
    public static BaseDao<ContentResultData> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeContentResultDataDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<ContentResultData> queryForAll() {
        return contentResultDataDao.queryForAll();
    }

    @Override
    public void createOrUpdate(ContentResultData obj) {
        // Inserts when the object's ID has no row yet and updates the existing row when it does.
        contentResultDataDao.createOrUpdate(obj);
    }

    @Override
    public int delete(ContentResultData obj) {
        return contentResultDataDao.delete(obj);
    }

    @Override
    public int refresh(ContentResultData obj) {
        return contentResultDataDao.refresh(obj);
    }

    @Override
    public ContentResultData queryForId(String contentResultDataID) {
        return contentResultDataDao.queryForId(contentResultDataID);
    }

    @Override
    public ContentResultData queryForId(int id) {
        // Always null; the database is not queried.
        return null;
    }
}
