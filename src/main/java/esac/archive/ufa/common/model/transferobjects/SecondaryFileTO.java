package esac.archive.ufa.common.model.transferobjects;

import java.io.Serializable;

/**
 * Transfer object of a UFA secondary file, as ingested by the UFA server.
 */
public class SecondaryFileTO
implements 	Serializable
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;
}
