package app.error;

/**
 * A general interface to provide access to error messages.
 */
public interface MessageProvider {

	/**
	 * Retrieve the default message
	 * 
	 * @return a String message.
	 */
	public String getMessage();

	/**
	 * Retrieve the message for the given arguments.
	 * 
	 * @param args
	 *            the arguments for the message
	 * @return the message.
	 */
	public String getMessage(Object[] args);
}
