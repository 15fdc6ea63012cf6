/*
 * Replaces the service lookups of UfaService with objects built in process. getInstance lazily
 * creates one shared UfaServiceMock. The two overridden accessors lazily create, then reuse, one
 * query manager mock and one data distribution mock held in static fields.
 */
package esac.archive.ufa.sl.web.service.mock;

import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.ufa.ifsd.model.actions.IDataDistributionUfa;
import esac.archive.ufa.ifsd.model.actions.IQueryManagerUfa;
import esac.archive.ufa.sl.web.service.UfaService;

import org.apache.log4j.Logger;

/**
 * Server service common mock.
 * 
 */
public class UfaServiceMock extends UfaService {

	/** The logger. */
	private static Logger logger = Logger.getLogger(UfaServiceMock.class);


	/**
	 * Both fields are static, so all instances share one mock per service, created on first
	 * access.
	 */
	private static IQueryManagerUfa  mockQueryManagerService; 
	private static IDataDistributionUfa mockDataDistributionService; 
    @Override
    protected final IDataDistributionUfa getDataDistribution() throws RemoteServiceException {
	logger.info("Into UfaServiceMock.getDataDistribution()");
    	
	// Only the first call creates the mock; later calls return that same object.
	if (mockDataDistributionService == null) {
		mockDataDistributionService = new DataDistributionUfaMockImpl();
	}
	
	return mockDataDistributionService;
    }

    @Override
    protected final IQueryManagerUfa getQueryManager() throws RemoteServiceException {
    
    	logger.info("Into UfaServiceMock.getQueryManager()");
    	
	if (mockQueryManagerService == null) {
		mockQueryManagerService = new QueryManagerUfaMockImpl();
	}
	
	return mockQueryManagerService;
    }    
    
    
    
	/**
	 * Returns the singleton mock service.
	 * Hides the super class singleton accessor. 
	 */
	public static UfaServiceMock getInstance() {
		logger.debug("Into UfaServiceMock.getInstance()");
		
		// The instance is made on the first call and the same one is returned on every later call.
		if (UFA_SERVICE_MOCK == null) {
			UFA_SERVICE_MOCK = new UfaServiceMock();
		}
		return UFA_SERVICE_MOCK;
	}
	
	// Attribute declaration. 
	private static UfaServiceMock  UFA_SERVICE_MOCK;



}
