/*
 * Persists CMIRegistration rows through a String-keyed ORMLite RuntimeExceptionDao, obtained from
 * the helper when the shared instance is built on first use. All overrides but the int lookup
 * delegate to that DAO, and failures show up as runtime exceptions.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.CMIRegistration;

import java.util.List;

public class NativeCmiRegistrationDao extends BaseDao<CMIRegistration> {

    private RuntimeExceptionDao<CMIRegistration, String> cmiRegistrationDao = null;

    private static NativeCmiRegistrationDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeCmiRegistrationDao";

    private NativeCmiRegistrationDao(NativeDatabaseHelper db) {
        mDb = db;
        cmiRegistrationDao = mDb.getRuntimeExceptionDao(CMIRegistration.class);
    }

    /**
     * Creates the instance once, from the first helper passed in. Later calls return the cached
     * instance untouched.
     */
    public static BaseDao<CMIRegistration> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeCmiRegistrationDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<CMIRegistration> queryForAll() {
        return cmiRegistrationDao.queryForAll();
    }

    @Override
    public void createOrUpdate(CMIRegistration obj) {
        cmiRegistrationDao.createOrUpdate(obj);
    }

    @Override
    public int delete(CMIRegistration obj) {
        // Deletes by the object's ID and returns the number of rows removed, 0 if none matched.
        return cmiRegistrationDao.delete(obj);
    }

    @Override
    public int refresh(CMIRegistration obj) {
        return cmiRegistrationDao.refresh(obj);
    }

    @Override
    public CMIRegistration queryForId(String registrationID) {
        return cmiRegistrationDao.queryForId(registrationID);
    }

    @Override
    public CMIRegistration queryForId(int id) {
        // Always null, with no database access.
        return null;
    }
}
