package com.garrinix.spc.common.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garrinix.mdm.BaseDao;
import com.garrinix.model.InteractionObjective;

import java.util.List;

/**
 * Singleton DAO for InteractionObjective rows, keyed by String ids. It forwards each call to an
 * ORMLite RuntimeExceptionDao, so SQL failures reach callers as unchecked exceptions.
 */
public class NativeInteractionObjectiveDao extends BaseDao<InteractionObjective> {

	/** The Tag to use for information stored in the log file. */
	private static final String TAG = "NativeInteractionObjectiveDao";

	/**
	 * The helper for the database that is to be opened and/or created.
	 */
	private NativeDatabaseHelper mDb = null;

	private RuntimeExceptionDao<InteractionObjective, String> interactionObjectiveDao = null;

	private static NativeInteractionObjectiveDao mInstance = null;

	/**
	 * Private constructor defined for singleton.
	 * 
	 * @param mDb
	 */
	private NativeInteractionObjectiveDao( NativeDatabaseHelper mDb ) {
		this.mDb = mDb;
		// The ORMLite DAO is fetched once here and kept for the life of the singleton.
		this.interactionObjectiveDao = this.mDb.getRuntimeExceptionDao( InteractionObjective.class );
	}

	/**
	 * Gets the single BaseDao instance; creates one if necessary.
	 * 
	 * @param db
	 * @return an instance of the BaseDao-type object.
	 */
	public static BaseDao<InteractionObjective> getInstance( NativeDatabaseHelper db ) {
		// The instance is built on the first call and then reused. Every later call gets the DAO
		// bound to the first helper, whatever db it passes in.
		if ( mInstance == null ) {
			mInstance = new NativeInteractionObjectiveDao( db );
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
	public List<InteractionObjective> queryForAll() {
		return interactionObjectiveDao.queryForAll();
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
	public void createOrUpdate( InteractionObjective object ) {
		this.interactionObjectiveDao.createOrUpdate( object );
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
	public int delete( InteractionObjective object ) {
		return this.interactionObjectiveDao.delete( object );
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
	public int refresh( InteractionObjective object ) {
		// Returns the row count ORMLite reports for the refresh.
		return this.interactionObjectiveDao.refresh( object );
	}

	/** {@inheritDoc} */
	@Override
	public InteractionObjective queryForId( String id ) {
		return this.interactionObjectiveDao.queryForId( id );
	}

	/** Integer ids are not supported; always returns null. */
	@Override
	public InteractionObjective queryForId( int id ) {
		return null;
	}

}
