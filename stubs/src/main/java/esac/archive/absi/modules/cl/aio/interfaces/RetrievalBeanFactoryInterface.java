/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.interfaces;

import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;

import java.util.HashSet;

/**
 * Turns the items of a data request into the elements to retrieve.
 */
public interface RetrievalBeanFactoryInterface
{
	/**
	 * @return one retrieval element per item of the result bean
	 */
	HashSet<RetrievalElement> 		getRetrievalElementSet(IResultBean resultBean);
}
