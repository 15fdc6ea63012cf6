/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.common.transferobjects.controls;

import java.io.Serializable;

/**
 * Archive user: the credentials given at login.
 */
public class UserTO
implements 	Serializable
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	private final String 			userName;

	private final String 			password;

	/**
	 * Builds the user from its credentials.
	 */
	public UserTO(String userName, String password)
	{
		this.userName = userName;
		this.password = password;
	}

	/**
	 * @return the user name
	 */
	public String 					getUserName()
	{
		return userName;
	}
}
