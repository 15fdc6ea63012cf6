/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.sl.requestmanager;

/**
 * Runs a request.
 */
public interface IRequestManager
{
	/**
	 * Runs the request.
	 * 
	 * @return its result
	 */
	Object 							process() throws Exception;
}
