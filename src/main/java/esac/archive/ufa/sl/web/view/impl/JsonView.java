package esac.archive.ufa.sl.web.view.impl;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Writes a result bean as a JSON object holding a total count and a data array with one object per
 * item. In streamed mode each page call adds its own slice, and the pages joined together form one
 * document.
 */
public class JsonView extends MetadataViewImpl {

	private static Logger logger = Logger.getLogger(JsonView.class);

	/**
	 * @param inputPrintWriter
	 * @param inputResultBean
	 * @param inputOidKey
	 * @param inputIdKey
	 */
	public JsonView(PrintWriter inputPrintWriter, IResultBean inputResultBean,
			String inputOidKey, String inputIdKey) {
		super(inputPrintWriter, inputResultBean, inputOidKey, inputIdKey);

	}

	/**
	 * Generate the output file based on the JSON format.
	 */

	@Override
	public final void write() throws Exception {

		logger.debug("Into JsonView.write()");

		// total number of result beans items
		int totalNumberOfResults = resultBean.size();

		// Handle empty results
		if (totalNumberOfResults == 0) {
			logger.warn("No results found. Returning empty Json document.");
			printWriter.print(generateEmptyJson());
			return;
		}

		// Obtain the list of items from the ResultBean object
		List<ResultBeanItem> rbiList = resultBean.getResultBeanItems();

		// Retrieve the number of rows in order to show them in the JSON output
		PaginationRB pagination = (PaginationRB) resultBean.getPaginationRB();
		int numberOfPage = pagination.getPage();
		int numberOfRecords = pagination.getCountItems();
		int lastRecord = pagination.lastElement();

		// Print the JSON header
		if (!streamedFormat || numberOfPage == 1) {
			printWriter.print(JsonKeyword.FILE_START);
			// The total is the count across all pages, not the number of items on this page.
			printWriter.print(JsonKeyword.QUOTES + JsonKeyword.TOTAL_KEYWORD + JsonKeyword.QUOTES
					+ JsonKeyword.EQUALS + pagination.getCountItems() + JsonKeyword.COMMA);
			printWriter.print(JsonKeyword.QUOTES + JsonKeyword.DATA_KEYWORD + JsonKeyword.QUOTES
					+ JsonKeyword.EQUALS + JsonKeyword.DATA_BLOCK_START);
		}

		for (int i = 0; i < rbiList.size(); i++) {

			ResultBeanItem resultBeanItem = rbiList.get(i);

			Map<String, Object> attributes = resultBeanItem.getAttributes();

			// Create the StringBuffer in order to set the output line
			StringBuffer recordLine = new StringBuffer();

			printWriter.print(JsonKeyword.DATA_ELEMENT_START + JsonKeyword.END_OF_LINE);

			Object obj;
			Attribute att;

			// Created anew for each record so a URL never picks up a value left over from the
			// previous item.
			Map<String, Object> postcardPatternValues = new Hashtable<String, Object>();
			Map<String, Object> detailsPatternValues = new Hashtable<String, Object>();
			Map<String, Object> retrievePatternValues = new Hashtable<String, Object>();

			String value;

			// Loop for creating the outputs attributes name and value
			Iterator datacore = attributes.keySet().iterator();

			while (datacore.hasNext()) {

				att = (Attribute) datacore.next();
				obj = attributes.get(att);

				// A null value becomes the text "null". The quoting check below always puts it in
				// quotes, and it reaches link URLs as that text.
				value = "null";

				if (obj != null) {
					value = obj.toString();
				}

				// The value corresponding to the identifier attribute has to
				// be copied
				if (att.getCompleteName().equals(oidKey)) {
					recordLine.append(JsonKeyword.EMPTY_SPACE);
					recordLine.append(JsonKeyword.QUOTES);
					recordLine.append(JsonKeyword.IDENTIFIER_KEYWORD);
					recordLine.append(JsonKeyword.QUOTES);
					recordLine.append(JsonKeyword.EQUALS);

					if (att.getLiteralType().equals(LiteralType.STRING)
							|| att.getLiteralType().equals(LiteralType.DATE)) {
						recordLine.append(JsonKeyword.QUOTES);
					}

					recordLine.append(escapeValueForJson(value));

					if (att.getLiteralType().equals(LiteralType.STRING)
							|| att.getLiteralType().equals(LiteralType.DATE)) {
						recordLine.append(JsonKeyword.QUOTES);
					}

					recordLine.append(JsonKeyword.COMMA);
					recordLine.append(JsonKeyword.END_OF_LINE);

				}

				recordLine.append(JsonKeyword.EMPTY_SPACE);
				recordLine.append(JsonKeyword.QUOTES);
				// Dots in names are replaced; every other character of the name is written as it
				// is.
				recordLine.append(escapeCharactersForJson(att.getCompleteName()));
				recordLine.append(JsonKeyword.QUOTES);
				recordLine.append(JsonKeyword.EQUALS);

				logger.debug(att.getCompleteName() + ":" + att.getLiteralType());

				// String, date and boolean values, as well as null values, are
				// put between quotes (Ex: "RADESYS":"null")

				if (att.getLiteralType().equals(LiteralType.STRING)
						|| att.getLiteralType().equals(LiteralType.DATE)
						|| att.getLiteralType().equals(LiteralType.BOOLEAN)
						|| value.equals("null")) {
					recordLine.append(JsonKeyword.QUOTES);
				}

				// The value for this specific attribute is inserted
				recordLine.append(escapeValueForJson(value));

				if (att.getLiteralType().equals(LiteralType.STRING)
						|| att.getLiteralType().equals(LiteralType.DATE)
						|| att.getLiteralType().equals(LiteralType.BOOLEAN)
						|| value.equals("null")) {
					recordLine.append(JsonKeyword.QUOTES);
				}

				// Commas only separate attributes. Each link entry below brings its own leading
				// comma, which assumes at least one attribute was printed.
				if (datacore.hasNext()) {
					recordLine.append(JsonKeyword.COMMA);
					recordLine.append(JsonKeyword.END_OF_LINE);
				}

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

			printWriter.print(recordLine);

			if (showRetrieve) {
				StringBuffer showRetrieveLine = new StringBuffer();
				showRetrieveLine.append(JsonKeyword.COMMA);
				showRetrieveLine.append(JsonKeyword.END_OF_LINE);
				showRetrieveLine.append(JsonKeyword.EMPTY_SPACE);
				showRetrieveLine.append(JsonKeyword.QUOTES);
				showRetrieveLine.append(JsonKeyword.LINK_DOWNLOAD);
				showRetrieveLine.append(JsonKeyword.QUOTES);
				showRetrieveLine.append(JsonKeyword.EQUALS);
				showRetrieveLine.append(JsonKeyword.QUOTES);
				showRetrieveLine.append(escapeValueForJson(ViewUtils.replace(retrieveURL, retrievePatterns,
						retrievePatternValues)));
				showRetrieveLine.append(JsonKeyword.QUOTES);
				printWriter.print(showRetrieveLine);
			}

			if (showPostcard) {
				StringBuffer showPostcardLine = new StringBuffer();
				showPostcardLine.append(JsonKeyword.COMMA);
				showPostcardLine.append(JsonKeyword.END_OF_LINE);
				showPostcardLine.append(JsonKeyword.EMPTY_SPACE);
				showPostcardLine.append(JsonKeyword.QUOTES);
				showPostcardLine.append(JsonKeyword.LINK_POSTCARD);
				showPostcardLine.append(JsonKeyword.QUOTES);
				showPostcardLine.append(JsonKeyword.EQUALS);
				showPostcardLine.append(JsonKeyword.QUOTES);
				showPostcardLine.append(escapeValueForJson(ViewUtils.replace(postcardURL, postcardPatterns,
						postcardPatternValues)));
				showPostcardLine.append(JsonKeyword.QUOTES);
				printWriter.print(showPostcardLine);

			}

			if (showDetails) {

				StringBuffer showDetailsLine = new StringBuffer();
				showDetailsLine.append(JsonKeyword.COMMA);
				showDetailsLine.append(JsonKeyword.END_OF_LINE);
				showDetailsLine.append(JsonKeyword.EMPTY_SPACE);
				showDetailsLine.append(JsonKeyword.QUOTES);
				showDetailsLine.append(JsonKeyword.LINK_DETAILS);
				showDetailsLine.append(JsonKeyword.QUOTES);
				showDetailsLine.append(JsonKeyword.EQUALS);
				showDetailsLine.append(JsonKeyword.QUOTES);
				showDetailsLine.append(escapeValueForJson(ViewUtils.replace(detailsURL, detailsPatterns,
						detailsPatternValues)));
				showDetailsLine.append(JsonKeyword.QUOTES);
				printWriter.print(showDetailsLine);

			}

			// End of record, then we have to close the first key
			// (a streamed page that more pages follow ends with a comma too)
			if (i != rbiList.size() - 1
					|| (streamedFormat && lastRecord < numberOfRecords)) {
				printWriter.print(JsonKeyword.DATA_ELEMENT_END + JsonKeyword.COMMA + JsonKeyword.END_OF_LINE);
			} else {
				printWriter.print(JsonKeyword.DATA_ELEMENT_END + JsonKeyword.END_OF_LINE);
			}

		}
		// End of document

		if (!streamedFormat || lastRecord >= numberOfRecords) {
			printWriter.print(JsonKeyword.DATA_BLOCK_END);
			printWriter.print(JsonKeyword.FILE_END);
			logger.debug("End of JsonView.write()");
		}

	}

	/**
	 * From a result bean item returns the list of keys in order to fill in the
	 * metadata model information. We need them in order to store the list in
	 * the correct building metadata information process. NOTE: Map interface
	 * does not guarantee the keys retrieved from it will be retrieved in the
	 * same order every time. Thus, we have to extract them before iterate on
	 * them.
	 * 
	 * @param rbi
	 *            result bean item object.
	 * @return the list of headers that correspond with the attributes in the
	 *         result bean item object.
	 */
	private List<String> getHeaderKeys(ResultBeanItem rbi) {

		logger.debug("Into JsonView.getHeaderKeys()");

		if (rbi == null) {
			return null;
		}

		Map<Attribute, Object> attributes = null;
		List<String> keys = new ArrayList<String>();

		attributes = rbi.getAttributes();
		String key;
		Attribute att;

		Iterator datacore = attributes.keySet().iterator();

		while (datacore.hasNext()) {
			att = (Attribute) datacore.next();
			key = att.getCompleteName();
			keys.add(key);
		}

		return keys;

	}

	/**
	 * Replaces the dots in the record with double underscores.
	 * 
	 * @param record
	 *            the record where there are dots to be replaced.
	 * @return the record with the dots replaced.
	 */
	private String escapeCharactersForJson(String record) {

		logger.debug("Into JsonView.escapeCharactersForJson()");

		if (record == null) {
			return null;
		}

		return record.replace(JsonKeyword.PERIOD, JsonKeyword.PERIOD_REPLACEMENT);

	}

	/**
	 * Escapes the quotes, backslashes and control characters of a value, as
	 * a JSON string requires.
	 * 
	 * @param value
	 *            the value to be escaped.
	 * @return the escaped value.
	 */
	private String escapeValueForJson(String value) {

		StringBuffer escaped = new StringBuffer();
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				escaped.append('\\').append(c);
			} else if (c < ' ') {
				escaped.append(String.format("\\u%04x", (int) c));
			} else {
				escaped.append(c);
			}
		}
		return escaped.toString();

	}

	/**
	 * Generates an empty JsonObject in case that the resultBean has no objects.
	 * 
	 * @return a Json Object with a total of 0 and a data field holding a single
	 *         empty object.
	 */
	private String generateEmptyJson() {

		logger.debug("Into JsonView.generateEmptyJson()");

		int totalNumberOfResults = 0;

		StringBuffer emptyJson = new StringBuffer();

		emptyJson.append(JsonKeyword.FILE_START);
		emptyJson.append(JsonKeyword.QUOTES);
		emptyJson.append(JsonKeyword.TOTAL_KEYWORD);
		emptyJson.append(JsonKeyword.QUOTES);
		emptyJson.append(JsonKeyword.EQUALS);
		emptyJson.append(totalNumberOfResults);
		emptyJson.append(JsonKeyword.COMMA);
		emptyJson.append(JsonKeyword.QUOTES);
		emptyJson.append(JsonKeyword.DATA_KEYWORD);
		emptyJson.append(JsonKeyword.QUOTES);
		emptyJson.append(JsonKeyword.EQUALS);
		emptyJson.append(JsonKeyword.DATA_BLOCK_START);
		emptyJson.append(JsonKeyword.DATA_ELEMENT_START);
		emptyJson.append(JsonKeyword.DATA_ELEMENT_END);
		emptyJson.append(JsonKeyword.DATA_BLOCK_END);
		emptyJson.append(JsonKeyword.FILE_END);

		return emptyJson.toString();

	}
}
