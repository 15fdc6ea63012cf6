/*
 * Runs a metadata request whose query is sent to the UFA plot query rather than the standard one.
 * The constructor forwards its arguments unchanged, and doAction is the only behaviour overridden.
 */
package esac.archive.ufa.sl.web.request;

import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.aio.bean.DataContainer;
import esac.archive.absi.modules.cl.aio.bean.ProjectDetails;
import esac.archive.absi.modules.cl.aio.request.MetadataRequest;
import esac.archive.absi.modules.cl.aio.util.EnvironmentDefs;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.ufa.sl.web.service.UfaService;

public 		class 			PlotMetadataRequest
extends 	MetadataRequest
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	public PlotMetadataRequest(final DataContainer dataContainerInput, final ProjectDetails projectDetails, UserTO userTO)
	{
		super(dataContainerInput, projectDetails, userTO);
	}
	
	public IResultBean		doAction(QueryBean queryBean, UserTO userTO) throws Exception
	{
		// The configured factory's server is cast to UfaService; if another IArchiveService comes
		// back, the cast throws ClassCastException. Exceptions from the plot query propagate
		// unwrapped.
		return ((UfaService)EnvironmentDefs.getProjectClassesFactory().getServer()).doExecutePlotQuery(queryBean, userTO);
	}
}
