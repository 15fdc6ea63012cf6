/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.view;

import esac.archive.absi.modules.cl.aio.interfaces.DataRequestErrorDisplayInterface;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Writes the failure of a data request as an HTML page.
 */
public class DataRequestErrorDisplay
implements 	DataRequestErrorDisplayInterface
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(DataRequestErrorDisplay.class);

	private final HttpServletResponse 	response;

	private final Exception 			errorException;

	/**
	 * Builds the view of a failure.
	 */
	public DataRequestErrorDisplay(HttpServlet invokingServlet, HttpServletRequest request,
			HttpServletResponse response, Exception errorException)
	{
		this.response = response;
		this.errorException = errorException;
	}

	@Override
	public void 						show()
	{
		logger.info("Into DataRequestErrorDisplay.show()");
		try
		{
			response.setContentType("text/html");
			response.getWriter().print("<html><body><h2>Data request failed</h2><p>"
					+ String.valueOf(errorException.getMessage()).replace("&", "&amp;").replace("<", "&lt;")
					+ "</p></body></html>");
		}
		catch (IOException e)
		{
			logger.error("Error answer not written", e);
		}
	}
}
