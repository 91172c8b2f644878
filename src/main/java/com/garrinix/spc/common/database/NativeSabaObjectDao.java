package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.SabaObject;

import java.util.List;

/**
 * Singleton DAO for SabaObject rows, keyed by String ids. It forwards each call to an ORMLite
 * RuntimeExceptionDao, so SQL failures reach callers as unchecked exceptions.
 */
public class NativeSabaObjectDao extends BaseDao<SabaObject> {

	/** The Tag to use for information stored in the log file. */
	private static final String TAG = "NativeSabaObjectDao";

	/**
	 * The helper for the database that is to be opened and/or created.
	 */
	private NativeDatabaseHelper mDb = null;

	private RuntimeExceptionDao<SabaObject, String> sabaObjectDao = null;

	private static NativeSabaObjectDao mInstance = null;

	/**
	 * Private constructor defined for singleton.
	 * 
	 * @param mDb
	 */
	private NativeSabaObjectDao( NativeDatabaseHelper mDb ) {
		this.mDb = mDb;
		// The ORMLite DAO is fetched once here and kept for the life of the singleton.
		this.sabaObjectDao = this.mDb.getRuntimeExceptionDao( SabaObject.class );
	}

	/**
	 * Gets the single BaseDao instance; creates one if necessary.
	 * 
	 * @param db
	 * @return an instance of the BaseDao-type object.
	 */
	public static BaseDao<SabaObject> getInstance( NativeDatabaseHelper db ) {
		// The instance is built on the first call and then reused. Every later call gets the DAO
		// bound to the first helper, whatever db it passes in.
		if ( mInstance == null ) {
			mInstance = new NativeSabaObjectDao( db );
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
	public List<SabaObject> queryForAll() {
		return sabaObjectDao.queryForAll();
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
	public void createOrUpdate( SabaObject object ) {
		this.sabaObjectDao.createOrUpdate( object );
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
	public int delete( SabaObject object ) {
		return this.sabaObjectDao.delete( object );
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
	public int refresh( SabaObject object ) {
		// Returns the row count ORMLite reports for the refresh.
		return this.sabaObjectDao.refresh( object );
	}

	/** {@inheritDoc} */
	@Override
	public SabaObject queryForId( String id ) {
		return this.sabaObjectDao.queryForId( id );
	}

	/** Integer ids are not supported; always returns null. */
	@Override
	public SabaObject queryForId( int id ) {
		return null;
	}

}
