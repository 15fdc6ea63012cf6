package esac.archive.ufa.sl.web.service.cmd.user;

import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.sl.requestmanager.cmd.IRequestManagerCommand;
import esac.archive.ufa.ifsd.model.actions.IQueryManagerUfa;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * 
 * <p>
 * This class is reponsible to execute the login command.
 * </p>
 * 
 */
public class LoginCommand implements IRequestManagerCommand {

	/** The logger. */
	private static Logger logger = Logger.getLogger(LoginCommand.class);

	/** The query manager. */
	private IQueryManagerUfa queryManager;

	/** The user. */
	private UserTO user;

	/**
	 * Instantiates a new login command.
	 * 
	 * @param inputQueryManager
	 *            the input query manager
	 * 
	 * @param inputUser
	 *            the input user
	 */
	public LoginCommand(final IQueryManagerUfa inputQueryManager, final UserTO inputUser) {
		// Construction only logs and keeps the two references.
		logger.debug("Into LoginCommand()");
		this.queryManager = inputQueryManager;
		this.user = inputUser;
	}

	/**
	 * Login is not implemented; the input user is returned unchanged.
	 * 
	 * @return the input user
	 * @throws UnknownUserException
	 *             if the user is unknown
	 * @throws RemoteServiceException
	 *             if a remote service exception occurs
	 */
	@Override
	public final UserTO execute() throws UnknownUserException,
			RemoteServiceException, RemoteException {
		logger.debug("Into LoginCommand.execute()");
		logger.warn("LoginCommand not implemented, leaving command execution...()");
		// Returns the same instance that was passed in, so a caller changing the result changes
		// the object it supplied. The query manager is never called, so none of the declared
		// exceptions can arise here.
		return user;
	}

}
