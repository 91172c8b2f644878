/*
 * Gives BaseDao access to CMIComment rows via a String-keyed ORMLite RuntimeExceptionDao, created
 * once from the helper. Unlike most sibling DAOs, the int lookup here also queries, by converting
 * the number to a String key.
 */
package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.CMIComment;

import java.util.List;

public class NativeCmiCommentDao extends BaseDao<CMIComment> {

    private RuntimeExceptionDao<CMIComment, String> cmiCommentDao = null;

    private static NativeCmiCommentDao mInstance = null;
    private NativeDatabaseHelper mDb = null;

    private static final String TAG = "NativeCmiCommentDao";

    private NativeCmiCommentDao(NativeDatabaseHelper db) {
        mDb = db;
        cmiCommentDao = mDb.getRuntimeExceptionDao(CMIComment.class);
    }

    /**
     * Creates the single instance on first use. Later calls return that instance and never look at
     * the db argument.
     */
    public static BaseDao<CMIComment> getInstance(NativeDatabaseHelper db) {

        if (null == mInstance) {

            mInstance = new NativeCmiCommentDao(db);
            return mInstance;
        } else {

            return mInstance;
        }
    }

    @Override
    public List<CMIComment> queryForAll() {

        return cmiCommentDao.queryForAll();
    }

    @Override
    public void createOrUpdate(CMIComment obj) {

        cmiCommentDao.createOrUpdate(obj);
    }

    @Override
    public int delete(CMIComment obj) {

        return cmiCommentDao.delete(obj);
    }

    @Override
    public int refresh(CMIComment obj) {

        return cmiCommentDao.refresh(obj);
    }

    @Override
    public CMIComment queryForId(String context) {

        return cmiCommentDao.queryForId(context);
    }

    @Override
    public CMIComment queryForId(int id) {

        // Turns the int into its decimal text and looks up that String key, so 42 becomes "42". A
        // missing row gives null.
        return cmiCommentDao.queryForId("" + id);
    }
}
