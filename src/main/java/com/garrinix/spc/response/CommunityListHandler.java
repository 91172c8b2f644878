/*
 * Parses a community list response into VideoChannel entries and reports the outcome in arg1. The
 * API_Failed_Error string sends 120 with a null obj. A parse exception sends 121 with the entries
 * read before the failure. Otherwise, including a null response, it sends 119 with the full list,
 * which may be empty.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.VideoChannel;
import com.garrinix.spc.model.LocalizedDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityListHandler extends ResponseHandler {

	public CommunityListHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {
		String response = (String) obj;
		// Created before the checks, so a null response still delivers an empty list with 119.
		List<VideoChannel> communities = new ArrayList<VideoChannel>();
		if (response != null) {
			if (response.equals("API_Failed_Error")) {
				Message msg = new Message();
				msg.arg1 = 120;
				msg.obj = null;
				callback.handleMessage(msg);
				return;
			}
			try {
				JSONObject resultObject = new JSONObject(response);
				// The channel list sits at index 1 of the ArrayList wrapper array.
				JSONArray groupArray = resultObject.getJSONArray("ArrayList")
						.getJSONArray(1);
				for (int i = 0; i < groupArray.length(); i++) {
					JSONObject commObj = groupArray.getJSONObject(i);
					VideoChannel membership = new VideoChannel();
					membership.setAwardedBy(commObj
							.getString("pictureURL"));

					JSONObject membershipObj = commObj
							.getJSONObject("channelDetail");
					membership.setSignature(membershipObj
							.getString("visibility"));
					membership
							.setLearnerName(membershipObj
									.getString("description"));
					membership.setCertificateId(membershipObj
							.getString("name"));
					JSONObject ownerObj = membershipObj.getJSONObject("owner");
					membership.setCourseTitle(ownerObj.getString("name"));
					membership.setIssuer(ownerObj.getString("id"));
					// createdOn is optional, and the issue date is set only when it contains a
					// DateWithLocale object.
					if (!membershipObj.isNull("createdOn")) {
						JSONObject issueDateJO = membershipObj
								.getJSONObject("createdOn");
						if (issueDateJO.has("DateWithLocale")) {
							membership.setIssuedOn(new LocalizedDate(issueDateJO.getJSONObject("DateWithLocale")));
						}
					}

					// socialProfileDetail and its averageRating are required; a missing one ends
					// the loop with 121.
					JSONObject socialObj = commObj
							.getJSONObject("socialProfileDetail");
					membership.setValidityDays(socialObj.getInt("averageRating"));
					membership.setIssueDate(membershipObj.getString("id"));

					communities.add(membership);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.arg1 = 121;
				msg.obj = communities;
				callback.handleMessage(msg);
				// Returning here keeps the 119 message below from also being sent after a failure.
				return;
			}
		}
		Message msg = new Message();
		msg.arg1 = 119;
		msg.obj = communities;
		callback.handleMessage(msg);
	}

}
