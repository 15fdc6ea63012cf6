/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.ifsd.model.actions;

import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote query manager of an archive server.
 */
public interface IQueryManager
extends 	Remote
{
	/**
	 * Runs a metadata query.
	 */
	IResultBean 					doExecuteQuery(QueryBean query, UserTO user)
	throws RemoteException, RemoteServiceException, AuthorizationException;
}
