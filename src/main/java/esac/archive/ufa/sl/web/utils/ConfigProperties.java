/*
 * Loads the server properties file from the classpath once, when the class is first used, and
 * serves lookups from that one shared Properties object. An IOException while loading is logged
 * and stops the whole JVM with System.exit(-1). The constructor throws, so the class is only ever
 * used through getProperty.
 */
package esac.archive.ufa.sl.web.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Servlet parameters file
 */
public class ConfigProperties {
    private static Logger logger = Logger.getLogger(ConfigProperties.class);
    private final static Properties PROPERTIES = new Properties();
    private static final String PROPERTIES_FILE = "esac/archive/ufa/sl/web/server.properties";

    static {
        // The resource path is resolved through the class loader of the thread that first touches
        // this class, not through the loader of ConfigProperties itself.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = loader.getResourceAsStream(PROPERTIES_FILE)) {
            logger.info("Loading properties file '" + PROPERTIES_FILE + "'");
            PROPERTIES.load(in);
        } catch (IOException e) {
            logger.error("Error loading properties file '" + PROPERTIES_FILE
                    + "'", e);
            // FATAL! Cannot load properties
            System.exit(-1);
        }
        logger.debug("Properties loaded: " + PROPERTIES);
    }

    protected ConfigProperties() {
        throw new UnsupportedOperationException();
    }

    /**
     * Properties.getProperty returns null for a key the file does not define, so callers must
     * handle null.
     */
    public static String getProperty(String prop) {
        return PROPERTIES.getProperty(prop);
    }
}
