package esac.archive.ufa.sl.web.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ufa.common.model.transferobjects.swics.SwicsMainCsEventTO;
import esac.archive.ufa.sl.web.servlet.AbstractServletTest;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Rules of the metadata views, called directly as UFAMetadataDisplay calls them.
 */
public class ViewsTest {

	private static final String OID = "SWICS_MAIN_CS_EVENT.SWICS_MAIN_CS_EVENT_OID";
	private static final String ID = "SWICS_MAIN_CS_EVENT.START_TIME";

	private final StringWriter out = new StringWriter();
	private final PrintWriter writer = new PrintWriter(out);

	/** Items 1..count of a result of 'total' items, on page 'page'. */
	private static ResultBean bean(int count, int total, int page, String instrument) {
		ResultBean bean = new ResultBean();
		for (int i = 0; i < count; i++) {
			SwicsMainCsEventTO item = new SwicsMainCsEventTO();
			item.setSwicsMainCsEventOid(44850 + i);
			item.setInstrument(instrument);
			bean.addItem(item);
		}
		bean.setPaginationRB(new PaginationRB(total, page, 2));
		return bean;
	}

	@Test
	public void htmlViewWritesTheRowsAsAVoTable() throws Exception {
		new HtmlView(writer, bean(2, 2, 1, "SWICS"), OID, ID).write();
		assertEquals(2, AbstractServletTest.voTableRows(out.toString()));
	}

	@Test
	public void voTableViewsOfAnEmptyResultAreWellFormed() throws Exception {
		new VoTableView(writer, bean(0, 0, 1, ""), OID, ID).write();
		new HtmlView(writer, bean(0, 0, 1, ""), OID, ID).write();
		String[] documents = out.toString().split("(?=<\\?xml)");
		assertEquals(0, AbstractServletTest.voTableRows(documents[0]));
		assertEquals(0, AbstractServletTest.voTableRows(documents[1]));
	}

	@Test
	public void voTableViewsEscapeValuesAndDeclareAFieldForEachLinkCell() throws Exception {
		String value = "A \"b\" & <c>";
		for (MetadataViewImpl view : new MetadataViewImpl[] {new VoTableView(writer, bean(1, 1, 1, value), OID, ID),
				new HtmlView(writer, bean(1, 1, 1, value), OID, ID)}) {
			out.getBuffer().setLength(0);
			view.setRetrieveURL("data-action?I=@SWICS_MAIN_CS_EVENT.INSTRUMENT@");
			view.setPostcardURL("postcard");
			view.setDetailsURL("details");
			view.write();
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(out.toString())));
			NodeList cells = document.getElementsByTagName("TD");
			assertEquals(document.getElementsByTagName("FIELD").getLength(), cells.getLength());
			assertTrue(cells.item(0).getTextContent().endsWith("data-action?I=" + value));
			assertEquals(value, cells.item(4).getTextContent());
		}
	}

	@Test
	public void csvViewEscapesQuotesAndWritesTheHeaderOnlyOnTheFirstPage() throws Exception {
		CsvView first = new CsvView(writer, bean(2, 4, 1, "SW\"ICS"), OID, ID);
		first.setStreamedFormat(true);
		first.write();
		String[] lines = out.toString().split("\n");
		assertEquals(3, lines.length);
		assertTrue(lines[0].startsWith("\"" + OID + "\",\"SWICS_MAIN_CS_EVENT.INSTRUMENT\","));
		assertTrue(lines[1].startsWith("\"44850\",\"SW\"\"ICS\","));
		CsvView second = new CsvView(writer, bean(2, 4, 2, "SWICS"), OID, ID);
		second.setStreamedFormat(true);
		second.write();
		assertEquals(5, out.toString().split("\n").length);
		new CsvView(writer, bean(0, 0, 1, ""), OID, ID).write();
		assertEquals(5, out.toString().split("\n").length);
	}

	@Test
	public void jsonViewWritesIdentifierEscapedNamesAndLinks() throws Exception {
		JsonView view = new JsonView(writer, bean(1, 1, 1, "SWICS"), OID, ID);
		view.setRetrieveURL("data-action?I=@SWICS_MAIN_CS_EVENT.INSTRUMENT@");
		view.write();
		String json = out.toString();
		assertTrue(json, json.startsWith("{\"total\":1,\"data\":[{\n     \"identifier\":44850,\n"
				+ "     \"SWICS_MAIN_CS_EVENT__SWICS_MAIN_CS_EVENT_OID\":44850,\n"
				+ "     \"SWICS_MAIN_CS_EVENT__INSTRUMENT\":\"SWICS\",\n"));
		assertTrue(json, json.endsWith(",\n     \"dataAccessReference\":\"data-action?I=SWICS\"}\n]}"));
		out.getBuffer().setLength(0);
		new JsonView(writer, bean(0, 0, 1, ""), OID, ID).write();
		assertEquals("{\"total\":0,\"data\":[{}]}", out.toString());
	}

	@Test
	public void jsonViewEscapesValuesAndJoinsStreamedPages() throws Exception {
		new JsonView(writer, bean(1, 1, 1, "A \"b\" \\ <c>\n"), OID, ID).write();
		assertTrue(out.toString(), out.toString().contains(
				"\"SWICS_MAIN_CS_EVENT__INSTRUMENT\":\"A \\\"b\\\" \\\\ <c>\\u000a\""));
		out.getBuffer().setLength(0);
		for (int page = 1; page <= 2; page++) {
			JsonView view = new JsonView(writer, bean(2, 4, page, "SWICS"), OID, ID);
			view.setStreamedFormat(true);
			view.write();
		}
		assertEquals(out.toString(), 4, out.toString().split("\\},\n\\{").length);
	}

	@Test
	public void viewUtilsFindsAndReplacesThePatterns() {
		String url = "data-action?N=@PRIMARY_FILE.FILE_NAME@&P=@PRIMARY_FILE.FILE_PATH@";
		HashSet<String> patterns = ViewUtils.getPatterns(url);
		assertEquals(new HashSet<String>(Arrays.asList("PRIMARY_FILE.FILE_NAME", "PRIMARY_FILE.FILE_PATH")), patterns);
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("PRIMARY_FILE.FILE_NAME", "a.fts");
		values.put("PRIMARY_FILE.FILE_PATH", "swics/1995");
		assertEquals("data-action?N=a.fts&P=swics/1995", ViewUtils.replace(url, patterns, values));
	}
}
