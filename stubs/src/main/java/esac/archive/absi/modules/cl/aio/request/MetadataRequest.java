/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.request;

import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.aio.bean.DataContainer;
import esac.archive.absi.modules.cl.aio.bean.ProjectDetails;
import esac.archive.absi.modules.cl.aio.util.EnvironmentDefs;
import esac.archive.absi.modules.common.querybean.QueryBean;

/**
 * A metadata request: builds the query bean from the request parameters, runs
 * it and keeps the result bean in the output DataContainer.
 */
public class MetadataRequest
{
	private final DataContainer 	dataContainer;

	private final UserTO 			userTO;

	/**
	 * Builds the request of a user from its parameters.
	 */
	public MetadataRequest(final DataContainer dataContainerInput, final ProjectDetails projectDetails, UserTO userTO)
	{
		this.dataContainer = dataContainerInput;
		this.userTO = userTO;
	}

	/**
	 * Runs the request.
	 */
	public void 					execute() throws Exception
	{
		QueryBean queryBean = new QueryBean(dataContainer.getResourceClass(), dataContainer.getSelectedFields(),
				dataContainer.getQuery(), dataContainer.getConditions(), dataContainer.getPage(),
				dataContainer.getPageSize());
		dataContainer.setResultBean(doAction(queryBean, userTO));
	}

	/**
	 * Runs the query on the server; by default a metadata query.
	 */
	public IResultBean 				doAction(QueryBean queryBean, UserTO userTO) throws Exception
	{
		return EnvironmentDefs.getProjectClassesFactory().getServer().doExecuteQuery(queryBean, userTO);
	}

	/**
	 * @return the parameters of the request with its result bean
	 */
	public DataContainer 			getDataContainerOutput()
	{
		return dataContainer;
	}
}
