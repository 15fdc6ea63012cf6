/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.util;

import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes a VOTable document straight to a PrintWriter. Elements are opened
 * and closed by code; a close of an element that is not open writes nothing,
 * and closing an element closes the ones opened inside it.
 */
public class VOTABLE
{
	private static final int[] 		OPEN = {0, 2, 4, 5, 8, 10, 12};

	private static final int[] 		CLOSE = {1, 3, 19, 20, 9, 11, 13};

	private static final String[] 	NAME = {"VOTABLE", "RESOURCE", "DATA", "TABLEDATA", "TABLE", "TR", "TD"};

	private final PrintWriter 		printWriter;

	private final Deque<String> 	openElements = new ArrayDeque<String>();

	/**
	 * Builds the writer of a document.
	 */
	public VOTABLE(PrintWriter printWriter)
	{
		this.printWriter = printWriter;
	}

	/**
	 * Writes the XML declaration.
	 */
	public void 					DTD()
	{
		printWriter.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	}

	/**
	 * Opens or closes the element of that code.
	 */
	public void 					add(int code)
	{
		add(code, null);
	}

	/**
	 * Opens the element of that code with those attributes, or closes it.
	 */
	public void 					add(int code, String attributes)
	{
		for (int i = 0; i < NAME.length; i++)
		{
			if (code == OPEN[i])
			{
				printWriter.print("<" + NAME[i] + (attributes == null ? "" : " " + attributes) + ">");
				openElements.push(NAME[i]);
				return;
			}
			if (code == CLOSE[i])
			{
				while (openElements.contains(NAME[i]))
				{
					printWriter.print("</" + openElements.pop() + ">");
				}
				return;
			}
		}
		throw new IllegalArgumentException("Unknown VOTable element code [" + code + "]");
	}

	/**
	 * Writes a DESCRIPTION element.
	 */
	public void 					DESCRIPTION(String description)
	{
		printWriter.print("<DESCRIPTION>" + escape(description) + "</DESCRIPTION>");
	}

	/**
	 * Writes an INFO element.
	 */
	public void 					INFO(String name, String value)
	{
		printWriter.print("<INFO name=\"" + escape(name) + "\" value=\"" + escape(value) + "\"/>");
	}

	/**
	 * Writes an access reference (URL) as cell content.
	 */
	public void 					ACREF(String url)
	{
		printWriter.print(escape(url));
	}

	/**
	 * @return the FIELD attributes giving the VOTable datatype of a LiteralType name
	 */
	public static String 			getDataTypeFromLiteralType(String literalType)
	{
		if ("INTEGER".equals(literalType))
		{
			return "datatype=\"int\"";
		}
		if ("DOUBLE".equals(literalType))
		{
			return "datatype=\"double\"";
		}
		if ("BOOLEAN".equals(literalType))
		{
			return "datatype=\"boolean\"";
		}
		return "datatype=\"char\" arraysize=\"*\"";
	}

	private static String 			escape(String text)
	{
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
