/*
 * Reads one numbered business rule from the server and stores its boolean value in the app's
 * function bean. Three rule numbers are recognized. A response for any other number is parsed and
 * then ignored.
 */
package com.garrinix.spc.request;

import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONObject;

public class FeatureFlagRuleRequest extends MobileRequest {

	private int ruleId;

	public FeatureFlagRuleRequest(int bruleId) {

		// With no network connection the constructor returns without sending anything.
		if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
			// sendErrorMessage is evaluated as an argument, so ruleId is set before the request
			// goes out and before onSuccess reads it.
			executeRequest(sendErrorMessage(bruleId), httpMethodFor(bruleId), null, null, null, null, "application/json", false, "", null ,false , false,null);
		}

	}
	/**
	 * Every rule number, listed or not, falls through to "GET".
	 */
	private String httpMethodFor(int bruleId) {
		String result;
		switch (bruleId) {
		case 30155:
		case 40087:
		case 40205:
		default:
			result = "GET";
			break;

		}
		return result;
	}
	/**
	 * Stores the rule number in ruleId and returns the path. For example, 40087 gives
	 * "/Saba/api/platform/security/businessrules?businessrule=40087:1".
	 */
	private String sendErrorMessage(int bruleId) {
		this.ruleId = bruleId;
		String businessRulePath = "/Saba/api/platform/security/businessrules?businessrule=%s:1";
		return String.format(businessRulePath, String.valueOf(bruleId));
	}



	@Override
	protected void logError(String errorMessage) {
		super.logError(errorMessage);
	}

	@Override
	protected void onError(String response, Exception e, ResponseHandler callback) {
		super.onError(response, e, callback);
	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// The response is keyed by the same "number:1" form used in the request. A missing or
			// null entry leaves the bean unchanged.
			if (!jsonObject.isNull(ruleId + ":1")) {
				JSONObject bRuleObject = jsonObject.getJSONObject(ruleId
						+ ":1");
				boolean ruleValue = bRuleObject.getBoolean("brvalue");
				int ruleId = this.ruleId;
				// default sits between cases but ends in break, so its position does not change
				// which setter runs.
				switch (ruleId) {
				case 30155:
					AppshellConfiguration.getInstance().getFuncBean().setBusinessRule30155(ruleValue);
					break;
				default:
					break;
				case 40087:
					AppshellConfiguration.getInstance().getFuncBean().setBusinessRule40087(ruleValue);
					break;
				case 40205:
					AppshellConfiguration.getInstance().getFuncBean().setBusinessRule40205(ruleValue);
					break;
				}
			}
		} catch (Exception e) {
			// Malformed JSON or a missing "brvalue" is only printed, and the stored rule value
			// stays as it was.
			e.printStackTrace();
		}
	}



}
