/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.util;

import esac.archive.absi.modules.cl.aio.factory.ProjectClassesFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Environment definitions of the web application: the XML properties named by
 * the context parameter 'jsp.properties' (a file path, or a path inside the
 * web application) give the ProjectClassesFactory class and PRODSERVERURL.
 */
public final class EnvironmentDefs
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(EnvironmentDefs.class);

	private static ProjectClassesFactory 	projectClassesFactory;

	private static String 					prodServerUrl;

	private EnvironmentDefs()
	{
	}

	/**
	 * Loads the definitions named by the context of a starting servlet.
	 */
	public static synchronized void 	load(ServletContext context) throws ServletException
	{
		String location = context.getInitParameter("jsp.properties");
		logger.info("Into EnvironmentDefs.load(" + location + ")");
		try
		{
			InputStream in = location != null && new File(location).isFile()
					? new FileInputStream(location) : context.getResourceAsStream(String.valueOf(location));
			if (in == null)
			{
				throw new ServletException("Environment definitions [" + location + "] not found");
			}
			Properties definitions = new Properties();
			try
			{
				definitions.loadFromXML(in);
			}
			finally
			{
				in.close();
			}
			projectClassesFactory = (ProjectClassesFactory) Class.forName(
					definitions.getProperty("PROJECT_CLASSES_FACTORY")).getDeclaredConstructor().newInstance();
			prodServerUrl = definitions.getProperty("PRODSERVERURL");
		}
		catch (ServletException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ServletException("Environment definitions [" + location + "] not loaded", e);
		}
	}

	/**
	 * @return the project's class factory
	 */
	public static ProjectClassesFactory 	getProjectClassesFactory()
	{
		return projectClassesFactory;
	}

	/**
	 * @return the URL the web application is published at
	 */
	public static String 					getPRODSERVERURL()
	{
		return prodServerUrl;
	}
}
