package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.InteractionResult;

import java.util.List;

/**
 * Singleton DAO for InteractionResult rows, keyed by String ids. It forwards each call to an
 * ORMLite RuntimeExceptionDao, so SQL failures reach callers as unchecked exceptions.
 */
public class NativeInteractionResultDao extends BaseDao<InteractionResult> {

	/** The Tag to use for information stored in the log file. */
	private static final String TAG = "NativeInteractionResultDao";

	/**
	 * The helper for the database that is to be opened and/or created.
	 */
	private NativeDatabaseHelper mDb = null;

	private RuntimeExceptionDao<InteractionResult, String> interactionResultDao = null;

	private static NativeInteractionResultDao mInstance = null;

	/**
	 * Private constructor defined for singleton.
	 * 
	 * @param mDb
	 */
	private NativeInteractionResultDao( NativeDatabaseHelper mDb ) {
		this.mDb = mDb;
		// The ORMLite DAO is fetched once here and kept for the life of the singleton.
		this.interactionResultDao = this.mDb.getRuntimeExceptionDao( InteractionResult.class );
	}

	/**
	 * Gets the single BaseDao instance; creates one if necessary.
	 * 
	 * @param db
	 * @return an instance of the BaseDao-type object.
	 */
	public static BaseDao<InteractionResult> getInstance( NativeDatabaseHelper db ) {
		// The instance is built on the first call and then reused. Every later call gets the DAO
		// bound to the first helper, whatever db it passes in.
		if ( mInstance == null ) {
			mInstance = new NativeInteractionResultDao( db );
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
	public List<InteractionResult> queryForAll() {
		return interactionResultDao.queryForAll();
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
	public void createOrUpdate( InteractionResult object ) {
		this.interactionResultDao.createOrUpdate( object );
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
	public int delete( InteractionResult object ) {
		return this.interactionResultDao.delete( object );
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
	public int refresh( InteractionResult object ) {
		// Returns the row count ORMLite reports for the refresh.
		return this.interactionResultDao.refresh( object );
	}

	/** {@inheritDoc} */
	@Override
	public InteractionResult queryForId( String id ) {
		return this.interactionResultDao.queryForId( id );
	}

	/** Integer ids are not supported; always returns null. */
	@Override
	public InteractionResult queryForId( int id ) {
		return null;
	}

}
