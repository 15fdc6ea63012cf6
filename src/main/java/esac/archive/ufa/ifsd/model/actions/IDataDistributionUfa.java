package esac.archive.ufa.ifsd.model.actions;

import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.ifsd.model.actions.IDataDistribution;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;

import java.rmi.RemoteException;

/**
 * Remote data distribution of the UFA server.
 */
public interface IDataDistributionUfa extends IDataDistribution {

	/** @return the identifier of the asynchronous download */
	public String doAsynchronousDownload(RetrievalBean retrievalBean, UserTO user)
			throws RemoteServiceException, QuotaExceededException, AuthorizationException, RemoteException;

	/** @return the size of the products of the retrieval bean */
	public float doQuerySize(RetrievalBean retrievalBean, UserTO user)
			throws RemoteServiceException, QuotaExceededException, AuthorizationException, RemoteException;

	/** Changes the logging level of the server. */
	public void doChangeLoggingLevelCommand(String loggingLevel) throws RemoteException;
}
