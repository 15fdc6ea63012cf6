/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;
import java.util.Map;

/**
 * A metadata query: the resource class asked for, the fields to return, the
 * QUERY expression, the ENTITY.ATTRIBUTE=value conditions and the page.
 */
public class QueryBean
implements 	Serializable
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	private final String 			resourceClass;

	private final String 			selectedFields;

	private final String 			query;

	private final Map<String, String> 	conditions;

	private final int 				page;

	private final int 				pageSize;

	/**
	 * Builds the query; a page size of 0 asks for all the items.
	 */
	public QueryBean(String resourceClass, String selectedFields, String query,
			Map<String, String> conditions, int page, int pageSize)
	{
		this.resourceClass = resourceClass;
		this.selectedFields = selectedFields;
		this.query = query;
		this.conditions = conditions;
		this.page = page;
		this.pageSize = pageSize;
	}

	/**
	 * @return the entity asked for
	 */
	public String 					getResourceClass()
	{
		return resourceClass;
	}

	/**
	 * @return the comma separated fields or entities to return, or null
	 */
	public String 					getSelectedFields()
	{
		return selectedFields;
	}

	/**
	 * @return the QUERY expression, or null
	 */
	public String 					getQuery()
	{
		return query;
	}

	/**
	 * @return the ENTITY.ATTRIBUTE=value conditions
	 */
	public Map<String, String> 		getConditions()
	{
		return conditions;
	}

	/**
	 * @return the page number, from 1
	 */
	public int 						getPage()
	{
		return page;
	}

	/**
	 * @return the page size, 0 for all the items
	 */
	public int 						getPageSize()
	{
		return pageSize;
	}
}
