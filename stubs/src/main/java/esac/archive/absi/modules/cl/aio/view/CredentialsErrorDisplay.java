/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.view;

import esac.archive.absi.modules.cl.aio.interfaces.CredentialsErrorDisplayInterface;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Writes the failure of a login.
 */
public class CredentialsErrorDisplay
implements 	CredentialsErrorDisplayInterface
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(CredentialsErrorDisplay.class);

	private final HttpServletResponse 	response;

	private final Exception 			errorException;

	/**
	 * Builds the view of a failed login.
	 */
	public CredentialsErrorDisplay(HttpServletResponse response, Exception errorException)
	{
		this.response = response;
		this.errorException = errorException;
	}

	@Override
	public void 						show()
	{
		logger.info("Into CredentialsErrorDisplay.show()");
		try
		{
			response.setContentType("text/plain");
			response.getWriter().print("Login failed: " + errorException.getMessage() + "\n");
		}
		catch (IOException e)
		{
			logger.error("Error answer not written", e);
		}
	}
}
