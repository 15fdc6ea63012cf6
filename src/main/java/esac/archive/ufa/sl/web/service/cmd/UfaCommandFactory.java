package esac.archive.ufa.sl.web.service.cmd;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.sl.requestmanager.cmd.IRequestManagerCommand;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.sl.server.cmd.CommandFactory;
import esac.archive.ufa.ifsd.model.actions.IQueryManagerUfa;
import esac.archive.ufa.sl.web.service.cmd.user.LoginCommand;

/**
 * Factory of UFA commands.
 * 
 */
public class UfaCommandFactory extends CommandFactory implements
		IUfaCommandFactory {

	/**
	 * Instantiates a new UFA command factory.
	 */
	public UfaCommandFactory() {
	}

	/**
	 * Return a DoExecutePlotQuery command object.
	 * 
	 * @param qManager
	 *            the query manager
	 * @param inputQuery
	 *            the input query bean
	 * @param user
	 *            the user
	 * @return the execute plot query command
	 */
	@Override
	public final IRequestManagerCommand getExecutePlotQueryCmd(
			final IQueryManagerUfa qManager, final QueryBean inputQuery,
			final UserTO user) {

		// Each call builds a new command, so each one keeps its own query and user and no instance
		// is shared between calls.
		return new ExecutePlotQueryCommand(qManager, inputQuery, user);
	}

	/**
	 * Gets the login command.
	 * 
	 * @param qManager
	 *            the q manager
	 * @param inputUser
	 *            the input user
	 */
	@Override
	public final IRequestManagerCommand getLoginCmd(
		final IQueryManagerUfa qManager, final UserTO inputUser) {
		// Like the plot command, the login command only captures its arguments, and the work
		// happens when the caller runs execute().
		return new LoginCommand(qManager, inputUser);
	}
}
