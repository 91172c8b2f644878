/*
 * Serializes CMI registration, comment, objective, interaction, preference and content-item data
 * into URL query-string fragments made of cmi.* key=value pairs. buildResultParams starts its
 * string with error=0. Every other builder returns either an empty string or text beginning with
 * an ampersand, so a caller can append those fragments after the result string. Values go through
 * toParamValue, which maps null to an empty string, and are appended without URL encoding. The
 * learner's id and name come from AppPreferences rather than from the registration.
 */
package app.cmi.handler;

import com.garrinix.anywhere.player.model.CMIEntry;
import com.garrinix.anywhere.player.model.LessonStatus;
import com.garrinix.anywhere.player.model.User;
import com.garrinix.model.CMIComment;
import com.garrinix.model.CMIInteraction;
import com.garrinix.model.CMIObjective;
import com.garrinix.model.CMIPreference;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CorrectResponse;
import com.garrinix.model.InteractionObjective;
import com.garrinix.util.AppPreferences;

import app.error.FormattedException;
import app.util.TextUtil;
import scorm.manifest.ContentItem;

import java.util.Collection;
import java.util.Iterator;

public class CmiParamBuilder implements ParamBuilder {

    /**
     * Turns null into an empty string, so an absent value yields key= rather than key=null;
     * anything else is rendered with its own toString.
     */
    protected String toParamValue( Object o ) {
        if( o == null )
            return "";
        else
            return o.toString();
    }

    @Override
    public String buildResultParams( CMIRegistration registration, ContentItem contentItem ) throws FormattedException {
        // Learner identity is rebuilt on every call from the stored firstName, lastName and
        // username preferences, and only those three fields are set on the User.
        AppPreferences prefs = AppPreferences.getInstance();
        String result;

        StringBuilder paramBuffer = new StringBuilder();
        paramBuffer.append( "error=0" );

        User user = new User();
        user.setFirstName( prefs.getString( "firstName" ) );
        user.setLastName( prefs.getString( "lastName" ) );
        user.setUsername( prefs.getString( "username" ) );

        // The username and the formatted name are concatenated directly instead of through
        // toParamValue, so if getUsername returns null the output carries the text null.
        paramBuffer.append( "&cmi.core.student_id=" + user.getUsername() ).append
                ( "&cmi.core.student_name="+ formatStudentName( user ) ).append
                ( "&cmi.core.credit=" ).append( toParamValue( registration.getCredit() ) );

        // A null entry becomes an empty string, and the same value is written under both
        // cmi.core.entry and cmi.entry.
        String currentEntry = registration.getEntry() == null ? "" : registration.getEntry();
        paramBuffer.append( "&cmi.core.entry=" ).append( toParamValue( currentEntry ) );
        paramBuffer.append( "&cmi.entry=" ).append( toParamValue( currentEntry ) );

        paramBuffer.append( "&cmi.core.lesson_mode=" ).append( toParamValue( registration.getLessonMode() ) ).append
                ( "&cmi.core.lesson_location=" ).append( toParamValue( registration.getLessonLocation() ) );

        // The status must be non-null, since equals is called on it. The not-attempted constant is
        // rewritten to the spaced form not attempted, and every status is lowercased before
        // output, so the upper-case value CmiXmlReader stores is sent in lower case.
        String status = registration.getLessonStatus();
        if( status.equals( LessonStatus.NOT_ATTEMPTED.value() ) )
        {
            status = "not attempted";
        }

        paramBuffer.append( "&cmi.core.lesson_status=" ).append( status.toLowerCase() ).append
                ( "&cmi.core.score.raw=" ).append( toParamValue( registration.getScoreRaw() ) ).append
                ( "&cmi.core.score.min=" ).append( toParamValue( registration.getScoreMin() ) ).append
                ( "&cmi.core.score.max=" ).append( toParamValue( registration.getScoreMax() ) ).append
                ( "&cmi.core.total_time=" ).append( toParamValue
                ( registration.getTotalTime() ) );
        result = paramBuffer.toString();

        return result;
    }

    @Override
    public String buildCommentParams( CMIRegistration registration, Collection<CMIComment> comments ) {
        StringBuilder paramBuffer = new StringBuilder();
        String entry = registration.getEntry();
        // Comments are sent only when the entry equals the RESUME value; any other or null entry
        // yields cmi.comments with an empty value. When resuming, only the first comment in
        // iteration order is used, and a null or empty collection also gives an empty value.
        if( entry != null && entry.equals( CMIEntry.RESUME.value() ) ) {
            CMIComment comment;
            Iterator<CMIComment> iter;

            if( comments != null && comments.size() > 0 ) {
                iter = comments.iterator();
                if( iter.hasNext() ) {
                    comment = iter.next();
                    paramBuffer.append( "&cmi.comments=" ).
                            append( toParamValue( comment.getComment() ) );

                }

            } else {
                paramBuffer.append( "&cmi.comments=" );
            }
        } else {
            paramBuffer.append( "&cmi.comments=" );
        }
        return paramBuffer.toString();
    }

    @Override
    public String buildCommentsFromLmsParams( Collection<CMIComment> comments ) {
        // The comments argument is never read, so this always returns the key with an empty value.
        StringBuilder paramBuffer = new StringBuilder();
        paramBuffer.append( "&cmi.comments_from_lms=" );
        return paramBuffer.toString();
    }

    @Override
    public String buildStudentDataParams( CMIRegistration registration, ContentItem contentItem ) throws FormattedException {
        // All three values come from the content item, not the registration; a null value is sent
        // as an empty string.
        return ( "&cmi.student_data.mastery_score=" +
                toParamValue( contentItem.getMasteryScore() ) +
                "&cmi.student_data.max_time_allowed=" +
                toParamValue( contentItem.getMaxTimeAllowed() ) +
                "&cmi.student_data.time_limit_action=" +
                toParamValue( contentItem.getTimeLimitAction() ) );
    }

    /**
     * Builds Lastname, Firstname M.: the last name is always appended, the first name only when it
     * has text, and the middle name adds just its first letter and a period. For last Lastname,
     * first Firstname and middle Middle the result is Lastname, Firstname M.; a null last name is
     * appended as the text null.
     */
    private String formatStudentName( final User user ) {
        StringBuilder nameBuffer = new StringBuilder();
        nameBuffer.append( user.getLastName() );
        if( TextUtil.hasText( user.getFirstName() ) ) {
            nameBuffer.append( ", " + user.getFirstName() );
        }
        if( TextUtil.hasText( user.getMiddleName() ) ) {
            nameBuffer.append( " " + user.getMiddleName().charAt( 0 ) + "." );
        }
        return nameBuffer.toString();
    }

    @Override
    public String buildSuspendDataParams( CMIRegistration registration ) {
        return "&cmi.suspend_data=" + toParamValue( registration.getSuspendData() );
    }

    @Override
    public String buildLaunchDataParams( ContentItem contentItem ) throws FormattedException {
        return "&cmi.launch_data=" + toParamValue( contentItem.getDataFromLms() );
    }

    @Override
    public String buildObjectivesParams( Collection<CMIObjective> objectives ) {
        int objectiveNum;
        String objectiveId;

        StringBuilder paramBuffer = new StringBuilder();

        if( objectives == null ) {
            return "";
        }
        for( CMIObjective objective : objectives ) {
            // Objective numbers are stored 1-based, since CmiXmlReader assigns position plus one,
            // so number 1 is written as cmi.objectives.0. A null objective number throws here, and
            // gaps in the stored numbers stay as gaps in the indices.
            objectiveNum = objective.getObjectiveNumber().intValue() - 1;
            objectiveId = objective.getInternalID();

            // Five keys are written per objective; unlike the core lesson status, the objective
            // status is passed through without lowercasing.
            paramBuffer.append( "&cmi.objectives." + objectiveNum + ".id=" ).append( toParamValue( objectiveId ) ).
                    append( "&cmi.objectives." + objectiveNum + ".score.raw=" ).append( toParamValue(
                    objective.getScoreRaw() ) ).
                    append( "&cmi.objectives." + objectiveNum + ".score.min=" ).append( toParamValue(
                    objective.getScoreMin() ) ).
                    append( "&cmi.objectives." + objectiveNum + ".score.max=" ).append( toParamValue(
                    objective.getScoreMax() ) ).
                    append( "&cmi.objectives." + objectiveNum + ".status=" ).append( toParamValue(
                    objective.getLessonStatus() ) );
        }

        return paramBuffer.toString();
    }

    @Override
    public String buildPreferenceParams( CMIRegistration registration, CMIPreference preference ) {
        // The preference must be non-null, since its getters are called directly; the registration
        // argument is not read.
        return "&cmi.student_preference.audio=" + toParamValue( preference.getAudio() )
                + "&cmi.student_preference.text="
                + toParamValue( preference.getText() )
                + "&cmi.student_preference.language="
                + toParamValue( preference.getLanguage() )
                + "&cmi.student_preference.speed="
                + toParamValue( preference.getSpeed() );
    }

    @Override
    public String buildInteractionsParams( CMIRegistration registration, Collection<CMIInteraction> interactions ) {
        StringBuilder paramBuffer = new StringBuilder();

        String entry = registration.getEntry();
        // Interactions are written only when the entry equals the RESUME value; otherwise, or when
        // the collection is null, the result is an empty string. Only ids, correct-response
        // patterns and objective ids are emitted.
        if( entry != null && entry.equals( CMIEntry.RESUME.value() ) ) {
            CorrectResponse response;
            Iterator<CMIInteraction> iter;

            String interactionId;
            int questionNum;

            if( interactions != null ) {
                iter = interactions.iterator();
                while ( iter.hasNext() ) {
                    CMIInteraction interaction = iter.next();
                    // Same 1-based to 0-based shift as for objectives: interaction number 3 is
                    // written as cmi.interactions.2.
                    questionNum = interaction.getInteractionNumber().intValue() - 1;
                    interactionId = interaction.getInteractionID();

                    paramBuffer.append( "&cmi.interactions." + questionNum + ".id=" ).append( toParamValue( interactionId ) );

                    Collection<CorrectResponse> correctResponses = interaction.getCorrectResponses();
                    int correctNum;

                    if( correctResponses != null ) {
                        // Correct responses are indexed from 0 in iteration order, restarting for
                        // each interaction; two patterns give correct_responses.0.pattern and
                        // correct_responses.1.pattern.
                        correctNum = 0;
                        response = null;
                        for( CorrectResponse corr : interaction.getCorrectResponses() ) {
                            response = corr;
                            paramBuffer.append( "&cmi.interactions." + questionNum + ".correct_responses." +
                                    correctNum + ".pattern=" ).append(
                                    toParamValue( response.getPattern() ) );
                            correctNum++;
                        }
                    }

                    int objectiveNum;
                    String objectiveId;

                    Collection<InteractionObjective> objectives = interaction.getInteractionObjectives();
                    if( objectives != null ) {

                        // Interaction objectives are likewise numbered from 0 in iteration order,
                        // restarting for each interaction.
                        objectiveNum = 0;
                        for( InteractionObjective objective : objectives ) {
                            objectiveId = objective.getObjectiveID();

                            paramBuffer.append( "&cmi.interactions." + questionNum + ".objectives." +
                                    objectiveNum + ".id=" ).append
                                    ( toParamValue( objectiveId ) );

                            objectiveNum++;
                        }
                    }
                }
            }
        }
        return paramBuffer.toString();
    }

}
