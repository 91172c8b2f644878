/*
 * Wraps an ORMLite RuntimeExceptionDao for SortAndFilterData behind the BaseDao interface and
 * keeps one shared instance. Each method passes straight to the ORMLite dao, which turns SQL
 * errors into runtime exceptions. Only string ids are looked up; the int overload answers null.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.SortAndFilterData;

import java.util.List;

/**
 * Shared dao for the stored sort and filter choices, keyed by String id.
 */
public class NativeSortAndFilterDao extends BaseDao<SortAndFilterData> {

    /**
     * Keyed by String, matching queryForId(String) below.
     */
    private RuntimeExceptionDao<SortAndFilterData, String> dao = null;

    private static NativeSortAndFilterDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeSortAndFilterDao";

    private NativeSortAndFilterDao(NativeDatabaseHelper db) {
        mDb = db;
        // The helper builds the ORMLite dao for the table once, when the single instance is made.
        dao = mDb.getRuntimeExceptionDao(SortAndFilterData.class);
    }

    /**
     * First call creates the instance with db; later calls ignore db.
     */
    public static BaseDao<SortAndFilterData> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeSortAndFilterDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<SortAndFilterData> queryForAll() {
        return dao.queryForAll();
    }

    @Override
    public void createOrUpdate(SortAndFilterData obj) {
        // Insert if obj's id is new, update otherwise.
        dao.createOrUpdate(obj);
    }

    @Override
    public int delete(SortAndFilterData obj) {
        // Returns the number of rows deleted: 0 when no row has obj's id.
        return dao.delete(obj);
    }

    @Override
    public int refresh(SortAndFilterData obj) {
        // Reloads obj's fields from its stored row and returns the number of rows found.
        return dao.refresh(obj);
    }

    @Override
    public SortAndFilterData queryForId(String id) {
        return dao.queryForId(id);
    }

    @Override
    public SortAndFilterData queryForId(int id) {
        // Ids here are strings, so an int id always yields null.
        return null;
    }
}
