/*
 * Fetches one performance goal with its progress, actions, history, parent and subgoals expanded,
 * and hands the raw response text to the listener; errors are not reported from here.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class GetGoalRequest extends MobileRequest
{
	private static  String goalsPath = "/Saba/api/performance/goals/";

	public GetGoalRequest(String goalId, ResponseHandler dataListener)
	{
		super(goalsPath + goalId + "?expand=progress,actions,progress_history,parent,subgoals",
				"GET", true, dataListener, false);
	}

	@Override
	protected void onSuccess(String responseData, ResponseHandler mDataListener)
	{
		mDataListener.onResult(responseData);
	}

	@Override
	protected void logError(String errorMessage)
	{

	}
}
