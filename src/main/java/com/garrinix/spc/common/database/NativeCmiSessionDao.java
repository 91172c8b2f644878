/*
 * Stores CMISession rows via an ORMLite RuntimeExceptionDao keyed by String, set up once from the
 * helper given to the first getInstance call. The overrides forward to it, except the int lookup.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.CMISession;

import java.util.List;

public class NativeCmiSessionDao extends BaseDao<CMISession> {

    private RuntimeExceptionDao<CMISession, String> cmiSessionDao = null;
    private static NativeCmiSessionDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeCmiSessionDao";

    private NativeCmiSessionDao(NativeDatabaseHelper db) {
        mDb = db;
        cmiSessionDao = mDb.getRuntimeExceptionDao(CMISession.class);
    }

    /**
     * Returns the same instance on every call after the first. Any helper supplied later has no
     * effect.
     */
    public static BaseDao<CMISession> getInstance(NativeDatabaseHelper db) {

        if (null == mInstance) {

            mInstance = new NativeCmiSessionDao(db);
            return mInstance;
        } else {

            return mInstance;
        }
    }

    @Override
    public List<CMISession> queryForAll() {

        return cmiSessionDao.queryForAll();
    }

    @Override
    public void createOrUpdate(CMISession obj) {

        cmiSessionDao.createOrUpdate(obj);
    }

    @Override
    public int delete(CMISession obj) {

        return cmiSessionDao.delete(obj);
    }

    @Override
    public int refresh(CMISession obj) {

        return cmiSessionDao.refresh(obj);
    }

    @Override
    public CMISession queryForId(String sessionID) {

        // Finds the session by its String key and returns null when it is absent.
        return cmiSessionDao.queryForId(sessionID);
    }

    @Override
    public CMISession queryForId(int id) {

        // Always answers null without querying.
        return null;
    }
}
