/*
 * Holds the string constants used to build JSON output: braces and brackets for the file and data
 * block, key names for the total, data, identifier and the three link types, and separators.
 * DATA_ELEMENT_START and DATA_ELEMENT_END reuse the file braces, and the constructor throws, so
 * the class only serves its constants.
 */
package esac.archive.ufa.sl.web.view.impl;

/**
 * Common definitions for JsonView management
 */
public class JsonKeyword {
    public static final String FILE_START = "{";
    public static final String FILE_END = "}";
    public static final String TOTAL_KEYWORD = "total";
    public static final String DATA_KEYWORD = "data";
    public static final String IDENTIFIER_KEYWORD = "identifier";
    public static final String DATA_BLOCK_START = "[";
    public static final String DATA_BLOCK_END = "]";
    
    public static final String DATA_ELEMENT_START = FILE_START;
    public static final String DATA_ELEMENT_END = FILE_END;
        
    public static final String END_OF_LINE = "\n";
    public static final String EQUALS = ":";
    public static final String QUOTES = "\"";
    /**
     * Holds five spaces, not a single one.
     */
    public static final String EMPTY_SPACE = "     ";
    public static final String COMMA = ",";

    public static final String LINK_DOWNLOAD = "dataAccessReference";
    public static final String LINK_POSTCARD = "quickLook";
    public static final String LINK_DETAILS = "navigationLink";

    /**
     * A period, paired with the double-underscore string it can be swapped for.
     */
    public static final String PERIOD = ".";
    public static final String PERIOD_REPLACEMENT = "__";

    /**
     * Prevents instantiation
     */
    protected JsonKeyword() {
        throw new UnsupportedOperationException();
    }
}
