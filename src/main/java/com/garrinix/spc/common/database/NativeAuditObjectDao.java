/*
 * Stores AuditObject rows through a String-keyed ORMLite RuntimeExceptionDao, owned by one lazily
 * built instance. Each override forwards to that DAO, apart from the int lookup, which gives null.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.AuditObject;

import java.util.List;

public class NativeAuditObjectDao extends BaseDao<AuditObject> {

    private RuntimeExceptionDao<AuditObject, String> auditObjectDao = null;

    private static NativeAuditObjectDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeAuditObjectDao";

    private NativeAuditObjectDao(NativeDatabaseHelper db) {
        mDb = db;
        auditObjectDao = mDb.getRuntimeExceptionDao(AuditObject.class);
    }

    /**
     * Builds the instance and its DAO from db on the first call only. Subsequent calls reuse it
     * and disregard db.
     */
    public static BaseDao<AuditObject> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeAuditObjectDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<AuditObject> queryForAll() {
        return auditObjectDao.queryForAll();
    }

    @Override
    public void createOrUpdate(AuditObject obj) {
        auditObjectDao.createOrUpdate(obj);
    }

    @Override
    public int delete(AuditObject obj) {
        // Returns how many rows were removed, matched by the object's ID. The result is 0 when
        // nothing matched.
        return auditObjectDao.delete(obj);
    }

    @Override
    public int refresh(AuditObject obj) {
        return auditObjectDao.refresh(obj);
    }

    @Override
    public AuditObject queryForId(String auditObjectID) {
        return auditObjectDao.queryForId(auditObjectID);
    }

    @Override
    public AuditObject queryForId(int id) {
        return null;
    }
}
