/*
 * Turns a paged alert response into an ItemSummary of ModuleRecord entries and delivers it to the
 * callback in one Message. The paging fields are read first. Then each alert that has an event is
 * checked against the FeatureFlags from AppshellConfiguration, by verb and then by object type.
 * The alerts that pass are filled from the event, its object, actor, target and recipients. The
 * API_Failed_Error string and any JSONException both send arg1 57 with a null obj, and a null
 * input sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.ItemSummary;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.ModuleRecord;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertListHandler extends ResponseHandler {

	/**
	 * Starts false; when true, the delivered message gets arg1 999.
	 */
	private boolean truncated = false;

	public AlertListHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {

		// The marker is checked before it can reach the parser, and its outcome, arg1 57 with a
		// null obj, matches the catch block below.
		if( obj != null && obj.equals("API_Failed_Error")) {
			Message msg = new Message();
			msg.arg1 = 57;
			msg.obj = null;
			callback.handleMessage(msg);
			return;
		}

		if (obj != null) {
			try {
				ItemSummary result = new ItemSummary();
				String payload = (String) obj;

				JSONObject alertList = new JSONObject(payload);
				// The alert list sits at index 1 of the alertDetails array, not at its top level.
				// Actions and recipients below are read from the same wrapper shape.
				JSONArray alerts = alertList.getJSONArray("alertDetails")
						.getJSONArray(1);
				// All four paging fields are required. If any is missing, the whole page fails.
				result.setName(alertList.getString("nextPageToken"));
				result.setEnabled(alertList.getBoolean("nextPage"));
				result.setLabel(alertList.getString("prevPageToken"));
				result.setAmount(alertList.getLong("lastAccessedToken"));
				List<ModuleRecord> items = new ArrayList<ModuleRecord>();
				for (int i = 0; i < alerts.length(); i++) {
					JSONObject alert = alerts.getJSONObject(i);
					// Alerts with no event, or a JSON null one, are dropped and counted nowhere.
					if (!alert.isNull("event")) {

						JSONObject alertObj = alert.getJSONObject("event");
						JSONObject object = alertObj.getJSONObject("object");

						// The flags are fetched again for every alert that has an event.
						FeatureFlags fb = AppshellConfiguration.getInstance()
								.getFuncBean();

						boolean skipItem = false;

						// Skip alerts belonging to a disabled feature
						if (!alertObj.isNull("verb")) {
							String verb = alertObj.getString("verb");
							// Example: verb GOALADDITIONAPPROVAL with goals disabled sets
							// skipItem, so the alert is skipped before any ModuleRecord is built.
							// Any verb not listed passes.
							if ((verb.equals("TASKAPPROVAL") && !fb.isTaskEnabled())
									||  (verb.equals("GOALAPPROVAL") && !fb.isGoalEnabled()) 
									|| (verb.equals("GOALADDITIONAPPROVAL") && !fb.isGoalEnabled())
									) {
								skipItem = true;
							}
						}
						
						if (skipItem) {
							continue;
						}
						
						ModuleRecord msg = new ModuleRecord();
						if (!object.isNull("objectType")) {
							String objectType = object.getString("objectType");

							// Each listed object type is tied to one feature flag; unlisted types
							// and a missing objectType are never filtered. For example, a VIDEO
							// alert is dropped when content is disabled, and its icon is then
							// never set.
							if ((objectType.equals("JOBOFFER") && !fb.isRecruitingEnabled())
									|| (objectType.equals("PAGE") && !fb.isPageEnabled())
									|| (objectType.equals("URL") && !fb.isContentEnabled())
									|| (objectType.equals("FILE") && !fb.isContentEnabled())
									|| (objectType.equals("IDEA") && !fb.isIdeaEnabled())
									|| (objectType.equals("ISSUE") && !fb.isIssueEnabled())
									|| (objectType.equals("CHECKLIST") && !fb.isLearningEnabled())
									|| (objectType.equals("LEARNERREGISTRATION") && !fb.isLearningEnabled()) 
									|| (objectType.equals("REGISTRATIONMODULE") && !fb.isLearningEnabled()) 
									|| (objectType.equals("VIDEO") && !fb.isContentEnabled())
									|| (objectType.equals("BLOGPOST") && !fb.isBlogEnabled())
									|| (objectType.equals("DISCUSSION") && !fb.isDiscussionEnabled())
									|| (objectType.equals("PERSON") && !fb.isContentEnabled())
									|| (objectType.equals("LEARNERTRANSCRIPT") && !fb.isLearningEnabled())
									|| (objectType.equals("VIDEOCONTENT") && !fb.isContentEnabled())
									|| (objectType.equals("JOBREQUISITION") && !fb.isRecruitingEnabled())
									|| (objectType.equals("GROUP") && !fb.isGroupEnabled())
									 || (objectType.equals("GOALASSIGNMENT") && !fb.isGoalEnabled())
									) {
				
								skipItem = true;
							}
							if (skipItem) {
								continue;
							}
							// The object type becomes the icon key only for alerts that pass the
							// filter.
							msg.setIcon(objectType);
						}
						if (!object.isNull("description")) {
							msg.setDescription(object.getString("description"));
						}
						if (!object.isNull("objectId")) {
							msg.setLabel(object.getString("objectId"));
						}

						// additionalDetail is copied key by key as string extras. A value that is
						// not a string raises ClassCastException and only that key is skipped, so
						// one odd value does not drop the alert.
						Object jobj = JsonUtils.getJsonValue("additionalDetail",
								object);
						if (jobj != null) {
							JSONObject addJSONObj = (JSONObject) jobj;
							Iterator<String> iterator = addJSONObj.keys();

							while (iterator.hasNext()) {
								String key = iterator.next();
								try {
									msg.putExtra(key, (String) addJSONObj.get(key));
								} catch (JSONException e) {
									continue;
								} catch (ClassCastException e) {
									continue;
								}
							}
						}

						// displayName is required, and without it the JSONException drops the
						// whole page. It fills both the type and the subtitle.
						msg.setType(object.getString("displayName"));

						msg.setTitle(alert.getString("id"));
						msg.setSubtitle(object.getString("displayName"));
						msg.setUrl(alert.getString("messageType"));
						if (!alert.isNull("type")) {
							msg.setNote(alert.getString("type"));
						}
						// A readOn object supplies the end date and marks the record finished;
						// without readOn both stay unset.
						if (!alert.isNull("readOn")) {
							JSONObject readOn = alert.getJSONObject("readOn");
							msg.setEndDate(readOn);

							if (readOn == null) {
								msg.setFinished(false);
							} else {
								msg.setFinished(true);
							}
						}

						if (!alert.isNull("recipientId")) {
							msg.setSummary(alert.getString("recipientId"));
						}

						if (!alertObj.isNull("verb")) {
							msg.setStatus(alertObj.getString("verb"));
						}

						// publishedOn, updated, actions and age are required here, in the same way
						// as displayName.
						msg.setStartDate(alert.getJSONObject("publishedOn"));
						msg.parseDate(alert.getJSONObject("updated"));

						if (!alert.isNull("actionTaken")) {
							JSONObject actionObj = alert
									.getJSONObject("actionTaken");
							msg.setTag(actionObj.getString("action"));
						}

						// The actions list also sits at index 1 of its wrapper. An empty array
						// still hands an empty list to onNamesChanged.
						JSONArray actionsArray = alert.getJSONArray("actions")
								.getJSONArray(1);
						List<String> actions = new ArrayList<String>();

						if (actionsArray.length() != 0) {
							for (int j = 0; j < actionsArray.length(); j++) {
								actions.add(actionsArray.getString(j));
							}
						}

						msg.onNamesChanged(actions);

						// age is required and must contain weeks, days, hrs, min and sec.
						// formatTimeAgo builds the hint from the same object.
						JSONObject ageObj = alert.getJSONObject("age");

						msg.onHintChanged(formatTimeAgo(ageObj));
						msg.onIndexChanged(ageObj.getInt("weeks"));
						msg.onCountChanged(ageObj.getInt("days"));
						msg.onLevelChanged(ageObj.getInt("hrs"));
						msg.onRankChanged(ageObj.getInt("min"));
						msg.onPositionChanged(ageObj.getInt("sec"));

						// actor is required and must carry internalId, name and image; only guid
						// may be missing.
						JSONObject actor = alertObj.getJSONObject("actor");
						Lesson sender = new Lesson();
						if (!actor.isNull("guid")) {
							sender.setTitle(actor.getString("guid"));
						}

						sender.setId(actor.getString("internalId"));
						sender.setCode(actor.getString("name"));
						sender.setSlug(actor.getString("image"));

						msg.setLesson(sender);

						// target is optional, but when present it must carry displayName, objectId
						// and objectType.
						if (!alertObj.isNull("target")) {
							JSONObject target = alertObj.getJSONObject("target");
							msg.setTargetDisplayName(target.getString("displayName"));
							msg.onNameChanged(target.getString("objectId"));
							msg.onFlagChanged(target.getString("objectType"));
						}

						if (!alertObj.isNull("recipients")) {

							List<Lesson> receiverList = new ArrayList<Lesson>();
							JSONArray receiverArray = alertObj.getJSONArray(
									"recipients").getJSONArray(1);

							// Unlike the actor, every recipient must also carry guid, or the whole
							// page fails.
							for (int j = 0; j < receiverArray.length(); j++) {
								Lesson receiver = new Lesson();
								JSONObject receiverObj = receiverArray
										.getJSONObject(j);
								receiver.setTitle(receiverObj
										.getString("guid"));
								receiver.setId(receiverObj
										.getString("internalId"));
								receiver.setCode(receiverObj.getString("name"));
								receiver.setSlug(receiverObj.getString("image"));
								receiverList.add(receiver);
							}

							msg.setLessons(receiverList);
						}
						items.add(msg);

					}
				}
				// Items keep the response order, minus the skipped alerts.
				result.setItems(items);
				Message msg = new Message();
				msg.obj = result;
				if(truncated) {
					msg.arg1 = 999;
				}
				callback.handleMessage(msg);
			} catch (JSONException e) {
				// A JSONException anywhere drops the whole page, reported as the failure marker is.
				e.printStackTrace();
				Message msg = new Message();
				msg.arg1 = 57;
				msg.obj = null;
				callback.handleMessage(msg);
			}
		}
	}

}
