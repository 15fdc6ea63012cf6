/*
 * Output writer contract: setters configure streaming and link URL templates, then write() emits
 * results.
 */
package esac.archive.ufa.sl.web.view;

public interface MetadataView {
	public void setStreamedFormat(boolean isStreamedFormat);

	public void setPostcardURL(String postcard);

	public void setRetrieveURL(String retrieveURL);

	public void setDetailsURL(String detailsURL);
	
	public void write() throws Exception;
}
