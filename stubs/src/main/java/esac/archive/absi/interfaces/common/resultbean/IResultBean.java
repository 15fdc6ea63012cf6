/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.common.resultbean;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.io.Serializable;
import java.util.List;

/**
 * Items answering a query, with their pagination.
 */
public interface IResultBean
extends 	Serializable
{
	/**
	 * @return the number of items
	 */
	int 							size();

	/**
	 * @return whether the cursor has an item left
	 */
	boolean 						hasNextItem();

	/**
	 * @return the item under the cursor, moving it on
	 */
	Object 							nextItem();

	/**
	 * @return all the items
	 */
	List<ResultBeanItem> 			getResultBeanItems();

	/**
	 * @return the pagination details
	 */
	IPaginationRB 					getPaginationRB();
}
