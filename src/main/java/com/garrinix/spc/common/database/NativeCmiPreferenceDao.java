/*
 * Reads and writes CMIPreference rows by forwarding to an ORMLite RuntimeExceptionDao keyed by
 * String. The DAO comes from the NativeDatabaseHelper given when the single instance is first
 * created. SQL errors surface unchecked.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.CMIPreference;

import java.util.List;

public class NativeCmiPreferenceDao extends BaseDao<CMIPreference> {

    private RuntimeExceptionDao<CMIPreference, String> cmiPreferenceDao = null;

    private static NativeCmiPreferenceDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeCmiPreferenceDao";

    private NativeCmiPreferenceDao(NativeDatabaseHelper db) {
        mDb = db;
        cmiPreferenceDao = mDb.getRuntimeExceptionDao(CMIPreference.class);
    }

    /**
     * The first call constructs the instance. Every subsequent call returns it and leaves the db
     * argument unused.
     */
    public static BaseDao<CMIPreference> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeCmiPreferenceDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<CMIPreference> queryForAll() {
        return cmiPreferenceDao.queryForAll();
    }

    @Override
    public void createOrUpdate(CMIPreference obj) {
        // Inserts the row if its ID is new and updates it if that ID already exists, so repeated
        // saves never duplicate a row.
        cmiPreferenceDao.createOrUpdate(obj);
    }

    @Override
    public int delete(CMIPreference obj) {
        return cmiPreferenceDao.delete(obj);
    }

    @Override
    public int refresh(CMIPreference obj) {
        return cmiPreferenceDao.refresh(obj);
    }

    @Override
    public CMIPreference queryForId(String preferenceID) {
        return cmiPreferenceDao.queryForId(preferenceID);
    }

    @Override
    public CMIPreference queryForId(int id) {
        // Always returns null; only String keys reach the DAO.
        return null;
    }
}
