/*
 * Handles a plot metadata call by wrapping the input data container, the project details and the
 * user into a PlotMetadataRequest. It runs that request and returns the output container the
 * request holds once it has run, so this handler keeps no state of its own between calls.
 */
package esac.archive.ufa.sl.web.servlet;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.aio.bean.DataContainer;
import esac.archive.absi.modules.cl.aio.bean.ProjectDetails;
import esac.archive.absi.modules.cl.aio.servlet.MetadataHandler;
import esac.archive.ufa.sl.web.request.PlotMetadataRequest;

public class PlotMetadataHandler extends
		MetadataHandler {

    private static final long serialVersionUID = -7567510531894588170L;

	public DataContainer processRequest(DataContainer dataContainerInput, ProjectDetails projectDetails,
			UserTO userTO) throws Exception {
		PlotMetadataRequest plotMetadataRequest = new PlotMetadataRequest(
				dataContainerInput, projectDetails, userTO);
		plotMetadataRequest.execute();

		// Gets the output DataContainer
		return plotMetadataRequest.getDataContainerOutput();
	}

}
