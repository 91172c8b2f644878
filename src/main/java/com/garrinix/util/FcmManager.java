/*
 * Starts Firebase from client settings stored in app preferences and registers this device's push
 * token with the server. initFirebase2 builds FirebaseOptions from the values that
 * getFirebaseOptions extracts. sendRegistrationToServer posts the token, device id and device
 * name. storeTokenId saves the id from the server's reply, and later registration bodies send that
 * id back.
 */
package com.garrinix.util;

import android.content.Context;
import android.os.Build;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.garrinix.spc.request.FcmRegisterRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmManager {
	private static FcmManager instance;
	
	/**
	 * Returns the model alone when it already starts with the manufacturer, compared
	 * case-sensitively; otherwise returns the upper-cased manufacturer, a space and the model.
	 * Manufacturer "abc" with model "Z5" gives "ABC Z5", while model "abc Z5" is returned
	 * unchanged.
	 */
	public static String getDeviceName() {
		   String manufacturer = android.os.Build.MANUFACTURER;
		   String model = android.os.Build.MODEL;
		   if (model.startsWith(manufacturer)) {
		      return model;
		   } else {
		      return manufacturer.toUpperCase() + " " + model;
		   }
		}
	
	public static FcmManager getInstance() {
		if (instance == null) {
			instance = new FcmManager();
		}
		return instance;
	}
	
	/**
	 * Returns null when no config is stored. Otherwise returns the first client's app id and first
	 * API key, then the project URL, number and storage bucket, in the order initFirebase2 indexes
	 * them. A missing key or an empty array throws JSONException.
	 */
	private String[] getFirebaseOptions() throws JSONException{
		String firebaseConfig = AppPreferences.getInstance().getString("FIREBASE_CONFIG");
		if(firebaseConfig == null) {
			DebugLog.logLong("FIREBASE","FCM config from SiteConfig API is null");
			return null;
		}
		JSONObject config = new JSONObject(firebaseConfig);
		JSONObject projectInfo;
		JSONObject client = config.getJSONArray("client").getJSONObject(0);
		String appID = client.getJSONObject("client_info").getString("mobilesdk_app_id");
		String apiKey = client.getJSONArray("api_key").getJSONObject(0).getString("current_key");
		projectInfo =  config.getJSONObject("project_info");
		String firebaseUrl = projectInfo.getString("firebase_url");
		String gcmSenderId = projectInfo.getString("project_number");
		String storageBucket = projectInfo.getString("storage_bucket");
		return new String[]{appID, apiKey, firebaseUrl, gcmSenderId, storageBucket};
	}
	
	public static void sendRegistrationToServer() {
		
		DebugLog.logLong("FIREBASE","sendRegistrationToServer--->");
		
		if (AppPreferences.getInstance().getSecureString("SabaCertificate") == null) {
			DebugLog.logLong("FIREBASE","SABA_CERTIFICATE is null, simply return");
			return;
		}
		
		String id = AppPreferences.getInstance().getString("FCM_TOKEN_ID");
		// A saved id is quoted as a JSON string. Before storeTokenId has saved one, the bare word
		// null goes into the body, which gives a JSON null id.
		if (id != null) {
			id = "\"" + id + "\"";
		}
		
		String fcmToken = AppPreferences.getInstance().getString("FCM_TOKEN");
		
		String deviceName = getDeviceName();
		
		String uuidKey = "device_id";
		String uuidValue = AppPreferences.getInstance().getString(uuidKey);
		
		String postBody ="{\"@type\" : \"com.garrinix.notify.pushnotification.dto.PNClientDTO\", \"id\" : " + id +", \"token\" : " + "\"" + fcmToken +  "\", \"uuid\" : " + "\"" + uuidValue + "\", \"deviceName\" : \"" + deviceName + "\"}";
		DebugLog.logLong("FIREBASE","FCMRegisterRequest postBody = " + postBody);
		new FcmRegisterRequest(postBody, null);
		
	}
	
	public boolean initFirebase2(Context ctx) {
		try {
			
			// Returns false without doing anything when Firebase is already flagged as
			// initialized; this method does not set that flag itself.
			if (!AppshellConfiguration.getInstance().isFirebaseInitialized()) {
				
				DebugLog.logLong("FIREBASE","initFirebase()---> initializing Firebase");
				
				String[] options = getFirebaseOptions();

				if (options == null) {
					return false;
				}
				FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
				builder.setApplicationId(options[0]);
				builder.setApiKey(options[1]);
				builder.setDatabaseUrl(options[2]);
				builder.setGcmSenderId(options[3]);
				builder.setStorageBucket(options[4]);
				
				FirebaseApp.initializeApp(ctx, builder.build());
				
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Keeps the previous id when the response is not JSON or has no "id" field.
	 */
	public static void storeTokenId(String response) {
		String id;
		try {
			JSONObject obj = new JSONObject(response);
			id = obj.getString("id");
			AppPreferences.getInstance().putString("FCM_TOKEN_ID", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
