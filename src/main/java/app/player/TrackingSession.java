/*
 * Tracks a learner's run through the content: commit starts an attempt in the repository, bindItem
 * selects the registration and session for an item, and exchangeData forwards data from the
 * content to a request handler under those ids. bindItem must succeed before exchangeData, which
 * reads both fields.
 */
package app.player;

import com.garrinix.anywhere.player.model.CMIEntry;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CMISession;
import com.garrinix.model.LearnerContext;

import app.cmi.handler.HandlerFactory;
import app.cmi.handler.MessageHolder;
import app.cmi.handler.ParameterMap;
import app.cmi.handler.RequestHandler;
import app.cmi.handler.TrackingRepository;
import app.error.FormattedException;

import scorm.manifest.ContentItem;

import java.util.HashMap;
import java.util.Map;

public class TrackingSession  {

	private TrackingRepository dataStore;

	private CMIRegistration registration;
	
	private CMISession session;

	public TrackingSession(LearnerContext learnerContext) {
		this.dataStore = new TrackingRepository(learnerContext);
	}
	
	public void commit() throws FormattedException {
		dataStore.startAttempt();
	}

	public TrackingRepository getDataStore() {
		return dataStore;
	}

	/**
	 * A new handler is built on every call, and a factory failure becomes an unchecked
	 * IllegalStateException. The handler writes its reply into the message holder, whose text is
	 * returned.
	 */
	public String exchangeData(String sendData, String scorm) {
		RequestHandler handler;
		try {
			handler = HandlerFactory.createHandler(dataStore,dataStore.getLearnerContext());
		} catch (FormattedException e) {
			throw new IllegalStateException(e);
		}
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("registrationId", registration.getCmiregLocalId());
		parameters.put("sessionId", session.getCmisessionLocalId());
		parameters.put("data", sendData);
		parameters.put("scormVersion", scorm);
		ParameterMap pmap = new ParameterMap(parameters);
		MessageHolder mh = new MessageHolder();
		handler.process(pmap, mh);
		return mh.getMessage();
	}

	/**
	 * The registration field is set before the null check, so a failed bind leaves it null while
	 * the session keeps its previous value. A registration whose entry is resume reuses its latest
	 * session; any other entry opens a new one.
	 */
	public void bindItem(ContentItem currentItem2) throws FormattedException {
		CMIRegistration findRegistrationByActivityAndResource = dataStore.findRegistrationByActivityAndResource(currentItem2.getIdentifier(),currentItem2.getIdentifierRef());		
		this.registration = findRegistrationByActivityAndResource;		
		if (registration == null) {
			throw new FormattedException(
					"_registration not found for an item. Either " + "createTrackingData() not called or there is state"
							+ " mismatch between objects");
		}
		String currentEntry = registration.getEntry();
		if (currentEntry != null && currentEntry.equals(CMIEntry.RESUME.value())) {
			session = dataStore.getLatestSession(registration);
		} else {
			session = dataStore.createSession(registration);
		}
	}

}
