/*
 * Opens the app's local SQLite database through ORMLite and builds its schema. On first open,
 * onCreate creates one table for each of 23 model classes. When the stored version differs from
 * DATABASE_VERSION, onUpgrade drops all 23 and calls onCreate again, so stored rows are discarded
 * rather than migrated. The platform open-helper machinery decides which of the two runs. The DAO
 * classes in this package each ask an instance of this helper for a RuntimeExceptionDao for their
 * model class, so they all read and write the tables created here.
 */
package com.garrinix.spc.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garrinix.model.ActivityStateInfo;
import com.garrinix.model.AttemptInfo;
import com.garrinix.model.AttemptTrackingInfo;
import com.garrinix.model.AuditObject;
import com.garrinix.model.CMIComment;
import com.garrinix.model.CMIInteraction;
import com.garrinix.model.CMIObjective;
import com.garrinix.model.CMIPreference;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CMISession;
import com.garrinix.model.Content;
import com.garrinix.model.ContentAttempt;
import com.garrinix.model.ContentResultData;
import com.garrinix.model.CorrectResponse;
import com.garrinix.model.InteractionObjective;
import com.garrinix.model.InteractionResult;
import com.garrinix.model.LearnerData;
import com.garrinix.model.LearningContext;
import com.garrinix.model.ObjectiveTrackingInfo;
import com.garrinix.model.ResultObject;
import com.garrinix.model.SabaObject;
import com.garrinix.model.SortAndFilterData;
import com.garrinix.model.TrackingData;
import com.garrinix.spcvems.R;
import com.garrinix.util.DebugLog;

import java.sql.SQLException;

public class NativeDatabaseHelper extends OrmLiteSqliteOpenHelper {
	/** The name of the database file */
	private static final String DATABASE_NAME = "sabaAnywhere.db";
	/** The initial version of the database */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	public NativeDatabaseHelper( Context context ) {
		// The last argument is a raw resource that ORMLite loads as table configuration for
		// building DAOs, and the null cursor factory selects the platform default.
		// DATABASE_VERSION is the value compared with the version stored in the file, so raising
		// it is what makes onUpgrade run on existing installs.
		super( context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.saba_anywhere_config );
	}

	/**
	 * Only forwards to the ORMLite helper's close. The DAO singletons in this package keep the
	 * helper they were built with, so they are not rebuilt after a close.
	 */
	@Override
	public void close() {
		super.close();
	}

	/**
	 * Creates tables when database is created
	 */
	@Override
	public void onCreate( SQLiteDatabase sQLiteDatabase, ConnectionSource connectionSource ) {

		// All 23 creates share one try block, so the first failure stops the remaining ones. This
		// list must stay in step with the drop list in onUpgrade, because onUpgrade relies on this
		// method to rebuild exactly what it removed.
		try {
			DebugLog.logLong( "DB", "onCreate" );

			// Create all the tables
			TableUtils.createTable( connectionSource, SabaObject.class );
			DebugLog.logLong( "DB", "Created SabaObject" );

			TableUtils.createTable( connectionSource, ResultObject.class );
			DebugLog.logLong( "DB", "Created ResultObject" );
			
			TableUtils.createTable( connectionSource, ActivityStateInfo.class );
			DebugLog.logLong( "DB", "Created ActivityStateInfo" );
			
			TableUtils.createTable( connectionSource, AttemptInfo.class );
			DebugLog.logLong( "DB", "Created AttemptInfo" );
			
			TableUtils.createTable( connectionSource, AttemptTrackingInfo.class );
			DebugLog.logLong( "DB", "Created AttemptTrackingInfo" );
			
			TableUtils.createTable( connectionSource, AuditObject.class );
			DebugLog.logLong( "DB", "Created AuditObject" );
			
			TableUtils.createTable( connectionSource, CMISession.class );
			DebugLog.logLong( "DB", "Created CMISession" );

			TableUtils.createTable( connectionSource, CMIObjective.class );
			DebugLog.logLong( "DB", "Created CMIObjective" );

			TableUtils.createTable( connectionSource, CMIPreference.class );
			DebugLog.logLong( "DB", "Created CMIPreference" );
			
			TableUtils.createTable( connectionSource, CMIInteraction.class );
			DebugLog.logLong( "DB", "Created CMIInteraction" );

			TableUtils.createTable( connectionSource, CMIComment.class );
			DebugLog.logLong( "DB", "Created CMIComment" );
			
			TableUtils.createTable( connectionSource, CMIRegistration.class );
			DebugLog.logLong( "DB", "Created CMIRegistration" );
			
			TableUtils.createTable( connectionSource, Content.class );
			DebugLog.logLong( "DB", "Created Content" );
			
			TableUtils.createTable( connectionSource, ContentAttempt.class );
			DebugLog.logLong( "DB", "Created Content Attempt" );
			
			TableUtils.createTable( connectionSource, ContentResultData.class );
			DebugLog.logLong( "DB", "Created Content Result Data" );
			
			TableUtils.createTable( connectionSource, CorrectResponse.class );
			DebugLog.logLong( "DB", "Created Correct Response" );
			
			TableUtils.createTable( connectionSource, InteractionObjective.class );
			DebugLog.logLong( "DB", "Created Interaction Objective" );
			
			TableUtils.createTable( connectionSource, InteractionResult.class );
			DebugLog.logLong( "DB", "Created Interaction Result" );
			
			TableUtils.createTable( connectionSource, LearnerData.class );
			DebugLog.logLong( "DB", "Created Learner Data" );
			
			TableUtils.createTable( connectionSource, LearningContext.class );
			DebugLog.logLong( "DB", "Created Learning Context" );
			
			TableUtils.createTable( connectionSource, ObjectiveTrackingInfo.class );
			DebugLog.logLong( "DB", "Created Objective Tracking Info" );
			
			TableUtils.createTable( connectionSource, SortAndFilterData.class );
			DebugLog.logLong( "DB", "Created Sort And Filter Data" );
			
			TableUtils.createTable( connectionSource, TrackingData.class );
			DebugLog.logLong( "DB", "Created Tracking Data" );
			DebugLog.logLong( "DB", "Created All Tables" );
		}
		catch ( SQLException e ) {
			// TableUtils throws the checked SQLException, which this override cannot declare, so
			// it is logged and wrapped in a RuntimeException. The open call that led here then
			// fails with that exception instead of returning normally.
			DebugLog.logError( NativeDatabaseHelper.class.getName() + "::Can't create database::" + e );
			throw new RuntimeException( e );
		}
		
	}

	/**
	 * Drops tables and create the new version.
	 */
	@Override
	public void onUpgrade( SQLiteDatabase sQLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion ) {

		try {
			// Each dropTable call passes true to ignore errors, so a table that does not exist in
			// the old file does not stop the remaining drops.
			DebugLog.logLong( NativeDatabaseHelper.class.getName(), "onUpgrade" );

			// Dropping Tables
			TableUtils.dropTable( connectionSource, SabaObject.class, true );
			TableUtils.dropTable( connectionSource, ResultObject.class, true );
			TableUtils.dropTable( connectionSource, ActivityStateInfo.class, true );
			TableUtils.dropTable( connectionSource, AttemptInfo.class, true );
			TableUtils.dropTable( connectionSource, AttemptTrackingInfo.class, true );
			TableUtils.dropTable( connectionSource, AuditObject.class, true );
			TableUtils.dropTable( connectionSource, CMIComment.class, true );
			TableUtils.dropTable( connectionSource, CMIInteraction.class, true );
			TableUtils.dropTable( connectionSource, CMIObjective.class, true );
			TableUtils.dropTable( connectionSource, CMIPreference.class, true );
			TableUtils.dropTable( connectionSource, CMIRegistration.class, true );
			TableUtils.dropTable( connectionSource, CMISession.class, true );
			TableUtils.dropTable( connectionSource, Content.class, true );
			TableUtils.dropTable( connectionSource, ContentAttempt.class, true );
			TableUtils.dropTable( connectionSource, ContentResultData.class, true );
			TableUtils.dropTable( connectionSource, CorrectResponse.class, true );
			TableUtils.dropTable( connectionSource, InteractionObjective.class, true );
			TableUtils.dropTable( connectionSource, InteractionResult.class, true );
			TableUtils.dropTable( connectionSource, LearnerData.class, true );
			TableUtils.dropTable( connectionSource, LearningContext.class, true );
			TableUtils.dropTable( connectionSource, ObjectiveTrackingInfo.class, true );
			TableUtils.dropTable( connectionSource, SortAndFilterData.class, true );
			// After the last drop, onCreate rebuilds the full schema on the same connection
			// source. Neither oldVersion nor newVersion is read, so any version change, for
			// example from 1 to 2, empties every table.
			TableUtils.dropTable( connectionSource, TrackingData.class, true );
			
			// Create new tables
			this.onCreate( sQLiteDatabase, connectionSource );
		}
		catch ( SQLException e ) {
			// Only a SQLException from the drops is caught here. A failure inside the nested
			// onCreate has already been logged and wrapped by onCreate itself, so it passes
			// straight through this catch.
			DebugLog.logError( NativeDatabaseHelper.class.getName() + "::Can't drop databases::" + e );
			throw new RuntimeException( e );
		}
		
	}
}
