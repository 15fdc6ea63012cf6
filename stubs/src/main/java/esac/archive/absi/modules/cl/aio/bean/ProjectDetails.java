/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.cl.aio.bean;

/**
 * Details of the project handling a request; the UFA web layer reads none.
 */
public class ProjectDetails
{
}
