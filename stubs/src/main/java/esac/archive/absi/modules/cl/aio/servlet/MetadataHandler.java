/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.servlet;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.aio.bean.DataContainer;
import esac.archive.absi.modules.cl.aio.bean.ProjectDetails;
import esac.archive.absi.modules.cl.aio.factory.ProjectClassesFactory;
import esac.archive.absi.modules.cl.aio.request.MetadataRequest;
import esac.archive.absi.modules.cl.aio.util.EnvironmentDefs;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Metadata servlet: runs the request and shows its results through the
 * project's MetadataDisplay, or its failure through the MetadataErrorDisplay.
 */
public class MetadataHandler
extends 	HttpServlet
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	/** Logger */
	private static Logger 	logger = Logger.getLogger(MetadataHandler.class);

	@Override
	public void 					init() throws ServletException
	{
		EnvironmentDefs.load(getServletContext());
	}

	@Override
	protected void 					doGet(HttpServletRequest request, HttpServletResponse response)
	{
		logger.info("Into MetadataHandler.doGet()");
		ProjectClassesFactory factory = EnvironmentDefs.getProjectClassesFactory();
		DataContainer dataContainerInput = new DataContainer(request);
		try
		{
			DataContainer dataContainerOutput = processRequest(dataContainerInput, new ProjectDetails(),
					LoginHandler.getUser(request));
			factory.getMetadataDisplay(request, response, dataContainerOutput).show();
		}
		catch (Exception e)
		{
			factory.getMetadataErrorDisplay(response, e, dataContainerInput.getReturnType()).show();
		}
	}

	@Override
	protected void 					doPost(HttpServletRequest request, HttpServletResponse response)
	{
		doGet(request, response);
	}

	/**
	 * Runs the metadata request.
	 * 
	 * @return the output DataContainer, holding the result bean
	 */
	public DataContainer 			processRequest(DataContainer dataContainerInput, ProjectDetails projectDetails,
			UserTO userTO) throws Exception
	{
		MetadataRequest metadataRequest = new MetadataRequest(dataContainerInput, projectDetails, userTO);
		metadataRequest.execute();
		return metadataRequest.getDataContainerOutput();
	}
}
