/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * Checked exception for a failure of the remote archive services.
 */
public class RemoteServiceException
extends 	Exception
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	/**
	 * Builds the exception with its message.
	 */
	public RemoteServiceException(String message)
	{
		super(message);
	}

	/**
	 * Builds the exception around its cause.
	 */
	public RemoteServiceException(Throwable cause)
	{
		super(cause);
	}
}
