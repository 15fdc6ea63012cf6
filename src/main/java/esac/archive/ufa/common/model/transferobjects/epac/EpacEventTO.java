package esac.archive.ufa.common.model.transferobjects.epac;

import java.io.Serializable;

/**
 * Transfer object of a UFA EPAC event, as ingested by the UFA server.
 */
public class EpacEventTO
implements 	Serializable
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;
}
