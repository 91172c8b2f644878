/*
 * Error codes for the player, each with fixed message text; the argument-taking getMessage returns
 * the same constant text for every code and ignores its arguments.
 */
package app.player;

import app.error.MessageProvider;

public enum PlayerError implements MessageProvider {

	PlayerAlreadyLaunchedException ("Launch Player Exception")
	,ActivityTreeBuildFailedException ("ActivityTree Build Exception")
	,GeneralPlayerLaunchFailureException ("Launch Failure Exception")
	,ContentUnavailableException ("Content Not Available");
	

	private String message = null;

	private PlayerError(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getMessage(Object[] arg0) {
		return "Error Message";
	}

}
