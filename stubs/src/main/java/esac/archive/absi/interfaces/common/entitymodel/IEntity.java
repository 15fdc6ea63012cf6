/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.common.entitymodel;

import java.util.List;

/**
 * Entity of the archive model.
 */
public interface IEntity
{
	/**
	 * @return the attributes, in model order
	 */
	List<Attribute> 				getAttributes();

	/**
	 * @return the attribute of that name, or null
	 */
	Attribute 						getAttribute(String attributeName);

	/**
	 * @return the attribute identifying an item
	 */
	Attribute 						getPrimaryAttribute();

	/**
	 * @return the attribute the results are sorted by
	 */
	Attribute 						getOrderByAttribute();
}
