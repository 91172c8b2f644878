package com.garrinix.spc.response;

import app.format.ResponseHandler;

/**
 * A handler created without a callback.
 */
public abstract class DefaultCallbackHandler extends ResponseHandler {
	public static boolean enabled;

	/**
	 * Protected, so only subclasses and this package can create one. The base gets a null
	 * callback.
	 */
	protected DefaultCallbackHandler() {
		super(null);
	}
}
