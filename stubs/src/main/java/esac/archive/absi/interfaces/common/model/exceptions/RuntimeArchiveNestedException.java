/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * Unchecked exception nesting an unexpected archive exception.
 */
public class RuntimeArchiveNestedException
extends 	RuntimeException
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	/**
	 * Builds the exception around its cause.
	 */
	public RuntimeArchiveNestedException(Exception cause)
	{
		super(cause);
	}
}
