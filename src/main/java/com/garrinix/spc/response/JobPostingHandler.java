/*
 * Finds the JOB_POSTING feature in the first element of a JSON array response and hands that
 * feature's JSON text to JobPosting.parseJobPostings, then posts the filled list with arg1 0. No
 * matching feature, or a JSONException (which an empty array also raises), posts nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.JobPosting;
import com.garrinix.spc.model.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobPostingHandler extends ResponseHandler {
	public JobPostingHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {
		try {
			String data = (String) obj;
			JSONArray jArray = new JSONArray(data);
			JSONObject firstObject = (JSONObject) jArray.get(0);
			JSONArray featuresArray = (JSONArray) JsonUtils.getJsonValue(
					"features", firstObject);
			JSONObject jobPostingObj = null;
			if (featuresArray != null && featuresArray.length() > 0) {
				for (int i = 0; i < featuresArray.length(); i++) {
					JSONObject featureObj = (JSONObject) featuresArray.get(i);
					String featureCode = JsonUtils.getStringValue("code",
							featureObj);
					// The match ignores case and the loop stops at the first match, so later
					// JOB_POSTING entries are never read.
					if ("JOB_POSTING".equalsIgnoreCase(featureCode)) {
						jobPostingObj = featureObj;
						break;
					}
				}
			}
			if (jobPostingObj != null) {
				List<JobPosting> postings = new ArrayList<JobPosting>();
				JobPosting.parseJobPostings(postings, jobPostingObj.toString());
				Message msg = new Message();
				msg.obj = postings;
				callback.handleMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
