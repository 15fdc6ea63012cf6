/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.common.resultbean;

import esac.archive.absi.interfaces.common.resultbean.IPaginationRB;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Items answering a query, read in turn through a cursor.
 */
public class ResultBean
implements 	IResultBean
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	private final List<ResultBeanItem> 	items = new ArrayList<ResultBeanItem>();

	private IPaginationRB 			paginationRB;

	private int 					cursor = 0;

	/**
	 * Adds an item at the end.
	 */
	public void 					addItem(ResultBeanItem item)
	{
		items.add(item);
	}

	/**
	 * Sets the pagination details.
	 */
	public void 					setPaginationRB(IPaginationRB paginationRB)
	{
		this.paginationRB = paginationRB;
	}

	@Override
	public int 						size()
	{
		return items.size();
	}

	@Override
	public boolean 					hasNextItem()
	{
		return cursor < items.size();
	}

	@Override
	public Object 					nextItem()
	{
		return items.get(cursor++);
	}

	@Override
	public List<ResultBeanItem> 	getResultBeanItems()
	{
		return items;
	}

	@Override
	public IPaginationRB 			getPaginationRB()
	{
		return paginationRB;
	}
}
