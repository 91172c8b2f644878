/*
 * Hands out one BaseDao for each persisted model type. Every DAO is typed to its model, so callers
 * get createOrUpdate, queryForAll, queryForId, delete and refresh for that type without depending
 * on the storage behind it. SabaFactory.createSabaDbHelper returns an implementation of this
 * interface. SabaDbModel keeps one such instance so other code can share it.
 */
package com.garrinix.mdm;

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
import com.garrinix.model.TrackingData;

/**
 * This interface is exposed to device specific code.
 * This exposes the necessary DAOs to be used by the device specific layer
 *
 */
public interface DaoProvider {

    BaseDao<Content> getContentDao();

    BaseDao<InteractionObjective> getInteractionObjectiveDao();

    BaseDao<LearningContext> getLearningContextDao();

    BaseDao<ContentAttempt> getContentAttemptDao();


    BaseDao<ContentResultData> getContentResultDataDao();

    BaseDao<TrackingData> getTrackingDataDao();

    BaseDao<InteractionResult> getInteractionResultDao();

    BaseDao<CMIInteraction> getCmiInteractionDao();

    BaseDao<CorrectResponse> getCorrectResponseDao();

    BaseDao<CMIObjective> getCmiObjectiveDao();

    BaseDao<CMIComment> getCmiCommentDao();

    BaseDao<CMIPreference> getCmiPreferenceDao();

    BaseDao<CMIRegistration> getCmiRegistrationDao();

    BaseDao<CMISession> getCmiSessionDao();

	BaseDao<LearnerData> getLearnerDataDao();
}
