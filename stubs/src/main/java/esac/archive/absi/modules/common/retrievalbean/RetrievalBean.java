/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.common.retrievalbean;

import java.io.Serializable;
import java.util.Set;

/**
 * The products of a data request.
 */
public class RetrievalBean
implements 	Serializable
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	private final Set<RetrievalElement> 	retrievalElementSet;

	/**
	 * Builds the bean from its elements.
	 */
	public RetrievalBean(Set<RetrievalElement> retrievalElementSet)
	{
		this.retrievalElementSet = retrievalElementSet;
	}

	/**
	 * @return the elements to retrieve
	 */
	public Set<RetrievalElement> 	getRetrievalElementSet()
	{
		return retrievalElementSet;
	}
}
