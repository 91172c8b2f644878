package app.cmi.handler;

import com.garrinix.anywhere.player.model.CMICredit;
import com.garrinix.anywhere.player.model.CMIEntry;
import com.garrinix.anywhere.player.model.CMIExit;
import com.garrinix.anywhere.player.model.LessonStatus;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CMISession;

import app.error.FormattedException;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Registration Merger used to merge the resulting registration from the previous
 * object state, and the last session.
 */
public class RegistrationMerger extends AbstractHolder {

	public RegistrationMerger(Object oldValue) {
		super(oldValue);
	}

	/**
	 * Merges the registration which contains an incoming session with the current
	 * registration where a history of all sessions is maintained.
	 */
	@Override
	public Object merge(Object obj) throws FormattedException {
		try {
			CMIRegistration existingState = (CMIRegistration) oldValue;
			CMIRegistration newState = (CMIRegistration) obj;

			if(newState == null) {
				return existingState;
			}

			// The stored registration must be non-null here. It is updated in place, and that same
			// object is returned.
			existingState.setExit(newState.getExit());
			// The entry mode is derived from the new exit value, so exit and entry always agree.
			existingState.setEntry(entryMode(newState));
			existingState.setLessonLocation(newState.getLessonLocation());
			existingState.setSuspendData(newState.getSuspendData());
			// The total is recomputed from the stored sessions, not incremented. A session's time
			// counts only once it is in that list.
			existingState.setTotalTime(sumSessionTime(existingState));
			updateStatus(existingState, newState);
			stampUpdate(existingState, newState);
		} catch(FormattedException ex) {
			ex.printStackTrace();
			throw new FormattedException("Unable to update lesson results.", ex);
		}

		return oldValue;
	}

	/**
	 * Adds the time from all sessions of the registration.
	 *
	 * @return Sum of times from sessions
	 */
	protected long sumSessionTime(CMIRegistration existingState) throws FormattedException {
		// Sessions with times 120 and 300 give 420.
		long time = 0L;

		for(CMISession session : existingState.getSessions()) {
			time += session.getTime();
		}

		return time;
	}

	/**
	 * Merges the current status of the registration with the state of the latest
	 * session.
	 */
	protected void updateStatus(CMIRegistration existingState, CMIRegistration newState) {
		boolean status = false;

		// Statuses are stored as value strings; a null or unknown status string maps to null.
		LessonStatus newStatus = statusOf(newState.getLessonStatus());
		LessonStatus oldRegStatus = statusOf(existingState.getLessonStatus());
		
		// Under credit with a mastery score, the session score decides the status. With mastery
		// 80, a score of 80 passes and 79.5 fails.
		if( (existingState.getCredit().equals(CMICredit.CREDIT.value())
				&& existingState.getMasteryScore() != null 
				&& newState.getScoreRaw() != null) ) {
			
			if(newState.getScoreRaw().compareTo(existingState.getMasteryScore()) >= 0) {
				newStatus = LessonStatus.PASSED;
			} else {
				newStatus = LessonStatus.FAILED;
			}
		}
		
		BigDecimal newScore = newState.getScoreRaw();

		// The stored score is kept when the session has none or the lesson is no-credit.
		if(newScore == null || existingState.getCredit().equals(CMICredit.NO_CREDIT.value())) {
			newScore = existingState.getScoreRaw();
		}

		//Take over the session status while the registration has no status beyond not attempted or browsed.
		if(!(existingState.getLessonStatus() != null 
				&& !existingState.getLessonStatus().equals(LessonStatus.NOT_ATTEMPTED.value())
				&& !existingState.getLessonStatus().equals(LessonStatus.BROWSED.value())) ) {
			status = true;
		}

		//Status from the current session ranks higher.
		boolean higherStatus = false;
		// The ranking follows the declaration order of LessonStatus.
		if(newStatus != null && oldRegStatus != null && newStatus.compareTo(oldRegStatus) > 0) {
			higherStatus = true;
		}

		//Same status that is in the session exists in a previous session but the score is higher in the current session
		boolean higherScore = false;
		if(newStatus != null && oldRegStatus != null && newStatus.compareTo(oldRegStatus) == 0 &&
				( (existingState.getScoreRaw() != null && newState.getScoreRaw() != null && newState.getScoreRaw().compareTo(existingState.getScoreRaw())>0)
						|| (existingState.getScoreRaw() == null && newState.getScoreRaw() != null) ) ) {
			higherScore = true;
		}

		// Status, score, min and max are replaced together. Min and max come from the session even
		// when the stored score is kept.
		if(status || higherStatus || higherScore) {
			existingState.setLessonStatus(newStatus.value());
			existingState.setScoreRaw(newScore);
			existingState.setScoreMin(newState.getScoreMin());
			existingState.setScoreMax(newState.getScoreMax());
		}
	}

	/**
	 * Registers the registration as modified.
	 */
	protected void stampUpdate(CMIRegistration existingState, CMIRegistration newState) throws FormattedException {
		existingState.setSynchronized(false);
		existingState.setUpdatedOn(new Date());
	}

	/**
	 * Controls the current entry mode for a session, and returns the string
	 * mapping the session entry mode.
	 *
	 * @return Entry mode string mapped based on current session
	 */
	protected String entryMode(CMIRegistration session) {
		// Only a suspend exit resumes. Any other exit, or none, gives the literal "BLANK".
		if(session.getExit() != null && session.getExit().equals(CMIExit.SUSPEND.value())) {
			return CMIEntry.RESUME.value();
		}

		return "BLANK";
	}

	private static LessonStatus statusOf(String value) {
		for(LessonStatus s : LessonStatus.values()) {
			if(s.value().equals(value)) {
				return s;
			}
		}
		return null;
	}

}
