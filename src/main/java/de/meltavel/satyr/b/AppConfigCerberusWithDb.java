/*
 * Spring configuration that is active only under the profile cerberusDbFile, which
 * ConditionContextListener adds when Satyr/Cerberus/datasource.xml exists in the user's home
 * directory. It pulls in the banshee measure context, the cerberus context and the cerberus XML
 * context. Three beans are injected by type into fields, and wicketApplication reads those fields.
 * Spring fills the fields of this configuration bean before it calls its @Bean method, so the
 * method sees them set.
 */
package de.meltavel.satyr.b;

import de.meltavel.satyr.b.banshee.AppContext_meas_banshee;
import de.meltavel.satyr.cerberus.context.AppContext_cerberus;
import de.meltavel.satyr.cerberusInterface.IPermissionDescription;
import de.meltavel.satyr.service.IConfiguration;
import de.meltavel.timeDb.wicketView.WicketApplication;
import de.meltavel.timeDb.wicketView.core.HomePage;
import de.meltavel.timeDb.wicketView.core.navigation.INavigationProviderPlugin;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.protocol.http.WebApplication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;
import org.springframework.context.annotation.Profile;

/**
 * Spring-Config with cerberus (configured by a file for database connection).
 * The WicketApplication is defined in this Class.
 */
@Configuration
@Profile("cerberusDbFile")
@Import(value = {AppContext_meas_banshee.class, AppContext_cerberus.class})
@ImportResource(value = {"classpath:/de/meltavel/satyr/cerberus/applicationContext-cerberus.xml"})

public class AppConfigCerberusWithDb {

    /**
     * collected Description of all permissions like a Bundle
     */
    @Autowired
    private IPermissionDescription main_PermissionDescription;



    /**
     * Navigation for Einstellungen
     */
    @Autowired
    private INavigationProviderPlugin wicketAdminNav;

    /**
     * Configuration for every Contexts
     */
    @Autowired
    private IConfiguration satyr_config;

    /**
     * collected Description of all permissions like a Bundle
     * @return description of permission with signature
     */
    public IPermissionDescription getMain_PermissionDescription() {
        return main_PermissionDescription;
    }

    public void setMain_PermissionDescription(IPermissionDescription main_PermissionDescription) {
        this.main_PermissionDescription = main_PermissionDescription;
    }

    public INavigationProviderPlugin getWicketAdminNav() {
        return wicketAdminNav;
    }

    public void setWicketAdminNav(INavigationProviderPlugin wicketAdminNav) {
        this.wicketAdminNav = wicketAdminNav;
    }

    public IConfiguration getSatyr_config() {
        return satyr_config;
    }

    public void setSatyr_config(IConfiguration satyr_config) {
        this.satyr_config = satyr_config;
    }

    /**
     * Definition for Wicket-Application and Wicket-Navigation
     *
     * @return WebApplication
     */
    @Bean
    public WebApplication wicketApplication() {
        // As a @Bean method in a @Configuration class, this is called once by Spring, and the
        // single application is shared as a singleton.
        WicketApplication application = new WicketApplication();
        application.setHomePage(HomePage.class);
        List<INavigationProviderPlugin> navProviderPlugins = new ArrayList<INavigationProviderPlugin>();
        // The list holds only the injected admin navigation. The profile without cerberus builds
        // its own admin navigation with sub entries, but here that bean is taken from the context
        // by type.
        navProviderPlugins.add(wicketAdminNav);
        application.setNavProviderPlugins(navProviderPlugins);
        // True fits this profile, which is chosen only when the datasource file exists. The
        // profile without a database passes false and sets no config.
        application.setDb(true);
        application.setConfig(satyr_config);
        // This is the autowired bundle. @Autowired is required by default, so a missing bean stops
        // the context before this line can run with null.
        application.setPermissionDescription(main_PermissionDescription);
        return application;
    }

}
