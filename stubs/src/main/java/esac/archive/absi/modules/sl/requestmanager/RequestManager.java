/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.sl.requestmanager;

import esac.archive.absi.interfaces.sl.requestmanager.IRequestManager;
import esac.archive.absi.interfaces.sl.requestmanager.cmd.IRequestManagerCommand;

/**
 * Runs a request by executing its command.
 */
public class RequestManager
implements 	IRequestManager
{
	private final IRequestManagerCommand 	command;

	/**
	 * Builds the manager of one command.
	 */
	public RequestManager(IRequestManagerCommand command)
	{
		this.command = command;
	}

	@Override
	public Object 					process() throws Exception
	{
		return command.execute();
	}
}
