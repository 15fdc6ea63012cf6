/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.ifsd.model.actions;

import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Remote data distribution of an archive server.
 */
public interface IDataDistribution
extends 	Remote
{
	/**
	 * @return the URL of the product of the retrieval bean
	 */
	String 							doDirectDownload(RetrievalBean retrievalBean, UserTO user)
	throws RemoteServiceException, QuotaExceededException, AuthorizationException, RemoteException;

	/**
	 * @return the URLs of the postcards of the retrieval bean
	 */
	List 							doQueryPostcards(RetrievalBean retrievalBean, UserTO user)
	throws RemoteServiceException, QuotaExceededException, AuthorizationException, RemoteException;
}
