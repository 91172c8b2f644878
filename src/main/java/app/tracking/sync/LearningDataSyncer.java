/*
 * Sends the app's course contexts to the server and stores the tracking data the server sends back
 * for each context. uploadLearningContexts builds a JSON "learningContext" array, with the
 * configured language course first, and sends it. It passes the response text to
 * parseContentResults. That method turns each "contentResultData" entry into a nested model tree:
 * attempts, lesson registrations, sessions, interactions, comments and an optional preference.
 * processTrackingData then replaces the stored tracking data for that entry's context and
 * subscription. filterLearningContexts picks the course items out of an enrollment detail so they
 * can be passed to the upload.
 */
package app.tracking.sync;

import com.garrinix.model.CMIComment;
import com.garrinix.model.CMIInteraction;
import com.garrinix.model.CMIPreference;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CMISession;
import com.garrinix.model.ContentAttempt;
import com.garrinix.model.ContentResultData;
import com.garrinix.model.CorrectResponse;
import com.garrinix.model.InteractionObjective;
import com.garrinix.model.LearnerContext;
import com.garrinix.model.LearnerData;
import com.garrinix.model.LearningContext;
import com.garrinix.model.TrackingData;
import com.garrinix.spc.model.EnrollmentAssignment;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.api.request.SyncRequest;
import app.cmi.handler.TrackingRepository;
import app.error.FormattedException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so each call works only on its arguments and on the configuration, request and
 * repository objects it reaches or creates.
 */
public class LearningDataSyncer {

	/**
	 * A function which filters and returns a list of learning contexts available
	 * in an enrolment detail. 
	 * @param details An enrolment detail object to be filtered
	 * @return List of learning contexts, if available
	 */
	List<CourseItem> filterLearningContexts(EnrollmentDetail details) {
		List<CourseItem> contexts = new ArrayList<CourseItem>();
		// A null detail gives an empty list, never null. uploadLearningContexts returns at once on
		// an empty list, so a null detail leads to no request.
		if (details == null) {
			return contexts;
		}
		for (EnrollmentAssignment assignment: details.getItems()) {
			// Keeps the order of getItems and drops every assignment that is not a CourseItem.
			if (assignment instanceof CourseItem) {
				contexts.add((CourseItem) assignment);
			}
		}
		return contexts;
	}
	
	/**
	 * Method to upload the list of learning contexts to the server
	 * and update the learning data corresponding to the contexts, if available.
	 * @param contentContexts The list of learning contexts to be uploaded
	 * @throws Exception 
	 */
	public void uploadLearningContexts(List<CourseItem> contentContexts) throws Exception {
		// Returns before anything is built or sent. The configured language course is therefore
		// never uploaded on its own when the list is null or empty.
		if (contentContexts == null || contentContexts.size() <= 0) {
			return;
		}
		
		JSONArray courseArray = new JSONArray();
		// The language course from the app configuration goes first in the array even when it is
		// not in contentContexts. Its two ids are kept so the loop below does not add it a second
		// time.
		CourseItem languageCourse = AppshellConfiguration.getInstance().getLanguageSettings();
		String languageContextId = null; String languageSubId = null;
		if (languageCourse != null) {
			JSONObject course = new JSONObject();
			try {
				// The ids are read before the JSON puts. If a put fails and the language entry is
				// left out, the ids are still set and a matching course in the loop is still
				// skipped.
				languageSubId = languageCourse.getSubscriptionId();
				languageContextId = languageCourse.getContentContextId();
				course.put("contextID", languageContextId);
				course.put("subscriptionID", languageSubId);
				courseArray.put(course);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		for (CourseItem course: contentContexts) {
			JSONObject courseObject = new JSONObject();
			String contentContextId, subscriptionId = null;
			
			try {
				contentContextId = course.getContentContextId();
				subscriptionId = course.getSubscriptionId();
				// Skips a course only when both ids match the language course's ids and both of
				// those are non-null. Example: with a language course of context C1 and
				// subscription S1, an item (C1, S1) is skipped and an item (C1, S2) is sent.
				if (languageSubId != null && languageSubId.equals(subscriptionId) 
					&& languageContextId != null && languageContextId.equals(contentContextId)) {
					// Skip the language course, it has already been added above
					continue;
				}
				
				courseObject.put("contextID", contentContextId);
				courseObject.put("subscriptionID", subscriptionId);
				courseArray.put(courseObject);
			} catch (JSONException e) {
				// A failing put prints the trace and leaves that course out; the remaining courses
				// are still sent.
				e.printStackTrace();
			}
			
		}
		
		// Put into JSON object and create server request object
		try {
			// Builds a body of the form
			// {"learningContext":[{"contextID":…,"subscriptionID":…},…]}, with one entry per
			// course sent.
			JSONObject finalJson = new JSONObject();
			finalJson.put("learningContext", courseArray);
			String urlParameters = finalJson.toString();
			// The text parsed next is whatever the static SyncRequest.getServerUrl() returns once
			// the request has been built, so the request must be created first. That text must be
			// JSON with a contentResultData array.
			new SyncRequest(urlParameters);
			String jsonString = SyncRequest.getServerUrl();
			parseContentResults(jsonString);
		} catch (Exception e) {
			// Failures from the request or from parsing are rethrown as they are, so the caller
			// sees the original exception type.
			throw e;
		}
		
	}
	
	/**
	 * Parses the content results returned by the server and stores the tracking data
	 * of every result that has content attempts and learner data.
	 */
	private void parseContentResults(String contents) throws Exception {
		try {
			// A body that is not JSON, or that has no contentResultData array, throws a
			// JSONException here before anything is stored.
			JSONObject jsonObject = new JSONObject(contents);
			JSONArray resultDataArray = jsonObject.getJSONArray("contentResultData");
			JSONObject resultData;
			
			// Collect the separate elements in their respective arrays
			for (int atRes = 0; atRes < resultDataArray.length(); ++atRes) {
				resultData = resultDataArray.getJSONObject(atRes);
				
				// isNull is true both for a missing key and for JSON null, so either one skips
				// this result without touching stored data.
				if (!resultData.isNull("trackingData")) {
					JSONObject trackingData = resultData.getJSONObject("trackingData");
					// Unlike trackingData, the contentAttempts object and its contentAttempt array
					// are required. A missing key throws and ends the whole parse, but results
					// stored by earlier iterations stay stored.
					JSONObject attemptJSON = trackingData.getJSONObject("contentAttempts");
					JSONArray attemptsArray = attemptJSON.getJSONArray("contentAttempt");
					
					// Collect the content attempts information into a list
					List<ContentAttempt> contentAttemptsList = new ArrayList<ContentAttempt>();
					
					for (int atAttm = 0; atAttm < attemptsArray.length(); ++atAttm) {
						JSONObject attemptItem = attemptsArray.getJSONObject(atAttm);
						ContentAttempt contentAttempt = new ContentAttempt();
						contentAttempt.setAttemptLocalId(attemptItem.getString("id"));
						contentAttempt.setAttemptStatus(attemptItem.getString("attemptStatus"));
						// The integer is turned into a BigInteger by way of its decimal text; for
						// example, 3 becomes "3" and then BigInteger 3. Other counters below use
						// the same conversion.
						contentAttempt.setAttemptNumber(new BigInteger(String.valueOf(attemptItem.getInt("attemptNumber"))));
						contentAttempt.setLessonStatus(attemptItem.getString("lessonStatus"));
						// Only the fields guarded by isNull are optional. Every other field is
						// read with a plain getter that throws JSONException when the key is
						// missing.
						if (!attemptItem.isNull("scoreRaw"))
							contentAttempt.setScoreRaw(new BigDecimal(attemptItem.getString("scoreRaw")));
						contentAttempt.setSynchronized(attemptItem.getBoolean("synchronized"));
						// Timestamps are epoch milliseconds passed to Date(long); for example, 0
						// becomes 1 January 1970 UTC.
						contentAttempt.setUpdatedOn(new Date(attemptItem.getLong("updatedOn")));
						contentAttempt.setCreatedOn(new Date(attemptItem.getLong("createdOn")));
						contentAttempt.setLastSynchronizedOn(new Date(attemptItem.getLong("lastSynchronizedOn")));
						contentAttempt.setSabaObjectID(attemptItem.getString("sabaObjectID"));
						
						// Collect the lesson registrations information into a list
						JSONObject cmiRegistrationJson = attemptItem.getJSONObject("lessons");
						JSONArray cmiRegistrationArray = cmiRegistrationJson.getJSONArray("cmiregistration");
						List<CMIRegistration> cmiRegistrationList = new ArrayList<CMIRegistration>();
						
						for (int atCmiReg = 0; atCmiReg < cmiRegistrationArray.length(); atCmiReg++) {
							JSONObject cmiRegPairItem = cmiRegistrationArray.getJSONObject(atCmiReg);
							CMIRegistration cmiReg = new CMIRegistration();
							cmiReg.setEntry(cmiRegPairItem.getString("entry"));
							cmiReg.setCmiregLocalId(cmiRegPairItem.getString("id"));
							cmiReg.setTitle(cmiRegPairItem.getString("title"));
							if (!cmiRegPairItem.isNull("masteryScore"))
								cmiReg.setMasteryScore(new BigDecimal(cmiRegPairItem.getLong("masteryScore")));
							cmiReg.setSuspendData(cmiRegPairItem.getString("suspendData"));
							cmiReg.setTotalAttempts(new BigInteger(String.valueOf(cmiRegPairItem.getInt("totalAttempts"))));
							cmiReg.setLessonLocation(cmiRegPairItem.getString("lessonLocation"));
							cmiReg.setLessonMode(cmiRegPairItem.getString("lessonMode"));
							cmiReg.setCredit(cmiRegPairItem.getString("credit"));
							cmiReg.setTotalTime(cmiRegPairItem.getLong("totalTime"));
							if (!cmiRegPairItem.isNull("scoreMin"))
								cmiReg.setScoreMin(new BigDecimal(cmiRegPairItem.getString("scoreMin")));
							if (!cmiRegPairItem.isNull("scoreMax"))
								cmiReg.setScoreMax(new BigDecimal(cmiRegPairItem.getString("scoreMax")));
							if (!cmiRegPairItem.isNull("progressMeasure"))
								cmiReg.setProgressMeasure(new BigDecimal(cmiRegPairItem.getString("progressMeasure")));
							cmiReg.setExit(cmiRegPairItem.getString("exit"));
							cmiReg.setActivityID(cmiRegPairItem.getString("activityID"));
							if (!cmiRegPairItem.isNull("completionThreshold"))
								cmiReg.setCompletionThreshold(new BigDecimal(cmiRegPairItem.getString("completionThreshold")));
							cmiReg.setResourceID(cmiRegPairItem.getString("resourceID"));
							cmiReg.setCluster(cmiRegPairItem.getBoolean("cluster"));
							cmiReg.setLessonStatus(cmiRegPairItem.getString("lessonStatus"));
							if (!cmiRegPairItem.isNull("scoreRaw"))
								cmiReg.setScoreRaw(new BigDecimal(String.valueOf(cmiRegPairItem.getString("scoreRaw"))));
							cmiReg.setSynchronized(cmiRegPairItem.getBoolean("synchronized"));
							cmiReg.setCreatedOn(new Date(cmiRegPairItem.getLong("createdOn")));
							cmiReg.setUpdatedOn(new Date(cmiRegPairItem.getLong("updatedOn")));
							cmiReg.setLastSynchronizedOn(new Date(cmiRegPairItem.getLong("lastSynchronizedOn")));
							cmiReg.setSabaObjectID(cmiRegPairItem.getString("sabaObjectID"));
							
							// Collect the lesson session information into a list
							JSONObject cmiSessionJson = cmiRegPairItem.getJSONObject("sessions");
							JSONArray cmiSessionArray = cmiSessionJson.getJSONArray("cmisession");
							List<CMISession> cmiSessionList = new ArrayList<CMISession>();
							for (int atCmiSess = 0; atCmiSess < cmiSessionArray.length(); ++atCmiSess) {
								JSONObject cmiSessionItem = cmiSessionArray.getJSONObject(atCmiSess);
								CMISession cmiSession = new CMISession();
								// When time is absent or null, setTime is not called and the
								// session keeps whatever default CMISession has.
								if (!cmiSessionItem.isNull("time"))
									cmiSession.setTime(cmiSessionItem.getLong("time"));
								cmiSession.setCmisessionLocalId(cmiSessionItem.getString("id"));
								cmiSession.setAttemptNumber(new BigInteger(String.valueOf(cmiSessionItem.getInt("attemptNumber"))));
								if (!cmiSessionItem.isNull("scoreMin"))
									cmiSession.setScoreMin(new BigDecimal(cmiSessionItem.getString("scoreMin")));
								if (!cmiSessionItem.isNull("scoreMax"))
									cmiSession.setScoreMax(new BigDecimal(cmiSessionItem.getString("scoreMax")));
								if (!cmiSessionItem.isNull("scoreRaw"))
									cmiSession.setScoreRaw(new BigDecimal(cmiSessionItem.getString("scoreRaw")));
								if (!cmiSessionItem.isNull("finishedOn"))
									cmiSession.setFinishedOn(new Date(cmiSessionItem.getLong("finishedOn")));
								cmiSession.setLessonStatus(cmiSessionItem.getString("lessonStatus"));
								cmiSession.setSynchronized(cmiSessionItem.getBoolean("synchronized"));
								cmiSession.setUpdatedOn(new Date(cmiSessionItem.getLong("updatedOn")));
								cmiSession.setCreatedOn(new Date(cmiSessionItem.getLong("createdOn")));
								cmiSession.setLastSynchronizedOn(new Date(cmiSessionItem.getLong("lastSynchronizedOn")));
								cmiSession.setSabaObjectID(cmiSessionItem.getString("sabaObjectID"));
								
								// Collect the lesson session interaction information into a list
								JSONObject cmiInteractionJson = cmiSessionItem.getJSONObject("interactions");
								JSONArray cmiInteractionArray = cmiInteractionJson.getJSONArray("cmiinteraction");
								List<CMIInteraction> cmiInteractionList = new ArrayList<CMIInteraction>();
								for (int atCmiInt = 0; atCmiInt < cmiInteractionArray.length(); ++atCmiInt) {
									JSONObject cmiInteractionItem = cmiInteractionArray.getJSONObject(atCmiInt);
									CMIInteraction cmiInteraction = new CMIInteraction();
									// The interaction date is epoch milliseconds, while its time
									// field is kept as the raw string.
									cmiInteraction.setDate(new Date(cmiInteractionItem.getLong("date")));
									cmiInteraction.setTime(cmiInteractionItem.getString("time"));
									cmiInteraction.setInteractionLocalId(cmiInteractionItem.getString("id"));
									cmiInteraction.setDesc(cmiInteractionItem.getString("desc"));
									if (!cmiInteractionItem.isNull("weighting"))
										cmiInteraction.setWeighting(new BigDecimal(cmiInteractionItem.getLong("weighting")));
									if (!cmiInteractionItem.isNull("latency"))
										cmiInteraction.setLatency(cmiInteractionItem.getInt("latency"));
									cmiInteraction.setQuestionText(cmiInteractionItem.getString("questionText"));
									cmiInteraction.setStudentResponse(cmiInteractionItem.getString("studentResponse"));
									cmiInteraction.setInteractionType(cmiInteractionItem.getString("interactionType"));
									cmiInteraction.setInteractionID(cmiInteractionItem.getString("interactionID"));
									cmiInteraction.setInteractionNumber(new BigInteger(String.valueOf(
											cmiInteractionItem.getInt("interactionNumber"))));
									cmiInteraction.setSynchronized(cmiInteractionItem.getBoolean("synchronized"));
									cmiInteraction.setUpdatedOn(new Date(cmiInteractionItem.getLong("updatedOn")));
									cmiInteraction.setCreatedOn(new Date(cmiInteractionItem.getLong("createdOn")));
									cmiInteraction.setLastSynchronizedOn(new Date(cmiInteractionItem.getLong("lastSynchronizedOn")));
									cmiInteraction.setSabaObjectID(cmiInteractionItem.getString("sabaObjectID"));
									// The result object is optional. Inside it, resultEnum is
									// required once result is present, and resultValue is
									// optional.
									if (!cmiInteractionItem.isNull("result")) {
										JSONObject resultItem  = cmiInteractionItem.getJSONObject("result");
										cmiInteraction.setResultEnum(resultItem.getString("resultEnum"));
										if (!resultItem.isNull("resultValue")) {
											cmiInteraction.setResultValue(new BigDecimal(resultItem.getString("resultValue")));
										}
									}
									
									// Wrap the correct response in a single-item list
									JSONObject cmiCorrectRespItem = cmiInteractionItem.getJSONObject("correctResponses");
									CorrectResponse corrResp = new CorrectResponse();
									corrResp.setPattern(cmiCorrectRespItem.getString("pattern"));
									List<CorrectResponse> crList = new ArrayList<CorrectResponse>();
									crList.add(corrResp);
									cmiInteraction.setCorrectResponses(crList);
									
									// Wrap the interaction objective in a single-item list
									JSONObject cmiInteractionObjItem = cmiInteractionItem.getJSONObject("interactionObjectives");
									InteractionObjective intrObj = new InteractionObjective();
									intrObj.setObjectiveID(cmiInteractionObjItem.getString("objectiveID"));
									List<InteractionObjective> ioList = new ArrayList<InteractionObjective>();
									ioList.add(intrObj);
									cmiInteraction.setInteractionObjectives(ioList);
									
									cmiInteractionList.add(cmiInteraction);
								}
								cmiSession.setInteractions(cmiInteractionList);
							
								cmiSessionList.add(cmiSession);
							}
							cmiReg.setSessions(cmiSessionList);
							
							// Collect the comment information into a list
							JSONObject cmiCommentJson = cmiRegPairItem.getJSONObject("comments");
							JSONArray cmiCommentArray = cmiCommentJson.getJSONArray("cmicomment");
							List<CMIComment> cmiCommentList = new ArrayList<CMIComment>();
							for (int atCmiComm = 0; atCmiComm < cmiCommentArray.length(); ++atCmiComm) {
								JSONObject cmiCommentItem = cmiCommentArray.getJSONObject(atCmiComm);
								CMIComment cmiComment = new CMIComment();
								cmiComment.setLocation(cmiCommentItem.getString("location"));
								cmiComment.setComment(cmiCommentItem.getString("comment"));
								cmiComment.setCommentLocalId(cmiCommentItem.getString("id"));
								cmiComment.setCommentFrom(cmiCommentItem.getString("commentFrom"));
								cmiComment.setCommentNumber(new BigInteger(String.valueOf(cmiCommentItem.getInt("commentNumber"))));
								cmiComment.setSynchronized(cmiCommentItem.getBoolean("synchronized"));
								cmiComment.setUpdatedOn(new Date(cmiCommentItem.getLong("updatedOn")));
								cmiComment.setCreatedOn(new Date(cmiCommentItem.getLong("createdOn")));
								cmiComment.setLastSynchronizedOn(new Date(cmiCommentItem.getLong("lastSynchronizedOn")));
								cmiComment.setSabaObjectID(cmiCommentItem.getString("sabaObjectID"));
								
								cmiCommentList.add(cmiComment);
							}
							cmiReg.setComments(cmiCommentList);
							
							// Read the preference, if present
							if (!cmiRegPairItem.isNull("cmipreference")) {
								JSONObject cmiPrefObject = cmiRegPairItem.getJSONObject("cmipreference");
								CMIPreference cmiPreference = new CMIPreference();
								cmiPreference.setLanguage(cmiPrefObject.getString("language"));
								cmiPreference.setPreferenceLocalId(cmiPrefObject.getString("id"));
								// text is read as an int into a BigInteger, while audio and speed
								// are read with getLong into BigDecimal values.
								cmiPreference.setText(new BigInteger(String.valueOf(cmiPrefObject.getInt("text"))));
								cmiPreference.setAudio(new BigDecimal(cmiPrefObject.getLong("audio")));
								cmiPreference.setSpeed(new BigDecimal(cmiPrefObject.getLong("speed")));
								cmiPreference.setSynchronized(cmiPrefObject.getBoolean("synchronized"));
								cmiPreference.setUpdatedOn(new Date(cmiPrefObject.getLong("updatedOn")));
								cmiPreference.setCreatedOn(new Date(cmiPrefObject.getLong("createdOn")));
								cmiPreference.setLastSynchronizedOn(new Date(cmiPrefObject.getLong("lastSynchronizedOn")));
								cmiPreference.setSabaObjectID(cmiPrefObject.getString("sabaObjectID"));
								
								cmiReg.setCmiPreference(cmiPreference);
							}
							
							cmiRegistrationList.add(cmiReg);
							
						}
						
						// Lessons are attached only after every nested list has been built. An
						// exception anywhere inside discards this attempt and stops the whole
						// parse.
						contentAttempt.setLessons(cmiRegistrationList);
						
						contentAttemptsList.add(contentAttempt);
					}
					
					// If the length of attemptsList > 0, update/insert the trackingData 
					if (contentAttemptsList.size() > 0) {
						// Get the learningContext info in a learningContext object
						TrackingData actualTrackingData = new TrackingData();
						actualTrackingData.setContentAttempts(contentAttemptsList);
						// The learnerContext object is required once attempts exist. Its contextID
						// and subscriptionID choose which stored tracking data processTrackingData
						// replaces.
						JSONObject learningContextObj = trackingData.getJSONObject("learnerContext");
						LearningContext learningContext = new LearningContext();
						learningContext.setContextID(learningContextObj.getString("contextID"));
						learningContext.setSubscriptionID(learningContextObj.getString("subscriptionID"));
						
						actualTrackingData.setLearnerContext(learningContext);
						
						// Get the learnerData info in a learnerData object
						if (!resultData.isNull("learnerData")) {
							JSONObject learnerDataObj = resultData.getJSONObject("learnerData");
							LearnerData learnerData = new LearnerData();
							// learnerAttempts is the only learner field read.
							learnerData.setLearnerAttempts(new BigInteger(String.valueOf(learnerDataObj.getInt("learnerAttempts"))));
							
							// Create a contentResult object and add attributes to it
							ContentResultData contentResult = new ContentResultData();
							contentResult.setTrackingData(actualTrackingData);
							contentResult.setLearnerData(learnerData);
							
							// Store the data and read the stored values back
							processTrackingData(contentResult);
						}
						// If learnerData tag is not present, we don't do anything
					}
					// If the length of attemptsList <= 0, do nothing
				}
				// If trackingData tag is not present, we don't need to do anything
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Writes one result to storage. It opens a repository for the result's context and
	 * subscription, replaces that repository's tracking data with the new data, then reads it back
	 * to log a summary.
	 */
	private void processTrackingData(ContentResultData contentResultData) {
		try {
			TrackingData trackingData = contentResultData.getTrackingData();
			LearningContext learnerContext = trackingData.getLearnerContext();
			// The repository is scoped to this context and subscription pair, so the delete and
			// the write below act on that pair's data.
			LearnerContext context = new LearnerContext(learnerContext.getContextID(), 
					learnerContext.getSubscriptionID());
			TrackingRepository repository = new TrackingRepository(context);
			// The existing data for the context is deleted before the new data is written. If
			// setTrackingData throws FormattedException, it is logged and passed on to the caller,
			// and the context is left with no tracking data.
			repository.deleteTrackingData();
			// Attaches the result to the tracking data before saving, so the saved tracking data
			// carries its learner data as well as its attempts.
			trackingData.setContentResultData(contentResultData);
			repository.setTrackingData(trackingData);
			
			// For printing purpose only
			TrackingData insertedData = repository.getTrackingData2();
			DebugLog.logLong("TrackingData", "Subscription :" + insertedData.getLearnerContext().getSubscriptionID() +
					" Tracking Id "+ trackingData.getTrackId() + " ContentAttempts " + insertedData.getContentAttempts().size());
		} catch (FormattedException e) {
			e.printStackTrace();
			// The checked FormattedException is wrapped in an unchecked RuntimeException.
			// parseContentResults rethrows it, so the upload fails and later results in the same
			// response are not processed.
			throw new RuntimeException(e);
		}
	}
	
}
