/*
 * Writes a query result to the HTTP response in the format that the output container names. show()
 * maps the container's resource class to an entity of the UFA model, and takes that entity's
 * primary and order-by attribute names as the two keys every view is built with. It then sets the
 * content type, plus a download header for VOTable and CSV, builds the matching view on the
 * inherited print writer, adds a retrieve link template for file resources and calls write(). Any
 * exception in these steps is logged and becomes a 500 status.
 */
package esac.archive.ufa.sl.web.view;

import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.cl.aio.bean.DataContainer;
import esac.archive.absi.modules.cl.aio.view.MetadataDisplay;
import esac.archive.ufa.common.entitymodel.UfaModel;
import esac.archive.ufa.sl.web.view.impl.CsvView;
import esac.archive.ufa.sl.web.view.impl.JsonView;
import esac.archive.ufa.sl.web.view.impl.VoTableView;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public final class UFAMetadataDisplay extends MetadataDisplay {

	private static Logger logger = Logger.getLogger(UFAMetadataDisplay.class);

	// Return types
	private static final String RETURN_TYPE_VOTABLE = "VOTABLE";
	private static final String RETURN_TYPE_JSON = "JSON";
	private static final String RETURN_TYPE_CSV = "CSV";

	// Content Types
	private static final String CONTENT_TYPE_VOTABLE = "application/x-votable+xml";
	private static final String CONTENT_TYPE_JSON = "application/json";
	private static final String CONTENT_TYPE_CSV = "text/csv";

	// Header Keys
	private static final String CONTENT_DISPOSITION_HEADER = "Content-disposition";

	// Header Values
	private static final String CONTENT_DISPOSITION_CSV = "attachment;filename=UFA-Results.csv";
	private static final String CONTENT_DISPOSITION_VOTABLE = "attachment;filename=UFA-Results.xml";

	public UFAMetadataDisplay(HttpServletRequest request,
			HttpServletResponse response, DataContainer dataContainerOutput) {
		super(request, response, dataContainerOutput);
		logger.info("Into UFAMetadataDisplay()");
	}

	public void show() {
		logger.info("Into UFAMetadataDisplay.show()");
		MetadataView metadataView = null;
		try {
			// A null resource class or return type throws here or further down, inside the try, so
			// it also ends as a 500 rather than escaping show().
			String resourceClass = dataContainerOutput.getResourceClass()
					.toUpperCase();

			// The lookup uses the upper-case form, e.g. a resource class of primary_file is looked
			// up as PRIMARY_FILE.
			IEntity resourceClassEntity = UfaModel.getInstance().getEntity(
					resourceClass);

			if (resourceClassEntity == null) {
				throw new IllegalArgumentException("ResourceClass ["
						+ resourceClass
						+ "] could not be mapped to an Entity in UFA model.");
			}
			// oidKey is the complete name of the entity's primary attribute and idKey that of its
			// order-by attribute, and every view receives them in that order.
			String oidKey = resourceClassEntity.getPrimaryAttribute()
					.getCompleteName();
			String idKey = resourceClassEntity.getOrderByAttribute()
					.getCompleteName();

			// Matching ignores case, so json, Json and JSON all select the JSON view; only JSON is
			// sent without a Content-disposition file name.
			if (dataContainerOutput.getReturnType().equalsIgnoreCase(
					RETURN_TYPE_VOTABLE)) {
				response.setContentType(CONTENT_TYPE_VOTABLE);
				response.addHeader(CONTENT_DISPOSITION_HEADER,
						CONTENT_DISPOSITION_VOTABLE);
				metadataView = initVOTableView(oidKey, idKey);
			} else if (dataContainerOutput.getReturnType().equalsIgnoreCase(
					RETURN_TYPE_JSON)) {
				response.setContentType(CONTENT_TYPE_JSON);
				metadataView = initJsonView(oidKey, idKey);
			} else if (dataContainerOutput.getReturnType().equalsIgnoreCase(
					RETURN_TYPE_CSV)) {
				response.setContentType(CONTENT_TYPE_CSV);
				response.addHeader(CONTENT_DISPOSITION_HEADER,
						CONTENT_DISPOSITION_CSV);
				metadataView = initCsvView(oidKey, idKey);
			} else {

				// Throw exception
				throw new IllegalArgumentException("Return Type ["
						+ dataContainerOutput.getReturnType()
						+ "] not implemented");
			}
			
			// Only these two resource classes get a retrieve template, whose @...@ tokens name the
			// FILE_NAME and FILE_PATH attributes of the same entity; it is set after the view is
			// built and before write().
			if (resourceClass.toUpperCase().equals("PRIMARY_FILE")){
				metadataView.setRetrieveURL("data-action?PROTOCOL=HTTP&PRODUCT_TYPE=ALL&PRIMARY_FILE.FILE_NAME=@PRIMARY_FILE.FILE_NAME@&PRIMARY_FILE.FILE_PATH=@PRIMARY_FILE.FILE_PATH@");
			}
			if (resourceClass.toUpperCase().equals("SECONDARY_FILE")){
				metadataView.setRetrieveURL("data-action?PROTOCOL=HTTP&PRODUCT_TYPE=ALL&SECONDARY_FILE.FILE_NAME=@SECONDARY_FILE.FILE_NAME@&SECONDARY_FILE.FILE_PATH=@SECONDARY_FILE.FILE_PATH@");
			}
				
			metadataView.write();
		} catch (Exception e) {
			logger.error("Exception in UFAMetadataDisplay.show()", e);
			// On failure only the status is set and nothing is written to the body, so show()
			// itself never throws.
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		logger.info("End of UFAMetadataDisplay.show()");
	}

	private MetadataView initJsonView(String oidKey, String idKey)
			throws Exception {
		logger.info("Into UFAMetadataDisplay.initJsonView()");
		IResultBean resultBean = dataContainerOutput
				.getResultBean();
		JsonView jsonView = new JsonView(printWriter, resultBean, oidKey,
				idKey);
		logger.info("End of UFAMetadataDisplay.initJsonView()");
		return jsonView;
	}

	/**
	 * The VOTable and CSV builders copy the container's streamed flag into the view; CsvView, for
	 * one, uses it to print its header line only on page 1 of a streamed result.
	 */
	private MetadataView initVOTableView(String oidKey, String idKey)
			throws Exception {
		logger.info("Into UFAMetadataDisplay.initVOTableView()");
		IResultBean resultBean = dataContainerOutput
				.getResultBean();
		VoTableView voTableView = new VoTableView(printWriter, resultBean,
				oidKey, idKey);
		voTableView.setStreamedFormat(dataContainerOutput.isStreamedFormat());
		logger.info("End of UFAMetadataDisplay.initVOTableView()");
		return voTableView;
	}

	private MetadataView initCsvView(String oidKey, String idKey)
			throws Exception {
		logger.info("Into UFAMetadataDisplay.initCsvView()");
		IResultBean resultBean = dataContainerOutput
				.getResultBean();
		CsvView csvView = new CsvView(printWriter, resultBean,
				oidKey, idKey);
		csvView.setStreamedFormat(dataContainerOutput.isStreamedFormat());
		logger.info("End of UFAMetadataDisplay.initCsvView()");
		return csvView;
	}
}
