/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * Checked archive exception.
 */
public class AuthorizationException
extends 	Exception
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;
}
