package esac.archive.ufa.common.model.transferobjects.swics;

import java.io.Serializable;

/**
 * Transfer object of a UFA SWICS event, as ingested by the UFA server.
 */
public class SwicsEventTO
implements 	Serializable
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;
}
