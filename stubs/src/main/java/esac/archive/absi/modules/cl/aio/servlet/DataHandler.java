/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.servlet;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.aio.factory.ProjectClassesFactory;
import esac.archive.absi.modules.cl.aio.util.EnvironmentDefs;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Data servlet: the request parameters make one item that the project's
 * RetrievalBeanFactory turns into the products to retrieve; the server gives
 * their URLs (their postcards' with RETRIEVAL_TYPE=POSTCARD).
 */
public class DataHandler
extends 	HttpServlet
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	/** Logger */
	private static Logger 	logger = Logger.getLogger(DataHandler.class);

	@Override
	public void 					init() throws ServletException
	{
		EnvironmentDefs.load(getServletContext());
	}

	@Override
	protected void 					doGet(HttpServletRequest request, HttpServletResponse response)
	{
		logger.info("Into DataHandler.doGet()");
		ProjectClassesFactory factory = EnvironmentDefs.getProjectClassesFactory();
		UserTO userTO = LoginHandler.getUser(request);
		try
		{
			ResultBeanItem item = new ResultBeanItem();
			for (Enumeration names = request.getParameterNames(); names.hasMoreElements();)
			{
				String name = (String) names.nextElement();
				item.getAttributes().put(name, request.getParameter(name));
			}
			ResultBean resultBean = new ResultBean();
			resultBean.addItem(item);
			RetrievalBean retrievalBean = new RetrievalBean(
					factory.getRetrievalBeanFactory().getRetrievalElementSet(resultBean));
			List<URL> urlLocations = new ArrayList<URL>();
			if ("POSTCARD".equalsIgnoreCase(request.getParameter("RETRIEVAL_TYPE")))
			{
				for (Object location : factory.getServer().doRetrievePostcards(retrievalBean, userTO))
				{
					urlLocations.add(new URL(location.toString()));
				}
			}
			else
			{
				urlLocations.add(new URL(factory.getServer().doRetrieveData(retrievalBean, userTO)));
			}
			factory.getDataDisplay(userTO, request, response, urlLocations).show();
		}
		catch (Exception e)
		{
			factory.getDataErrorDisplay(this, request, response, e).show();
		}
	}

	@Override
	protected void 					doPost(HttpServletRequest request, HttpServletResponse response)
	{
		doGet(request, response);
	}
}
