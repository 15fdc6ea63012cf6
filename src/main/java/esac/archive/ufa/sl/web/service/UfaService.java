package esac.archive.ufa.sl.web.service;

import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.RuntimeArchiveNestedException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.sl.requestmanager.IRequestManager;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.sl.requestmanager.RequestManager;
import esac.archive.absi.modules.sl.server.ArchiveService;
import esac.archive.ufa.ifsd.model.actions.IDataDistributionUfa;
import esac.archive.ufa.ifsd.model.actions.IQueryManagerUfa;
import esac.archive.ufa.sl.web.service.cmd.IUfaCommandFactory;
import esac.archive.ufa.sl.web.service.cmd.UfaCommandFactory;
import esac.archive.ufa.sl.web.utils.ConfigProperties;

import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The Spring context and the remote services are created lazily, on first use, and then shared by
 * every instance through static fields.
 */
public class UfaService extends ArchiveService {

	/** Logger */
	private static Logger logger = Logger.getLogger(UfaService.class);

	/** Application context */
	protected static volatile ApplicationContext appContext = null;

	
    /** query manager service to deploy the implementation concrete class */
	private static volatile IQueryManagerUfa queryManagerService = null;

	/** data distribution service to deploy the implementation concrete class */
	private static volatile IDataDistributionUfa dataDistributionService = null;
	
	/** command factory where operations of 'IUfaCommandFactory' interface is implemented */        
	private static IUfaCommandFactory commandFactory = null;

	/**
	 * This is read once, when the class is initialised. It names a classpath resource that holds
	 * the Spring context definition.
	 */
	private static final String SPRING_SERVICES_FILE = ConfigProperties
	.getProperty("ufa.sl.web.spring.servicesFile");


	private static UfaService 				UFA_SERVICE = null;
	
	/**
	 * Get an instance of the UfaService
	 */
	public static UfaService 							   getInstance()
	{
		// The instance is created on the first call, and later calls return that same field.
		if (UFA_SERVICE == null){
			UFA_SERVICE = new UfaService();
		}
		
		return UFA_SERVICE;
	}	
	
	/**
	 * Empty public constructor
	 */
	public UfaService() {
	}

	/**
	 * Common method used to login to the Archive.
	 * 
	 * @param user the user login / pass in a UserTO object
	 * @return an instance of the logged in UserTO
	 * @throws UnknownUserException thrown if any login / pass values are inelligible or wrong
	 * @throws RemoteServiceException thrown if any exception is raised during method execution
	 */
	public final UserTO 						doLogin(UserTO user)
	throws
	UnknownUserException,
	RemoteServiceException {
		logger.info("[doLogin] about to perform doLogin");
		try {
			// The query manager is resolved first. On the first call this may load the Spring
			// context, which can fail with RemoteServiceException.
			IRequestManager invoker = new RequestManager(
					this.getCmdFactory().getLoginCmd(
							this.getQueryManager(), user));
			logger.info("[doLogin] finished");

			return (UserTO) invoker.process();

		} catch (RemoteException e) {
			// RemoteException is wrapped. RemoteServiceException and UnknownUserException are
			// rethrown unchanged. Java requires these clauses to come before the Exception clause,
			// which wraps everything else.
			throw new RemoteServiceException(e);
		} catch (RemoteServiceException e) {
			throw e;
		}catch (UnknownUserException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeArchiveNestedException(e);
		}
	}

	
	/**
	 * Common method for retrieving data product
	 * 
	 * @return  url location
	 * @throws  RemoteServiceException 
	 * @throws  QuotaExceededException
	 */
	@Override
	public final String doRetrieveData(RetrievalBean retrievalBean, UserTO user)
	throws 
	RemoteServiceException,
	QuotaExceededException,
	AuthorizationException
	{
		logger.info("[doRetrieveData] about to perform doRetrieveData");
		// This only adds logging around the ArchiveService behaviour.
		String urlLocation = super.doRetrieveData(retrievalBean, user);
		logger.info("[doRetrieveData] finished");
		return urlLocation;
	}
	
	
	/**
	 * Common method for retrieving data product postcards
	 * 
	 * @return  List of url locations
	 * @throws  RemoteServiceException 
	 * @throws  QuotaExceededException
	 */
	@Override
	public final List doRetrievePostcards(RetrievalBean retrievalBean, UserTO user)
	throws 
	RemoteServiceException,
	QuotaExceededException,
	AuthorizationException
	{
		logger.info("[doRetrievePostcards] about to perform doRetrievePostcards");
		List urlLocations = super.doRetrievePostcards(retrievalBean, user); 
		logger.info("[doRetrievePostcards] finished");
		return urlLocations;
	}


	/**
	 * Common method for shopping basket checkout. Not supported.
	 */
	public final String 						doShoppingBasketCheckOut(RetrievalBean basketItems, UserTO user) 
	throws 					
	RemoteServiceException,
	QuotaExceededException,
	AuthorizationException
	{
		//TODO: not implemented
                throw new UnsupportedOperationException(
                  "Functionality not implemented: Ufaservice.doShoppingBasketCheckOut()");
	}


	/**
	 * Common method for user / QM registration. Not supported.
	 */
	public final UserTO						doRegister(UserTO user)
	throws
	RemoteServiceException {
 
		//TODO: not implemented                
		throw new UnsupportedOperationException(
                  "Functionality not implemented: Ufaservice.doRegister()");
	}
	


	/**
	 * Common method used to perform a query.
	 * 
	 * @param user user instance which owns database access permissions
	 * @return instance of 'IResultBean' which contains a set of results items
	 * @throws RemoteServiceException
	 * @throws AuthorizationException
	 */
	@Override
	public final IResultBean				doExecuteQuery(QueryBean queryBean, UserTO user)
	throws 	
	RemoteServiceException, 
	AuthorizationException { 

		logger.info("[doExecuteQuery] about to perform doExecuteQuery");
		IResultBean resultBean = super.doExecuteQuery(queryBean, user);
		logger.info("[doExecuteQuery] finished");

		return resultBean;
	}

	/**
	 * Common method used to perform a plot query.
	 * 
	 * @param user user instance which owns database access permissions
	 * @return instance of 'IResultBean' which contains a set of results items
	 * @throws RemoteServiceException
	 * @throws AuthorizationException
	 */
	public final IResultBean				doExecutePlotQuery(QueryBean queryBean, UserTO user)
	throws 	
	RemoteServiceException, 
	AuthorizationException,
	Exception { 

		logger.info("[doExecutePlotQuery] about to perform doExecutePlotQuery");
		// This does not go through ArchiveService. The command comes straight from the UFA command
		// factory, and any exception from process() propagates as is.
		IRequestManager invoker = 
			new RequestManager(this.getCmdFactory().getExecutePlotQueryCmd(this.getQueryManager(),queryBean, user ));

		logger.info("[doExecutePlotQuery] finished");
		return (IResultBean) invoker.process();
	}
	
	/**
	 * Returns the instance of a dataDistributionService service class
	 * that interfaces with the archive specific implementation layer. 
	 * This makes possible to customize the minimal communications between tiers.
	 * 
	 * @return an instance of the dataDistributionService service
	 * @throws RemoteServiceException
	 */
	@Override
	protected IDataDistributionUfa getDataDistribution() throws RemoteServiceException {
		logger.debug("Into UfaService.getDataDistribution()");
		try {
			// The field is only assigned after getBean succeeds. After a failure it stays null, so
			// the next call tries again.
			if (dataDistributionService == null) {
				setAppContext();
				// The bean name must match the id in the Spring services file.
				dataDistributionService = (IDataDistributionUfa) appContext.getBean("dataDistributionService");
			}

	    } catch (BeansException e) {
	        // Only a BeansException caused by java.rmi.ConnectException becomes
	        // RemoteServiceException. Any other bean failure propagates unchanged.
	        if (e.getCause() instanceof ConnectException) {
	            logger.error("[dataDistributionService] ConnectException: ", e);
	            throw new RemoteServiceException(e);
	        } else {
	            throw e;
	        }
	    }
		return dataDistributionService;
	}	
	
	
	
	/**
	 * Returns the instance of a queryManagerService service class
	 * that interfaces with the archive specific implementation layer. 
	 * This makes possible to customize the minimal communications between tiers.
	 * 
	 * @return an instance of the queryManagerService service
	 * @throws RemoteServiceException
	 */
	@Override
	protected IQueryManagerUfa getQueryManager() throws RemoteServiceException {
		logger.debug("Into UfaService.getQueryManager()");
		try {
			if (queryManagerService == null) {
				setAppContext();
				// The lookup follows the same rules as getDataDistribution: it is lazy, it retries
				// after a failure, and the name must match the Spring file.
				queryManagerService = (IQueryManagerUfa) appContext.getBean("queryManagerService");
			}
			
		} catch (BeansException e) {
	        if (e.getCause() instanceof ConnectException) {
	            logger.error("[getQueryManagerService] ConnectException: ", e);
	            throw new RemoteServiceException(e);
	        } else {
	            throw e;
	        }
		}
		
		return queryManagerService;
	}


	/*
	 * ########################################################################
	 * aux methods
	 */

	private static synchronized void setAppContext() {
		// This is static and synchronized, so concurrent first callers share one context. Both
		// service getters call it before getBean.
		logger.debug("Into UfaService.setAppContext()");
		if (appContext == null) {
			logger
			.debug("[UfaService.setAppContext] Application Context File: "
					+ SPRING_SERVICES_FILE);
			// If loading fails, a BeansException propagates to the getter and appContext stays
			// null, so the next call tries again.
			appContext = new ClassPathXmlApplicationContext(
					SPRING_SERVICES_FILE);
		}
	}

	/**
	 * Deploys the implementation specific command factory.
	 * 
	 * @return instance of 'IUfaCommandFactory'.
	 */
	@Override
	protected final IUfaCommandFactory 				getCmdFactory() {
		// This is created on first use, and the same factory is then shared by every request.
		if (commandFactory == null) {
			commandFactory = new UfaCommandFactory();
		}
		return commandFactory;
	}



}
