package app.cmi.handler;

import com.garrinix.model.LearnerContext;

import app.error.FormattedException;

/**
 * Factory for SCORM request handlers, request converters and response formatters.
 */
public class HandlerFactory {

	/**
	 * The same handler type is returned for every version. Version checks happen later, in
	 * parseRequest.
	 */
	public static RequestHandler createHandler(TrackingRepository source, LearnerContext learnerContext) throws FormattedException  {
		return new CmiSessionHandler(source, learnerContext);
	}

	/**
	 * Creates a request converter for the given SCORM version.
	 *
	 * @param version SCORM version
	 * @param requestData SCORM request data
	 * @return New instance of SCORM request converter
	 */
	public static CmiSource createConverter(String version, String requestData) throws FormattedException {
		// Any value other than "1.2", including null, throws with the version in the message.
		if((!"1.2".equals(version))) {
			throw new FormattedException("_Unsupported SCORM version encountered while getting request converter: " + version);
		}
		return new CmiXmlReader(requestData);
	}

	/**
	 * Creates a parameter builder prepared to format URL encoded SCORM parameters.
	 *
	 * @param version SCORM version
	 * @return Instance of SCORM response formatter
	 */
	public static ParamBuilder createFormatter(String version) throws FormattedException {
		// This check mirrors the converter check, so a request fails at whichever factory call
		// comes first.
		if(!"1.2".equals(version)) {
			throw new FormattedException("_Unsupported SCORM version encountered while getting response formatter: " + version);
		}
		return new ResponseEncoder();
	}
}
