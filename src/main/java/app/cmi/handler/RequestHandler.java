package app.cmi.handler;

import com.garrinix.model.LearnerContext;

import app.error.FormattedException;
import app.player.CourseContent;
import scorm.manifest.ContentItem;

/**
 * Handler for initialize, commit, and finish requests for SCORM 1.2 content. This handler provides
 * default actions which must be completed for all 3 requests.
 */
public abstract class RequestHandler {

	private String registrationId;
	private String sessionId;
	private String command;
	private String data;
	private String scormVersion;
	/**
	 * Request and response are stored per call to process, so an instance must handle one request
	 * at a time.
	 */
	private ParameterMap request;
	private MessageHolder response;
	private CmiSource converter;
	private ParamBuilder formatter;
	private CourseContent contentMap;
	private TrackingRepository source;
	private LearnerContext learnerContext;

	public RequestHandler(TrackingRepository source, LearnerContext learnerContext) {
		this.source = source;
		this.learnerContext = learnerContext;
	}

	protected String getCommand() {
		return this.command;
	}

	protected CmiSource getConverter() {
		return converter;
	}

	protected ParamBuilder getFormatter() {
		return formatter;
	}

	protected TrackingRepository getSource() {
		return source;
	}

	protected String getRegistrationId() {
		return registrationId;
	}

	protected MessageHolder getResponse() {
		return response;
	}

	protected String getSessionId() {
		return sessionId;
	}

	/**
	 * Reports a successful execution of the request
	 */
	protected void reportSuccess() throws FormattedException{
		// Initialize gets no "error=0" message. Every other command does.
		if(!"initialize".equals(getCommand())) {
			getResponse().setMessage("error=0");
		}
	}

	/**
	 * Prepares the handler for processing the incoming request.
	 */
	protected void parseRequest() throws FormattedException {
		registrationId = request.getValue("registrationId");
		sessionId = request.getValue("sessionId");
		data = request.getValue("data");
		scormVersion = request.getValue("scormVersion");
		// Only version "1.2" is accepted. Any other value throws, and the response reports
		// error=3.
		converter = HandlerFactory.createConverter(scormVersion, data);
		// The command comes from the converter, so the converter must be built first.
		command = converter.getRequestType();
		formatter = HandlerFactory.createFormatter(scormVersion);
		contentMap = CourseContent.getInstance(learnerContext.getContentID());
	}
	
	/**
	 * Convenience method to resolve content items.
	 */
	protected ContentItem resolveItem(String itemId) throws FormattedException {
		return contentMap.getManifest().getItem(itemId);
	}

	/**
	 * Processes the SCORM request and reports the result in the response.
	 */
	public final void process(ParameterMap request, MessageHolder response) {
		// Fields must be set before parseRequest reads them.
		this.request = request;
		this.response = response;
		try {
			//Auto initialize request parameters
			parseRequest();
			dispatch();
			reportSuccess();
		} catch(FormattedException ex) {
			// A FormattedException from parsing, dispatch or reporting yields "error=3". Other
			// exceptions propagate.
			ex.printStackTrace();
			response.setMessage("error=3");
			response.handleError(ex);
		}
	}

	/**
	 * Calls request handlers for the current request.
	 */
	protected void dispatch() throws FormattedException {
		// An unknown command does nothing but is still reported as a success.
		if("initialize".equals(getCommand())) {
			handleInitialize();
		} else if("commit".equals(getCommand())) {
			handleCommit();
		} else if("finish".equals(getCommand())) {
			handleFinish();
		}
	}

	protected abstract void handleFinish() throws FormattedException;

	protected abstract void handleCommit() throws FormattedException;

	protected abstract void handleInitialize() throws FormattedException;

}
