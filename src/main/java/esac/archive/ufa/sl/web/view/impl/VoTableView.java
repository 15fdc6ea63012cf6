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

/**
 * Writes a result bean as VOTable rows through VOTABLE. Link columns come before the attribute
 * columns, both in the field list and in each row.
 */
public class VoTableView extends MetadataViewImpl {

	private static Logger logger = Logger.getLogger(VoTableView.class);

	/**
	 * @param inputPrintWriter
	 * @param inputResultBean
	 */
	public VoTableView(PrintWriter inputPrintWriter,
			IResultBean inputResultBean, String inputOidKey, String inputIdKey) {
		super(inputPrintWriter, inputResultBean, inputOidKey, inputIdKey);
	}

	/**
	 * Generates the output file based on the VOTable format.
	 * 
	 * @throws Exception
	 *             if the output file is not writable.
	 */
	@Override
	public final void write() throws Exception {

		logger.debug("Into VoTableView.write()");

		VOTABLE voTable = new VOTABLE(printWriter);

		PaginationRB pagination = (PaginationRB) resultBean.getPaginationRB();

		int numberOfRecords = pagination.getCountItems();
		int numberOfPage = pagination.getPage();
		int pageSize = pagination.getPageSize();
		int lastRecord = pagination.lastElement();

		// Counts items only to spot the first one, which fixes the field list.
		int i = 1;
		Map<String, Object> attributes = null;

		// Write the header into the output file.
		if (!streamedFormat || numberOfPage == 1) {
			showVOTableHeader(voTable, numberOfRecords, pageSize, numberOfPage,
					streamedFormat);
		}

		while (resultBean.hasNextItem()) {

			ResultBeanItem resultBeanItem = (ResultBeanItem) resultBean.nextItem();

			attributes = resultBeanItem.getAttributes();

			// When streamed, only the first item of page 1 writes the fields, so later pages add
			// rows only.
			if (!streamedFormat || numberOfPage == 1) {
				// Fields are declared in the first item's key order. Every later row must iterate
				// its keys in the same order for the columns to line up.
				if (i == 1) {
					// Write the VOTableFields in order to put the VOTable in the
					// correct format
					showVOTableFields(attributes);
					voTable.add(4);
					voTable.add(5);
				}
			}

			StringBuffer record = new StringBuffer();

			Object obj;
			Attribute att;

			String value;

			String reference = "";

			// Created anew for each record so a URL never picks up a value left over from the
			// previous item.
			Map<String, Object> postcardPatternValues = new Hashtable<String, Object>();
			Map<String, Object> detailsPatternValues = new Hashtable<String, Object>();
			Map<String, Object> retrievePatternValues = new Hashtable<String, Object>();

			voTable.add(10);

			// See each one of the field values in the record
			Iterator datacore = attributes.keySet().iterator();
			while (datacore.hasNext()) {

				att = (Attribute) datacore.next();
				obj = attributes.get(att);
				// A null value appears as the text "null value", both in the cell and in any link
				// URL built from it.
				value = "null value";

				if (obj != null) {
					value = obj.toString();
				}

				// Print the current field value
				record.append("<TD>");
				record.append(ViewUtils.escapeXml(value));
				record.append("</TD>");

				// update the patterns values hashtables
				if (showRetrieve && retrievePatterns.contains(att.getCompleteName())) {
					retrievePatternValues.put(att.getCompleteName(), value);
				}

				if (showPostcard && postcardPatterns.contains(att.getCompleteName())) {
					postcardPatternValues.put(att.getCompleteName(), value);
				}

				if (showDetails && detailsPatterns.contains(att.getCompleteName())) {
					detailsPatternValues.put(att.getCompleteName(), value);
				}

			}
			// The link cells go out through voTable before record is printed. This matches the
			// declared field order: retrieve, postcard, details, then the attributes. Each URL is
			// taken relative to the product server URL.
			if (showRetrieve) {
				// substitute the @PATTERN@ in retrieve URL and write it
				reference = ViewUtils.replace(retrieveURL, retrievePatterns,
						retrievePatternValues);
				voTable.add(12);
				voTable.ACREF(EnvironmentDefs.getPRODSERVERURL() + reference);
				voTable.add(13);

			}

			if (showPostcard) {
				// substitute the @PATTERN@ in postcard URL and write it
				reference = ViewUtils.replace(postcardURL, postcardPatterns,
						postcardPatternValues);
				voTable.add(12);
				voTable.ACREF(EnvironmentDefs.getPRODSERVERURL() + reference);
				voTable.add(13);

			}

			if (showDetails) {
				// substitute the @PATTERN@ in details URL and write it
				reference = ViewUtils.replace(detailsURL, detailsPatterns,
						detailsPatternValues);
				voTable.add(12);
				voTable.ACREF(EnvironmentDefs.getPRODSERVERURL() + reference);
				voTable.add(13);

			}

			// Write the output line into the output file
			printWriter.print(record);

			voTable.add(11);

			i++;
		}

		// Like the header, the footer is written once: when not streamed, or on the page that
		// reaches the last record.
		if (!streamedFormat || lastRecord >= numberOfRecords) {
			// Write the footer into the output file.
			showVOTableFooter(voTable);
		}

	}

	/**
	 * Writes the header into the output file.
	 * 
	 * @param voTable
	 *            the VOTable writer.
	 * @param numberOfRecords
	 *            the total number of records corresponding to the output file.
	 * @param pageSize
	 *            the number of records in each page of the output file.
	 * @param numberOfPage
	 *            the number of page to be shown.
	 * @param streamedFormat
	 *            whether the output is streamed; if not, the pagination
	 *            details are added to the description.
	 * 
	 */
	private void showVOTableHeader(VOTABLE voTable, int numberOfRecords,
			int pageSize, int numberOfPage, boolean streamedFormat)
			throws Exception {

		// Create VOTable with DTD specification
		voTable.DTD();
		voTable.add(0, "version=\"1.1\"");
		voTable.add(2, "type=\"results\"");

		String descriptionValue = "UFA Metadata Query Service";

		if (!streamedFormat) {
			descriptionValue += ("\nTotal number of records:\t" + numberOfRecords
					+ "\nPage Size:\t" + pageSize + "\nPage number:\t" + numberOfPage);
		}

		voTable.DESCRIPTION(descriptionValue);

		voTable.INFO("QUERY_STATUS", "OK");
		voTable.add(8);
	}

	/**
	 * Writes the footer metadata into the output file.
	 */
	private void showVOTableFooter(VOTABLE voTable) throws Exception {

		voTable.add(20);
		voTable.add(19);
		voTable.add(9);
		voTable.add(3);
		voTable.add(1);
	}

	/**
	 * Write the VOTable Fields into the VOTable file
	 * 
	 * @param attributes
	 */
	private void showVOTableFields(Map<String, Object> attributes) throws Exception {

		String record = "";

		if (showRetrieve) {
			record = record + "<FIELD ID=\"DATA_LINK\"/>";
		}
		if (showPostcard) {
			record = record + "<FIELD ID=\"POSTCARD\"/>";
		}
		if (showDetails) {
			record = record + "<FIELD ID=\"DETAILS\"/>";
		}

		Attribute att;
		// See each one of the field values in the record
		Iterator it = attributes.keySet().iterator();
		while (it.hasNext()) {
			att = (Attribute) it.next();
			// Field IDs use getAttributeName, while link patterns are matched against
			// getCompleteName.
			record = record + "<FIELD ID=\"" + att.getAttributeName() + "\" "
					+ VOTABLE.getDataTypeFromLiteralType(att.getLiteralType().toString()) + "/>";
		}
		printWriter.print(record);
	}

}
