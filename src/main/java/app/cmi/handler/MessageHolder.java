package app.cmi.handler;

/**
 * Holds the response to CMI data requests.
 */
public class MessageHolder
{

	private String message;


	public MessageHolder()
	{

	}

	public String getMessage()
	{
		return message;
	}


	public void setMessage( final String message )
	{
		this.message = message;
	}

	/**
	 * The exception is ignored; the message is left unchanged.
	 */
	public void handleError( final Exception e )
	{

	}

}
