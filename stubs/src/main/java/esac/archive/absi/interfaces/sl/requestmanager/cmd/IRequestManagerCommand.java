/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.sl.requestmanager.cmd;

/**
 * A command run by the request manager.
 */
public interface IRequestManagerCommand
{
	/**
	 * Runs the command.
	 * 
	 * @return its result
	 */
	Object 							execute() throws Exception;
}
