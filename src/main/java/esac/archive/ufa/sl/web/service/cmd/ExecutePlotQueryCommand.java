package esac.archive.ufa.sl.web.service.cmd;

import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.sl.requestmanager.cmd.IRequestManagerCommand;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.ufa.ifsd.model.actions.IQueryManagerUfa;

import java.rmi.RemoteException;

/**
 * <p>
 * This class is responsible for executing the plot query command on the server.
 * </p>
 *
 */
public class ExecutePlotQueryCommand implements IRequestManagerCommand {

    /** The query. */
    protected QueryBean query;

    /** The query manager. */
    protected IQueryManagerUfa queryManager;

    /** The user. */
    protected UserTO user;

    /**
     * Instantiates a new execute plot query command.
     *
     * @param qManager
     *            the query manager
     * @param inputQuery
     *            the query bean
     * @param inputUser
     *            the user
     */
    public ExecutePlotQueryCommand(final IQueryManagerUfa qManager,
            final QueryBean inputQuery, final UserTO inputUser) {
        // Only the references are kept and none is checked, so a null query manager fails with a
        // NullPointerException only when execute() runs.
        this.queryManager = qManager;
        this.query = inputQuery;
        this.user = inputUser;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * esac.archive.absi.interfaces.sl.requestmanager.cmd.IRequestManagerCommand
     * #execute()
     */
    @Override
    public Object execute() throws AuthorizationException, RemoteException,
            RemoteServiceException {
        // Delegates to the query manager, passing its result and exceptions through unchanged, so
        // the returned object is whatever doExecutePlotQuery gives.
        return queryManager.doExecutePlotQuery(query, user);
    }
}
