/*
 * Hands out one data access object per model type, all backed by an ORMLite helper that this
 * object creates from a Context. Each getter passes its helper to a static getInstance factory.
 * For the DAO classes whose code appears here, that factory builds the DAO on the first call and
 * caches it in a static field. Later calls therefore return the same DAO, bound to the first
 * helper it was given, even when they come from a different NativeSabaDbHelper. instantiate makes
 * sure a helper exists, taking the context from AppshellConfiguration when none is set, and
 * returns this.
 */
package com.garrinix.spc.common.database;

import android.content.Context;

import com.garrinix.mdm.BaseDao;
import com.garrinix.mdm.DaoProvider;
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
import com.garrinix.util.AppshellConfiguration;

public class NativeSabaDbHelper implements DaoProvider {

	/**
	 * Each provider instance holds its own helper rather than a shared static one. Every getter
	 * passes this reference on, but a DAO that is already cached keeps whichever helper it was
	 * first built with.
	 */
	private NativeDatabaseHelper mNativeDatabaseHelper = null;

	/**
	 * Each construction creates its own NativeDatabaseHelper from the given context. instantiate
	 * later reuses that helper instead of creating a second one.
	 */
	public NativeSabaDbHelper( Context context ) {
		if ( null == mNativeDatabaseHelper ) {
			mNativeDatabaseHelper = new NativeDatabaseHelper( context );
		}
	}

	public BaseDao<ActivityStateInfo> getActivityStateInfoDao() {
		return NativeActivityStateInfoDao.getInstance( mNativeDatabaseHelper );
	}

	public BaseDao<AttemptInfo> getAttemptInfoDao() {
		return NativeAttemptInfoDao.getInstance( mNativeDatabaseHelper );
	}

	public BaseDao<AttemptTrackingInfo> getAttemptTrackingInfoDao() {
		return NativeAttemptTrackingInfoDao.getInstance( mNativeDatabaseHelper );
	}

	public BaseDao<AuditObject> getAuditObjectDao() {
		return NativeAuditObjectDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<CMIComment> getCmiCommentDao() {
		return NativeCmiCommentDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<CMIInteraction> getCmiInteractionDao() {
		return NativeCmiInteractionDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<CMIObjective> getCmiObjectiveDao() {
		return NativeCmiObjectiveDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<CMIPreference> getCmiPreferenceDao() {
		return NativeCmiPreferenceDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<CMIRegistration> getCmiRegistrationDao() {
		return NativeCmiRegistrationDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<CMISession> getCmiSessionDao() {
		return NativeCmiSessionDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<ContentAttempt> getContentAttemptDao() {
		return NativeContentAttemptDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<Content> getContentDao() {
		return NativeContentDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<ContentResultData> getContentResultDataDao() {
		return NativeContentResultDataDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<CorrectResponse> getCorrectResponseDao() {
		return NativeCorrectResponseDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<InteractionObjective> getInteractionObjectiveDao() {
		// Returns the cached InteractionObjective DAO once one exists. The helper passed here only
		// matters on the first call made anywhere in the process.
		return NativeInteractionObjectiveDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<InteractionResult> getInteractionResultDao() {
		return NativeInteractionResultDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<LearnerData> getLearnerDataDao() {
		return NativeLearnerDataDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<LearningContext> getLearningContextDao() {
		return NativeLearningContextDao.getInstance( mNativeDatabaseHelper );
	}

	public BaseDao<ObjectiveTrackingInfo> getObjectiveTrackingDao() {
		return NativeObjectiveTrackingInfoDao.getInstance( mNativeDatabaseHelper );
	}

	public BaseDao<ResultObject> getResultObjDao() {
		return NativeResultObjDao.getInstance( mNativeDatabaseHelper );
	}

	public BaseDao<SabaObject> getSabaObjDao() {
		return NativeSabaObjectDao.getInstance( mNativeDatabaseHelper );
	}

	public BaseDao<SortAndFilterData> getSortAndFilterDao() {
		return NativeSortAndFilterDao.getInstance( mNativeDatabaseHelper );
	}

	@Override
	public BaseDao<TrackingData> getTrackingDataDao() {
		return NativeTrackingDataDao.getInstance( mNativeDatabaseHelper );
	}

	public DaoProvider instantiate() {
		
		// A helper is built only when none is set, so repeated calls keep the same helper and
		// therefore the same DAOs.
		if( null == mNativeDatabaseHelper ) {
			// getApplicationContext ties the new helper to the application's lifetime rather than
			// to whichever Context AppshellConfiguration stores.
			mNativeDatabaseHelper = new NativeDatabaseHelper( AppshellConfiguration.getInstance().getContext().getApplicationContext() );
		}
		
		// Returning this lets a caller chain instantiate() directly into a getter on the same
		// provider.
		return this;
	}

	
}
