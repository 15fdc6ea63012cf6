package esac.archive.ufa.sl.web.view.impl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class ViewUtils {

	/**
	 * Empty constructor
	 */
	private ViewUtils() {

	}

	/**
	 * This method returns the patterns in a input string.
	 * 
	 * @param inputString
	 * @return the patterns in the input string.
	 */
	public static HashSet<String> getPatterns(String inputString) {

		int startIndex = -1;
		int endIndex = 0;
		HashSet<String> patternSet = new HashSet<String>();

		while (inputString.indexOf("@", startIndex + 1) > -1) {

			startIndex = inputString.indexOf("@", startIndex + 1);
			endIndex = inputString.indexOf("@", startIndex + 1);
			String pattern = inputString.substring(startIndex + 1, endIndex);
			startIndex = endIndex;
			patternSet.add(pattern);
		}

		return patternSet;
	}

	/**
	 * This method replaces patterns in an input string with the corresponding
	 * values of a valuesTable
	 * 
	 * @param inputString
	 * @param patternSet
	 * @param valuesTable
	 * @return the input string with the patterns replaced.
	 */
	public static String replace(String inputString, HashSet<String> patternSet,
			Map<String, Object> valuesTable) {

		String key = null;
		String value;
		Iterator it = patternSet.iterator();

		while (it.hasNext()) {
			key = (String) it.next();
			// Values must be Strings. A pattern with no value is replaced by an empty string, so a
			// missing attribute leaves a gap rather than the marker.
			value = (String) valuesTable.get(key);
			inputString = inputString.replace("@" + key + "@",
					value == null ? "" : value);
		}

		return inputString;
	}

	/**
	 * This method escapes the XML markup characters of a value.
	 * 
	 * @param value
	 * @return the value with its markup characters escaped.
	 */
	public static String escapeXml(String value) {
		// & is replaced first so the & of the entities added after it is not escaped a second
		// time.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

}
