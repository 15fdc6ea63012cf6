/*
 * Stands in for the data distribution service with answers built in process: every download,
 * postcard, size and logging request is logged at info level and answered with a fixed value. Only
 * doQueryPostcards reads its arguments. UfaServiceMock creates one shared instance on first
 * request, so the same object serves every caller.
 */
package esac.archive.ufa.sl.web.service.mock;

import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.ufa.ifsd.model.actions.IDataDistributionUfa;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Mock implementation of the IDataDistributionUfa interface, returning fixed
 * fake values.
 * 
 */
public class DataDistributionUfaMockImpl implements IDataDistributionUfa {

	/** logger. */
	private static Logger logger = Logger
			.getLogger(DataDistributionUfaMockImpl.class);
	
	@Override
	public String doAsynchronousDownload(RetrievalBean retrievalBean, UserTO user) 
			throws RemoteServiceException, QuotaExceededException, AuthorizationException, RemoteException {
		
		logger.info("Into DataDistributionUfaMockImpl.doAsynchronousDownload()");
		
		// The identifier is a constant, so repeated asynchronous requests all receive the same
		// value whatever bean or user is passed.
		return "junit37264";
	}

	@Override
	public String doDirectDownload(RetrievalBean retrievalBean, UserTO user) 
			throws RemoteServiceException, QuotaExceededException, AuthorizationException, RemoteException {
		
		logger.info("Into DataDistributionUfaMockImpl.doDirectDownload()");
		
		// Every direct download gets the same constant address, independent of the retrieval bean.
		return "http://archive-dev.example/ftp_public/junit95177/1995/22000002.fts";
	}

	@Override
	public List doQueryPostcards(RetrievalBean retrievalBean, UserTO user) 
			throws RemoteServiceException, QuotaExceededException, AuthorizationException, RemoteException {
		logger.info("Into DataDistributionUfaMockImpl.doQueryPostcards()");
		
		List<String> resultList = new ArrayList<String>();
		
		// The retrieval bean and its element set must be non-null, or this line throws a
		// NullPointerException.
		int numberOfRetrievals = retrievalBean.getRetrievalElementSet().size();
		
		// One fake postcard URL per retrieval element.
		for (int i=0; i<numberOfRetrievals; i++) {
			// Each entry is the same constant address, so three retrieval elements give a list of
			// three identical strings, and an empty set gives an empty list.
			resultList.add("http://archive-dev.example/ftp_public/junit95177/1995/22000002.fts");
		}
		
		return resultList;
	}

	@Override
	public float doQuerySize(RetrievalBean retrievalBean, UserTO user) 
			throws RemoteServiceException, QuotaExceededException,
			AuthorizationException, RemoteException {

		logger.info("Into DataDistributionUfaMockImpl.doQuerySize()");
		
		// The int literal is widened to float, so callers always receive 666.0.
		float fakeSize = 666;
		return fakeSize;
	}

	@Override
	public void doChangeLoggingLevelCommand(String loggingLevel) 
			throws RemoteException {
		// The requested level is not applied to any logger.
		logger.info("Into DataDistributionUfaMockImpl.doChangeLoggingLevelCommand()");
		return;
	}
}
