package app.cmi.handler;

import com.garrinix.anywhere.player.model.CMICredit;
import com.garrinix.anywhere.player.model.LessonStatus;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CMISession;

import app.error.FormattedException;

import java.util.Date;

/**
 * Session merger takes over the time, the scores, and status information provided by the SCO
 * request into the session.
 */
public class SessionMerger extends AbstractHolder {

	protected CMIRegistration registration;

	/**
	 * The registration supplies credit and mastery score. It and its credit must be non-null
	 * whenever a new session is merged.
	 */
	public SessionMerger(Object oldValue, CMIRegistration registration) {
		super(oldValue);
		this.registration = registration;
	}
	@Override
	public Object merge(Object argument) throws FormattedException {
		CMISession oldSession = (CMISession) oldValue;
		CMISession newSession = (CMISession) argument;

		if(newSession == null) {
			return oldSession;
		}

		// The stored session is updated in place and returned.
		oldSession.setLessonStatus(resolveStatus(oldSession, newSession));
		// Scores and time are replaced, not accumulated. The session holds the latest values the
		// SCO reported.
		oldSession.setScoreRaw(newSession.getScoreRaw());
		oldSession.setScoreMax(newSession.getScoreMax());
		oldSession.setScoreMin(newSession.getScoreMin());
		oldSession.setTime(newSession.getTime());
		oldSession.setSynchronized(false);
		oldSession.setUpdatedOn(new Date());
		return oldSession;
	}

	/**
	 * Resolves the lesson status in the session, based on the credit policy and mastery score.
	 */
	private String resolveStatus(CMISession oldSession, CMISession newSession) {
		// Without credit, mastery score or raw score, the status reported by the SCO is kept
		// unchanged, including null.
		String status = newSession.getLessonStatus();

		//First check if we are dealing with credit policy lesson
		if( (registration.getCredit().equals(CMICredit.CREDIT.value())
				&& registration.getMasteryScore() != null
				&& newSession.getScoreRaw() != null) ) {
			//Depending on whether the raw score for the session is greater or lesser than
			//the mastery score, we either set the status to passed or failed.
			if(newSession.getScoreRaw().compareTo(registration.getMasteryScore()) >= 0 ) {
				status = LessonStatus.PASSED.value();
			} else {
				status = LessonStatus.FAILED.value();
			}
		}

		return status;
	}

}
