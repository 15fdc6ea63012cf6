/*
 * Runs the web application from src/main/webapp under /aio in an embedded Jetty server, with
 * UfaServerStandIn serving over RMI. It checks the HTTP answers of the metadata, plot, data, login
 * and highcharts actions. startServers must run before the tests, because it sets the port
 * property that UfaServerStandIn.start reads and fills the inherited baseUrl. The totals,
 * identifiers and bytes expected come from the CSV files and files under stubs/data.
 */
package esac.archive.ufa.sl.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import esac.archive.ufa.server.UfaServerStandIn;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.webapp.WebAppContext;

/**
 * The jobs of the web application as web.xml joins them, with UfaProjectClassesFactory
 * reaching the UFA server stand-in through UfaService's Spring RMI proxies.
 */
public class UfaJobsServletTest extends AbstractServletTest {

	private static Server server;

	private static final String SWICS = "RESOURCE_CLASS=SWICS_MAIN_CS_EVENT&";

	private static final String FILE = "PRIMARY_FILE.FILE_NAME=22000002.fts&PRIMARY_FILE.FILE_PATH=swics/1995";

	@BeforeClass
	public static void startServers() throws Exception {
		// Binding port 0 makes the system pick a free port. The socket is closed again at once so
		// that the RMI registry can take that port.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("ufa.server.rmi.port", String.valueOf(socket.getLocalPort()));
		socket.close();
		// A second call in the same JVM returns at once and keeps the registry of the first call
		// on its first port.
		UfaServerStandIn.start();
		// Port 0 lets Jetty choose a free port; the real one is read back from the first connector
		// once the server has started.
		server = new Server(0);
		server.setHandler(new WebAppContext("src/main/webapp", "/aio"));
		server.start();
		baseUrl = "http://localhost:" + server.getConnectors()[0].getLocalPort() + "/aio/";
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// Only Jetty is stopped; the RMI registry made by UfaServerStandIn stays up until the JVM
		// ends.
		server.stop();
	}

	/** The identifiers of a JSON answer, in order. */
	private static String identifiers(String json) {
		// Collects each number that follows "identifier": in the order it appears, joined by
		// spaces: {"identifier":1},{"identifier":2} gives "1 2", and no match gives "".
		StringBuilder identifiers = new StringBuilder();
		for (Matcher m = Pattern.compile("\"identifier\":(\\d+)").matcher(json); m.find();) {
			identifiers.append(m.group(1)).append(' ');
		}
		return identifiers.toString().trim();
	}

	@Test
	public void metadataQueryAnswersTheMatchingRowsInEachReturnType() throws Exception {
		// %3E is an encoded '>', so QUERY reads DENS_O6>1.0. The four matching rows come back
		// sorted by the entity's order-by attribute, which is why the identifiers are not
		// ascending.
		String json = sendHttpGet(baseUrl + "metadata-action", SWICS + "QUERY=SWICS_MAIN_CS_EVENT.DENS_O6%3E1.0&RETURN_TYPE=JSON");
		assertTrue(json, json.startsWith("{\"total\":4,"));
		assertEquals("44857 44852 44854 44860", identifiers(json));
		// A parameter named after an attribute acts as an equality condition. The CSV answer is
		// one header line plus three rows, hence four lines.
		String csv = sendHttpPost(baseUrl + "metadata-action", SWICS + "SWICS_MAIN_CS_EVENT.DENS_O6=1.0&RETURN_TYPE=CSV");
		assertEquals(4, csv.split("\n").length);
		assertTrue(csv, csv.contains("\n\"44850\",") && csv.contains("\n\"44855\",") && csv.contains("\n\"44859\","));
		// With no RETURN_TYPE the answer is a VOTable. Page 2 of size 2 holds rows 3 and 4 of the
		// 12, and the first of them is 44857.
		String voTable = sendHttpGet(baseUrl + "metadata-action", SWICS + "PAGE=2&PAGE_SIZE=2");
		assertEquals(2, voTableRows(voTable));
		assertTrue(voTable, voTable.contains("Total number of records:\t12") && voTable.contains("<TR><TD>44857</TD>"));
		// A query that no row meets still answers a VOTable, with no rows in it.
		assertEquals(0, voTableRows(sendHttpGet(baseUrl + "metadata-action", SWICS + "QUERY=SWICS_MAIN_CS_EVENT.DENS_O6==111.11")));
	}

	@Test
	public void plotQueryAnswersAllTheRowsInOnePage() throws Exception {
		// PAGE and PAGE_SIZE are ignored here: doExecutePlotQuery asks for page 1 with size 0, and
		// size 0 means every one of the 12 rows.
		String json = sendHttpGet(baseUrl + "plot-action", SWICS + "RETURN_TYPE=JSON&PAGE=2&PAGE_SIZE=2");
		assertTrue(json, json.startsWith("{\"total\":12,"));
		assertEquals(12, identifiers(json).split(" ").length);
	}

	@Test
	public void fileResultsCarryDataLinksThatGiveTheFile() throws Exception {
		// Each of the three primary files gets a data link built from the FILE_NAME and FILE_PATH
		// of its row. The link is written with &amp; in the XML and always carries localhost:8080,
		// whatever port Jetty took.
		String voTable = sendHttpGet(baseUrl + "metadata-action", "RESOURCE_CLASS=PRIMARY_FILE");
		assertEquals(3, voTableRows(voTable));
		String link = "data-action?PROTOCOL=HTTP&PRODUCT_TYPE=ALL&" + FILE;
		assertTrue(voTable, voTable.contains("<TR><TD>http://localhost:8080/aio/" + link.replace("&", "&amp;") + "</TD><TD>1</TD>"));
		String json = sendHttpGet(baseUrl + "metadata-action", "RESOURCE_CLASS=SECONDARY_FILE&RETURN_TYPE=JSON");
		assertTrue(json, json.contains("\"dataAccessReference\":\"data-action?PROTOCOL=HTTP&PRODUCT_TYPE=ALL&"
				+ "SECONDARY_FILE.FILE_NAME=sw_mcs_1995.dat&SECONDARY_FILE.FILE_PATH=swics/1995\""));
		// substring(12) drops the 12 characters of "data-action?" to keep only the parameters.
		// ISO-8859-1 maps each byte to one char, so the file and the answer are compared byte for
		// byte.
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/data/files/swics/1995/22000002.fts")),
				StandardCharsets.ISO_8859_1), sendHttpGet(baseUrl + "data-action", link.substring(12)));
	}

	@Test
	public void dataRetrievalLinksTheFilesAndPostcards() throws Exception {
		// Without RETRIEVAL_TYPE and PROTOCOL, the answer is an HTML page linking the file: URL
		// that DataDistributionUfaStandIn builds for the primary file.
		String page = sendHttpGet(baseUrl + "data-action", FILE);
		assertTrue(page, page.matches("<html><body><a href=\"file:[^\"]*/swics/1995/22000002.fts\">.*"));
		String postcard = sendHttpGet(baseUrl + "data-action", "RETRIEVAL_TYPE=POSTCARD&PROTOCOL=HTTP&" + FILE);
		// A PNG file begins with byte 0x89 followed by "PNG", so this checks that the bytes of the
		// .png beside the file came back.
		assertTrue(postcard.startsWith("\u0089PNG"));
	}

	@Test
	public void loginNamesTheUser() throws Exception {
		// USERNAME names the user in the answer. Without it, the failure text names the missing
		// parameter.
		assertEquals("Logged in as alice\n", sendHttpPost(baseUrl + "login-action", "USERNAME=alice&PASSWORD=secret"));
		assertEquals("Login failed: No USERNAME given\n", sendHttpGet(baseUrl + "login-action", "PASSWORD=secret"));
	}

	@Test
	public void failuresAnswerAnErrorNamingThem() throws Exception {
		// An unknown resource class answers a VOTable with no rows. Its DESCRIPTION carries the
		// server's message and its QUERY_STATUS INFO reads ERROR.
		String voTable = sendHttpGet(baseUrl + "metadata-action", "RESOURCE_CLASS=FOO");
		assertEquals(0, voTableRows(voTable));
		assertTrue(voTable, voTable.contains("Unknown RESOURCE_CLASS [FOO]</DESCRIPTION><INFO name=\"QUERY_STATUS\" value=\"ERROR\"/>"));
		// %3D is '=', and a single '=' is not one of the QUERY operators ==, !=, <, <=, > or >=.
		// So the JSON answer is only the error.
		assertEquals("{\"error\":\"Malformed QUERY [SWICS_MAIN_CS_EVENT.DENS_O6=1]\"}", sendHttpGet(baseUrl
				+ "metadata-action", SWICS + "RETURN_TYPE=JSON&QUERY=SWICS_MAIN_CS_EVENT.DENS_O6%3D1"));
		// The missing file's message reaches the HTML error page with the path and name joined as
		// path/name.
		assertTrue(sendHttpGet(baseUrl + "data-action", "PRIMARY_FILE.FILE_NAME=none.fts&PRIMARY_FILE.FILE_PATH=swics")
				.contains("Data request failed</h2><p>File [swics/none.fts] not found"));
		// image/gif is refused by its type, while image/svg+xml (%2B is '+') passes the type check
		// and fails on the body "x".
		assertTrue(sendHttpPost(baseUrl + "highcharts-action", "type=image/gif&svg=x").contains("Unsupported type [image/gif]"));
		assertTrue(sendHttpPost(baseUrl + "highcharts-action", "type=image/svg%2Bxml&svg=x").contains("Invalid svg"));
	}
}
