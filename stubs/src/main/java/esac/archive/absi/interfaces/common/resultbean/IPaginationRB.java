/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.common.resultbean;

import java.io.Serializable;

/**
 * Pagination details of a result bean.
 */
public interface IPaginationRB
extends 	Serializable
{
}
