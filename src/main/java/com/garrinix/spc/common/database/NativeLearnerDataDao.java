package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.LearnerData;

import java.util.List;

/**
 * A class to interface with the database for LEARNER DATA
 */
public class NativeLearnerDataDao extends BaseDao<LearnerData> {

	/** The Tag to use for information stored in the log file. */
	private static final String TAG = "NativeLearnerDataDao";

	/**
	 * The helper for the database that is to be opened and/or created.
	 */
	private NativeDatabaseHelper mDb = null;

	/**
	 * The table key is a String. Lookups go through queryForId(String) only.
	 */
	private RuntimeExceptionDao<LearnerData, String> learnerDataDao = null;

	private static NativeLearnerDataDao mInstance = null;

	/**
	 * Private constructor defined for singleton.
	 * 
	 * @param mDb
	 */
	private NativeLearnerDataDao( NativeDatabaseHelper mDb ) {
		this.mDb = mDb;
		// The ORMLite DAO is fetched once here and kept for the life of the singleton. SQL
		// failures surface as unchecked exceptions.
		this.learnerDataDao = this.mDb.getRuntimeExceptionDao( LearnerData.class );
	}

	/**
	 * Gets the single BaseDao instance; creates one if necessary.
	 * 
	 * @param db
	 * @return an instance of the BaseDao-type object.
	 */
	public static BaseDao<LearnerData> getInstance( NativeDatabaseHelper db ) {
		// The instance is built on the first call and then reused. Every later call gets the DAO
		// bound to the first helper, whatever db it passes in.
		if ( mInstance == null ) {
			mInstance = new NativeLearnerDataDao( db );
		}
		return mInstance;
	}

	/**
	 * <P>
	 * The queryForAll method allows the user to query for all rows of the
	 * table.
	 * </P>
	 * 
	 * @return all rows of the table.
	 */
	@Override
	public List<LearnerData> queryForAll() {
		return learnerDataDao.queryForAll();
	}

	/**
	 * <P>
	 * The createOrUpdate method decides whether to create a new row or update
	 * existing info in the table.
	 * </P>
	 * 
	 * @param object
	 */
	@Override
	public void createOrUpdate( LearnerData object ) {
		this.learnerDataDao.createOrUpdate( object );
	}

	/**
	 * <P>
	 * The delete methods allows the user to delete specific data in the table.
	 * It will return an integer whether the deletion was successful or not.
	 * </P>
	 * 
	 * @param object
	 * @return int
	 */
	@Override
	public int delete( LearnerData object ) {
		return this.learnerDataDao.delete( object );
	}

	/**
	 * <P>
	 * The refresh method reloads the object's fields from the table.
	 * </P>
	 * 
	 * @param object
	 * @return int
	 */
	@Override
	public int refresh( LearnerData object ) {
		// Returns the row count ORMLite reports for the refresh.
		return this.learnerDataDao.refresh( object );
	}

	/** {@inheritDoc} */
	@Override
	public LearnerData queryForId( String id ) {
		return this.learnerDataDao.queryForId( id );
	}

	/** Integer ids are not supported; always returns null. */
	@Override
	public LearnerData queryForId( int id ) {
		return null;
	}

}
