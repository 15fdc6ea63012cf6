/*
 * Writes one result page as VOTable markup. The VOTABLE helper emits the document structure, while
 * data cells are printed as <TD> strings straight to the same print writer. The header and FIELD
 * list are written whenever the output is not streamed, or on its first page when it is. Each item
 * then becomes a row of link cells followed by data cells, and the closing elements follow only
 * once the last page is reached in streamed mode. Link cells depend on the inherited show flags,
 * pattern lists and URL templates.
 */
package esac.archive.ufa.sl.web.view.impl;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.cl.aio.util.EnvironmentDefs;
import esac.archive.absi.modules.cl.aio.util.VOTABLE;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class HtmlView extends MetadataViewImpl {

	private static Logger logger = Logger.getLogger(HtmlView.class);

	/**
	 * Constructor
	 * 
	 * @param inputPrintWriter
	 *            printWriter
	 * @param inputResultBean
	 * @param inputOidKey
	 *            oid key
	 * @param inputIdKey
	 *            id key
	 */
	public HtmlView(PrintWriter inputPrintWriter, IResultBean inputResultBean,
			String inputOidKey, String inputIdKey) {
		super(inputPrintWriter, inputResultBean, inputOidKey, inputIdKey);

	}

	@Override
	public final void write() throws Exception {
		logger.debug("Into HtmlView.write()");

		VOTABLE voTable = new VOTABLE(printWriter);

		PaginationRB pagination = (PaginationRB) resultBean.getPaginationRB();
		int numberOfRecords = pagination.getCountItems();
		int numberOfPage = pagination.getPage();
		int pageSize = pagination.getPageSize();
		int lastRecord = pagination.lastElement();

		ResultBeanItem resultBeanItem;
		Map<String, Object> attributes = null;

		// index counts rows from 1 within this call only, so the FIELD list is tied to the first
		// row of each page that also got the header.
		int index = 1;

		if (!streamedFormat || numberOfPage == 1) {
			showVOTableHeader(voTable, numberOfRecords, pageSize, numberOfPage,
					streamedFormat);
		}

		while (resultBean.hasNextItem()) {
			resultBeanItem = (ResultBeanItem) resultBean.nextItem();
			attributes = resultBeanItem.getAttributes();

			// Fields need a row's attribute map, so they are written with the first item rather
			// than with the header; an empty first page therefore gets a header but no FIELD list.
			if ((!streamedFormat || numberOfPage == 1) && index == 1) {
				showVOTableFields(attributes);
				voTable.add(4);
				voTable.add(5);
			}

			// Service links: RETRIEVE, POSTCARD, DETAILS
			StringBuffer record = new StringBuffer();
			String reference = "";

			String oid = "";

			// Values for the pattern
			Map<String, Object> postcardPatternValues = new Hashtable<String, Object>();
			Map<String, Object> detailsPatternValues = new Hashtable<String, Object>();
			Map<String, Object> retrievePatternValues = new Hashtable<String, Object>();

			// Starts a row
			voTable.add(10);

			// Cells follow each row map's key order, which must match the first row's order for
			// the cells to line up with the FIELD elements.
			for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
				Attribute att = (Attribute) it.next();
				Object obj = attributes.get(att);

				// A null value is written as the text null value, and that same text is what goes
				// into any pattern map.
				String value = "null value";
				if (obj != null) {
					value = obj.toString();
				}
				record.append("<TD>").append(ViewUtils.escapeXml(value)).append("</TD>");
				if (this.showRetrieve
						&& this.retrievePatterns.contains(att.getCompleteName())) {
					retrievePatternValues.put(att.getCompleteName(), value);
				}
				if (this.showPostcard
						&& this.postcardPatterns.contains(att.getCompleteName())) {
					postcardPatternValues.put(att.getCompleteName(), value);
				}
				if (this.showDetails
						&& this.detailsPatterns.contains(att.getCompleteName())) {
					detailsPatternValues.put(att.getCompleteName(), value);
				}
			}

			// Link cells go out through voTable before the row's data cells are printed, matching
			// the FIELD order; each one is the product server URL followed by the template filled
			// from this row's values.
			if (this.showRetrieve) {
				// Generate URL for retrieve
				reference = ViewUtils.replace(retrieveURL, retrievePatterns,
						retrievePatternValues);
				voTable.add(12);
				voTable.ACREF(EnvironmentDefs.getPRODSERVERURL() + reference);
				voTable.add(13);
			}
			if (this.showPostcard) {
				reference = ViewUtils.replace(postcardURL, postcardPatterns,
						postcardPatternValues);
				// Generate URL for postcard
				voTable.add(12);
				voTable.ACREF(EnvironmentDefs.getPRODSERVERURL() + reference);
				voTable.add(13);
			}
			if (this.showDetails) {
				reference = ViewUtils.replace(detailsURL, detailsPatterns,
						detailsPatternValues);
				// Generate URL for details
				voTable.add(12);
				voTable.ACREF(EnvironmentDefs.getPRODSERVERURL() + reference);
				voTable.add(13);
			}
			printWriter.print(record);
			// Ends a row
			voTable.add(11);
			index++;
		}

		// In streamed mode the closing elements are written only once lastElement() reaches the
		// total count, e.g. with 250 records a page whose last element is 200 stays open and the
		// page at 250 closes it.
		if (!streamedFormat || lastRecord >= numberOfRecords) {
			showVOTableFooter(voTable);
		}
	}

	/**
	 * Shows the VOTable Header info: DESCRIPTION, INFO (query status), and the
	 * TABLE node
	 * 
	 * @param voTable
	 *            VOTABLE xml tree
	 * @param numberOfRecords
	 *            total number of records
	 * @param pageSize
	 *            page size
	 * @param numberOfPage
	 *            current page number
	 * @param streamedFormat
	 *            true for streamed format otherwise false
	 * @throws Exception
	 */
	private void showVOTableHeader(VOTABLE voTable, int numberOfRecords,
			int pageSize, int numberOfPage, boolean streamedFormat)
			throws Exception {

		voTable.DTD();
		voTable.add(0, "version=\"1.1\"");
		voTable.add(2, "type=\"results\"");

		String description = "UFA Metadata Query Service";
		// Outside streamed mode the description gains the totals, e.g. Total number of records
		// 250, Page Size 100, Page number 1; QUERY_STATUS is written as OK either way.
		if (!streamedFormat) {
			description = description + "\n" + "Total number of records:\t"
					+ numberOfRecords + "\n" + "Page Size:\t" + pageSize + "\n"
					+ "Page number:\t" + numberOfPage;
		}
		voTable.DESCRIPTION(description);
		voTable.INFO("QUERY_STATUS", "OK");
		voTable.add(8);
	}

	/**
	 * Closes the VOTable elements opened by the header and the fields
	 * 
	 * @param voTable
	 *            VOTABLE xml tree
	 * 
	 * @throws Exception
	 */
	private void showVOTableFooter(VOTABLE voTable) throws Exception {
		voTable.add(20);
		voTable.add(19);
		voTable.add(9);
		voTable.add(3);
		voTable.add(1);
	}

	/**
	 * Prints the VOTable attributes info (FIELD elements)
	 * 
	 * @param attributes
	 * @throws Exception
	 */
	private void showVOTableFields(Map<String, Object> attributes)
			throws Exception {

		// Link FIELDs come first, in the same retrieve, postcard, details order as the link cells,
		// then one FIELD per attribute, keyed by its plain attribute name, not the complete name
		// the patterns match on.
		String record = "";
		if (this.showRetrieve) {
			record = record + "<FIELD ID=\"DATA_LINK\"/>";
		}
		if (this.showPostcard) {
			record = record + "<FIELD ID=\"POSTCARD\"/>";
		}
		if (this.showDetails) {
			record = record + "<FIELD ID=\"DETAILS\"/>";
		}
		for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
			Attribute att = (Attribute) it.next();
			record = record + "<FIELD ID=\"" + att.getAttributeName() + "\" "
					+ VOTABLE.getDataTypeFromLiteralType(att.getLiteralType().toString())
					+ "/>";
		}
		printWriter.print(record);
	}
}
