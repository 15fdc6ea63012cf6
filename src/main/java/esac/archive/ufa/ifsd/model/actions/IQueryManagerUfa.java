package esac.archive.ufa.ifsd.model.actions;

import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.InvalidPasswordException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.ifsd.model.actions.IQueryManager;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ufa.common.model.transferobjects.PrimaryFileTO;
import esac.archive.ufa.common.model.transferobjects.SecondaryFileTO;
import esac.archive.ufa.common.model.transferobjects.epac.EpacEventTO;
import esac.archive.ufa.common.model.transferobjects.swics.SwicsEventTO;

import java.rmi.RemoteException;

/**
 * Remote query manager of the UFA server.
 */
public interface IQueryManagerUfa extends IQueryManager {

	/** Changes the logging level of the server. */
	public void doChangeLoggingLevelCommand(String loggingLevel) throws RemoteException;

	/** Runs a metadata query. */
	public ResultBean doExecuteQuery(QueryBean query, UserTO user)
			throws RemoteException, RemoteServiceException, AuthorizationException;

	/** Runs a query on the children of a parent entity. */
	public ResultBean doExecuteTwoStepsQuery(QueryBean query, IEntity entityParent, UserTO user)
			throws RemoteException, RemoteServiceException, AuthorizationException;

	/** @return the number of requests served */
	public Integer doGetRequestNumber() throws RemoteException, RemoteServiceException;

	/** @return 0 when the RMI connection works */
	public int doTestRmiConnection() throws RemoteException;

	/** Logs the user in. */
	public UserTO doLogin(UserTO userTO) throws InvalidPasswordException, UnknownUserException, RemoteException;

	/** Restarts the cache of the query manager. */
	public void doRestartQueryManagerCache() throws RemoteException;

	/** Runs a plot query: all the results in one page. */
	public ResultBean doExecutePlotQuery(QueryBean query, UserTO user) throws RemoteException;

	/** Ingests an EPAC event. */
	public void doIngestEpacEvent(EpacEventTO epacEvent, SecondaryFileTO secondaryFile, Boolean updateReadyFlag)
			throws RemoteException;

	/** Ingests a primary file. */
	public void doIngestPrimaryFile(PrimaryFileTO primaryFile, Boolean flag) throws RemoteException;

	/** Ingests a SWICS event. */
	public void doIngestSwicsEvent(SwicsEventTO swicsEvent, SecondaryFileTO secondaryFile, Boolean flag)
			throws RemoteException;
}
