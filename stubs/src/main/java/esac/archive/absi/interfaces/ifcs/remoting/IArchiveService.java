/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.ifcs.remoting;

import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;

import java.util.List;

/**
 * Single entry point of the web layer to the archive server.
 */
public interface IArchiveService
{
	/**
	 * Logs the user in.
	 */
	UserTO 							doLogin(UserTO user)
	throws UnknownUserException, RemoteServiceException;

	/**
	 * Runs a metadata query.
	 */
	IResultBean 					doExecuteQuery(QueryBean queryBean, UserTO user)
	throws RemoteServiceException, AuthorizationException;

	/**
	 * @return the URL of the product of the retrieval bean
	 */
	String 							doRetrieveData(RetrievalBean retrievalBean, UserTO user)
	throws RemoteServiceException, QuotaExceededException, AuthorizationException;

	/**
	 * @return the URLs of the postcards of the retrieval bean
	 */
	List 							doRetrievePostcards(RetrievalBean retrievalBean, UserTO user)
	throws RemoteServiceException, QuotaExceededException, AuthorizationException;
}
