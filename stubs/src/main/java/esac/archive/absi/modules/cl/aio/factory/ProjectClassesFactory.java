/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.factory;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.ifcs.remoting.IArchiveService;
import esac.archive.absi.modules.cl.aio.bean.DataContainer;
import esac.archive.absi.modules.cl.aio.interfaces.CredentialsDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.CredentialsErrorDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.DataDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.DataRequestErrorDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.MetadataDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.MetadataErrorDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.RetrievalBeanFactoryInterface;

import java.net.URL;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Factory of the project's classes: the server and the views. The class to
 * create is named by the environment definitions.
 */
public abstract class ProjectClassesFactory
{
	/**
	 * @return the entry point to the archive server
	 */
	public abstract IArchiveService 					getServer();

	/**
	 * @return the factory of the retrieval elements
	 */
	public abstract RetrievalBeanFactoryInterface 		getRetrievalBeanFactory();

	/**
	 * @return the view of a logged in user
	 */
	public abstract CredentialsDisplayInterface 		getCredentialsDisplay(HttpServletResponse response, UserTO userTO);

	/**
	 * @return the view of a failed login
	 */
	public abstract CredentialsErrorDisplayInterface 	getCredentialsErrorDisplay(HttpServletResponse response,
			Exception errorException);

	/**
	 * @return the view of the retrieved data
	 */
	public abstract DataDisplayInterface 				getDataDisplay(UserTO userTO, HttpServletRequest request,
			HttpServletResponse response, List<URL> urlLocations);

	/**
	 * @return the view of a failed data request
	 */
	public abstract DataRequestErrorDisplayInterface 	getDataErrorDisplay(HttpServlet invokingServlet,
			HttpServletRequest request, HttpServletResponse response, Exception errorException);

	/**
	 * @return the view of a failed metadata request, in the return type asked for
	 */
	public abstract MetadataErrorDisplayInterface 		getMetadataErrorDisplay(HttpServletResponse response,
			Exception errorException, String returnType);

	/**
	 * @return the view of the metadata results
	 */
	public abstract MetadataDisplayInterface 			getMetadataDisplay(HttpServletRequest request,
			HttpServletResponse response, DataContainer dataContainerOutput);
}
