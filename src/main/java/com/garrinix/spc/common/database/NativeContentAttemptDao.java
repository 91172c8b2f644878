/*
 * Handles ContentAttempt rows by delegating to a String-keyed ORMLite RuntimeExceptionDao, which
 * is built once from the NativeDatabaseHelper. Every BaseDao call apart from the int lookup goes
 * straight to that DAO, and database errors surface unchecked.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.ContentAttempt;

import java.util.List;

public class NativeContentAttemptDao extends BaseDao<ContentAttempt> {

    private RuntimeExceptionDao<ContentAttempt, String> contentAttemptDao = null;

    private static NativeContentAttemptDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeContentAttemptDao";

    private NativeContentAttemptDao(NativeDatabaseHelper db) {
        mDb = db;
        contentAttemptDao = mDb.getRuntimeExceptionDao(ContentAttempt.class);
    }

    /**
     * First use creates the instance from db. Afterwards the same instance is returned and db is
     * not consulted.
     */
    public static BaseDao<ContentAttempt> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeContentAttemptDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<ContentAttempt> queryForAll() {
        return contentAttemptDao.queryForAll();
    }

    @Override
    public void createOrUpdate(ContentAttempt obj) {
        contentAttemptDao.createOrUpdate(obj);
    }

    @Override
    public int delete(ContentAttempt obj) {
        return contentAttemptDao.delete(obj);
    }

    @Override
    public int refresh(ContentAttempt obj) {
        // Overwrites the object's fields with the stored row's values and returns the count of
        // rows found.
        return contentAttemptDao.refresh(obj);
    }

    @Override
    public ContentAttempt queryForId(String contentAttemptID) {
        return contentAttemptDao.queryForId(contentAttemptID);
    }

    @Override
    public ContentAttempt queryForId(int id) {
        // Always null; int IDs are never looked up.
        return null;
    }
}
