/*
 * Converts a paged interview search response into a RecruitingSearchResult holding one
 * ReviewResponse per result, then sends it to the callback. Page fields go onto the result, and
 * each entry's interviewer, meeting, candidate, action and time-zone data are copied from nested
 * JSON objects into model objects. Lists in this format are arrays whose second element holds the
 * entries, so every list is read through getJSONArray(1).
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.CandidateActions;
import com.garrinix.spc.model.RecruitingSearchResult;
import com.garrinix.spc.model.InterviewerInfo;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.ReviewResponse;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses interview search results and delivers them to the callback.
 */
public class InterviewSearchResponseHandler extends ResponseHandler {

	public InterviewSearchResponseHandler(Handler.Callback callback) {
		super(callback);
	}

	/**
	 * A response equal to the localized "someProbOccurred" text is reported with arg1 7 and no
	 * object. A null response sends nothing. A response that fails to parse is reported with
	 * arg1 7 and no object. Otherwise a RecruitingSearchResult is sent with arg1 2.
	 */
	@Override
	public void onResult(Object responseObject) {
		String response = (String) responseObject;
		
		// The match is exact, against the string resolved from the current locale's resources.
		if (response != null
				&& response.equals(AppshellConfiguration.getInstance().getActivity()
						.getResources().getString(R.string.res_someProbOccurred))) {
			Message msg = new Message();
			msg.arg1 = 7;
			msg.obj = null;
			callback.handleMessage(msg);
			return;
		}
		
		if (response != null) {
			// The bundle is sent only when parsing completes without an error.
			RecruitingSearchResult sr = new RecruitingSearchResult();
			try {
				JSONObject jso = new JSONObject(response);
				// The page fields are stored through the result's generic setters: page number as
				// version, page size as position, total records as revision, the more-records flag
				// as archived and the count-incorrect flag as visible. Readers of the result must
				// use the matching getters.
				sr.setVersion(jso.getInt("currentPageNumber"));
				sr.setPosition(jso.getInt("pageSize"));
				sr.setRevision(jso.getInt("totalRecords"));
				sr.setArchived(jso.getBoolean("hasMoreRecords"));
				sr.setVisible(jso.getBoolean("totalCountIncorrect"));

				// Any required key that is missing or of the wrong type throws JSONException and
				// discards the whole page, not just the one entry.
				JSONArray ja = jso.getJSONArray("searchResults").getJSONArray(1);

				List<ReviewResponse> results = new ArrayList<ReviewResponse>();

				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
					ReviewResponse r = new ReviewResponse();

					// interviewer Image Map
					Object obj = JsonUtils.getJsonValue("interviewersImageMap", jo);
					// When getJsonValue gives a value, its string form is parsed by the
					// ReviewResponse itself.
					if (obj != null) {
						r.parseJson(obj.toString());
					}

					// interviewers list
					JSONArray interviewArray = jo.getJSONArray("interviewers")
							.getJSONArray(1);
					List<InterviewerInfo> interviewers = new ArrayList<InterviewerInfo>();
					for (int j = 0; j < interviewArray.length(); j++) {
						JSONObject interviewData = interviewArray.getJSONObject(j);
						InterviewerInfo interviewInfo = new InterviewerInfo();
						// Each interviewer needs sourceType, activitySourceType (listId, a numeric
						// sourceType and key), id and displayName. The name sourceType is read as
						// a string at the top level and as an int inside activitySourceType.
						interviewInfo.setSourceType(interviewData
								.getString("sourceType"));
						JSONObject sourceTypeObject = interviewData
								.getJSONObject("activitySourceType");
						interviewInfo.setListId(sourceTypeObject.getString("listId"));
						interviewInfo
								.setSourceTypeCode(sourceTypeObject.getInt("sourceType"));
						interviewInfo.setKey(sourceTypeObject.getString("key"));
						
						// Optional fields are guarded by both has and isNull, so a missing key and
						// an explicit JSON null are treated alike and the setter is skipped.
						if (interviewData.has("componentName")
								&& !interviewData.isNull("componentName")) {
							interviewInfo.setComponentName(interviewData
									.getString("componentName"));
						}

						if (interviewData.has("prescriptionType")
								&& !interviewData.isNull("prescriptionType")) {
							JSONObject prescriptionType = interviewData
									.getJSONObject("prescriptionType");
							// Within prescriptionType only tagName may be null; the other three
							// fields are required once the object is present.
							if (!prescriptionType.isNull("tagName"))
								interviewInfo.setPrescriptionTagName(prescriptionType
										.getString("tagName"));
							interviewInfo.setPrescriptionDbType(prescriptionType
									.getString("prescriptionDbType"));
							interviewInfo.setPrescriptionName(prescriptionType
									.getString("name"));
							interviewInfo.setPrescriptionKey(prescriptionType
									.getString("key"));
						}

						if (interviewData.has("primaryKey")
								&& !interviewData.isNull("primaryKey")) {
							JSONObject primaryKey = interviewData
									.getJSONObject("primaryKey");
							interviewInfo.setPrimaryKeyId(primaryKey.getString("id"));
							interviewInfo.setPrimaryKeyPrefix(primaryKey
									.getString("prefix"));
						}
						interviewInfo.setId(interviewData.getString("id"));
						interviewInfo.setDisplayName(interviewData
								.getString("displayName"));
						
						if (interviewData.has("tagName")
								&& !interviewData.isNull("tagName")) {
							interviewInfo.setTagName(interviewData.getString("tagName"));
						}

						interviewers.add(interviewInfo);
					}

					r.setInterviewers(interviewers);

					// meeting status
					JSONObject meetingStatus = jo.getJSONObject("meetingStatus");
					// The meeting status is stored as its key only, not its display name.
					r.setMeetingStatus(meetingStatus.getString("key"));
					r.setMeetingEventId(jo.getString("meetingEventId"));
					JSONObject interviewTypeObject = jo.getJSONObject("interviewType");
					r.setInterviewTypeName(interviewTypeObject.getString("displayName"));
					r.setInterviewTypeKey(interviewTypeObject.getString("key"));
					r.setMeetingTopic(jo.getString("meetingTopic"));
					r.setCandidateStageId(jo.getString("candidateStageId"));
					r.setMeetingEventId(jo.getString("meetingEventId"));
					r.setPhoneNumber1(jo.getString("phoneNumber1"));
					r.setPhoneNumber2(jo.getString("phoneNumber2"));

					// location may be null; when present, only its displayName is kept.
					if (!jo.isNull("location")) {
						JSONObject location = jo.getJSONObject("location");
						r.setLocation(location.getString("displayName"));
					}

					JSONObject applicationObject = jo
							.getJSONObject("candidateApplicationDetail");
					r.setApplicantNo(applicationObject.getInt("applicantNo"));

					JSONObject personObj = applicationObject.getJSONObject("personDetail");
					// The candidate is held in a Lesson: picture URL as slug, person id as id and
					// full name as code.
					Lesson person = new Lesson();
					person.setSlug(personObj.getString("pictureURL"));
					person.setId(personObj.getString("personId"));
					person.setCode(personObj.getString("fullName"));

					r.setPerson(person);

					JSONObject statusObject = applicationObject
							.getJSONObject("candidateStatus");
					r.setListId(statusObject.getString("listId"));
					r.setCandidateStatusName(statusObject.getString("displayName"));
					r.setCandidateStatusKey(statusObject.getString("key"));

					// The interview dates are passed on as raw JSON objects for the ReviewResponse
					// to interpret.
					r.setInterviewDate(jo.getJSONObject("interviewDate"));
					r.setInterviewEndDate(jo.getJSONObject("interviewEndDate"));
					r.setMeetingEventName(jo.getString("meetingEventName"));
					
					Object actionObj = JsonUtils.getJsonValue("actions", jo);
					if (actionObj != null) {
						// Each action maps actionKey to text, primaryAction to the reviewed flag
						// and reference to status.
						JSONArray actionArray = ((JSONArray) actionObj).getJSONArray(1);
						ArrayList<CandidateActions> actions = new ArrayList<CandidateActions>();
						for (int j = 0; j < actionArray.length(); j++) {
							JSONObject actionJson = actionArray.getJSONObject(j);
							CandidateActions action = new CandidateActions();
							action.setText(actionJson.getString("actionKey"));
							action.setReviewed(actionJson
									.getBoolean("primaryAction"));
							action.setStatus(actionJson.getString("reference"));
							actions.add(action);
						}
						r.setActions(actions);
					}

					JSONObject timeZone = jo.getJSONObject("timeZone");
					r.setTimeZoneId(timeZone.getString("id"));
					// The time-zone prefix comes from its nested primaryKey object, while tagName
					// is optional.
					r.setTimeZonePrefix(timeZone.getJSONObject("primaryKey").getString(
							"prefix"));
					r.setTimeZoneName(timeZone.getString("displayName"));
					
					if(!timeZone.isNull("tagName")){
						r.setTimeZoneTagName(timeZone.getString("tagName"));
					}

					results.add(r);
				}

				// Notes are set only after every entry has been parsed.
				sr.setNotes(results);
			} catch (JSONException e) {
				// A parse error is logged and reported with arg1 7 and no object.
				e.printStackTrace();
				Message errorMsg = new Message();
				errorMsg.arg1 = 7;
				errorMsg.obj = null;
				callback.handleMessage(errorMsg);
				return;
			}

			Message msg = new Message();
			msg.arg1 = 2;
			msg.obj = sr;

			callback.handleMessage(msg);
		} 
	}
}
