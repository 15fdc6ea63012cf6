/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.view;

import esac.archive.absi.interfaces.common.model.exceptions.RuntimeArchiveNestedException;
import esac.archive.absi.modules.cl.aio.bean.DataContainer;
import esac.archive.absi.modules.cl.aio.interfaces.MetadataDisplayInterface;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base view of the metadata results; the project writes them in show().
 */
public abstract class MetadataDisplay
implements 	MetadataDisplayInterface
{
	/** The request */
	protected HttpServletRequest 	request;

	/** The response */
	protected HttpServletResponse 	response;

	/** The parameters and result bean of the request */
	protected DataContainer 		dataContainerOutput;

	/** The writer of the response */
	protected PrintWriter 			printWriter;

	/**
	 * Builds the view of the results of a request.
	 */
	public MetadataDisplay(HttpServletRequest request, HttpServletResponse response,
			DataContainer dataContainerOutput)
	{
		this.request = request;
		this.response = response;
		this.dataContainerOutput = dataContainerOutput;
		try
		{
			this.printWriter = response.getWriter();
		}
		catch (IOException e)
		{
			throw new RuntimeArchiveNestedException(e);
		}
	}
}
