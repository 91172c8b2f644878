/*
 * Persists Content rows through an ORMLite RuntimeExceptionDao keyed by String, held by one
 * shared, lazily built instance. The int lookup is the only override that does not forward.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.Content;

import java.util.List;

public class NativeContentDao extends BaseDao<Content> {

    private RuntimeExceptionDao<Content, String> contentDao = null;

    private static NativeContentDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeContentDao";

    private NativeContentDao(NativeDatabaseHelper db) {
        mDb = db;
        contentDao = mDb.getRuntimeExceptionDao(Content.class);
    }

    /**
     * Only the first call uses db to create the instance. Later calls return it and ignore db.
     */
    public static BaseDao<Content> getInstance(NativeDatabaseHelper db) {
        if (null == mInstance) {
            mInstance = new NativeContentDao(db);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public List<Content> queryForAll() {
        return contentDao.queryForAll();
    }

    @Override
    public void createOrUpdate(Content obj) {
        contentDao.createOrUpdate(obj);
    }

    @Override
    public int delete(Content obj) {
        return contentDao.delete(obj);
    }

    @Override
    public int refresh(Content obj) {
        return contentDao.refresh(obj);
    }

    @Override
    public Content queryForId(String contentID) {

        // Returns the row whose String key matches, or null when none does.
        return contentDao.queryForId(contentID);
    }

    @Override
    public Content queryForId(int id) {
        // Returns null every time.
        return null;
    }
}
