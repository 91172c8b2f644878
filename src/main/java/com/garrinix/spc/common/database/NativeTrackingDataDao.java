/*
 * Wraps an ORMLite RuntimeExceptionDao for TrackingData behind the BaseDao interface and keeps one
 * shared instance. Each method passes straight to the ORMLite dao, which turns SQL errors into
 * runtime exceptions. Only int ids are looked up; the String overload answers null.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.TrackingData;

import java.util.List;

/**
 * Shared dao for TrackingData rows, keyed by the generated int id.
 */
public class NativeTrackingDataDao extends BaseDao<TrackingData> {

    /**
     * Keyed by Integer, matching queryForId(int) below.
     */
    private RuntimeExceptionDao<TrackingData, Integer> dao = null;

    private static NativeTrackingDataDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeTrackingDataDao";

    private NativeTrackingDataDao(NativeDatabaseHelper db) {
        mDb = db;
        // The helper builds the ORMLite dao for the table once, when the single instance is made.
        dao = mDb.getRuntimeExceptionDao(TrackingData.class);
    }

    /**
     * First call creates the instance with db; later calls ignore db.
     */
    public static BaseDao<TrackingData> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeTrackingDataDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<TrackingData> queryForAll() {
        return dao.queryForAll();
    }

    @Override
    public void createOrUpdate(TrackingData obj) {
        // Insert if obj's id is new, update otherwise.
        dao.createOrUpdate(obj);
    }

    @Override
    public int delete(TrackingData obj) {
        // Returns the number of rows deleted: 0 when no row has obj's id.
        return dao.delete(obj);
    }

    @Override
    public int refresh(TrackingData obj) {
        // Reloads obj's fields from its stored row and returns the number of rows found.
        return dao.refresh(obj);
    }

    @Override
    public TrackingData queryForId(String id) {
        // Ids here are integers, so a String id always yields null.
        return null;
    }

    @Override
    public TrackingData queryForId(int id) {
        return dao.queryForId(id);
    }
}
