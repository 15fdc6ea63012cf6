/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.common.retrievalbean;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * One product to retrieve, described by the values of the retrieval binder.
 */
public class RetrievalElement
implements 	Serializable
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	private final Hashtable 		values;

	/**
	 * Builds the element from its values.
	 */
	public RetrievalElement(Hashtable values)
	{
		this.values = values;
	}

	/**
	 * @return the value under that key, or null
	 */
	public String 					getValue(String key)
	{
		return (String) values.get(key);
	}

	@Override
	public String 					toString()
	{
		return "RetrievalElement" + values;
	}
}
