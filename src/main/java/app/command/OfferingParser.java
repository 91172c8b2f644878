/*
 * Builds a Product from an offering JSON response and sends it to the callback in a Message with
 * what 101. Top-level strings fill the name, number, description, dates, price, version, id and
 * template id. Each learning assignment becomes a Product.Variant with times, an optional start
 * date, content info and a room name. Each effective drop policy adds its display string. A null
 * response returns at once, and a JSONException is printed with nothing sent.
 */
package app.command;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Product;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Offering data
 *
 */
public class OfferingParser extends ResponseHandler {

	public OfferingParser(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object r) {
		// Null input sends nothing; a non-null result must be a String, or the cast throws.
		if (r == null)
			return;

		parseOffering((String)r);
	}

	private void parseOffering(String data) {
		try {
			String offeringNumber = null;
			Product offering = new Product();
			JSONObject object;

			object = new JSONObject(data);

			// get object name
			String name = JsonUtils.getStringValue("name", object);
			offeringNumber = JsonUtils.getStringValue("offeringNumber", object);
			String description = JsonUtils.getStringValue("description", object);
			String dt = JsonUtils.getStringValue("durationString", object);
			String cost = JsonUtils.getStringValue("priceDisplayString", object);
			String filterStart = JsonUtils.getStringValue("startDateI18n", object);
			String filterEnd = JsonUtils.getStringValue("endDateI18n", object);
			String filterVersion = JsonUtils.getStringValue("courseVersion", object);
			String id = JsonUtils.getStringValue("id", object);

			offering.setName(name);
			offering.setOfferingNumber(offeringNumber);
			offering.setDescription(description);
			offering.setEndDate(filterEnd);
			offering.setStartDate(filterStart);
			offering.setPrice(cost);
			offering.setCourseVersion(filterVersion);
			offering.setId(id);

			// Duration is set only when present, while the other strings are passed through even
			// when getStringValue returns null.
			if (dt != null)
				offering.setDuration(dt);
			JSONObject offTemplate = (JSONObject) JsonUtils.getJsonValue("offeringTemplate", object);
			offering.setTemplateId(JsonUtils.getStringValue("id", offTemplate));

			JSONArray learning = null;
			learning = (JSONArray) JsonUtils.getJsonValue("learningAssignments", object);
			if (learning != null) {
				// Assignment objects are read from index 1 of learningAssignments, so a present
				// array needs at least two elements; an empty inner array adds no variants.
				JSONArray base = (JSONArray) learning.get(1);
				if (base != null && base.length() > 0) {
					for (int i = 0; i < base.length(); i++) {
						Product.Variant variant = new Product.Variant();
						JSONObject obj = (JSONObject) base.get(i);
						Integer type = (Integer) JsonUtils.getJsonValue("assignmentType", obj);
						String title = JsonUtils.getStringValue("title", obj);
						Integer maxAttempts = (Integer) JsonUtils.getJsonValue("maxAttempts", obj);
						String startTime = JsonUtils.getStringValue("startTime", obj);
						String endTime = JsonUtils.getStringValue("endTime", obj);
						String zoneId = JsonUtils.getStringValue("appliedTimeZone", obj);
						variant.setAssignmentType(type);
						variant.setTitle(title);
						variant.setMaxAttempts(maxAttempts);
						variant.setStartTime(startTime);
						variant.setEndTime(endTime);
						variant.setTimeZone(zoneId);

						JSONObject startDate = (JSONObject) JsonUtils.getJsonValue("startDate", obj);
						if (startDate != null) {
							variant.setStartDate(new LocalizedDate(startDate));
						}
						// contentInfo is optional, but when it is present both fileExtension and
						// contentFormat are required.
						if (!obj.isNull("contentInfo")) {
							JSONObject content = obj.getJSONObject("contentInfo");
							variant.setFileExtension(content.getString("fileExtension"));
							int contentFormat = content.getInt("contentFormat");
							variant.setContentFormat(contentFormat);
						}
						// The localized not-available text is the room unless a TYPE_ROOM resource
						// has a non-empty displayName; with several such rooms the last one wins.
						String defaultRoom = AppResources.getResources().getString(R.string.res_notAvailable);
						if (!obj.isNull("resources")) {
							JSONArray res = obj.getJSONArray("resources");
							JSONArray resources = res.getJSONArray(1);
							// use the display name of a room resource when present
							for (int j = 0; j < resources.length(); j++) {
								JSONObject object2 = resources.getJSONObject(j);
								String type1 = JsonUtils.getStringValue("type", object2);
								if (type1.equals("TYPE_ROOM")) {
									JSONObject room = object2.getJSONObject("resource");
									String roomname = room.getString("displayName");
									if (roomname != null && !roomname.equals(""))
										defaultRoom = roomname;
								}
							}
						}
						variant.setRoom(defaultRoom);
						offering.addAssignment(variant);
					}
				}
			}

			JSONObject dropPolicyInfo = (JSONObject) JsonUtils.getJsonValue("dropPolicyInfo", object);
			if (dropPolicyInfo != null) {
				JSONArray effPol = (JSONArray) JsonUtils.getJsonValue("allEffectivePolicies", dropPolicyInfo);
				// Policies likewise sit at index 1 of allEffectivePolicies, and each displayString
				// is added in array order.
				JSONArray policy = (JSONArray) effPol.get(1);
				if (policy != null && policy.length() > 0) {
					for (int i = 0; i < policy.length(); i++) {
						JSONObject obj = (JSONObject) policy.get(i);
						offering.addDropPolicy((String)JsonUtils.getJsonValue("displayString", obj));
					}
				}
			}

			// The message is sent only when a callback is set, and it carries 101 in what rather
			// than in arg1.
			if (callback != null) {
				Message message = new Message();
				message.what = 101;
				message.obj = offering;
				callback.handleMessage(message);
			}

		} catch (JSONException e1) {
			// A JSONException leaves the callback without any message.
			e1.printStackTrace();
		}
	}
}
