/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.common.entitymodel;

import java.io.Serializable;

/**
 * Attribute of an entity of the archive model.
 */
public class Attribute
implements 	Serializable
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	private final String 			entityName;

	private final String 			attributeName;

	private final LiteralType 		literalType;

	/**
	 * Builds the attribute of an entity.
	 */
	public Attribute(String entityName, String attributeName, LiteralType literalType)
	{
		this.entityName = entityName;
		this.attributeName = attributeName;
		this.literalType = literalType;
	}

	/**
	 * @return the name qualified by the entity: ENTITY.ATTRIBUTE
	 */
	public String 					getCompleteName()
	{
		return entityName + "." + attributeName;
	}

	/**
	 * @return the attribute name
	 */
	public String 					getAttributeName()
	{
		return attributeName;
	}

	/**
	 * @return the type of the values
	 */
	public LiteralType 				getLiteralType()
	{
		return literalType;
	}
}
