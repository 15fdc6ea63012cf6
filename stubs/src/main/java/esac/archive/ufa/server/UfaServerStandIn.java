/* Stand-in for the UFA server: binds its query manager and data distribution in an RMI registry. */
package esac.archive.ufa.server;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

/**
 * The UFA server stand-in: a registry on port 'ufa.server.rmi.port' (default
 * 1099) holding 'queryManagerService' and 'dataDistributionService', which
 * work on the files of folder 'ufa.server.data' (default stubs/data).
 */
public 	class 	UfaServerStandIn
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(UfaServerStandIn.class);

	/** Kept so that nothing is garbage collected or unexported */
	private static Registry 				registry;

	private static QueryManagerUfaStandIn 	queryManager;

	private static DataDistributionUfaStandIn 	dataDistribution;

	/**
	 * Starts the stand-in and waits for ever.
	 */
	public static void 						main(String[] args) throws Exception
	{
		start();
		// The RMI threads serve the calls; this thread just waits
		Thread.currentThread().join();
	}

	/**
	 * Creates the registry and binds both services, once; returns at once.
	 */
	public static synchronized void 		start() throws RemoteException
	{
		logger.info("Into UfaServerStandIn.start()");
		if (registry != null)
		{
			return;
		}
		int port = Integer.parseInt(System.getProperty("ufa.server.rmi.port", "1099"));
		registry = LocateRegistry.createRegistry(port);
		queryManager = new QueryManagerUfaStandIn();
		dataDistribution = new DataDistributionUfaStandIn();
		registry.rebind("queryManagerService", UnicastRemoteObject.exportObject(queryManager, 0));
		registry.rebind("dataDistributionService", UnicastRemoteObject.exportObject(dataDistribution, 0));
		logger.info("UFA server stand-in listening on rmi://localhost:" + port
				+ "/queryManagerService and /dataDistributionService, data in " + dataFolder().getAbsolutePath());
	}

	/**
	 * @return the data folder
	 */
	static File 							dataFolder()
	{
		return new File(System.getProperty("ufa.server.data", "stubs/data"));
	}
}
