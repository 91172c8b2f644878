/*
 * Builds one JobOffer from the requisition, offer-detail and candidate objects of a response and
 * posts it to the callback with arg1 left at 0. The requisition supplies title, type, partner,
 * family, cost center and salary range. The offer detail supplies offer title, location, manager,
 * start date and offered salary. The candidate object supplies name, address and contact fields. A
 * null response or any JSONException posts nothing, so the callback only sees a fully built offer.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.format.ResponseHandler;

import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.JobOffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flattens a job offer response into a JobOffer, formatting the salary fields as display
 * strings.
 */
public class JobOfferHandler extends ResponseHandler {

	public JobOfferHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {
		String data = (String) obj;
		if (data != null) {
			JobOfferHandler.this.getJobOfferDetails(data);
		}
	}

	private void getJobOfferDetails(String details) {
		JobOffer offer = new JobOffer();
		
		try {
			JSONObject json = new JSONObject(details);
			// Each cast requires the value to be a JSONObject or null; these three objects are the
			// only sources read below.
			JSONObject requisition = (JSONObject) JsonUtils.getJsonValue("jobRequisitionDTO", json);
		    offer.setJobTitle(JsonUtils.getStringValue("title", requisition));
		    offer.setJobType(JsonUtils.getStringValue("displayName", (JSONObject) JsonUtils.getJsonValue("jobType", requisition)));
		    offer.setHrPartner(JsonUtils.getStringValue("displayName", (JSONObject) JsonUtils.getJsonValue("hrPartner",requisition)));
		    offer.setJobFamily(JsonUtils.getStringValue("displayName", (JSONObject) JsonUtils.getJsonValue("jobFamily", requisition)));
		    offer.setCostCenter(JsonUtils.getStringValue("costCenter", requisition));
		    JSONObject requisitionOffer = (JSONObject) JsonUtils.getJsonValue("jobOfferDetail", json);
		    offer.setOfferTitle(JsonUtils.getStringValue("title", requisitionOffer));
		    offer.setLocation(JsonUtils.getDisplayName(requisitionOffer, "location"));
		    offer.setHiringManager(JsonUtils.getDisplayName(requisitionOffer, "hiringManager"));
		    String startDate = JsonUtils.getStringValue("jobStartDate", requisitionOffer);
		    // Keeps only the first 10 characters of a longer value, so a 24-character value
		    // becomes its 10-character leading part; a null or empty value is stored unchanged.
		    if (!TextUtils.isEmpty(startDate) && startDate.length() > 10) {
		    	startDate = startDate.substring(0, 10);
		    }
		    offer.setStartDate(startDate);
		    offer.setSalaryType(JsonUtils.getNestedString(requisition, "salaryType", "description"));
		    Double lowerBoundSalary = toDouble(JsonUtils.getJsonValue("minimumSalary", requisition));
		    Double upperBoundSalary = toDouble(JsonUtils.getJsonValue("maximumSalary", requisition));
		    String currency = JsonUtils.getDisplayName(requisition, "salaryCurrency");
		    // %.0f rounds to whole units, so 45000.4, 60000.6 and EUR give "45000 - 60001 EUR";
		    // the Formatter writes a missing bound as null.
		    offer.setSalaryRange(String.format("%.0f - %.0f %s", lowerBoundSalary, upperBoundSalary, currency));
		    Double offeredSalary = toDouble(JsonUtils.getJsonValue("jobOfferedSalary", requisitionOffer));
		    offer.setOfferedSalary(String.format("%.0f %s", offeredSalary, currency));
		    JSONObject candidate = (JSONObject) JsonUtils.getJsonValue("jobOfferCandidateDTO", json);
		    offer.setFirstName(JsonUtils.getStringValue("fname", candidate));
		    offer.setLastName(JsonUtils.getStringValue("lname", candidate));
		    offer.setPreferredName(JsonUtils.getStringValue("preferredName", candidate));
		    offer.setLastName(JsonUtils.getStringValue("lname", candidate));
		    offer.setAddress1(JsonUtils.getStringValue("addr1", candidate));
		    offer.setAddress2(JsonUtils.getStringValue("addr2", candidate));
		    offer.setCity(JsonUtils.getStringValue("city", candidate));
		    offer.setState(JsonUtils.getStringValue("state", candidate));
		    offer.setCountry(JsonUtils.getStringValue("country", candidate));
		    offer.setZip(JsonUtils.getStringValue("zip", candidate));
		    offer.setEmail(JsonUtils.getStringValue("email", candidate));
		    offer.setPhone(JsonUtils.getStringValue("phone1", candidate));
			Message msg = new Message();
			msg.obj = offer;
			callback.handleMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static Double toDouble(Object value) {
		// Missing values stay null; any other value must be a Number, such as the Integer or
		// Double the JSON parser produces, and is widened to double.
		return value == null ? null : ((Number) value).doubleValue();
	}
}
