package esac.archive.ufa.sl.web.view.impl;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Writes the result page as CSV. Every field is quoted, and the header row holds the attributes'
 * complete names in the first item's key order.
 */
public class CsvView extends MetadataViewImpl {

    private static Logger logger = Logger.getLogger(CsvView.class);
    private static final String CSV_SEPARATOR = ",";
    public static final String QUOTES = "\"";
    public static final String END_OF_LINE = "\n";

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
    public CsvView(PrintWriter inputPrintWriter, IResultBean inputResultBean,
            String inputOidKey, String inputIdKey) {
        super(inputPrintWriter, inputResultBean, inputOidKey, inputIdKey);

    }

    @Override
    public final void write() throws Exception {
        logger.debug("Into CsvView.write()");

        // No result
        if (resultBean.size() == 0) {
            logger.warn("No results found. Returning empty CSV document.");
            return;
        } else {

            PaginationRB pagination = (PaginationRB) resultBean
                    .getPaginationRB();
            int numberOfPage = pagination.getPage();

            List<ResultBeanItem> rbiList = resultBean.getResultBeanItems();

            // Write headers: only if streamed format page 1 or if NOT in
            // streamed format
            int recordNumber = 0;
            // Header and values are built in the same pass over each item's keys, so the header
            // columns line up with the first record. Later items are expected to iterate their
            // keys in the same order.
            for (int i = 0; i < rbiList.size(); i++) {
                ResultBeanItem resultBeanItem = rbiList.get(i);
                Map<String, Object> attributes = resultBeanItem.getAttributes();

                // Creates the line for result line and header line
                StringBuffer recordLine = new StringBuffer();
                StringBuffer headerLine = new StringBuffer();
                for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
                    Attribute att = (Attribute) it.next();
                    Object obj = attributes.get(att);
                    // A null attribute value becomes an empty quoted field.
                    String value = "";
                    if (obj != null) {
                        value = obj.toString();
                    }
                    // In streamed mode only page 1 gets a header, so pages appended one after
                    // another form a single CSV with one header row.
                    if (!streamedFormat || numberOfPage == 1) {
                        if (recordNumber == 0) {
                            headerLine.append(QUOTES);
                            headerLine
                                    .append(escapeCharactersForCsv(att
                                            .getCompleteName()));
                            headerLine.append(QUOTES);
                            // Adds a ','
                            if (it.hasNext()) {
                                headerLine.append(CSV_SEPARATOR);
                            }
                        }
                    }
                    recordLine.append(QUOTES);
                    recordLine.append(escapeCharactersForCsv(value));
                    recordLine.append(QUOTES);
                    // Adds a ','
                    if (it.hasNext()) {
                        recordLine.append(CSV_SEPARATOR);
                    }
                }
                if (!streamedFormat || numberOfPage == 1) {
                    if (recordNumber == 0) {
                        printWriter.print(headerLine);
                        // write end of line
                        printWriter.print(END_OF_LINE);
                    }
                }
                printWriter.print(recordLine);
                // write end of line
                printWriter.print(END_OF_LINE);

                recordNumber++;
            }

            logger.debug("End of CsvView.write()");
        }
    }

    /**
     * Escapes characters that are not allowed in a CSV document: 1- Double
     * quotes are required to surround the record that has CSV_SEPARATOR inside
     * 2- Double quotes seen in data should have another double quotes appended
     * as escape sequence
     * 
     * @param record
     *            input record string
     * @return Escaped string
     */
    private String escapeCharactersForCsv(String record) {
        logger.debug("Into CsvView.escapeCharactersForCsv()");

        if (record == null) {
            return null;
        }
        // Doubling embedded quotes keeps the value inside the quotes added by write(): a"b becomes
        // a""b.
        return record.replace(QUOTES, QUOTES + QUOTES);
    }
}
