package app.cmi.handler;

import java.net.URLEncoder;

/**
 * Response formatter which URL encodes the parameter values.
 */
public class ResponseEncoder extends CmiParamBuilder {

	@Override
	protected String toParamValue(Object val) {
		String result = null;
		
		try {
			// UTF-8 form encoding, e.g. "a b&c" becomes "a+b%26c".
			result = URLEncoder.encode(super.toParamValue(val), "UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception yields an empty value instead of failing the response.
			result = "";
		}
		
		return result;
	}
}
