/*
 * Turns the e-signature metadata JSON response into a FilterState and hands it to the callback
 * with arg1 90. Flags from eSignMetadataDTO become ready, selected, visible and open, and
 * loginAttempts becomes the count. When the list-of-values flag is true, the reason names become
 * tags after a localized select-one entry. auditMetaDataList then sets the label, path and title.
 * A null response, a missing or null eSignMetadataDTO, or a JSONException ends the method without
 * any message.
 */
package app.command;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;
import com.garrinix.spc.model.FilterState;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ESign Metadata Parser 
 *
 */
public class ESignMetadataParser extends ResponseHandler {
	
	public ESignMetadataParser(Handler.Callback callback) {
		super(callback);
	}
	@Override
	public void onResult(Object r) {

		String jsonString = (String) r;
		if (jsonString != null) {
			try {
				JSONObject json = new JSONObject(jsonString);
				FilterState filter = new FilterState();
				
				// get e-Sign default configuration
				if (!json.isNull("eSignMetadataDTO")) {
					JSONObject esignData = json.getJSONObject("eSignMetadataDTO");
					// Each flag is applied only when getJsonValue returns non-null, so an absent
					// key leaves that FilterState property unset by this parser.
					Object enabled = JsonUtils.getJsonValue("esignatureEnabled", esignData);
					if (enabled != null)
						filter.setReady((Boolean)enabled);
					
					// get user name enabled
					Object username = JsonUtils.getJsonValue("userNameEnabled", esignData);
					if (username != null)
						filter.setSelected((Boolean) username);
					
					// get add-new-reason privilege
					Object reason = JsonUtils.getJsonValue("addNewReasonPriv", esignData);
					if (reason != null)
						filter.setVisible((Boolean) reason);
					
					// get list-of-values flag
					Object lov = JsonUtils.getJsonValue("lovEnabled", esignData);
					if (lov != null)
						filter.setOpen((Boolean) lov);
					// Unlike the flags, loginAttempts is required: getInt throws JSONException
					// when it is missing or not numeric, and then no message is sent.
					int attempts = esignData.getInt("loginAttempts");
					filter.setCount(attempts);

					// get reason list
					if (lov != null && (Boolean) lov) {
						JSONArray lovList = esignData.getJSONArray("lovList");
						ArrayList<String> reasonList = new ArrayList<String>();
						// The localized select-one prompt is always the first tag, so reason names
						// start at index 1 of the tag list; reading it needs a current activity.
						reasonList.add(AppshellConfiguration.getInstance().getCurrentActivity().getResources().getString(R.string.res_selectOne));
						// The values are read from index 1 of lovList, so the array needs at least
						// two elements.
						JSONArray lovValues = (JSONArray) lovList.get(1);
						for (int i = 0; i < lovValues.length(); i++) {
							JSONObject obj = lovValues.getJSONObject(i);
							reasonList.add(obj.getString("displayName"));
						}
						filter.setTags(reasonList);
					}
					
					if (!json.isNull("auditMetaDataList")) {
						JSONArray auditList = json.getJSONArray("auditMetaDataList");
						JSONArray auditData =  null;
						auditData= auditList.getJSONArray(1);
					
						// Label, path and title each hold one value, so every matching entry
						// overwrites the previous one; the last component name and the last
						// matching action win.
						for (int i = 0; i < auditData.length(); i++) {
							JSONObject obj = auditData.getJSONObject(i);
							String componentName = obj.getString("componentname");
							if (componentName != null) {
								filter.setLabel(componentName);
							}
							if (!obj.isNull("auditActions")) {
								JSONArray auditActionList = obj.getJSONArray("auditActions");
								if (auditActionList != null) {
									JSONArray auditActions = auditActionList.getJSONArray(1);
									for (int j = 0; j < auditActions.length(); j++) {
										JSONObject actObj = auditActions.getJSONObject(j);
										if (actObj != null) {
											String display = actObj.getString("displayName");
											// Only these four display names are copied; for any of
											// them the path becomes the display name itself and
											// the title becomes its auditType.
											if (display != null && display.equals("SignContentPackage")) {
												filter.setPath(display);
												filter.setTitle(actObj.getString("auditType"));
											}
											else if (display != null && display.equals("RejectCandidate")) {
												filter.setPath(display);
												filter.setTitle(actObj.getString("auditType"));
											}
											else if (display != null && display.equals("DropRegistration")) {
												filter.setPath(display);
												filter.setTitle(actObj.getString("auditType"));
											}
											else if (display != null && display.equals("UpdateRosterDeliveryStatus")) {
												filter.setPath(display);
												filter.setTitle(actObj.getString("auditType"));
											}
										}
									}
								}
							}
						}
					}
				
					// Sent only from inside the eSignMetadataDTO branch; receivers tell this
					// result apart by arg1 90.
					Message msg = new Message();
					msg.arg1 = 90;
					msg.obj = filter;
					callback.handleMessage(msg);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

}
