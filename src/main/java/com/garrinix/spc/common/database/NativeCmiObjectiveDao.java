/*
 * Wraps a String-keyed ORMLite RuntimeExceptionDao for CMIObjective rows inside one shared
 * instance. BaseDao calls pass through to it, except the int lookup, which returns null.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.CMIObjective;

import java.util.List;

public class NativeCmiObjectiveDao extends BaseDao<CMIObjective> {

    private RuntimeExceptionDao<CMIObjective, String> cmiObjectiveDao = null;

    private static NativeCmiObjectiveDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeCmiObjectiveDao";

    private NativeCmiObjectiveDao(NativeDatabaseHelper db) {
        mDb = db;
        cmiObjectiveDao = mDb.getRuntimeExceptionDao(CMIObjective.class);
    }

    /**
     * Only the first call's helper is used to create the instance and its DAO. Later helpers are
     * ignored.
     */
    public static BaseDao<CMIObjective> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeCmiObjectiveDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<CMIObjective> queryForAll() {

        // Loads every row of the table into a list. An empty table yields an empty list.
        return cmiObjectiveDao.queryForAll();
    }

    @Override
    public void createOrUpdate(CMIObjective obj) {

        cmiObjectiveDao.createOrUpdate(obj);
    }

    @Override
    public int delete(CMIObjective obj) {

        return cmiObjectiveDao.delete(obj);
    }

    @Override
    public int refresh(CMIObjective obj) {

        return cmiObjectiveDao.refresh(obj);
    }

    @Override
    public CMIObjective queryForId(String objectiveID) {

        return cmiObjectiveDao.queryForId(objectiveID);
    }

    @Override
    public CMIObjective queryForId(int id) {

        // Returns null every time, without reading the database.
        return null;
    }
}
