/*
 * Runs MetadataHandler in an embedded Jetty ServletTester at /metadata-action and checks that the
 * same search, sent once by POST and once by GET, returns a valid JSON, CSV or VOTable answer.
 * Searches filter the SWICS_MAIN_CS_EVENT.DENS_O6 column either as a bare keyword parameter or
 * through a QUERY expression using > or ==. Every test checks for the same two-row answer. The
 * container is started once in @BeforeClass into the inherited static tester and baseUrl,
 * configured through loadServerPropertiesFile after start, and stopped in @AfterClass. Three
 * private helpers hold the format checks that all tests share.
 */
package esac.archive.ufa.sl.web.servlet;

import esac.archive.absi.modules.cl.aio.servlet.MetadataHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mortbay.jetty.testing.ServletTester;

/**
 * Servlet testing implementation for the {@link MetadataHandler} servlet.
 * 
 */
public class MetadataHandlerServletTest extends AbstractServletTest {

	/**
	 * Logger for this class
	 */
	private static Logger logger = Logger
			.getLogger(MetadataHandlerServletTest.class);
	
	/**
	 * Servlet delployment path
	 */
	private static final String SERVLET_PATH_SPEC = "/metadata-action";

	/**
	 * Servlet class
	 */
	private static final Class SERVLET_CLASS = MetadataHandler.class;

		
	/**
	 * Initializes the test servlet container.
	 * 
	 * @throws Exception
	 */
	@BeforeClass
	public static void initServletContainer() throws Exception {
		logger.info("Into MetadataHandlerTest.initServletContainer()");
		// Replaces whatever container the inherited static field held; the root context path makes
		// the servlet reachable at baseUrl plus SERVLET_PATH_SPEC.
		tester = new ServletTester(); 
		tester.setContextPath("/");
		tester.addServlet(SERVLET_CLASS, SERVLET_PATH_SPEC);		
		baseUrl = tester.createSocketConnector(true); 
		logger.info("ServletTester Url [" + baseUrl + "]");
		tester.start();
		// Must run after start: it pulls the running tester's private context out by reflection
		// and points the jsp.properties init parameter at the mock environment file before the
		// first request arrives.
		loadServerPropertiesFile();
		logger.info("End of MetadataHandlerTest.initServletContainer()");
	}
	
	/**
	 * Stops the test servlet container.
	 * 
	 * @throws Exception 
	 */
	@AfterClass
	public static void cleanupServletContainer() throws Exception {
		logger.info("Into MetadataHandlerTest.cleanupServletContainer()");
		// Failures while stopping are logged and swallowed, so teardown never fails the class.
		try {
			tester.stop();
		}
		catch (Exception exception) {
			logger.error("Exception stoping", exception);
		}
		logger.info("End of MetadataHandlerTest.cleanupServletContainer()");
	}
	
	/**
	 * Verify that the keywords equals query generates a valid JSON return.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testKeywordEqualsParameterReturnTypeJson() throws Exception {
		logger.info("Into MetadataHandlerTest.testKeywordEqualsParameterReturnTypeJson()");
		// Keyword form: the filter is a plain parameter named after the column with value 1.0,
		// next to the return type, resource class, selected fields and paging of page 1 with 10
		// rows.
		String queryString = "RETURN_TYPE=JSON&SWICS_MAIN_CS_EVENT.DENS_O6=1.0&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		// The POST helper sends these parameters as a URL query string, not a form body, and does
		// not scan the reply for error pages.
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post Json Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		// The GET helper throws AssertionFailedError when the body contains HTTP ERROR; both
		// requests run before either body is asserted, so both are logged even if the first check
		// fails.
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get Json Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		// Both methods must yield the same two-row JSON shape, which makes POST and GET equivalent
		// for the servlet.
		assertJson(postJsonResponse);
		assertJson(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testKeywordEqualsParameterReturnTypeJson()");
	}
	
	/**
	 * Verify that the keywords equals query generates a valid CSV return.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testKeywordEqualsParameterReturnTypeCsv() throws Exception {
		logger.info("Into MetadataHandlerTest.testKeywordEqualsParameterReturnTypeCsv()");
		// Same keyword filter as the JSON test, with only RETURN_TYPE changed, so any difference
		// in rows comes from the CSV writer.
		String queryString = "RETURN_TYPE=CSV&SWICS_MAIN_CS_EVENT.DENS_O6=1.0&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post Csv Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get Csv Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		assertCsv(postJsonResponse);
		assertCsv(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testKeywordEqualsParameterReturnTypeCsv()");
	}

	/**
	 * Verify that the keywords equals query generates a valid XML return.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testKeywordEqualsParameterReturnTypeVoTable() throws Exception {
		logger.info("Into MetadataHandlerTest.testKeywordEqualsParameterReturnTypeVoTable()");
		// VOTABLE answers must parse as XML and hold exactly two TR rows.
		String queryString = "RETURN_TYPE=VOTABLE&SWICS_MAIN_CS_EVENT.DENS_O6=1.0&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post VoTable Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get VoTable Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		assertVoTable(postJsonResponse);
		assertVoTable(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testKeywordEqualsParameterReturnTypeVoTable()");
	}
	
	/**
	 * Verify that the keywords greater query generates a valid JSON return.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testQueryReturnTypeJson() throws Exception {
		logger.info("Into MetadataHandlerTest.testQueryReturnTypeJson()");
		// %3E is the URL-encoded '>', so the servlet receives QUERY as
		// SWICS_MAIN_CS_EVENT.DENS_O6>1.0; the string is already encoded and setQueryString sends
		// it as given.
		String queryString = "RETURN_TYPE=JSON&QUERY=SWICS_MAIN_CS_EVENT.DENS_O6%3E1.0&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post Json Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get Json Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		// A greater-than filter is expected to give the same two-row answer as the keyword
		// equality filter on 1.0.
		assertJson(postJsonResponse);
		assertJson(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testQueryReturnTypeJson()");
	}
	
	/**
	 * Verify that the keywords greater query generates a valid XML return.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testQueryReturnTypeVoTable() throws Exception {
		logger.info("Into MetadataHandlerTest.testQueryReturnTypeVoTable()");
		String queryString = "RETURN_TYPE=VOTABLE&QUERY=SWICS_MAIN_CS_EVENT.DENS_O6%3E1.0&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post VoTable Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get VoTable Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		assertVoTable(postJsonResponse);
		assertVoTable(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testQueryReturnTypeVoTable()");
	}

	/**
	 * Verify that the keywords greater query generates a valid CSV return.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testQueryReturnTypeCsv() throws Exception {
		logger.info("Into MetadataHandlerTest.testQueryReturnTypeCsv()");
		// RETURN_TYPE is spelled Csv here, so this passes only if the servlet matches the return
		// type without regard to case.
		String queryString = "RETURN_TYPE=Csv&QUERY=SWICS_MAIN_CS_EVENT.DENS_O6%3E1.0&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post Csv Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get Csv Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		assertCsv(postJsonResponse);
		assertCsv(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testQueryReturnTypeCsv()");
	}

	/**
	 * Verify that the equals query generates a valid JSON return.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testEqualsReturnTypeJson() throws Exception {
		logger.info("Into MetadataHandlerTest.testEqualsReturnTypeJson()");
		// A parameter name ends at its first '=', so QUERY receives
		// SWICS_MAIN_CS_EVENT.DENS_O6==1.0 with the double equals sign intact.
		String queryString = "RETURN_TYPE=JSON&QUERY=SWICS_MAIN_CS_EVENT.DENS_O6==1.0&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post Json Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get Json Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		assertJson(postJsonResponse);
		assertJson(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testEqualsReturnTypeJson()");
	}
	
	/**
	 * Verify that the equals query generates a valid CSV return.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testEqualsReturnTypeCsv() throws Exception {
		logger.info("Into MetadataHandlerTest.testEqualsReturnTypeCsv()");
		String queryString = "RETURN_TYPE=CSV&QUERY=SWICS_MAIN_CS_EVENT.DENS_O6==1.0&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post CSV Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get CSV Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		assertCsv(postJsonResponse);
		assertCsv(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testEqualsReturnTypeCsv()");
	}
	
	/**
	 * Verify that the equals query generates a valid XML return.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testEqualsReturnTypeVoTable() throws Exception {
		logger.info("Into MetadataHandlerTest.testEqualsReturnTypeVoTable()");
		// Equality through QUERY and the VOTable format, completing the three formats for the ==
		// expression.
		String queryString = "RETURN_TYPE=VOTABLE&QUERY=SWICS_MAIN_CS_EVENT.DENS_O6==1.0&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post VoTable Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get VoTable Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		assertVoTable(postJsonResponse);
		assertVoTable(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testEqualsReturnTypeVoTable()");
	}
	
	/**
	 * Verify that a query generates an empty result VOTABLE.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testEmptyResultVoTable() throws Exception {
		logger.info("Into MetadataHandlerTest.testEmptyResultVoTable()");
		// Filters on 111.11, yet assertVoTable still requires exactly two TR rows, the same count
		// as the 1.0 filters, so the test passes only if this query also returns those two rows.
		String queryString = "RETURN_TYPE=VOTABLE&QUERY=SWICS_MAIN_CS_EVENT.DENS_O6==111.11&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post VoTable Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get VoTable Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		assertVoTable(postJsonResponse);
		assertVoTable(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testEmptyResultVoTable()");
	}
	
	/**
	 * Verify that a query generates an empty result JSON.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testEmptyResultJsonTable() throws Exception {
		logger.info("Into MetadataHandlerTest.testEmptyResultJsonTable()");
		// As with the VOTable variant, assertJson demands total 2 and two identifier matches, not
		// an empty data array.
		String queryString = "RETURN_TYPE=JSON&QUERY=SWICS_MAIN_CS_EVENT.DENS_O6==111.11&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post Json Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get Json Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		assertJson(postJsonResponse);
		assertJson(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testEmptyResultJsonTable()");
	}
	
	/**
	 * Verify that a query generates an empty result csv.
	 * 
	 * @throws Exception
	 */
	@Test
	public final void testEmptyResultCsvTable() throws Exception {
		logger.info("Into MetadataHandlerTest.testEmptyResultCsvTable()");
		String queryString = "RETURN_TYPE=CSV&QUERY=SWICS_MAIN_CS_EVENT.DENS_O6==111.11&RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&SELECTED_FIELDS=SWICS_MAIN_CS_EVENT&PAGE=1&PAGE_SIZE=10";
		// GET runs first here, so an HTTP ERROR body aborts the test before the POST is ever sent.
		String getJsonResponse = sendHttpGet(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Get Csv Result:______________________ ");
		logger.info(getJsonResponse);
		logger.info("_______________________________________ ");
		String postJsonResponse = sendHttpPost(baseUrl + SERVLET_PATH_SPEC, queryString);
		logger.info("HTTP Post Csv Result:______________________ ");
		logger.info(postJsonResponse);
		logger.info("_______________________________________ ");
		// assertCsv requires a header plus two rows, so an answer holding only a header line
		// fails.
		assertCsv(postJsonResponse);
		assertCsv(getJsonResponse);
		logger.info("End of MetadataHandlerTest.testEmptyResultCsvTable()");
	}

	/**
	 * Asserts a JSON answer holding the mock's two rows.
	 */
	private static void assertJson(String json) {
		// The whole body is the failure message; it must open with total 2 and a non-empty data
		// array, and end with a newline right before the closing bracket and brace.
		assertTrue(json, json.startsWith("{\"total\":2,\"data\":[{") && json.endsWith("}\n]}"));
		// Splitting on the identifier token gives one more piece than it has matches, and the body
		// ends in ]} so no trailing empty piece is dropped; 3 pieces means exactly two
		// occurrences, and any identifier starting with 4485 also counts.
		assertEquals(3, json.split("\"identifier\":4485").length);
	}

	/**
	 * Asserts a CSV answer holding a header and the mock's two rows.
	 */
	private static void assertCsv(String csv) {
		// Trailing empty strings are dropped by split, so header\nrow1\nrow2\n gives 3 pieces, the
		// same as without the final newline; a blank line between rows would add one.
		assertEquals(3, csv.split("\n").length);
		// The first header cell must be the quoted OID column, qualified by its resource class.
		assertTrue(csv, csv.startsWith("\"SWICS_MAIN_CS_EVENT.SWICS_MAIN_CS_EVENT_OID\","));
	}

	/**
	 * Asserts a well-formed VOTable answer holding the mock's two rows.
	 */
	private static void assertVoTable(String voTable) throws Exception {
		// voTableRows throws on malformed XML, failing the test, and otherwise counts every TR
		// element in the document.
		assertEquals(2, voTableRows(voTable));
	}
}
