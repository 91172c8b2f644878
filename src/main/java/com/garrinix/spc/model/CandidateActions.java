/*
 * Turns candidate requisition action codes into localized text in two ways. The static
 * actionLabels map is filled once, when the class loads, with labels from the current activity's
 * string resources. getCandidateActionMessage instead fills a one-word or two-word message
 * template for each code. Loading the class therefore needs AppshellConfiguration's activity to be
 * available, and the labels keep the language that was active at load time. Instances carry icon,
 * name, value and text, and toString renders them as JSON.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import java.util.HashMap;
import java.util.Map;

public class CandidateActions {
    private String icon;
    private String name;
    private boolean value;
	/**
	 * Public and mutable. It is keyed by the exact upper-case codes, so lookups here are
	 * case-sensitive, unlike getCandidateActionMessage. REQUISITION_CANDIDATE_HIRED has no entry.
	 */
	public static final Map<String, String> actionLabels = new HashMap<String, String>();
    static {
	actionLabels.put("REQUISITION_CANDIDATE_NEED_REVIEW", AppshellConfiguration.getInstance().getActivity()
		.getString(R.string.res_needReview));
	actionLabels.put("REQUISITION_CANDIDATE_MARK_REVIEWED", AppshellConfiguration.getInstance().getActivity()
		.getString(R.string.res_markReviewed));
	
	actionLabels.put("REQUISITION_CANDIDATE_INTERESTED_MEDIUM",AppshellConfiguration.getInstance().getActivity()
		.getString(R.string.res_markInterestedMedium));
	actionLabels.put("REQUISITION_CANDIDATE_INTERESTED_HIGH",AppshellConfiguration.getInstance().getActivity()
		.getString(R.string.res_markInterestedHigh));
	actionLabels.put("REQUISITION_CANDIDATE_INTERESTED_LOW",AppshellConfiguration.getInstance().getActivity()
		.getString(R.string.res_markInterestedLow));
	
	actionLabels.put("REQUISITION_CANDIDATE_INTERVIEW_COMPLETED",AppshellConfiguration.getInstance().getActivity()
		.getString(R.string.res_markInterviewCompleted));
	actionLabels.put("REQUISITION_CANDIDATE_INTERVIEWING", AppshellConfiguration.getInstance().getActivity()
		.getString(R.string.res_interviewing));
	actionLabels.put("REQUISITION_CANDIDATE_MESSAGE", AppshellConfiguration.getInstance().getActivity()
		.getString(R.string.res_message));
	actionLabels.put("REQUISITION_CANDIDATE_REJECTED",AppshellConfiguration.getInstance().getActivity()
		.getString(R.string.res_markRejected));
    }
    
    // Builds the message for a candidate action code; returns null for unknown codes.
    public static String getCandidateActionMessage(String actionCode) {
		SPCActivity spcActivity = AppshellConfiguration.getInstance().getActivity();
		// The first template receives one word in the branches below and the second receives two;
		// each branch picks its template by how many words it supplies.
		String oneActionMsg = spcActivity.getResources().getString(R.string.res_candidateActionMsgOne);
		String twoActionMsg = spcActivity.getResources().getString(R.string.res_candidateActionMsgTwo);
		
		// Codes are compared ignoring case, so a lower-case code also matches. A null code matches
		// no branch and falls through to null.
		if ("REQUISITION_CANDIDATE_NEED_REVIEW".equalsIgnoreCase(actionCode)) {
			return String.format(oneActionMsg, spcActivity.getString(R.string.res_review));
			}
		
		else if ("REQUISITION_CANDIDATE_MARK_REVIEWED".equalsIgnoreCase(actionCode)) {
			// For example, MARK_REVIEWED fills the two-word template with the res_onlyMark word
			// and the res_reviewed word.
			return String.format(twoActionMsg, spcActivity.getString(R.string.res_onlyMark), spcActivity.getString(R.string.res_reviewed));
			}
		
		else if ("REQUISITION_CANDIDATE_INTERESTED_MEDIUM".equalsIgnoreCase(actionCode)) {
			return String.format(twoActionMsg, spcActivity.getString(R.string.res_onlyMark), spcActivity.getString(R.string.res_interestedMedium));
		}  
		
		else if ("REQUISITION_CANDIDATE_INTERESTED_HIGH".equalsIgnoreCase(actionCode)){
			return String.format(twoActionMsg, spcActivity.getString(R.string.res_onlyMark), spcActivity.getString(R.string.res_interestedHigh) );
		}
		else if ("REQUISITION_CANDIDATE_INTERESTED_LOW".equalsIgnoreCase(actionCode)){
			return String.format(twoActionMsg, spcActivity.getString(R.string.res_onlyMark), spcActivity.getString(R.string.res_interestedLow));
		}
		else if ("REQUISITION_CANDIDATE_INTERVIEW_COMPLETED".equalsIgnoreCase(actionCode)){
			return String.format(twoActionMsg, spcActivity.getString(R.string.res_onlyMark), spcActivity.getString(R.string.res_interviewCompleted));
		}
		else if ("REQUISITION_CANDIDATE_INTERVIEWING".equalsIgnoreCase(actionCode)){
			return String.format(oneActionMsg, spcActivity.getString(R.string.res_interview) );
		}
		else if ("REQUISITION_CANDIDATE_REJECTED".equalsIgnoreCase(actionCode)){
			// The rejected and hired branches pass fixed English words instead of string
			// resources, so these two messages do not follow the app language.
			return String.format(oneActionMsg, "reject");
		}
		else if ("REQUISITION_CANDIDATE_HIRED".equalsIgnoreCase(actionCode)) {
			return String.format(twoActionMsg, "mark", "hired");
		} 
		return null;
	}

	private String text;

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		// A new Gson is built on every call. It writes icon, name, value and text and leaves out
		// the static actionLabels map; null fields are omitted.
		return new Gson().toJson(this);

	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * setReviewed and setStatus accept a value without storing it, so nothing passed to them
	 * reaches toString.
	 */
	public void setReviewed(boolean reviewed) {
		
	}

	public void setStatus(String status) {
		
	}

    // Read and written by the parsers and screens under these names.

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
