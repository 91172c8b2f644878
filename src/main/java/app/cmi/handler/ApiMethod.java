/*
 * Ties each of three request commands to a short code string and looks a constant up from its
 * code.
 */
package app.cmi.handler;

/**
 * Enumeration used to passing API method names as enums.
 */
public enum ApiMethod {
    commit("p"), initialize("g"), finish("e");

    private final String value;

    private ApiMethod(String v) {
        value = v;
    }

    public static ApiMethod fromValue(String v) {
    	for(ApiMethod method : ApiMethod.values()) {
    		if(method.value().equals(v)) {
    			return method;
    		}
    	}
    	// Unmatched codes, null included, end here rather than returning null.
    	throw new IllegalArgumentException(v);
    }

	public String value() {
		return value;
	}
}
