/*
 * Posts video usage data with no callback and reports the server's reply to the app configuration,
 * tagged with the content id.
 */
package com.garrinix.spc.request;

import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class UpdateVideoUsageRequest extends MobileRequest {

	private static String updateUsagePath = "/Saba/api/common/videocontentplayer/mobile/updateVideoContentUsage";
	private String videoId;
	
	public UpdateVideoUsageRequest(String jsonBody, String contentId) {
		super(updateUsagePath, "POST", jsonBody, false, null, false);

		 // Held for onSuccess, which passes it with the response to onVideoUsageUpdated. Errors
		 // use the base handling.
		 videoId = contentId;
	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		AppshellConfiguration.getInstance().onVideoUsageUpdated(videoId, response);
	}

}
