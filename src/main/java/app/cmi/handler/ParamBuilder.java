/*
 * Declares the builders that turn CMI registration, learner and content-item data into
 * query-string fragments, one method per group of cmi values. In CmiParamBuilder,
 * buildResultParams opens the string with error=0 and the other methods return an empty string or
 * text starting with an ampersand, so the pieces can be concatenated. Only the methods that take a
 * ContentItem declare FormattedException.
 */
package app.cmi.handler;

import com.garrinix.model.CMIComment;
import com.garrinix.model.CMIInteraction;
import com.garrinix.model.CMIObjective;
import com.garrinix.model.CMIPreference;
import com.garrinix.model.CMIRegistration;

import app.error.FormattedException;
import scorm.manifest.ContentItem;

import java.util.Collection;

/**
 * Builds URL params from CMI data
 */
public interface ParamBuilder
{

    String buildSuspendDataParams( CMIRegistration registration );

    String buildPreferenceParams( CMIRegistration registration, CMIPreference pref );

    String buildResultParams( CMIRegistration registration, ContentItem contentItem ) throws FormattedException;

    String buildInteractionsParams( CMIRegistration registration, Collection<CMIInteraction> interactions );

    String buildLaunchDataParams( ContentItem contentItem ) throws FormattedException;

    String buildObjectivesParams( Collection<CMIObjective> objectives );

    String buildStudentDataParams( CMIRegistration registration, ContentItem contentItem ) throws FormattedException;

    String buildCommentParams( CMIRegistration registration, Collection<CMIComment> comments );

    String buildCommentsFromLmsParams( Collection<CMIComment> comments );


}
