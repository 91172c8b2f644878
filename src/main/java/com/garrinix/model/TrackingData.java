/*
 * Maps one tracking record to the database with ORMLite, linking a learner context and a content
 * result by foreign key and owning a collection of content attempts, and serializes that whole
 * tree into nested JSON. The two linked objects can be set directly or loaded lazily by id through
 * the DAOs of the SabaDbModel singleton. toJSON walks attempts, then their lessons, then each
 * lesson's sessions, interactions, comments, objectives and preference, and finally appends the
 * learner context ids. Each nested list is wrapped as an object holding a single array under a
 * singular key. On any exception the stack trace is printed and the partly built object is
 * returned.
 */
package com.garrinix.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingData {

	/**
	 * Generated by ORMLite when the row is inserted, so it stays 0 until then.
	 */
	@DatabaseField(generatedId = true)
	int trackId;
	/**
	 * Stored as a foreign-key column and may be null; getLearnerContext falls back to
	 * learningContextId when this object is absent.
	 */
	@DatabaseField(canBeNull = true, foreign = true)
	private LearningContext learnerContext;
	@DatabaseField(canBeNull = true, foreign = true)
	private ContentResultData contentResultData;
	/**
	 * Filled by ORMLite from the child rows; when this is a lazy ForeignCollection, iterating it
	 * holds a database cursor open, which the catch block in toJSON closes.
	 */
	@ForeignCollectionField
	private Collection<ContentAttempt> contentAttempts;
	/**
	 * Not annotated, so ORMLite does not persist it; it must be set through
	 * setForeignContentResultData before getContentResultData can look the row up.
	 */
	private int contentResultDataId;
	/**
	 * Not persisted either; it is the only key getLearnerContext uses when learnerContext is null.
	 */
	private int learningContextId;
	
	public Collection<ContentAttempt> getContentAttempts() {
		return contentAttempts;
	}
	/**
	 * Loads the row by contentResultDataId on first use and caches it; if queryForId finds nothing
	 * it returns null, so the next call queries again.
	 */
	public ContentResultData getContentResultData() {
		if (contentResultData == null) {
			contentResultData  = SabaDbModel.getInstance().getDbInstance().getContentResultDataDao().queryForId(contentResultDataId);
		}
		return contentResultData;
	}
	public int getForeignContentResultData() {
		return contentResultDataId;
	}
	public int getForeignLearnerContext() {
		return learningContextId;
	}
	/**
	 * Same lazy lookup as getContentResultData, keyed by learningContextId; toJSON relies on it
	 * returning a non-null context.
	 */
	public LearningContext getLearnerContext() {
		if (learnerContext == null) {
			learnerContext = SabaDbModel.getInstance().getDbInstance().getLearningContextDao().queryForId(learningContextId);
		}
		return learnerContext;
	}
	public int getTrackId() {
		return trackId;
	}
	public void setContentAttempts(Collection<ContentAttempt> contentAttempts) {
		this.contentAttempts = contentAttempts;
	}
	/**
	 * Sets only the object; contentResultDataId is left unchanged, so the two can disagree.
	 */
	public void setContentResultData(ContentResultData contentResultData) {
		this.contentResultData = contentResultData;
	}
	public void setForeignContentResultData(int contentResultDataId) {
		this.contentResultDataId = contentResultDataId;
	}
	public void setForeignLearnerContext(int learnerContextId) {
		this.learningContextId = learnerContextId;
	}
	/**
	 * Like setContentResultData, this does not update learningContextId.
	 */
	public void setLearnerContext(LearningContext learnerContext) {
		this.learnerContext = learnerContext;
	}
	public void setTrackId(int trackId) {
		this.trackId = trackId;
	}
	
	/**
	 * Builds the JSON on every call by walking the attempts collection; nothing is cached between
	 * calls.
	 */
	public JSONObject toJSON()
	{
		JSONObject dataObject = new JSONObject();
		try
		{
			JSONArray contentAttemptsArr = new JSONArray();
			// Wrapper object; it receives the array under "contentAttempt" only after all attempts
			// have been built.
			JSONObject contentAttempts = new JSONObject();
			for(ContentAttempt obj: this.getContentAttempts())
			{
				//Creating attempt
				JSONObject contentAttempt  = new JSONObject();
				contentAttempt.put("id", obj.getAttemptLocalId());
				// Status strings are upper-cased, so a null status throws here and aborts the
				// whole serialization through the outer catch.
				contentAttempt.put("attemptStatus", obj.getAttemptStatus().toUpperCase());
				contentAttempt.put("attemptNumber", obj.getAttemptNumber());
				contentAttempt.put("lessonStatus", obj.getLessonStatus().toUpperCase());
				// A missing raw score becomes an empty string, not JSON null, so consumers must
				// treat "" as absent.
				contentAttempt.put("scoreRaw",(obj.getScoreRaw() == null) ? "" :String.valueOf(obj.getScoreRaw()));
				// Booleans are sent as 1 or 0 rather than true or false, and the same encoding is
				// used at every level below.
				contentAttempt.put("synchronized",  obj.isSynchronized() ? 1 : 0);
				// Dates are sent as epoch milliseconds; createdOn and updatedOn are required,
				// while the optional dates below become JSON null.
				contentAttempt.put("createdOn", obj.getCreatedOn().getTime());
				contentAttempt.put("updatedOn", obj.getUpdatedOn().getTime());
				contentAttempt.put("lastSynchronizedOn",(obj.getLastSynchronizedOn() == null) ? JSONObject.NULL : obj.getLastSynchronizedOn().getTime());
				contentAttempt.put("sabaObjectID",(obj.getSabaObjectID() == null) ? JSONObject.NULL : obj.getSabaObjectID());
				
				//Add lessons to attempt
				Collection<CMIRegistration> registrations = obj.getLessons();
				JSONObject cmiregistrations = new JSONObject();
				JSONArray cmiregistrationsArr = new JSONArray();
				for(CMIRegistration cmiregobj: registrations)
				{
					JSONObject cmiregistration = new JSONObject();
					cmiregistration.put("entry", cmiregobj.getEntry().toUpperCase());
					cmiregistration.put("id", cmiregobj.getCmiregLocalId());
					cmiregistration.put("title", cmiregobj.getTitle());
					cmiregistration.put("masteryScore", (cmiregobj.getMasteryScore() == null) ? "" : String.valueOf(cmiregobj.getMasteryScore()));
					cmiregistration.put("credit",cmiregobj.getCredit().toUpperCase());
					cmiregistration.put("totalTime",cmiregobj.getTotalTime());
					cmiregistration.put("scoreMin",(cmiregobj.getScoreMin() == null) ? "" : cmiregobj.getScoreMin());
					cmiregistration.put("scoreMax",(cmiregobj.getScoreMax() == null) ? "" : cmiregobj.getScoreMax());
					cmiregistration.put("exit",cmiregobj.getExit());
					cmiregistration.put("suspendData",cmiregobj.getSuspendData());
					cmiregistration.put("totalAttempts",cmiregobj.getTotalAttempts());
					cmiregistration.put("lessonLocation", cmiregobj.getLessonLocation());
					cmiregistration.put("lessonMode", cmiregobj.getLessonMode().toUpperCase());
					// A missing progress measure is reported as the string "0", not as null.
					cmiregistration.put("progressMeasure", (cmiregobj.getProgressMeasure() == null) ? "0" : cmiregobj.getProgressMeasure().toString());
					cmiregistration.put("completionThreshold", (cmiregobj.getCompletionThreshold() == null) ? JSONObject.NULL : cmiregobj.getCompletionThreshold());
					cmiregistration.put("activityID", cmiregobj.getActivityID());
					cmiregistration.put("resourceID", cmiregobj.getResourceID());
					cmiregistration.put("cluster", cmiregobj.isCluster() ? 1 : 0 );
					cmiregistration.put("scoreRaw", (cmiregobj.getScoreRaw()==null) ? "" : String.valueOf(cmiregobj.getScoreRaw()));
					cmiregistration.put("lessonStatus", cmiregobj.getLessonStatus().toUpperCase());
					cmiregistration.put("synchronized", cmiregobj.isSynchronized() ? 1 : 0);
					cmiregistration.put("createdOn", cmiregobj.getCreatedOn().getTime());
					cmiregistration.put("updatedOn", cmiregobj.getUpdatedOn().getTime());
					cmiregistration.put("lastSynchronizedOn",(cmiregobj.getLastSynchronizedOn() == null) ? JSONObject.NULL : cmiregobj.getLastSynchronizedOn().getTime());
					cmiregistration.put("sabaObjectID",(cmiregobj.getSabaObjectID() == null) ? JSONObject.NULL : cmiregobj.getSabaObjectID());
					
					//Add sessions to lessons
					Collection<CMISession> sessions = cmiregobj.getSessions();
					JSONObject cmisessions = new JSONObject();
					JSONArray cmisessionsArr = new JSONArray();
					for(CMISession cmisessionobj: sessions)
					{
						JSONObject cmisession = new JSONObject();
						cmisession.put("scoreMax",(cmisessionobj.getScoreMax() == null) ? "" : cmisessionobj.getScoreMax());
						cmisession.put("lessonStatus", cmisessionobj.getLessonStatus().toUpperCase());
						cmisession.put("createdOn", cmisessionobj.getCreatedOn().getTime());
						// A time of 0 is treated as unset and sent as JSON null.
						cmisession.put("time", (0 == cmisessionobj.getTime()) ? JSONObject.NULL : cmisessionobj.getTime());
						cmisession.put("sabaObjectID",(cmisessionobj.getSabaObjectID() == null) ? JSONObject.NULL : cmisessionobj.getSabaObjectID());
						cmisession.put("updatedOn", cmisessionobj.getUpdatedOn().getTime());
						cmisession.put("synchronized", cmisessionobj.isSynchronized() ? 1 : 0);
						cmisession.put("id", cmisessionobj.getCmisessionLocalId());
						cmisession.put("scoreMin", (cmisessionobj.getScoreMin() == null) ? "" : cmisessionobj.getScoreMin());
						// Placeholder that is replaced at the end of the interaction loop by the
						// wrapped array or JSON null.
						cmisession.put("interactions", cmisessionobj.getInteractions());
						cmisession.put("attemptNumber", cmisessionobj.getAttemptNumber());
						cmisession.put("finishedOn", (cmisessionobj.getFinishedOn() == null) ? JSONObject.NULL : cmisessionobj.getFinishedOn().getTime());
						cmisession.put("scoreRaw", (cmisessionobj.getScoreRaw() == null) ? "" : String.valueOf(cmisessionobj.getScoreRaw()));
						cmisession.put("lastSynchronizedOn",(cmisessionobj.getLastSynchronizedOn() == null) ? JSONObject.NULL : cmisessionobj.getLastSynchronizedOn().getTime());
						Collection<CMIInteraction> interactions = cmisessionobj.getInteractions();
						JSONObject cmiinteractions = new JSONObject();
						JSONArray cmiinteractionsArr = new JSONArray();
						for(CMIInteraction cmiinteractionobj: interactions)
						{
							JSONObject cmiinteraction = new JSONObject();
							cmiinteraction.put("id",cmiinteractionobj.getInteractionLocalId());
							cmiinteraction.put("date",cmiinteractionobj.getDate().getTime());
							// String.valueOf turns a null into the text "null", so the
							// equalsIgnoreCase test is what maps a missing value to JSON null; a
							// real string "null" is mapped the same way.
							cmiinteraction.put("time",(String.valueOf(cmiinteractionobj.getTime())==null) ? JSONObject.NULL : String.valueOf(cmiinteractionobj.getTime()).equalsIgnoreCase("null") ? JSONObject.NULL : String.valueOf(cmiinteractionobj.getTime()));
							cmiinteraction.put("desc",(String.valueOf(cmiinteractionobj.getDesc()) ==  null) ? JSONObject.NULL : String.valueOf(cmiinteractionobj.getDesc()).equalsIgnoreCase("null") ? JSONObject.NULL :String.valueOf(cmiinteractionobj.getDesc()));
							cmiinteraction.put("weighting",(String.valueOf(cmiinteractionobj.getWeighting()) == null) ? JSONObject.NULL : String.valueOf(cmiinteractionobj.getWeighting()).equalsIgnoreCase("null") ? JSONObject.NULL : String.valueOf(cmiinteractionobj.getWeighting()));
							// Latency is passed through unchanged, so a null value drops the key,
							// because org.json's put removes a key when given null.
							cmiinteraction.put("latency", cmiinteractionobj.getLatency());
							cmiinteraction.put("questionText",(String.valueOf(cmiinteractionobj.getQuestionText()) == null) ? JSONObject.NULL : String.valueOf(cmiinteractionobj.getQuestionText()).equalsIgnoreCase("null") ? JSONObject.NULL : String.valueOf(cmiinteractionobj.getQuestionText()));
							cmiinteraction.put("interactionID",cmiinteractionobj.getInteractionID());
							cmiinteraction.put("interactionNumber",cmiinteractionobj.getInteractionNumber());
							cmiinteraction.put("studentResponse", cmiinteractionobj.getStudentResponse());
							cmiinteraction.put("interactionType", cmiinteractionobj.getInteractionType() == null ? "" : cmiinteractionobj.getInteractionType().toUpperCase());
							cmiinteraction.put("synchronized",cmiinteractionobj.isSynchronized() ? 1 : 0);
							cmiinteraction.put("createdOn", cmiinteractionobj.getCreatedOn().getTime());
							cmiinteraction.put("updatedOn", cmiinteractionobj.getUpdatedOn().getTime());
							cmiinteraction.put("lastSynchronizedOn",(cmiinteractionobj.getLastSynchronizedOn() == null) ? JSONObject.NULL : cmiinteractionobj.getLastSynchronizedOn().getTime());
							cmiinteraction.put("sabaObjectID",(cmiinteractionobj.getSabaObjectID() == null) ? JSONObject.NULL : cmiinteractionobj.getSabaObjectID());
							
							JSONObject interactionResult = new JSONObject();
							interactionResult.put("resultValue",(cmiinteractionobj.getResultValue() == null ) ? "" : cmiinteractionobj.getResultValue());
							// For a null enum, org.json's put with a null value removes the key,
							// so "result" then carries only "resultValue".
							interactionResult.put("resultEnum",(cmiinteractionobj.getResultEnum() == null) ? null : cmiinteractionobj.getResultEnum().toUpperCase());
							cmiinteraction.put("result", interactionResult);
							
							Collection<CorrectResponse> correctResponses = cmiinteractionobj.getCorrectResponses();
							JSONObject cmicorrectresponses = new JSONObject();
							// A null or empty collection yields pattern "". Otherwise every pass
							// overwrites the same key, so with patterns A and B only B is sent.
							if(correctResponses != null && correctResponses.size() != 0 )
							{
								for(CorrectResponse correctResponse : correctResponses)
								{
									cmicorrectresponses.put("pattern", (correctResponse.getPattern()));
								}
							}
							else
							{
								cmicorrectresponses.put("pattern", "");
							}
							
							cmiinteraction.put("correctResponses", cmicorrectresponses);
							
							Collection<InteractionObjective> interactionObjectives = cmiinteractionobj.getInteractionObjectives();
							JSONObject cmiinteractionobjectives = new JSONObject();
							if(interactionObjectives != null)
							{
								// Each objective overwrites "objectiveID", so only the last one
								// survives, and a null id becomes "".
								for(InteractionObjective interactionObjective : interactionObjectives)
								{
										cmiinteractionobjectives.put("objectiveID",(interactionObjective.getObjectiveID() == null) ? "" :interactionObjective.getObjectiveID());
								}
								cmiinteraction.put("interactionObjectives",cmiinteractionobjectives);
							}
							// Guarantees the key exists when the collection is null or empty, so
							// "interactionObjectives" always holds an objectiveID.
							if(!cmiinteractionobjectives.has("objectiveID")) cmiinteractionobjectives.put("objectiveID","");
							cmiinteraction.put("interactionObjectives",cmiinteractionobjectives);
							
							cmiinteractionsArr.put(cmiinteraction);
						}
						cmiinteractions.put("cmiinteraction", cmiinteractionsArr);
						// Sessions without interactions get JSON null here instead of an empty
						// wrapper.
						cmisession.put("interactions", (cmiinteractionsArr.length() > 0 ) ? cmiinteractions : JSONObject.NULL);
						cmisessionsArr.put(cmisession);
					}
					// Unlike interactions, sessions are always wrapped, even when the array is
					// empty.
					cmisessions.put("cmisession", cmisessionsArr);
					cmiregistration.put("sessions", cmisessions);
					
					//Add comments to lessons
					Collection<CMIComment> comments = cmiregobj.getComments();
					JSONObject cmicomments = new JSONObject();
					JSONArray cmicommentsArr = new JSONArray();
					for(CMIComment cmicommentobj: comments)
					{
						JSONObject cmicomment = new JSONObject();
						// Uses the same String.valueOf and "null" mapping as the interaction
						// fields, so a missing location becomes JSON null.
						cmicomment.put("location",(String.valueOf(cmicommentobj.getLocation())==null) ? JSONObject.NULL : String.valueOf(cmicommentobj.getLocation()).equalsIgnoreCase("null") ? JSONObject.NULL :String.valueOf(cmicommentobj.getLocation()));
						// The local id goes through String.valueOf, so it is sent as a string
						// rather than a number.
						cmicomment.put("id", (String.valueOf(cmicommentobj.getCommentLocalId())==null) ? JSONObject.NULL : String.valueOf(cmicommentobj.getCommentLocalId()).equalsIgnoreCase("null") ? JSONObject.NULL :String.valueOf(cmicommentobj.getCommentLocalId()));
						cmicomment.put("updatedOn", cmicommentobj.getUpdatedOn().getTime());
						cmicomment.put("lastSynchronizedOn", (cmicommentobj.getLastSynchronizedOn() == null) ? JSONObject.NULL : cmicommentobj.getLastSynchronizedOn().getTime());
						cmicomment.put("comment", cmicommentobj.getComment());
						cmicomment.put("commentFrom", cmicommentobj.getCommentFrom());
						cmicomment.put("createdOn", cmicommentobj.getCreatedOn().getTime());
						cmicomment.put("synchronized", cmicommentobj.isSynchronized() ? 1 : 0);
						cmicomment.put("commentNumber", cmicommentobj.getCommentNumber());
						cmicomment.put("sabaObjectID", (String.valueOf(cmicommentobj.getSabaObjectID())==null) ? JSONObject.NULL : String.valueOf(cmicommentobj.getSabaObjectID()).equalsIgnoreCase("null") ? JSONObject.NULL : (String.valueOf(cmicommentobj.getSabaObjectID())));
						
						cmicommentsArr.put(cmicomment);
					}
					cmicomments.put("cmicomment", cmicommentsArr);
					cmiregistration.put("comments", cmicomments);
					
					//Add objectives to lessons
					Collection<CMIObjective> objectives = cmiregobj.getObjectives();
					JSONObject cmiobjectives = new JSONObject();
					JSONArray cmiobjectivesArr = new JSONArray();
					// Each objective adds an empty object, so the array length matches the number
					// of objectives but carries no fields.
					for(CMIObjective cmiobjectiveobj : objectives)
					{
						JSONObject cmiobjective = new JSONObject();
						cmiobjectivesArr.put(cmiobjective);
					}
					cmiobjectives.put("cmiobjective", cmiobjectivesArr);
					
					cmiregistration.put("objectives", cmiobjectives);
					
					//Add cmi preference to lessons
					CMIPreference cmipreferenceobj = cmiregobj.getCmiPreference();
					JSONObject cmipreference = null;
					if(cmipreferenceobj != null)
					{
						cmipreference = new JSONObject();
						// Missing text, audio and speed default to "0", while a missing language
						// defaults to "".
						cmipreference.put("text", (cmipreferenceobj.getText() == null) ? "0" : cmipreferenceobj.getText());
						cmipreference.put("audio", (cmipreferenceobj.getAudio() == null) ? "0" : cmipreferenceobj.getAudio());
						cmipreference.put("id", cmipreferenceobj.getPreferenceLocalId());
						// Unlike the other levels, preference dates may be missing and are then
						// sent as JSON null.
						cmipreference.put("updatedOn", (cmipreferenceobj.getUpdatedOn() == null) ? JSONObject.NULL : cmipreferenceobj.getUpdatedOn().getTime());
						cmipreference.put("lastSynchronizedOn", (cmipreferenceobj.getLastSynchronizedOn() == null) ? JSONObject.NULL : cmipreferenceobj.getLastSynchronizedOn().getTime());
						cmipreference.put("synchronized", cmipreferenceobj.isSynchronized() ? 1 : 0);
						cmipreference.put("speed", (cmipreferenceobj.getSpeed() == null) ? "0" : cmipreferenceobj.getSpeed());
						cmipreference.put("createdOn", (cmipreferenceobj.getCreatedOn() == null) ? JSONObject.NULL : cmipreferenceobj.getCreatedOn().getTime());
						cmipreference.put("language", (cmipreferenceobj.getLanguage() == null) ? "" : cmipreferenceobj.getLanguage());
						cmipreference.put("sabaObjectID", (cmipreferenceobj.getSabaObjectID() == null) ? JSONObject.NULL : cmipreferenceobj.getSabaObjectID());
					}
					cmiregistration.put("cmipreference", (cmipreference == null) ? JSONObject.NULL : cmipreference);
					
					cmiregistrationsArr.put(cmiregistration);
				}
					// Always added, even when there are no lessons, so consumers see an empty
					// array rather than a missing key.
					cmiregistrations.put("cmiregistration", cmiregistrationsArr);
					contentAttempt.put("lessons", cmiregistrations);
		
					contentAttemptsArr.put(contentAttempt);
			
			}
				   //Add attempts to trackingData
					contentAttempts.put("contentAttempt", contentAttemptsArr);
					// Added only after every attempt succeeds, so a failure during the loop leaves
					// "contentAttempts" out of the result.
					dataObject.put("contentAttempts", contentAttempts);
					
					JSONObject learnerContext = new JSONObject();
								// Triggers the lazy lookup; if no context is found the resulting
								// exception leaves "learnerContext" missing while
								// "contentAttempts" is already present.
								learnerContext.put("contextID", this.getLearnerContext().getContextID());
								learnerContext.put("subscriptionID", this.getLearnerContext().getSubscriptionID());
					
					dataObject.put("learnerContext", learnerContext);

		dataObject.toString();
		
		}
		catch(Exception e)
		{
			// A failure in mid-iteration leaves a lazy collection's cursor open, so its last
			// iterator is closed here; errors from closing are only printed.
			e.printStackTrace();
			if(this.contentAttempts instanceof ForeignCollection)
			{
				try
				{
					((ForeignCollection<ContentAttempt>) this.contentAttempts).closeLastIterator();
				}
				catch(Exception ce)
				{
					ce.printStackTrace();
				}
			}
		}
		// On failure this holds whatever keys were added before the exception, possibly none.
		return dataObject;
		
	}
	
}
