package esac.archive.ufa.sl.web.servlet;

import java.io.StringReader;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.AssertionFailedError;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.testing.ServletTester;
import org.xml.sax.InputSource;

/**
 * Base class that implements services required in the execution of servlet tests, as
 * starting the servlet container, sending an http request and verifying the result.
 */
public class AbstractServletTest {
	
	/**
	 * Logger for this class
	 */
	private static Logger logger = Logger
			.getLogger(AbstractServletTest.class);

	/**
	 * Servlet tester
	 */
	protected static ServletTester tester;
	
	/**
	 * Base Url where the servlets are deployed
	 */
	protected static String baseUrl;
	
	/**
     * File property name
     */
    private static final String ATTRIBUTE_FILE_NAME = "jsp.properties";
    
    /**
     * File property value
     */
    private static final String ATTRIBUTE_FILE_LOCATION = System.getProperty("user.dir") + "/test/esac/archive/ufa/sl/web/service/mock/environmentDefsMock.xml";

	/**
	 * Initializes the server configuration.
	 * 
	 * @throws NoSuchFieldException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
    protected static void loadServerPropertiesFile() throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        logger.info("Into AbstractServletTest.loadServerPropertiesFile()");
        // Load the servlet test properties to the <context-param>
        Field contextField = ServletTester.class.getDeclaredField("_context");
        contextField.setAccessible(true);
        Context context = (Context) contextField.get(tester);
        // Subclasses call this after tester.start(), so the parameter is added to a context that
        // is already running.
        context.getInitParams().put(ATTRIBUTE_FILE_NAME, ATTRIBUTE_FILE_LOCATION);    
        logger.info("Loading <context-param>...");
        logger.info("<param-name>" + ATTRIBUTE_FILE_NAME + "</param-name>");
        logger.info("<param-value>" + ATTRIBUTE_FILE_LOCATION + "</param-value>");
        logger.info("End of AbstractServletTest.loadServerPropertiesFile()");
    }
    
    /**
	 * Send a http post request to the servlet container.
	 * 
	 * @param url
	 *            The servlet url
	 * @param queryString
	 *            The query parameters
	 * @return The http request result
	 * @throws Exception 
	 */
	public final String sendHttpPost(String url, String queryString) throws Exception {
		// Unlike sendHttpGet, the body is returned without the "HTTP ERROR" check. Any failure is
		// rethrown with the url and query attached.
		logger.info("Into AbstractServletTest.sendHttpPost(" + url + "?" + queryString + ")");
		String result = null;
		try {
			HttpClient client = new HttpClient();
			PostMethod post = new PostMethod(url);
			// The parameters go in the URL, not a form body, so one query string serves both POST
			// and GET.
			post.setQueryString(queryString);
			client.executeMethod(post);
			result = post.getResponseBodyAsString();
			post.releaseConnection();
			return result;
		} catch (Exception exception) {
			throw new Exception("Post request: url [" + url + "], queryString ["
					+ queryString + "] failed", exception);
		}
	}

	/**
	 * Send a http get request to the servlet container. Will assert if the
	 * result html contains errors.
	 * 
	 * @param url
	 *            The servlet url
	 * @param queryString
	 *            The query parameters
	 * @return The http request result
	 * @throws Exception 
	 */
	public final String sendHttpGet(String url, String queryString) throws Exception {
		logger.info("Into AbstractServletTest.sendHttpGet(" + url + "?" + queryString + ")");
		String result  = null;
		try {
			HttpClient client = new HttpClient();
			GetMethod get = new GetMethod(url);
			get.setQueryString(queryString);
			client.executeMethod(get);
			result = get.getResponseBodyAsString();
			get.releaseConnection();
		} catch (Exception exception) {
			throw new Exception("Get request: url [" + url + "], queryString ["
					+ queryString + "] failed", exception);
		}
		if (htmlContainsErrors(result)) {
			logger.error("Result HTML contains errors!");
			throw new AssertionFailedError();
		}
		logger.info("End of AbstractServletTest.sendHttpGet()");
		return result;
	}

	/**
	 * Verify if the processed html page contains errors.
	 * 
	 * @param inputHtml
	 *            The processed html page in the servlet container
	 * @return true if the HTML result contains errors, false otherwise
	 */
	protected final boolean htmlContainsErrors(String inputHtml) {
		// Only the error page text is looked for. An error status whose body lacks "HTTP ERROR"
		// passes.
		if (inputHtml.indexOf("HTTP ERROR") >= 0) {
			return true;
		}
		return false;
	}
    

	/**
	 * Parses a VOTable document, failing if it is not well-formed XML.
	 * 
	 * @return its number of rows
	 */
	public static int voTableRows(String voTable) throws Exception {
		// The default factory is not namespace aware, so only elements literally named TR are
		// counted, wherever they sit. Malformed XML throws from parse.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(voTable))).getElementsByTagName("TR").getLength();
	}
}
