/*
 * Starts an embedded Jetty ServletTester that serves HighchartsHandler at /highcharts-action. Each
 * test posts the chart SVG read from a file along with a requested MIME type, then checks the
 * reply's Content-Type and leading content for SVG, PNG, JPEG and PDF. The container is built once
 * in @BeforeClass into the inherited static tester and baseUrl, and stopped in @AfterClass. The
 * tests create their own PostMethod rather than using the inherited helpers. They send type and
 * svg as form body parameters and read the response header and raw bytes, which the
 * string-returning helpers do not expose.
 */
package esac.archive.ufa.sl.web.servlet;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mortbay.jetty.testing.ServletTester;

/**
 * Servlet testing implementation for the {@link HighchartsHandler} servlet.
 * 
 */
public class HighchartsHandlerServletTest extends AbstractServletTest {

	/**
	 * Logger for this class
	 */
	private static Logger logger = Logger
			.getLogger(HighchartsHandlerServletTest.class);		

	/**
	 * Servlet delployment path
	 */
	private static final String SERVLET_PATH_SPEC = "/highcharts-action";

	/**
	 * Servlet class
	 */
	private static final Class SERVLET_CLASS = HighchartsHandler.class;

	/**
	 * Initializes the test servlet container.
	 * 
	 * @throws Exception
	 */
	@BeforeClass
	public static void initServletContainer() throws Exception {
		logger.info("Into HighchartsHandlerServletTest.initServletContainer()");
		// The new tester is stored in the base class's static field, replacing any container a
		// previous test class left there; with the root context path the servlet's URL is baseUrl
		// plus SERVLET_PATH_SPEC.
		tester = new ServletTester(); 
		tester.setContextPath("/");
		tester.addServlet(SERVLET_CLASS, SERVLET_PATH_SPEC);		
		// Returns the connector's base URL, which every test prefixes to the servlet path; true
		// asks for a connector bound to the local host.
		baseUrl = tester.createSocketConnector(true); 
		logger.info("ServletTester Url [" + baseUrl + "]");
		tester.start();
		// Called after start and before any test sends a request; it reaches the tester's private
		// context by reflection and sets the jsp.properties init parameter to the mock environment
		// file.
		loadServerPropertiesFile();
		logger.info("End of HighchartsHandlerServletTest.initServletContainer()");
	}
	
	/**
	 * Stops the test servlet container.
	 * 
	 * @throws Exception 
	 */
	@AfterClass
	public static void cleanupServletContainer() throws Exception {
		logger.info("Into HighchartsHandlerServletTest.cleanupServletContainer()");
		// Exceptions from stop are not caught here, so a failing shutdown is reported against this
		// class.
		tester.stop();		
 		logger.info("End of HighchartsHandlerServletTest.cleanupServletContainer()");
	}
	
	/**
	 * Extracts a string from the test svg file.
	 * 
	 * @return The svg file
	 * @throws Exception 
	 */
	public final String extractStringFromSvgFile() throws Exception {
		// The path is relative to the JVM working directory, so the tests must run from the
		// directory that holds build/testclass.
		File svgFile = new File("build/testclass/chart.svg");
		StringBuilder contents = new StringBuilder();
        try {
            BufferedReader input =  new BufferedReader(new FileReader(svgFile));
            try {
                String line = null; 
                // readLine strips each line terminator and the platform separator is appended in
                // its place, so line endings are normalized and the last line always ends with
                // one.
                while (( line = input.readLine()) != null){
                    contents.append(line);
                    contents.append(System.getProperty("line.separator"));
                }
            }
            finally {
                input.close();
            }
        }
        catch (IOException ex){
            // Any IOException, including a missing file, is only logged; the method then returns
            // whatever was read, an empty string if the file never opened, and the test posts that
            // as the svg parameter.
            logger.error("Exception while reading test svg file", ex);     
        }
        return contents.toString();		
	}
	
	/**
	 * Test Highcharts SVG return.
	 * 
	 * @throws Exception 
	 */
	@Test
	public final void testReturnTypeSvg() throws Exception {
		logger.info("Into HighchartsHandlerServletTest.testReturnTypeSvg()");
		String result = null;
        HttpClient client = new HttpClient();
        PostMethod post = new PostMethod(baseUrl + SERVLET_PATH_SPEC);
        // addParameter places type and svg in the form-encoded request body; type names the output
        // format the servlet is asked to produce.
        post.addParameter("type", "image/svg+xml");
        post.addParameter("svg", extractStringFromSvgFile());
        client.executeMethod(post);
        result = post.getResponseBodyAsString();
        // The text copy above is only logged; the assertions work on these raw bytes.
        byte[] body = post.getResponseBody();
        // The header must equal the MIME type exactly, so a value carrying a charset suffix fails
        // the test.
        assertEquals("image/svg+xml", post.getResponseHeader("Content-Type").getValue());
        // The body is decoded as UTF-8 and only needs to contain an svg start tag somewhere.
        assertTrue(new String(body, "UTF-8").contains("<svg"));
        post.releaseConnection();
		logger.info("HTTP Post SVG Result:______________________ ");
		logger.info(result);
		logger.info("_______________________________________ ");
		logger.info("End of HighchartsHandlerServletTest.testReturnTypeSvg()");
	}
	
	/**
	 * Test Highcharts PNG return.
	 * 
	 * @throws Exception 
	 */
	@Test
	public final void testReturnTypePng() throws Exception {
		logger.info("Into HighchartsHandlerServletTest.testReturnTypePng()");
		String result = null;
        HttpClient client = new HttpClient();
        PostMethod post = new PostMethod(baseUrl + SERVLET_PATH_SPEC);
        post.addParameter("type", "image/png");
        post.addParameter("svg", extractStringFromSvgFile());
        client.executeMethod(post);
        result = post.getResponseBodyAsString();
        byte[] body = post.getResponseBody();
        assertEquals("image/png", post.getResponseHeader("Content-Type").getValue());
        // The first four bytes must match the start of the PNG signature, 0x89 followed by P, N,
        // G; Arrays.copyOf pads a shorter body with zeros, so a two-byte reply fails the
        // comparison rather than throwing.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(body, 4));
        post.releaseConnection();
		logger.info("HTTP Post PNG Result:______________________ ");
		logger.info(result);
		logger.info("_______________________________________ ");
		logger.info("End of HighchartsHandlerServletTest.testReturnTypePng()");
	}
	
	/**
	 * Test Highcharts JPEG return.
	 * 
	 * @throws Exception 
	 */
	@Test
	public final void testReturnTypeJpeg() throws Exception {
		logger.info("Into HighchartsHandlerServletTest.testReturnTypeJpeg()");
		String result = null;
        HttpClient client = new HttpClient();
        PostMethod post = new PostMethod(baseUrl + SERVLET_PATH_SPEC);
        post.addParameter("type", "image/jpeg");
        post.addParameter("svg", extractStringFromSvgFile());
        client.executeMethod(post);
        result = post.getResponseBodyAsString();
        byte[] body = post.getResponseBody();
        assertEquals("image/jpeg", post.getResponseHeader("Content-Type").getValue());
        // 0xFF 0xD8 is the JPEG start-of-image marker, and only these two bytes are checked.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(body, 2));
        post.releaseConnection();
		logger.info("HTTP Post JPEG Result:______________________ ");
		logger.info(result);
		logger.info("_______________________________________ ");
		logger.info("End of HighchartsHandlerServletTest.testReturnTypeJpeg()");
	}
	
	/**
	 * Test Highcharts PDF return.
	 * 
	 * @throws Exception 
	 */
	@Test
	public final void testReturnTypePdf() throws Exception {
		logger.info("Into HighchartsHandlerServletTest.testReturnTypePdf()");
		String result = null;
        HttpClient client = new HttpClient();
        PostMethod post = new PostMethod(baseUrl + SERVLET_PATH_SPEC);
        post.addParameter("type", "application/pdf");
        post.addParameter("svg", extractStringFromSvgFile());
        client.executeMethod(post);
        result = post.getResponseBodyAsString();
        byte[] body = post.getResponseBody();
        assertEquals("application/pdf", post.getResponseHeader("Content-Type").getValue());
        // ISO-8859-1 maps every byte to exactly one char, so binary PDF content decodes without
        // loss and startsWith sees the literal %PDF header.
        assertTrue(new String(body, "ISO-8859-1").startsWith("%PDF"));
        post.releaseConnection();
		logger.info("HTTP Post PDF Result:______________________ ");
		logger.info(result);
		logger.info("_______________________________________ ");
		logger.info("End of HighchartsHandlerServletTest.testReturnTypePdf()");
	}
}
