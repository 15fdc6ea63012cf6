/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.interfaces.common.entitymodel;

/**
 * Types of the attribute values.
 */
public enum LiteralType
{
	STRING, DATE, BOOLEAN, INTEGER, DOUBLE
}
