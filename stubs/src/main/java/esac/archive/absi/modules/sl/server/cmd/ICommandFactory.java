/* Stand-in for the ABSI archive framework, written from its callers in the UFA web layer. */
package esac.archive.absi.modules.sl.server.cmd;

/**
 * Factory of the commands of an archive service.
 */
public interface ICommandFactory
{
}
