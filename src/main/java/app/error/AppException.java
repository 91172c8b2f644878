/*
 * Checked exception carrying only a message, with no cause.
 */
package app.error;

public class AppException extends Exception {

	public AppException(String message) {
		super(message);
	}

}
