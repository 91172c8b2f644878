/*
 * Merges interactions reported in a request into the stored list, matching them by interaction
 * number. A new result list is built from the stored order. A matched incoming interaction takes
 * its stored counterpart's place and identity fields, while an unmatched one gets a fresh local id
 * and is appended. Stored interaction objects are not modified, only replaced in the returned
 * list.
 */
package app.cmi.handler;

import com.garrinix.model.CMIInteraction;

import app.error.FormattedException;
import app.util.IdGenerator;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merger used to merge the interactions.
 */
public class InteractionMerger extends AbstractHolder {

	public InteractionMerger(Object oldValue) {
		super(oldValue);
	}

	/**
	 * Merges the interactions from the SCO request into the session.
	 */
	@Override
	public Object merge(Object newInteractions) throws FormattedException {
		// A null request leaves the stored value untouched, even when that value is itself null.
		if(newInteractions == null) {
			return oldValue;
		}

		Collection <CMIInteraction> existing = (Collection <CMIInteraction>) oldValue;
		Collection <CMIInteraction> incoming = (Collection <CMIInteraction>) newInteractions;

		if(existing == null) {
			existing = new ArrayList<CMIInteraction>();
		}

		Map<BigInteger, CMIInteraction> map = indexInteractions(existing);
		List<CMIInteraction> result = new ArrayList<CMIInteraction>();

		for(CMIInteraction interaction : existing) {
			result.add(interaction);
		}

		for(CMIInteraction interaction : incoming) {
			BigInteger key = interaction.getInteractionNumber();
			// New interactions are appended at the end, so several new ones in one request keep
			// their order, e.g. old [a,b] plus x then y gives [a,b,x,y].
			int index = result.size();

			if(map.containsKey(key)) {
				// The replacement goes back at the stored position, so old [a,b,c] with an update
				// to b gives [a,b',c].
				index = result.indexOf(map.get(key));
				result.remove(map.get(key));
				CMIInteraction existingInteraction = map.get(key);
				// Local id, object id, creation time and last sync time come from the stored copy
				// so the replacement keeps its identity; only the update time is new.
				interaction.setInteractionLocalId(existingInteraction.getInteractionLocalId());
				interaction.setSabaObjectID(existingInteraction.getSabaObjectID());
				interaction.setCreatedOn(existingInteraction.getCreatedOn());
				interaction.setUpdatedOn(new Date());
				interaction.setLastSynchronizedOn(existingInteraction.getLastSynchronizedOn());
			} else {
				interaction.setInteractionLocalId(IdGenerator.appendUuid("intrc"));
				interaction.setCreatedOn(new Date());
				interaction.setUpdatedOn(interaction.getCreatedOn());
			}

			// A missing interaction date defaults to the update time just set.
			if(interaction.getDate() == null)
				interaction.setDate(interaction.getUpdatedOn());

			interaction.setSynchronized(false);
			result.add(index, interaction);
		}

		return result;
	}

	/**
	 * Utility method used to index interactions.
	 */
	private Map<BigInteger, CMIInteraction> indexInteractions(Collection<CMIInteraction> interactions) {
		Map<BigInteger, CMIInteraction> map = new HashMap<BigInteger, CMIInteraction>();
		for(CMIInteraction interaction : interactions) {
			map.put(interaction.getInteractionNumber(), interaction);
		}
		return map;
	}
}
