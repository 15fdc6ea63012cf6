package esac.archive.ufa.sl.web.view.impl;

import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.ufa.sl.web.view.MetadataView;

import java.io.PrintWriter;
import java.util.HashSet;

/**
 * 
 * This class implements the MetadataView interface. It is the base class for
 * specific classes (JsonView, VoTableView, etc).
 * 
 */

public class MetadataViewImpl implements MetadataView {

	/**
	 * Subclasses read these public fields directly. Assigning a URL field directly leaves its
	 * pattern set and show flag unchanged, so the setters should be used instead.
	 */
	public IResultBean resultBean;
	public PrintWriter printWriter;
	public String oidKey = "";
	public String idKey = "";

	/**
	 * Each link stays off until its setter runs, and nothing here turns it off again.
	 */
	public boolean showPostcard = false;
	public String postcardURL = "";
	public HashSet<String> postcardPatterns = new HashSet<String>();

	public boolean showDetails = false;
	public String detailsURL = "";
	public HashSet<String> detailsPatterns = new HashSet<String>();

	public boolean showRetrieve = false;
	public String retrieveURL = "";
	public HashSet<String> retrievePatterns = new HashSet<String>();

	public boolean streamedFormat;

	/**
	 * Empty constructor.
	 */
	public MetadataViewImpl() {

	}

	/**
	 * Basic constructor.
	 * 
	 * @param inputPrintWriter
	 * @param inputResultBean
	 */
	public MetadataViewImpl(PrintWriter inputPrintWriter,
			IResultBean inputResultBean, String inputOidKey, String inputIdKey) {
		super();
		this.printWriter = inputPrintWriter;
		this.resultBean = inputResultBean;
		this.oidKey = inputOidKey;
		this.idKey = inputIdKey;
		// Each page is written as a complete document unless streaming is turned on.
		this.streamedFormat = false;
	}

	@Override
	public final void setStreamedFormat(boolean streamedFormat) {
		this.streamedFormat = streamedFormat;
	}

	/**
	 * Sets the 'Postcard' URL for the services being offered.
	 * 
	 * @param inputPostcardURL
	 *            the URL to be set.
	 */
	@Override
	public final void setPostcardURL(String inputPostcardURL) {
		showPostcard = true;
		postcardURL = inputPostcardURL;
		// The patterns are taken from the URL once here, so each row only needs a value lookup.
		postcardPatterns = ViewUtils.getPatterns(inputPostcardURL);
	}

	/**
	 * Sets the 'Retrieve' URL for the services being offered.
	 * 
	 * @param inputRetrieveURL
	 *            the URL to be set.
	 */
	@Override
	public final void setRetrieveURL(String inputRetrieveURL) {
		showRetrieve = true;
		retrieveURL = inputRetrieveURL;
		retrievePatterns = ViewUtils.getPatterns(inputRetrieveURL);
	}

	/**
	 * Sets the 'Details' URL for the services being offered.
	 * 
	 * @param inputDetailsURL
	 *            the URL to be set.
	 */
	@Override
	public final void setDetailsURL(String inputDetailsURL) {
		showDetails = true;
		detailsURL = inputDetailsURL;
		detailsPatterns = ViewUtils.getPatterns(inputDetailsURL);
	}

	/**
	 * Generates the output file based on the format is requiring. Does
	 * nothing in this base class.
	 * 
	 * @throws Exception
	 *             if the output file is not writable.
	 */
	@Override
	public void write() throws Exception {
		return;
	}

}
