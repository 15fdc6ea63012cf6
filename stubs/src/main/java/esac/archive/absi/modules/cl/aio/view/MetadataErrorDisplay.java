/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.view;

import esac.archive.absi.modules.cl.aio.interfaces.MetadataErrorDisplayInterface;
import esac.archive.absi.modules.cl.aio.util.VOTABLE;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Writes the failure of a metadata request in the return type asked for:
 * JSON, CSV or, by default, a VOTable with an INFO QUERY_STATUS of ERROR.
 */
public class MetadataErrorDisplay
implements 	MetadataErrorDisplayInterface
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(MetadataErrorDisplay.class);

	private final HttpServletResponse 	response;

	private final Exception 			errorException;

	private final String 				returnType;

	/**
	 * Builds the view of a failure.
	 */
	public MetadataErrorDisplay(HttpServletResponse response, Exception errorException, String returnType)
	{
		this.response = response;
		this.errorException = errorException;
		this.returnType = returnType;
	}

	@Override
	public void 						show()
	{
		logger.info("Into MetadataErrorDisplay.show()");
		String message = String.valueOf(errorException.getMessage()).replaceAll("\\s+", " ");
		try
		{
			if ("JSON".equalsIgnoreCase(returnType))
			{
				response.setContentType("application/json");
				response.getWriter().print("{\"error\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
			}
			else if ("CSV".equalsIgnoreCase(returnType))
			{
				response.setContentType("text/csv");
				response.getWriter().print("\"error\"\n\"" + message.replace("\"", "\"\"") + "\"\n");
			}
			else
			{
				response.setContentType("application/x-votable+xml");
				PrintWriter printWriter = response.getWriter();
				VOTABLE voTable = new VOTABLE(printWriter);
				voTable.DTD();
				voTable.add(0, "version=\"1.1\"");
				voTable.add(2, "type=\"results\"");
				voTable.DESCRIPTION(message);
				voTable.INFO("QUERY_STATUS", "ERROR");
				voTable.add(3);
				voTable.add(1);
			}
		}
		catch (IOException e)
		{
			logger.error("Error answer not written", e);
		}
	}
}
