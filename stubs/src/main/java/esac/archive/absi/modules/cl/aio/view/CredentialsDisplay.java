/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.view;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.aio.interfaces.CredentialsDisplayInterface;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Writes the user that logged in.
 */
public class CredentialsDisplay
implements 	CredentialsDisplayInterface
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(CredentialsDisplay.class);

	private final HttpServletResponse 	response;

	private final UserTO 				userTO;

	/**
	 * Builds the view of a logged in user.
	 */
	public CredentialsDisplay(HttpServletResponse response, UserTO userTO)
	{
		this.response = response;
		this.userTO = userTO;
	}

	@Override
	public void 						show()
	{
		logger.info("Into CredentialsDisplay.show()");
		try
		{
			response.setContentType("text/plain");
			response.getWriter().print("Logged in as " + userTO.getUserName() + "\n");
		}
		catch (IOException e)
		{
			logger.error("Credentials not written", e);
		}
	}
}
