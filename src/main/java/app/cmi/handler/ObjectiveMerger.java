/*
 * Merges objectives from a request into the stored objectives, matching them by a key built from
 * internal id and objective number. The stored objectives are copied into a new list in order. A
 * matched incoming objective replaces its stored counterpart at the same position through
 * updateObjective, and an unmatched one is stamped and appended by addObjective.
 */
package app.cmi.handler;

import com.garrinix.model.CMIObjective;

import app.error.FormattedException;
import app.util.IdGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merger used to merge the objectives.
 */
public class ObjectiveMerger extends AbstractHolder {

	public ObjectiveMerger(Object oldValue) {
		super(oldValue);
	}

	/**
	 * Merges deserialized objectives with objectives from the current session if present.
	 */
	@Override
	public Object merge(Object newObjectives) throws FormattedException {
		Collection <CMIObjective> existing = (Collection <CMIObjective>) oldValue;
		Collection <CMIObjective> incoming = (Collection <CMIObjective>) newObjectives;

		// A null request returns the stored collection as is, which may itself be null.
		if(newObjectives == null) {
			return existing;
		}

		if(existing == null) {
			existing = new ArrayList<CMIObjective>();
		}

		Map<String, CMIObjective> map = indexObjectives(existing);
		List<CMIObjective> result = new ArrayList<CMIObjective>();

		for(CMIObjective e : existing) {
			result.add(e);
		}

		for(CMIObjective incomingObjective : incoming) {
			if(map.containsKey(objectiveKey(incomingObjective))) {
				updateObjective(result, map.get(objectiveKey(incomingObjective)), incomingObjective);
			} else {
				addObjective(result, incomingObjective);
			}
		}

		return result;
	}

	/**
	 * Creates a new objective.
	 */
	private void addObjective(List<CMIObjective> objectives, CMIObjective newObj) throws FormattedException {
		// New objectives get a fresh local id and equal creation and update times.
		newObj.setObjectiveLocalId(IdGenerator.appendUuid("aiobj"));
		newObj.setCreatedOn(new Date());
		newObj.setUpdatedOn(newObj.getCreatedOn());
		newObj.setSynchronized(false);
		objectives.add(newObj);
	}

	/**
	 * Updates an existing objective.
	 */
	private void updateObjective(List<CMIObjective> result, CMIObjective existing, CMIObjective objective) throws FormattedException {
		// The index is read before removal so the replacement lands at the same position; the
		// stored local id, creation time and object id carry over.
		int oldIndex = result.indexOf(existing);
		objective.setObjectiveLocalId(existing.getObjectiveLocalId());
		objective.setCreatedOn(existing.getCreatedOn());
		objective.setSabaObjectID(existing.getSabaObjectID());
		objective.setUpdatedOn(new Date());
		objective.setSynchronized(false);
		result.remove(existing);
		result.add(oldIndex, objective);
	}

	/**
	 * Utility method used to index objectives.
	 */
	private Map<String, CMIObjective> indexObjectives(Collection<CMIObjective> objectives) {
		Map<String, CMIObjective> map = new HashMap<String, CMIObjective>();
		for(CMIObjective objective : objectives) {
			map.put(objectiveKey(objective), objective);
		}
		return map;
	}

	/**
	 * Helper used to create an objective key for hash lookups.
	 */
	private String objectiveKey(CMIObjective objective) {
		// Example: internal id obj1 and number 2 give "obj1{sep}2"; a null part becomes the text
		// null, so such objectives still share one key per number.
		return objective.getInternalID() + "{sep}" + objective.getObjectiveNumber();
	}
}
