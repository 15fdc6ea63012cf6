/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.interfaces;

/**
 * A view writing an answer of the web layer.
 */
public interface CredentialsDisplayInterface
{
	/**
	 * Writes the answer to the response.
	 */
	void 							show();
}
