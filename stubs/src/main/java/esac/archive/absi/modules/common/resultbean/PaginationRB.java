/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.common.resultbean;

import esac.archive.absi.interfaces.common.resultbean.IPaginationRB;

/**
 * Pagination details: total count of items, page number and page size.
 */
public class PaginationRB
implements 	IPaginationRB
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	private final int 				countItems;

	private final int 				page;

	private final int 				pageSize;

	/**
	 * Builds the pagination of page 'page' (from 1) of 'countItems' items.
	 */
	public PaginationRB(int countItems, int page, int pageSize)
	{
		this.countItems = countItems;
		this.page = page;
		this.pageSize = pageSize;
	}

	/**
	 * @return the total number of items
	 */
	public int 						getCountItems()
	{
		return countItems;
	}

	/**
	 * @return the page number
	 */
	public int 						getPage()
	{
		return page;
	}

	/**
	 * @return the page size
	 */
	public int 						getPageSize()
	{
		return pageSize;
	}

	/**
	 * @return the position (from 1) of the last item of this page
	 */
	public int 						lastElement()
	{
		return Math.min(page * pageSize, countItems);
	}
}
