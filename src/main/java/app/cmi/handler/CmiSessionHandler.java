/*
 * Serves the three runtime calls a piece of learning content makes: initialize, commit and finish.
 * Each handler loads the stored registration and session through getSource() using the ids from
 * the base class. Initialize returns stored tracking data to the content as one concatenated
 * parameter string. Commit writes what getConverter() parsed from the request back onto the stored
 * records. Finish stamps the session as ended, may promote the status to completed, and then
 * closes the attempt or marks it dirty.
 */
package app.cmi.handler;

import app.error.FormattedException;
import com.garrinix.anywhere.player.model.CMICredit;
import com.garrinix.anywhere.player.model.CMIEntry;
import com.garrinix.anywhere.player.model.CMIExit;
import com.garrinix.anywhere.player.model.LessonMode;
import com.garrinix.anywhere.player.model.LessonStatus;
import com.garrinix.model.CMIPreference;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CMISession;
import com.garrinix.model.LearnerContext;

import scorm.manifest.ContentItem;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class CmiSessionHandler extends RequestHandler {

	public CmiSessionHandler(TrackingRepository repository,
			LearnerContext learnerContext) {
		super(repository, learnerContext);
	}

	/**
	 * Returns the stored preference only when entry equals resume and one exists. Otherwise it
	 * returns a new preference with audio, speed and text all zero, so a fresh launch never sees
	 * old settings.
	 */
	private CMIPreference resolvePreference(final CMIRegistration registration) {
		if (registration.getEntry() != null && registration.getEntry().equals(CMIEntry.RESUME.value()) && registration.getCmiPreference() != null)
			return registration.getCmiPreference();
		
		CMIPreference preference = new CMIPreference();
		preference.setAudio(BigDecimal.ZERO);
		preference.setSpeed(BigDecimal.ZERO);
		preference.setText(BigInteger.ZERO);
		
		return preference;
	}
	
	/**
	 * A resume entry returns the input at once. Otherwise a blank registration with credit, normal
	 * mode, ab-initio entry and not-attempted status replaces it only if exit is not logout and
	 * shouldStartNewAttempt() is true. Since that returns false, the input comes back in every
	 * case.
	 */
	private CMIRegistration startNewAttempt(final CMIRegistration registration) {
		if (CMIEntry.RESUME.value().equals(registration.getEntry()))
			return registration;
		
		CMIRegistration resolvedRegistration = registration;
		
		// A null exit counts as "not logout".
		if ((resolvedRegistration.getExit() == null || !resolvedRegistration.getExit().equals(CMIExit.LOGOUT.value())) && shouldStartNewAttempt()) {
			resolvedRegistration = new CMIRegistration();
			resolvedRegistration.setCredit(CMICredit.CREDIT.value());
			resolvedRegistration.setLessonMode(LessonMode.NORMAL.value());
			resolvedRegistration.setEntry(CMIEntry.AB_INITIO.value());
			resolvedRegistration.setLessonStatus(LessonStatus.NOT_ATTEMPTED.value());
		}

		return resolvedRegistration;
	}
	
	@Override
	protected void handleCommit() throws FormattedException {
		// The ids come from the base class. The loaded registration and session supply the local
		// ids and are the owners that child data is attached to.
		CMIRegistration registration = getSource().findRegistrationById(getRegistrationId());
		CMISession session = getSource().findSessionById(registration, getSessionId());
		
		CMIRegistration resolvedRegistration = getConverter().getRegistration();
		// Copying the stored local ids onto the converter's fresh objects makes the updates below
		// target the existing records instead of new ones.
		resolvedRegistration.setCmiregLocalId(registration.getCmiregLocalId());
		
		CMISession resolvedSession = getConverter().getSession();
		resolvedSession.setCmisessionLocalId(session.getCmisessionLocalId());
		
		getSource().updateSession(registration, resolvedSession);
		getSource().updateRegistration(resolvedRegistration);
		// save the objectives on the last accessed registration
		getSource().updateObjectives(registration, getConverter().getObjectives());
		getSource().updateInteractions(session, getConverter().getInteractions());
		// save the comments on the last accessed registration
		getSource().updateComments(registration, getConverter().getComments());
		// save the preference on the last accessed registration
		getSource().updatePreference(registration, getConverter().getPreference());
		// A single save persists all the updates above together.
		getSource().saveTrackingData();
		
		// Close the active attempt if session is done or mark it a dirty based on the status
		if (session.getFinishedOn() != null) {
			// The status is read from the registration loaded before the update, not from the
			// converter's new values. Passed, failed or completed close the attempt, and any other
			// status marks it dirty.
			if (registration.getLessonStatus().equals(LessonStatus.PASSED.value()) || registration.getLessonStatus().equals(LessonStatus.FAILED.value()) || registration.getLessonStatus().equals(LessonStatus.COMPLETED.value()))
				getSource().closeAttempt();
			else
				getSource().markActiveAttemptDirty();
		}
	}
	

	@Override
	protected void handleFinish() throws FormattedException {
		// Suspend data in the request is written through a full commit before the finish
		// bookkeeping runs.
		if (getConverter().hasSuspendData())
			handleCommit();
		
		final CMIRegistration registration = getSource().findRegistrationById(getRegistrationId());
		final CMISession session = getSource().findSessionById(registration, getSessionId());
		
		session.setFinishedOn(new Date());
		
		// The registration is flagged as unsynchronized so the changes made here count as pending.
		registration.setSynchronized(false);
		registration.setUpdatedOn(new Date());
		
		String exit = registration.getExit();
		
		String lessonStatus = registration.getLessonStatus();
		
		// Example: exit set to a value other than suspend and status not-attempted gives completed
		// on both records. A null exit, a suspend exit or any other status leaves the status as it
		// is.
		if (exit != null && !exit.equals(CMIExit.SUSPEND.value()) && lessonStatus != null && registration.getLessonStatus().equals(LessonStatus.NOT_ATTEMPTED.value())) {
			registration.setLessonStatus(LessonStatus.COMPLETED.value());
			session.setLessonStatus(LessonStatus.COMPLETED.value());
		}
		
		getSource().saveTrackingData();
		
		// Close the active attempt if session is done or mark it a dirty based on the status
		if (registration.getLessonStatus() != null && (registration.getLessonStatus().equals(LessonStatus.PASSED.value()) || registration.getLessonStatus().equals(LessonStatus.FAILED.value()) || registration.getLessonStatus().equals(LessonStatus.COMPLETED.value())))
			getSource().closeAttempt();
		else
			getSource().markActiveAttemptDirty();
	}

	@Override
	protected void handleInitialize() throws FormattedException {
		final CMIRegistration registration = getSource().findRegistrationById(getRegistrationId());
		final CMISession session = getSource().findSessionById(registration, getSessionId());
		final ContentItem item = resolveItem(registration.getActivityID());

		String response = getFormatter().buildResultParams(startNewAttempt(registration), item) +
				getFormatter().buildSuspendDataParams(startNewAttempt(registration)) +
				getFormatter().buildLaunchDataParams(item) +
				getFormatter().buildObjectivesParams(registration.getObjectives()) +
				getFormatter().buildCommentParams(registration, registration.getComments()) +
				getFormatter().buildCommentsFromLmsParams(registration.getComments()) +
				getFormatter().buildStudentDataParams(registration,item) +
				getFormatter().buildPreferenceParams(registration, resolvePreference(registration)) +
				getFormatter().buildInteractionsParams(registration, session.getInteractions());
		
		String entry = registration.getEntry();
		
		// On resume the finished time is cleared and saved at once. A commit during the resumed
		// session then skips the close-or-dirty step until finish sets the time again.
		if (entry != null && entry.equals(CMIEntry.RESUME.value())) {
			session.setFinishedOn(null);
			getSource().saveTrackingData();
		}
		
		getResponse().setMessage(response);
	}
	
	// Starting a fresh attempt is currently disabled
	private boolean shouldStartNewAttempt() {
		return false;
	}
}
