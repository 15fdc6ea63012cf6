package esac.archive.ufa.sl.web.service.cmd;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.sl.requestmanager.cmd.IRequestManagerCommand;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.sl.server.cmd.ICommandFactory;
import esac.archive.ufa.ifsd.model.actions.IQueryManagerUfa;

/**
 * The Interface IUfaCommandFactory provides the methods to instance the different
 * commands.
 * 
 */
public interface IUfaCommandFactory extends ICommandFactory {

	/**
	 * Gets the execute plot query command.
	 *
	 * @param qManager
	 *            the q manager
	 * @param inputQuery
	 *            the input query
	 * @param inputUser
	 *            the input user
	 * @return the execute plot query command
	 */
	public IRequestManagerCommand getExecutePlotQueryCmd(
			final IQueryManagerUfa qManager, final QueryBean inputQuery,
			final UserTO inputUser);

	/**
	 * Gets the login command.
	 * 
	 * @param qManager the q manager
	 * @param inputUser the input user
	 * 
	 * @return the login command
	 */
	public IRequestManagerCommand getLoginCmd(IQueryManagerUfa qManager,
			UserTO inputUser);
}
