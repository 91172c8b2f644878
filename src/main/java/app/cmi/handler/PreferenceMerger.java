/*
 * Copies the audio, language, speed and text preferences from a request onto the stored
 * preference, creating one with a fresh local id when none is stored, and marks it unsynchronized.
 */
package app.cmi.handler;

import com.garrinix.model.CMIPreference;

import app.error.FormattedException;
import app.util.IdGenerator;

import java.util.Date;

/**
 * Merger used to merge the preferences.
 */
public class PreferenceMerger extends AbstractHolder {


	public PreferenceMerger(Object ov) {
		super(ov);
	}
	/**
	 * Merges preferences provided by the SCO, into the current
	 * registration.
	 */
	@Override
	public Object merge(Object arg) throws FormattedException {
		CMIPreference existing = (CMIPreference) oldValue;
		CMIPreference newPreference = (CMIPreference) arg;

		// Without new preferences the stored object is returned unchanged, even if null.
		if(newPreference == null) {
			return existing;
		}

		if(existing == null) {
			existing = new CMIPreference();
			existing.setPreferenceLocalId(IdGenerator.appendUuid("spref"));
			existing.setCreatedOn(new Date());
			existing.setUpdatedOn(existing.getCreatedOn());
		} else {
			// An existing preference keeps its creation time; only its update time moves.
			existing.setUpdatedOn(new Date());
		}

		existing.setAudio(newPreference.getAudio());
		existing.setLanguage(newPreference.getLanguage());
		existing.setSpeed(newPreference.getSpeed());
		existing.setText(newPreference.getText());
		existing.setSynchronized(false);
		return existing;
	}

}
