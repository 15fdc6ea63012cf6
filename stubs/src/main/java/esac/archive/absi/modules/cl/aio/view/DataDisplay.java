/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.view;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.aio.interfaces.DataDisplayInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Writes the retrieved data: with PROTOCOL=HTTP the bytes at the first URL,
 * otherwise an HTML page linking each URL.
 */
public class DataDisplay
implements 	DataDisplayInterface
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(DataDisplay.class);

	private final HttpServletRequest 	request;

	private final HttpServletResponse 	response;

	private final List<URL> 			urlLocations;

	/**
	 * Builds the view of the data retrieved for a user.
	 */
	public DataDisplay(UserTO userTO, HttpServletRequest request, HttpServletResponse response,
			List<URL> urlLocations)
	{
		this.request = request;
		this.response = response;
		this.urlLocations = urlLocations;
	}

	@Override
	public void 						show()
	{
		logger.info("Into DataDisplay.show()");
		try
		{
			if ("HTTP".equalsIgnoreCase(request.getParameter("PROTOCOL")) && !urlLocations.isEmpty())
			{
				URL url = urlLocations.get(0);
				String fileName = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
				InputStream in;
				try
				{
					in = url.openStream();
				}
				catch (IOException e)
				{
					new DataRequestErrorDisplay(null, request, response, e).show();
					return;
				}
				try
				{
					String contentType = URLConnection.guessContentTypeFromName(fileName);
					response.setContentType(contentType == null ? "application/octet-stream" : contentType);
					response.addHeader("Content-disposition", "attachment;filename=" + fileName);
					in.transferTo(response.getOutputStream());
				}
				finally
				{
					in.close();
				}
			}
			else
			{
				response.setContentType("text/html");
				PrintWriter printWriter = response.getWriter();
				printWriter.print("<html><body>");
				for (URL url : urlLocations)
				{
					printWriter.print("<a href=\"" + url + "\">" + url + "</a><br/>");
				}
				printWriter.print("</body></html>");
			}
		}
		catch (IOException e)
		{
			logger.error("Data not written", e);
		}
	}
}
