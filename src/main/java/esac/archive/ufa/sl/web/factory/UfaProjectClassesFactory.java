/*
 * Supplies the UFA web layer's concrete collaborators by overriding the generic project factory:
 * the server facade, a retrieval-bean factory, and display objects for credentials, data, metadata
 * and their error cases. Every getter logs its entry and then builds a new object, except
 * getServer, which hands back the UfaService shared instance. The three error-display getters also
 * log the exception they receive at error level, with its stack trace, before wrapping it in the
 * display. Only the metadata display is a UFA view; the others come from the generic library. The
 * class keeps no state besides its logger.
 */
package esac.archive.ufa.sl.web.factory;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.ifcs.remoting.IArchiveService;
import esac.archive.absi.modules.cl.aio.bean.DataContainer;
import esac.archive.absi.modules.cl.aio.factory.ProjectClassesFactory;
import esac.archive.absi.modules.cl.aio.interfaces.CredentialsDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.CredentialsErrorDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.DataDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.DataRequestErrorDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.MetadataDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.MetadataErrorDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.RetrievalBeanFactoryInterface;
import esac.archive.absi.modules.cl.aio.view.CredentialsDisplay;
import esac.archive.absi.modules.cl.aio.view.CredentialsErrorDisplay;
import esac.archive.absi.modules.cl.aio.view.DataDisplay;
import esac.archive.absi.modules.cl.aio.view.DataRequestErrorDisplay;
import esac.archive.absi.modules.cl.aio.view.MetadataErrorDisplay;
import esac.archive.ufa.sl.web.service.UfaService;
import esac.archive.ufa.sl.web.view.UFAMetadataDisplay;

import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Class which extends ProjectClassesFactory, using UFA specific extensions.
 * <br>
 * This is based on the factory pattern approach.
 * <p>
 */
public 	class 	UfaProjectClassesFactory
extends 	ProjectClassesFactory
{

	/** Logger */
	private static Logger 	logger = 
	 Logger.getLogger(UfaProjectClassesFactory.class); 



	/**
	 * Constructs a 'IArchiveService' implementation instance. This method is 
	 * used to specify a single entry point to contact the server.
	 * 
	 */
	@Override
	public final IArchiveService 			getServer()
	{
		logger.info("Into UfaProjectClassesFactory.getServer()");
		// getInstance creates the UfaService on its first call and returns that same object
		// afterwards, so callers such as PlotMetadataRequest can cast this result to UfaService to
		// reach doExecutePlotQuery.
		return UfaService.getInstance();
	}



	/**
	 * Constructs a 'RetrievalBeanFactoryInterface' implementation instance.
	 * 
	 */
	public final RetrievalBeanFactoryInterface 						getRetrievalBeanFactory()
	{
		logger.info("Into UfaProjectClassesFactory.getRetrievalBeanFactory()");
	    // A new factory is built per call; it holds no state beyond its logger. It turns each
	    // result item into a RetrievalElement built from the secondary file's path and name, or
	    // the primary file's if no secondary path is present, plus a retrieval type.
	    return new UfaRetrievalBeanFactory();
	}

	/**
	 * Constructs a 'CredentialsDisplayInterface' implementation instance.
	 * 
	 */
	public final CredentialsDisplayInterface						getCredentialsDisplay(HttpServletResponse response, UserTO userTO)
	{
		logger.info("Into UfaProjectClassesFactory.getCredentialsDisplay()");
		return new CredentialsDisplay(response, userTO);
	}



	/**
	 * Constructs a 'CredentialsErrorDisplayInterface' implementation instance.
	 * 
	 */
	public final CredentialsErrorDisplayInterface				getCredentialsErrorDisplay(HttpServletResponse response,
	      Exception errorException)
	{
	  logger.info("Into UfaProjectClassesFactory.getCredentialsErrorDisplay()");
	  // The exception is recorded here, before the display is created, so it is in the log
	  // whatever the display later writes to the response.
	  logger.error("Exception caused the return of a CredentialsErrorDisplayInterface()", errorException);
	  return new CredentialsErrorDisplay(response, errorException);
	}


	/**
	 * Constructs a 'DataDisplayInterface' implementation instance.
	 * 
	 */
	public final DataDisplayInterface								getDataDisplay(UserTO userTO, HttpServletRequest request,
	      HttpServletResponse response, List urlLocations)
	{
	  logger.info("Into UfaProjectClassesFactory.getDataDisplay()");
		// The user, request, response and URL list are handed to the generic data view without
		// being read or checked here.
		return new DataDisplay(userTO, request, response, urlLocations);
	}



	/**
	 * Constructs a 'DataRequestErrorDisplayInterface' implementation instance.
	 * 
	 */
	public final DataRequestErrorDisplayInterface				getDataErrorDisplay(HttpServlet invokingServlet, HttpServletRequest request,
	      HttpServletResponse response, Exception errorException)
	{
	  logger.info("Into UfaProjectClassesFactory.getDataErrorDisplay()");
	  // Unlike the other error displays, this one also gets the invoking servlet and the request
	  // along with the response.
	  logger.error("Exception caused the return of a DataRequestErrorDisplayInterface()", errorException);
	  return new DataRequestErrorDisplay(invokingServlet, request, response, errorException);
	}


	/**
	 * Constructs a 'MetadataErrorDisplayInterface' implementation instance.
	 * 
	 */
	public final MetadataErrorDisplayInterface					getMetadataErrorDisplay(HttpServletResponse response,
	      Exception errorException, String returnType)
	{
	  logger.info("Into UfaProjectClassesFactory.getMetadataErrorDisplay()");
	  logger.error("Exception caused the return of a MetadataErrorDisplayInterface()", errorException);
	  // returnType is passed straight through to the generic error view; it is not checked here,
	  // so a null value reaches the view unchanged.
	  return new MetadataErrorDisplay(response, errorException, returnType);

	}


	/**
	 * Constructs a 'MetadataDisplayInterface' implementation instance.
	 * 
	 */
	public final MetadataDisplayInterface						getMetadataDisplay(HttpServletRequest request,
	      HttpServletResponse response, DataContainer dataContainerOutput)
	{
	  logger.info("Into UfaProjectClassesFactory.getMetadataDisplay()");
		// The query output container goes to the UFA-specific view, the only display this factory
		// does not take from the generic library.
		return new UFAMetadataDisplay(request, response, dataContainerOutput);
	}


}
