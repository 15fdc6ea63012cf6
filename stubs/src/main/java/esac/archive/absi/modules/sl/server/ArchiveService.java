/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.sl.server;

import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.ifcs.remoting.IArchiveService;
import esac.archive.absi.interfaces.ifsd.model.actions.IDataDistribution;
import esac.archive.absi.interfaces.ifsd.model.actions.IQueryManager;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.sl.server.cmd.ICommandFactory;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Archive service passing the requests to the remote query manager and data
 * distribution that the project hands in.
 */
public abstract class ArchiveService
implements 	IArchiveService
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(ArchiveService.class);

	/**
	 * @return the remote query manager
	 */
	protected abstract IQueryManager 		getQueryManager() throws RemoteServiceException;

	/**
	 * @return the remote data distribution
	 */
	protected abstract IDataDistribution 	getDataDistribution() throws RemoteServiceException;

	/**
	 * @return the project's command factory
	 */
	protected abstract ICommandFactory 		getCmdFactory();

	@Override
	public IResultBean 				doExecuteQuery(QueryBean queryBean, UserTO user)
	throws RemoteServiceException, AuthorizationException
	{
		logger.info("Into ArchiveService.doExecuteQuery()");
		try
		{
			return getQueryManager().doExecuteQuery(queryBean, user);
		}
		catch (RemoteException e)
		{
			throw new RemoteServiceException(e);
		}
	}

	@Override
	public String 					doRetrieveData(RetrievalBean retrievalBean, UserTO user)
	throws RemoteServiceException, QuotaExceededException, AuthorizationException
	{
		logger.info("Into ArchiveService.doRetrieveData()");
		try
		{
			return getDataDistribution().doDirectDownload(retrievalBean, user);
		}
		catch (RemoteException e)
		{
			throw new RemoteServiceException(e);
		}
	}

	@Override
	public List 					doRetrievePostcards(RetrievalBean retrievalBean, UserTO user)
	throws RemoteServiceException, QuotaExceededException, AuthorizationException
	{
		logger.info("Into ArchiveService.doRetrievePostcards()");
		try
		{
			return getDataDistribution().doQueryPostcards(retrievalBean, user);
		}
		catch (RemoteException e)
		{
			throw new RemoteServiceException(e);
		}
	}
}
