/* Stand-in for the UFA server: its data distribution, on the files under <data>/files. */
package esac.archive.ufa.server;

import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ufa.ifsd.model.actions.IDataDistributionUfa;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Data distribution answering the file: URLs of the files and postcards of
 * the retrieval elements.
 */
public 	class 	DataDistributionUfaStandIn
implements 	IDataDistributionUfa
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(DataDistributionUfaStandIn.class);

	/**
	 * @return the URL of the secondary (or else primary) file of the first retrieval element
	 */
	public String 					doDirectDownload(RetrievalBean retrievalBean, UserTO user)
	throws RemoteServiceException
	{
		logger.info("Into DataDistributionUfaStandIn.doDirectDownload()");
		for (RetrievalElement element : retrievalBean.getRetrievalElementSet())
		{
			return url(element, false);
		}
		throw new RemoteServiceException("No retrieval element");
	}

	/**
	 * @return the URLs of the .png postcards beside the files, one a retrieval element
	 */
	public List 					doQueryPostcards(RetrievalBean retrievalBean, UserTO user)
	throws RemoteServiceException
	{
		logger.info("Into DataDistributionUfaStandIn.doQueryPostcards()");
		List<String> urls = new ArrayList<String>();
		for (RetrievalElement element : retrievalBean.getRetrievalElementSet())
		{
			urls.add(url(element, true));
		}
		return urls;
	}

	/**
	 * @return the URL of the file of the element, or of its postcard
	 */
	private String 					url(RetrievalElement element, boolean postcard) throws RemoteServiceException
	{
		String entity = element.getValue("SECONDARY_FILE.FILE_NAME") != null ? "SECONDARY_FILE" : "PRIMARY_FILE";
		String path = element.getValue(entity + ".FILE_PATH");
		String name = element.getValue(entity + ".FILE_NAME");
		if (path == null || name == null)
		{
			throw new RemoteServiceException("No FILE_PATH and FILE_NAME in " + element);
		}
		if (postcard)
		{
			name = (name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name) + ".png";
		}
		File file = new File(new File(UfaServerStandIn.dataFolder(), "files"), path + "/" + name);
		if (!file.isFile())
		{
			throw new RemoteServiceException("File [" + path + "/" + name + "] not found");
		}
		// The same text as file.toURI().toURL().toString()
		return file.toURI().toString();
	}

	/**
	 * Not supported.
	 */
	public String 					doAsynchronousDownload(RetrievalBean retrievalBean, UserTO user)
	{
		throw new UnsupportedOperationException("Not in the UFA server stand-in");
	}

	/**
	 * Not supported.
	 */
	public float 					doQuerySize(RetrievalBean retrievalBean, UserTO user)
	{
		throw new UnsupportedOperationException("Not in the UFA server stand-in");
	}

	/**
	 * Not supported.
	 */
	public void 					doChangeLoggingLevelCommand(String loggingLevel)
	{
		throw new UnsupportedOperationException("Not in the UFA server stand-in");
	}
}
