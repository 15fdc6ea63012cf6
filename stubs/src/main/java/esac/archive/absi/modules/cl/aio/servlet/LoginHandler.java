/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.servlet;

import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.aio.factory.ProjectClassesFactory;
import esac.archive.absi.modules.cl.aio.util.EnvironmentDefs;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Login servlet: USERNAME and PASSWORD make the user that the server logs in;
 * the session keeps it for the following requests.
 */
public class LoginHandler
extends 	HttpServlet
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	/** Logger */
	private static Logger 	logger = Logger.getLogger(LoginHandler.class);

	private static final String 	USER_ATTRIBUTE = "USER";

	@Override
	public void 					init() throws ServletException
	{
		EnvironmentDefs.load(getServletContext());
	}

	@Override
	protected void 					doGet(HttpServletRequest request, HttpServletResponse response)
	{
		logger.info("Into LoginHandler.doGet()");
		ProjectClassesFactory factory = EnvironmentDefs.getProjectClassesFactory();
		try
		{
			String userName = request.getParameter("USERNAME");
			if (userName == null || userName.isEmpty())
			{
				throw new UnknownUserException("No USERNAME given");
			}
			UserTO userTO = factory.getServer().doLogin(new UserTO(userName, request.getParameter("PASSWORD")));
			request.getSession(true).setAttribute(USER_ATTRIBUTE, userTO);
			factory.getCredentialsDisplay(response, userTO).show();
		}
		catch (Exception e)
		{
			factory.getCredentialsErrorDisplay(response, e).show();
		}
	}

	@Override
	protected void 					doPost(HttpServletRequest request, HttpServletResponse response)
	{
		doGet(request, response);
	}

	/**
	 * @return the user logged in the session of the request, or null
	 */
	static UserTO 					getUser(HttpServletRequest request)
	{
		HttpSession session = request.getSession(false);
		return session == null ? null : (UserTO) session.getAttribute(USER_ATTRIBUTE);
	}
}
