/*
 * Builds an evaluator's id, full name, roles and request date from one JSON object in the
 * constructor, and exposes them through getters. toString renders the object as JSON through Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluatorInfo {
	
	private String id;
	private String fullName;
	private String[] roles;
	private LocalizedDate requestedOn;

	public EvaluatorInfo(JSONObject data)
	{
		// Each key is read through JsonUtils. A JSONException from any step goes to the catch
		// below, so the object is still built, with only the fields read before the failure filled
		// in.
		try {
			String email = (String) JsonUtils.getJsonValue("email",data);
			String evaluatorType = (String) JsonUtils.getJsonValue("evaluatorType",data);
			String evaluatorId = (String) JsonUtils.getJsonValue("evaluatorId",data);
			this.id = (String) JsonUtils.getJsonValue("id",data);
			String userName = (String) JsonUtils.getJsonValue("userName",data);
			this.fullName = (String) JsonUtils.getJsonValue("fullName",data);
			JSONObject requestedOnObj = (JSONObject) JsonUtils.getJsonValue("requestedOn", data);
			
			JSONArray rolesJSON = (JSONArray) JsonUtils.getJsonValue("roles", data);
			// Roles come from the element at index 1 of the roles array, and that element must
			// itself be an array. When that inner array is empty, roles stays null rather than
			// becoming an empty array.
			JSONArray rolesArray = rolesJSON.getJSONArray(1);
			if(rolesArray!=null && rolesArray.length()>0)
			{
				roles = new String[rolesArray.length()];
				for(int i=0;i<rolesArray.length();i++)
				{
					roles[i] = rolesArray.getString(i);
				}
			}
			
			if(requestedOnObj!=null)
				requestedOn = new LocalizedDate(requestedOnObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	public String getFullName()
	{
		return this.fullName;
	}

	public String getId()
	{
		return this.id;
	}

	public String[] getRoles()
	{
		return this.roles;
	}

	public LocalizedDate getRequestedOn() {
		return requestedOn;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);	
	}
}
