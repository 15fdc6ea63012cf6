/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.bean;

import esac.archive.absi.interfaces.common.resultbean.IResultBean;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The parameters of a metadata request and, once it ran, its result bean.
 */
public class DataContainer
{
	private final String 				resourceClass;

	private final String 				returnType;

	private final String 				query;

	private final String 				selectedFields;

	private final String 				page;

	private final String 				pageSize;

	private final Map<String, String> 	conditions = new LinkedHashMap<String, String>();

	private IResultBean 				resultBean;

	/**
	 * Reads the parameters of the request; every ENTITY.ATTRIBUTE=value
	 * parameter is a condition.
	 */
	public DataContainer(HttpServletRequest request)
	{
		resourceClass = request.getParameter("RESOURCE_CLASS");
		returnType = request.getParameter("RETURN_TYPE") == null ? "VOTABLE" : request.getParameter("RETURN_TYPE");
		query = request.getParameter("QUERY");
		selectedFields = request.getParameter("SELECTED_FIELDS");
		page = request.getParameter("PAGE");
		pageSize = request.getParameter("PAGE_SIZE");
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();)
		{
			String name = (String) names.nextElement();
			if (name.indexOf('.') > 0)
			{
				conditions.put(name, request.getParameter(name));
			}
		}
	}

	/**
	 * @return the entity asked for
	 */
	public String 						getResourceClass()
	{
		return resourceClass;
	}

	/**
	 * @return the format of the answer, VOTABLE by default
	 */
	public String 						getReturnType()
	{
		return returnType;
	}

	/**
	 * @return the QUERY expression, or null
	 */
	public String 						getQuery()
	{
		return query;
	}

	/**
	 * @return the fields or entities to return, or null
	 */
	public String 						getSelectedFields()
	{
		return selectedFields;
	}

	/**
	 * @return the ENTITY.ATTRIBUTE=value conditions
	 */
	public Map<String, String> 			getConditions()
	{
		return conditions;
	}

	/**
	 * @return the page number, 1 by default
	 */
	public int 							getPage()
	{
		return page == null ? 1 : Integer.parseInt(page);
	}

	/**
	 * @return the page size, 0 (all the items) by default
	 */
	public int 							getPageSize()
	{
		return pageSize == null ? 0 : Integer.parseInt(pageSize);
	}

	/**
	 * @return whether the answer is delivered page by page as one stream;
	 * this web layer answers each page as a document of its own
	 */
	public boolean 						isStreamedFormat()
	{
		return false;
	}

	/**
	 * @return the result bean of the request
	 */
	public IResultBean 					getResultBean()
	{
		return resultBean;
	}

	/**
	 * Keeps the result bean of the request.
	 */
	public void 						setResultBean(IResultBean resultBean)
	{
		this.resultBean = resultBean;
	}
}
