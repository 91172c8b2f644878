package com.garrinix.spc.request;

import app.cookies.MobileRequest;

/**
 * Holds a static path that can be read from anywhere in the code.
 *
 */
public class RequestPathHolder extends MobileRequest {

	/** stored path. */
	private static String path;

	/**
	 * Returns the stored path.
	 * 
	 * @return String .
	 */
	public static String getServerUrl() {
		// Nothing in this class assigns path, so an unassigned path returns null.
		return path;
	}

}
