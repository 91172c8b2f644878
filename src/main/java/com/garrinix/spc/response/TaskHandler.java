/*
 * Parses a task response into a Course with its list of ActionInfo actions and posts it to the
 * callback. A null result posts nothing, and one exact sentinel string posts arg1 328 with no
 * object. A parsed course carries arg1 328 only when the callback is a MessageDetailAdapter,
 * otherwise 0, so that receiver tells the sentinel from a course by obj being null. A
 * JSONException posts nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.ActionInfo;
import com.garrinix.spc.model.Course;
import com.garrinix.spc.model.JsonUtils;

import app.messagecenter.detail.MessageDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskHandler extends ResponseHandler {
	public TaskHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {
		if (obj== null){
			return;
		}
		if(obj.equals("syslv000000000003827")) {
			Message msg = new Message();
			msg.arg1 = 328;
			callback.handleMessage(msg);
			return;
		} 
		parseTask((String) obj);
		
	}
	
	@SuppressWarnings("unchecked")
	private void parseTask(String data) {
		try {
			Course course =	new Course();
			JSONObject jObject = new JSONObject(data);
			course.setName(JsonUtils.getStringValue("name", jObject));
			course.setTaskNo(JsonUtils.getStringValue("taskNo", jObject));
			course.setObjectives(JsonUtils.getStringValue("objectives", jObject));		
			course.setDescription(JsonUtils.getStringValue("description", jObject));
			// The value must be a Boolean or null, and the same holds for isURL below.
			course.setSignedOff((Boolean)JsonUtils.getJsonValue("signedOff", jObject));
			course.setTaskReferences(JsonUtils.getStringValue("taskReferences", jObject));
			course.setUrlTask((Boolean)JsonUtils.getJsonValue("isURL", jObject));
			course.setLaunchUrl(JsonUtils.getStringValue("launchURL", jObject));
			course.setTaskId(JsonUtils.getStringValue("taskId", jObject));
			
			// regModule is required: getJSONObject throws when it is absent, so no course is
			// posted.
			JSONObject regModule = jObject.getJSONObject("regModule");
			course.setCompStatusDesc(JsonUtils.getStringValue("compStatusDesc", regModule));
			course.setRegModuleStatus(JsonUtils.getStringValue("regModuleStatus", regModule));
			// Without this key the Course keeps whatever regModId it was created with.
			if(regModule.has("regModId")){
				course.setRegModId(JsonUtils.getStringValue("regModId", regModule));
				
			}
			JSONArray actions = (JSONArray) JsonUtils.getJsonValue(
					"actions", regModule);
			// Element 1 of the actions array holds the action objects. Each object gives one
			// ActionInfo, with name as its type and an id that must be an Integer or null.
			JSONArray actionArray = actions.getJSONArray(1);
			ActionInfo action = null;
			List<ActionInfo> actionList = new ArrayList<ActionInfo>();
			for (int pos = 0; pos < actionArray.length(); pos++) {
				JSONObject actionJson = actionArray.getJSONObject(pos);
				action = new ActionInfo(actionJson);
				action.setType(JsonUtils.getStringValue("name", actionJson));
				action.setId((Integer) JsonUtils.getJsonValue("id", actionJson));
				action.setUrl(JsonUtils.getStringValue("actionURL", actionJson));
				actionList.add(action);
			}
			course.setActions(actionList);
			
			if (callback != null){
				Message msg = new Message();
				msg.obj = course;
				if(callback instanceof MessageDetailAdapter){
					msg.arg1 = 328;
				}
				callback.handleMessage(msg);
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
	}
}
