/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.common.resultbean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One item of a result: its values, in order, keyed by Attribute in query
 * results and by parameter name in data requests.
 */
public class ResultBeanItem
implements 	Serializable
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	private final Map 				attributes = new LinkedHashMap();

	/**
	 * @return the ordered values of the item
	 */
	public Map 						getAttributes()
	{
		return attributes;
	}
}
