/*
 * Answers query manager calls with values built in process instead of contacting a server. The
 * query methods build a small fixed result, the ingest, cache and logging methods only log, and
 * login echoes its input. doExecuteTwoStepsQuery delegates to doExecuteQuery, so both return the
 * same two-item, single-page result, while the plot query returns null. UfaServiceMock hands out
 * one shared instance of this class.
 */
package esac.archive.ufa.sl.web.service.mock;

import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.InvalidPasswordException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.resultbean.IPaginationRB;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ufa.common.model.transferobjects.PrimaryFileTO;
import esac.archive.ufa.common.model.transferobjects.SecondaryFileTO;
import esac.archive.ufa.common.model.transferobjects.epac.EpacEventTO;
import esac.archive.ufa.common.model.transferobjects.swics.SwicsEventTO;
import esac.archive.ufa.common.model.transferobjects.swics.SwicsMainCsEventTO;
import esac.archive.ufa.ifsd.model.actions.IQueryManagerUfa;

import java.rmi.RemoteException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Mock implementation of the IQueryManagerUfa interface, returning fixed fake
 * values.
 *
 */
public class QueryManagerUfaMockImpl implements IQueryManagerUfa {

    /** logger. */
    private static Logger logger = Logger
            .getLogger(QueryManagerUfaMockImpl.class);

    @Override
    public void doChangeLoggingLevelCommand(String loggingLevel) throws RemoteException {
        logger.info("Into QueryManagerUfaMockImpl.doChangeLoggingLevelCommand()");
    }

    @Override
    public ResultBean doExecuteQuery(QueryBean query, UserTO user)
	    throws RemoteException, RemoteServiceException,
	    AuthorizationException {
	logger.info("Into QueryManagerUfaMockImpl.doExecuteQuery()");
	// A fresh ResultBean is built on every call, so changes a caller makes to returned items do
	// not reach later calls; the query and user arguments are never read.
	ResultBean result = new ResultBean();
	
	/*
	 * Prepare first fake event.
	 */
	SwicsMainCsEventTO firstResultBeanItem = new SwicsMainCsEventTO();
	// Each item's start time is read from the clock when it is created, so every call returns new
	// timestamps, and the two items may differ by a few milliseconds.
	firstResultBeanItem.setSwicsMainCsEventOid(44850);
	firstResultBeanItem.setInstrument("SWICS");
	firstResultBeanItem.setObservingMode("Heavy ion main charge states");
	firstResultBeanItem.setStartTime(new Date());
	firstResultBeanItem.setDensAlpha(0.000);
	firstResultBeanItem.setVelAlpha(384.4);
	firstResultBeanItem.setTempAlpha(13270.);
	firstResultBeanItem.setDensC6(.653);
	firstResultBeanItem.setVelC6(408.7);
	firstResultBeanItem.setTempC6(152600.);
	firstResultBeanItem.setDensO6(1.);
	
	result.addItem(firstResultBeanItem);

	// The second item repeats the first item's measurements with the next identifier, 44851, so
	// the two rows differ only in identifier and start time.
	SwicsMainCsEventTO secondResultBeanItem = new SwicsMainCsEventTO();
	secondResultBeanItem.setSwicsMainCsEventOid(44851);
	secondResultBeanItem.setInstrument("SWICS");
	secondResultBeanItem.setObservingMode("Heavy ion main charge states");
	secondResultBeanItem.setStartTime(new Date());
	secondResultBeanItem.setDensAlpha(0.000);
	secondResultBeanItem.setVelAlpha(384.4);
	secondResultBeanItem.setTempAlpha(13270.);
	secondResultBeanItem.setDensC6(.653);
	secondResultBeanItem.setVelC6(408.7);
	secondResultBeanItem.setTempC6(152600.);
	secondResultBeanItem.setDensO6(1.);
	
	result.addItem(secondResultBeanItem);


	// Pagination information.
	IPaginationRB paginationRB = new PaginationRB(result.size(), 1, result.size()); 
	result.setPaginationRB(paginationRB);

	return result;
    }

    @Override
    public ResultBean doExecuteTwoStepsQuery(final QueryBean query,
	    final IEntity entityParent, final UserTO user) throws RemoteException,
	    RemoteServiceException, AuthorizationException {
	logger.info("Into QueryManagerUfaMockImpl.doExecuteTwoStepsQuery()");
	
	// entityParent is not used, so a two-step query returns exactly what a plain query with the
	// same arguments would.
	return doExecuteQuery(query, user);
    }

    @Override
    public Integer doGetRequestNumber() throws RemoteException,
	    RemoteServiceException {
	logger.info("Into QueryManagerUfaMockImpl.doGetRequestNumber()");
	// The same request number is returned on every call.
	return new Integer(666);
    }

    @Override
    public int doTestRmiConnection() throws RemoteException {
	logger.info("Into QueryManagerUfaMockImpl.doTestRmiConnection()");
	// Zero is returned unconditionally; no connection is tested.
	return 0;
    }

    @Override
    public UserTO doLogin(UserTO userTO) throws InvalidPasswordException,
            UnknownUserException, RemoteException {
	logger.info("Into QueryManagerUfaMockImpl.doLogin()");
	// The same object that was passed in is returned, so no password or user check happens and
	// neither declared login exception is thrown.
	return userTO;
    }

    @Override
    public void doRestartQueryManagerCache() throws RemoteException {
	logger.info("Into QueryManagerUfaMockImpl.doRestartQueryManagerCache()");   	
    }

    @Override
    public ResultBean doExecutePlotQuery(QueryBean query, UserTO user)
            throws RemoteException {
	logger.info("Into QueryManagerUfaMockImpl.doExecutePlotQuery()");
    	// ExecutePlotQueryCommand.execute returns this null unchanged to its own caller.
    	return null;
    }

    @Override
    public void doIngestEpacEvent(EpacEventTO epacEvent,
            SecondaryFileTO secondaryFile, Boolean updateReadyFlag)
            throws RemoteException {
	// The event, file and flag are discarded; nothing is stored.
	logger.info("Into QueryManagerUfaMockImpl.doIngestEpacEvent()");
    	
    }

    @Override
    public void doIngestPrimaryFile(PrimaryFileTO primaryFile,
            Boolean flag) throws RemoteException {
	logger.info("Into QueryManagerUfaMockImpl.doIngestPrimaryFile()");
    	
    }

    @Override
    public void doIngestSwicsEvent(SwicsEventTO swicsEvent, 
            SecondaryFileTO secondaryFile, Boolean flag)
            throws RemoteException {
	logger.info("Into QueryManagerUfaMockImpl.doIngestSwicsEvent()");
    	
    }

}
