/*
 * Persists CMIInteraction rows through an ORMLite RuntimeExceptionDao keyed by String, built once
 * from the helper given to the first getInstance call. Queries and writes forward to it directly,
 * and database failures arrive as unchecked exceptions.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.CMIInteraction;

import java.util.List;

public class NativeCmiInteractionDao extends BaseDao<CMIInteraction> {

    private RuntimeExceptionDao<CMIInteraction, String> cmiInteractionDao = null;

    private static NativeCmiInteractionDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeCmiInteractionDao";

    private NativeCmiInteractionDao(NativeDatabaseHelper db) {
        mDb = db;
        cmiInteractionDao = mDb.getRuntimeExceptionDao(CMIInteraction.class);
    }

    /**
     * Lazy single instance: the first call creates it. Each later call returns the same one
     * regardless of its argument.
     */
    public static BaseDao<CMIInteraction> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeCmiInteractionDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<CMIInteraction> queryForAll() {
        return cmiInteractionDao.queryForAll();
    }

    @Override
    public void createOrUpdate(CMIInteraction obj) {
        cmiInteractionDao.createOrUpdate(obj);
    }

    @Override
    public int delete(CMIInteraction obj) {
        return cmiInteractionDao.delete(obj);
    }

    @Override
    public int refresh(CMIInteraction obj) {
        return cmiInteractionDao.refresh(obj);
    }

    @Override
    public CMIInteraction queryForId(String interactionID) {
        // Looks the row up by its String primary key and returns null when no row matches.
        return cmiInteractionDao.queryForId(interactionID);
    }

    @Override
    public CMIInteraction queryForId(int id) {
        // Always null; no query is issued for int IDs.
        return null;
    }
}
