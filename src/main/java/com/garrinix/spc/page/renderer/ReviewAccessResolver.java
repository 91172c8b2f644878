/*
 * Maps a work item's status, role tags and permission labels to an access mode name.
 * resolveAccessMode dispatches on the status read from getDate(), and each status helper checks
 * roles through hasRole and permissions through hasPermission. A user without a helper's roles
 * falls through to another helper: complete to finalize, finalize to release, release to approve,
 * and approve to rating. updateState stores the latest mode in state; the constructor ignores its
 * argument.
 */
package com.garrinix.spc.page.renderer;

import com.garrinix.spc.model.UserInfo;
import com.garrinix.spc.model.WorkItem;

import java.util.List;

public class ReviewAccessResolver {
	private String state;
	
	public ReviewAccessResolver(WorkItem workItem) {
		
	}

	/**
	 * True for a PerfAdmin tag without the Reviewer or Rater tag.
	 */
	public boolean isAdminOnly(WorkItem workItem) {
		return hasRole("PerfAdmin", workItem)
				&& !hasRole("Reviewer", workItem)
				&& !hasRole("Rater", workItem);
	}

	/**
	 * True only when the decision string and the decision user's username are both non-blank and
	 * equal exactly; trimming is used only for the blank checks.
	 */
	private boolean isDecisionMatch(String decision, WorkItem workItem) {
		String userName = "";
		UserInfo userInfo = workItem.getDecision();
		if ((userInfo != null)
				&& (userInfo.getUsername() != null)
				&& (!userInfo.getUsername().trim().equals(""))) {
			userName = userInfo.getUsername();
		}

		if ((decision != null)
				&& (!decision.trim().equals(""))
				&& (userName != null)
				&& (!userName.trim().equals(""))) {
			return userName.equals(decision);
		}
		return false;
	}

	private String readOnlyMode() {
		return "BasicReadOnly";
	}

	private String resolveAccessMode(WorkItem workItem) {
		String status = workItem.getDate();
		// CANCEL and any unknown status both give BasicReadOnly.
		if (status.equals("DRAFT")) {
			return "Prepare";
		}

		if ((status.equals("ACTIVE"))
				|| (status.equals("DISAPPROVE"))) {
			return resolveRatingMode(workItem);
		}

		if (status.equals("PENDING_APPROVAL")) {
			return resolveApproveMode(workItem);
		}
		if (status.equals("APPROVE")) {
			return resolveReleaseMode(workItem);
		}

		if (status.equals("RELEASE")) {
			return resolveFinalizeMode(workItem);
		}

		if (status.equals("COMPLETE")) {
			return resolveCompleteMode(workItem);
		}

		if (status.equals("CANCEL")) {
			return readOnlyMode();
		}
		return "BasicReadOnly";
	}

	/**
	 * Example: a Rater whose decision username equals "DELIBERATE" gets Write, any other Rater
	 * gets WriteReadOnly, and a user with neither Rater nor PerfAdmin gets BasicReadOnly.
	 */
	private String resolveRatingMode(WorkItem workItem) {
		if ((!hasRole("Rater", workItem))
				&& (!hasRole("PerfAdmin", workItem))) {
			return "BasicReadOnly";
		}

		if (isDecisionMatch("DELIBERATE", workItem)) {
			return "Write";
		}
		return "WriteReadOnly";
	}
	
	private String resolveReleaseMode(WorkItem workItem){
		if((hasRole("Reviewer", workItem))
				|| (hasRole("Management", workItem))
				|| (hasRole("AlternateManager", workItem))
				|| (hasRole("PerfAdmin", workItem))){
			if(hasPermission("RELEASE_REVIEW", workItem))
				return "Release";
			return "ReleaseReadOnly";
		}
		
		return resolveApproveMode(workItem);
	}
	
	private String resolveCompleteMode(WorkItem workItem){
		if((hasRole("Reviewee", workItem))
				|| (hasRole("Reviewer", workItem))
				|| (hasRole("Management", workItem))
				|| (hasRole("AlternateManager", workItem))
				|| (hasRole("PerfAdmin", workItem))
				|| (hasRole("PeopleAdmin", workItem))
				|| (hasRole("TalentAdmin", workItem))){
			return "Complete";
		}
		
		return resolveFinalizeMode(workItem);
	}
	
	private String resolveApproveMode(WorkItem workItem){
		if((hasRole("Approver", workItem))
				|| (hasRole("PerfAdmin", workItem))) {
			if((hasPermission("APPROVE_REVIEW", workItem))
					|| (hasPermission("REJECT_REVIEW", workItem))){
				return "Approve";
			}
			
			return "ApproveReadOnly";
		}
		
		return resolveRatingMode(workItem);
	}
	
	private String resolveFinalizeMode(WorkItem workItem){
		// Reviewee is checked first, so a Reviewee who is also a PeopleAdmin gets a finalize mode.
		if(hasRole("Reviewee", workItem)){
			if(hasPermission("COMPLETE_REVIEW", workItem)){
				return "Finalize";
			}
			
			return "FinalizeReadOnly";
		}
		
		else if((hasRole("PeopleAdmin", workItem))
				|| (hasRole("TalentAdmin", workItem)))
			return "ReleaseReadOnly";
		
		return resolveReleaseMode(workItem);
	}
	
	public boolean canReview(WorkItem workItem){
		boolean flag = false;
		
		if(hasRole("Reviewer", workItem))
			flag = true;
		else if(hasRole("PerfAdmin", workItem))
			flag = true;
		
		return flag;
	}
	
	public String updateState(WorkItem workItem){
		state = resolveAccessMode(workItem);
		return state;
	}
	
	/**
	 * Returns the decision user's first name, or null when there is no decision user.
	 */
	public String getDecision(WorkItem workItem){
		String str = null;
		UserInfo userInfo = workItem.getDecision();
		
		if(userInfo != null)
			str = userInfo.getFirstName();
		
		return str;
	}
	
	/**
	 * Case-sensitive exact match in the tag list; an empty role name or a null list gives false.
	 */
	public boolean hasRole(String str, WorkItem workItem) {
		List<String> list = workItem.getTags();
		return (list != null) && (str.length() > 0) && (list.contains(str));
	}
	
	private boolean hasPermission(String str, WorkItem workItem){
		List<String> list = workItem.getLabels();
		return (list != null) && (list.contains(str));
	}
}
