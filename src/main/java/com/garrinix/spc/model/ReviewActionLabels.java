/*
 * Turns a review action and the signed-in user's place among its reviewers into a localized button
 * label. A static table maps each action key, with a _ME or _OTHER suffix, to a string resource.
 * getLabel picks the suffix from the reviewers list and the userId in AppPreferences, then looks
 * the key up. For the user's own write step, it fills in the submit variant that matches the
 * allowed actions.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ReviewActionLabels {
    private boolean current;

	private List<Lesson> reviewers;
	private String action;
	private boolean active;
	
	/**
	 * Shared by every instance and filled once when the class loads. The completed keys and the
	 * cancelled keys each map both suffixes to one resource.
	 */
	private static HashMap<String,Integer> labelKeys = new HashMap<String,Integer>();
	static {
		labelKeys.put("WRITE_THE_REVIEW_ME", R.string.WRITE_THE_REVIEW_ME);
		labelKeys.put("WRITE_THE_REVIEW_OTHER", R.string.WRITE_THE_REVIEW_OTHER);
		labelKeys.put("RELEASE_REVIEW_ME", R.string.RELEASE_REVIEW_ME);
		labelKeys.put("RELEASE_REVIEW_OTHER", R.string.RELEASE_REVIEW_OTHER);
		labelKeys.put("FINALIZE_REVIEW_ME", R.string.FINALIZE_REVIEW_ME);
		labelKeys.put("FINALIZE_REVIEW_OTHER", R.string.FINALIZE_REVIEW_OTHER);
		labelKeys.put("PREPARE_REVIEW_ME", R.string.PREPARE_REVIEW_ME);
		labelKeys.put("PREPARE_REVIEW_OTHER", R.string.PREPARE_REVIEW_OTHER);
		labelKeys.put("APPROVE_THE_REVIEW_ME", R.string.APPROVE_THE_REVIEW_ME);
		labelKeys.put("APPROVE_THE_REVIEW_OTHER", R.string.APPROVE_THE_REVIEW_OTHER);
		labelKeys.put("SUBMIT_REVIEW_ME", R.string.SUBMIT_REVIEW_ME);
		labelKeys.put("SUBMIT_REVIEW_OTHER", R.string.SUBMIT_REVIEW_OTHER);
		labelKeys.put("REVIEW_COMPLETED_ME", R.string.res_completed);
		labelKeys.put("REVIEW_COMPLETED_OTHER", R.string.res_completed);
		labelKeys.put("REVIEW_CANCELLED_ME", R.string.res_cancelled);
		labelKeys.put("REVIEW_CANCELLED_OTHER", R.string.res_cancelled);
		labelKeys.put("WRITE_THE_REVIEW_ME_SUBMIT", R.string.res_loginToWebAndSubmit);
	}
	
	
	public ReviewActionLabels() {
		
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * setPendingCount, setRank and setLabelKey take a value and keep nothing. loadFrom builds a
	 * LocalizedDate and drops it.
	 */
	public void setPendingCount(int pendingCount) {
		
	}

	public void setReviewers(List<Lesson> reviewers2) {
		this.reviewers = reviewers2;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setRank(int rank) {
		
	}
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setLabelKey(String labelKey) {
	}

	public void loadFrom(JSONObject data) {
		LocalizedDate date = new LocalizedDate(data);
	}

	public String getLabel(List<String> resActions) {
		// The suffix is _ME while the user is a listed reviewer whose progress status is not
		// COMPLETE, and _OTHER otherwise. Only the first reviewer whose id matches counts, because
		// both branches break out of the loop.
		String key = null;
		String userId = AppPreferences.getInstance().getString("userId");

		if(reviewers!=null)
			for(int i=0;i<reviewers.size();i++)
			{
				Lesson reviewer = reviewers.get(i);
				if(reviewer!=null && reviewer.getId()!=null && reviewer.getId().equals(userId))
				{
					// a reviewer who has already completed their part gets the label for others
					Label progress = reviewer.getProgress();
					if(progress!=null && progress.getStatus()!=null && progress.getStatus().equals("COMPLETE"))
					{
						key = "_OTHER";
						break;
					}
					else
					{
						key = "_ME";
						break;
					}
				}
			}
	
			// Also reached when reviewers is null or has no matching id, so such a user gets the
			// label meant for others.
			if(key==null)
				key = "_OTHER";
		
		// For example, action RELEASE_REVIEW with an unfinished matching reviewer gives
		// RELEASE_REVIEW_ME. A null action becomes the text null_ME or null_OTHER, which, like any
		// key missing from the table, returns an empty string.
		key = action+key;

		if(!labelKeys.containsKey(key))
			return "";
	
		String label = AppResources.getResources().getString(labelKeys.get(key).intValue());
		
		try
		{
			// Only the user's own write step changes here. Its _SUBMIT template is formatted with
			// the text of the first allowed submit action, checked in the order listed. When none
			// is allowed, the plain WRITE_THE_REVIEW_ME text is kept.
			if(key.equals("WRITE_THE_REVIEW_ME"))
			{
				String key2 = key+"_SUBMIT";
				label = AppResources.getResources().getString(labelKeys.get(key2).intValue());
				if(resActions.contains("SUBMIT_FOR_APPROVAL"))
					label = String.format(label, AppResources.getResources().getString(R.string.submit_for_approval));
				else if(resActions.contains("SUBMIT_AND_APPROVE"))
					label = String.format(label, AppResources.getResources().getString(R.string.submit_and_approve));
				else if(resActions.contains("SUBMIT_AND_RELEASE"))
					label = String.format(label, AppResources.getResources().getString(R.string.submit_and_release));
				else if(resActions.contains("SUBMIT_AND_COMPLETE"))
					label = String.format(label, AppResources.getResources().getString(R.string.submit_and_complete));
				else if(resActions.contains("SUBMIT_FOR_FINALIZE"))
					label = String.format(label, AppResources.getResources().getString(R.string.submit_and_finalize));
				else
					label = AppResources.getResources().getString(labelKeys.get("WRITE_THE_REVIEW_ME").intValue());
			}
		}
		catch(Exception e)
		{
			// An exception in this block is printed, and the label as assigned so far is returned.
			e.printStackTrace();
		}
		
		return label;
		
	}

    // Read and written by the parsers and screens under these names.

    public boolean isCurrent() {
        // No method here writes current, so this returns false for a label built with the
        // constructor.
        return current;
    }
}
