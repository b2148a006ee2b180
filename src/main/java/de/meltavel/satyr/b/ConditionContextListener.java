package de.meltavel.satyr.b;

import java.io.File;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Test if a Database for Cerberus(Permissions + User) is available.
 * If Cerberus is connected to a Database, the profile "cerberusDbFile" have to be activated.
 * The Profile can also be activated by being arguments of the Tomcat.
 */
public class ConditionContextListener implements ApplicationContextInitializer<ConfigurableApplicationContext> {
    private static final Logger log = Logger.getLogger(ConditionContextListener.class);

    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        // This path must match the one in AppConfigCerberusWithOutDb.cerberus_fileStore. Otherwise
        // the profile choice and the file store disagree.
        String home = System.getProperty("user.home");
        File file = new File(home + "/Satyr/Cerberus/datasource.xml");
        // Runs before the context is refreshed, so the added profile decides which of the two
        // profile configs is loaded. If the file is missing, nothing is added. Profiles already
        // active are kept.
        if (file.exists()) {
            log.info("activate Profile cerberusDbFile");
            applicationContext.getEnvironment().addActiveProfile("cerberusDbFile");
        }
    }
}
