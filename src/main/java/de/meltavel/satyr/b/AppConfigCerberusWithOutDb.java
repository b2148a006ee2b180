package de.meltavel.satyr.b;

import de.meltavel.satyr.cerberus.service.CerberusDatabase;
import de.meltavel.satyr.cerberus.service.DatabaseConfig;
import de.meltavel.satyr.cerberus.service.FileStore;
import de.meltavel.satyr.cerberus.service.ICerberusDatabase;
import de.meltavel.satyr.cerberus.service.IFileStore;
import de.meltavel.satyr.cerberusInterface.DummyAuthenticationService;
import de.meltavel.satyr.cerberusInterface.IPermissionDescription;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationService;
import de.meltavel.satyr.cerberusInterface.service.IDatabaseConfig;
import de.meltavel.timeDb.middleTier.config.AppContext_banshee;
import de.meltavel.timeDb.satyr.timeEntry.TimeEntryNavigationProvider;
import de.meltavel.timeDb.wicketView.WicketApplication;
import de.meltavel.timeDb.wicketView.core.HomePage;
import de.meltavel.timeDb.wicketView.core.authorization.config.AdminNavigationProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.CerberusNavigationProvider;
import de.meltavel.timeDb.wicketView.core.navigation.INavigationProviderPlugin;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;

import org.apache.wicket.protocol.http.WebApplication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * Spring-Config without cerberus (no authentification / no authorisation).
 * The WicketApplication is defined in this Class.
 */
@Configuration
@Profile("!cerberusDbFile")
@Import(value = {AppContext_banshee.class})

public class AppConfigCerberusWithOutDb {

    /**
     * collected Description of all permissions like a Bundle
     */
    @Autowired
    private IPermissionDescription main_PermissionDescription;

    /**
     * collected Description of all permissions like a Bundle
     * @return description of permission with signature
     */
    public IPermissionDescription getMain_PermissionDescription() {
        // Set by autowiring with the bundle defined in AppConfig.
        return main_PermissionDescription;
    }

    public void setMain_PermissionDescription(IPermissionDescription main_PermissionDescription) {
        this.main_PermissionDescription = main_PermissionDescription;
    }

    /**
     * Definition for Wicket-Application and Wicket-Navigation
     *
     * @return WebApplication
     */
    @Bean
    public WebApplication wicketApplication() {
        // Active whenever profile cerberusDbFile is not active, so exactly one of the two configs
        // builds the Wicket application.
        WicketApplication application = new WicketApplication();
        application.setHomePage(HomePage.class);
        List<INavigationProviderPlugin> navProviderPlugins = new ArrayList<INavigationProviderPlugin>();
        // Spring proxies @Configuration classes, so this call returns the container's singleton
        // instead of a second instance.
        navProviderPlugins.add(wicketAdminNav());
        application.setNavProviderPlugins(navProviderPlugins);
        application.setDb(false);
        application.setPermissionDescription(main_PermissionDescription);
        return application;
    }

    /**
     * Definition for Navigation for Banshee(Arbeitszeit)
     *
     * @return INavigationProviderPlugin
     */
    @Bean
    public TimeEntryNavigationProvider bansheeNav() {
        // Every navigation provider in this mode is set to run without a database, matching
        // setDb(false) on the application.
        TimeEntryNavigationProvider result = new TimeEntryNavigationProvider();
        result.setDb(false);
        return result;
    }

    /**
     * Definition for Navigation for cerberus(Berechtigungen)
     *
     * @return INavigationProviderPlugin
     */
    @Bean
    public CerberusNavigationProvider cerberusNav() {
        CerberusNavigationProvider result = new CerberusNavigationProvider();
        result.setDb(false);
        return result;
    }

    /**
     * Definition for Navigation for Einstellungen
     *
     * @return INavigationProviderPlugin
     */
    @Bean
    public AdminNavigationProvider wicketAdminNav() {
        // The time entry and cerberus entries appear only as sub-entries of this admin navigation.
        // The order of the adds is the order of the list.
        AdminNavigationProvider result = new AdminNavigationProvider();
        List<INavigationProviderPlugin> navProviderPlugins = new ArrayList<INavigationProviderPlugin>();
        // These calls go through the configuration proxy, so the sub-entries are the same beans
        // registered under bansheeNav and cerberusNav.
        navProviderPlugins.add(bansheeNav());
        navProviderPlugins.add(cerberusNav());
        result.setSubNaviagtion(navProviderPlugins);
        return result;
    }

    /**
     * Definition of a dummy-permission, to make shure, that all pages are reachable in this mode.
     *
     * @return a DummyDelegatingFilter that pass all invocations
     * @see DummyDelegatingFilter
     */
    @Bean
    public Filter springSecurityFilterChain() {
        // The bean name springSecurityFilterChain is the name a DelegatingFilterProxy looks up by
        // default. The dummy filter lets requests through without a security chain.
        return new DummyDelegatingFilter();
    }

    /**
     * Definition of a dummy-authenticator, to make sure, that all pages are reachable in this mode.
     *
     * @return a DummyAuthenticationService that pass all invocations
     * @see DummyAuthenticationService
     */
    @Bean
    public IAuthenticationService authenticationService() {
        return new DummyAuthenticationService();
    }

    /**
     * Store infos about Databases
     *
     * @return FileStore
     */
    @Bean
    public IFileStore cerberus_fileStore() {
        FileStore result = new FileStore();
        // Builds the same path ConditionContextListener checks. Example: home /home/u gives
        // file:/home/u/Satyr/Cerberus/datasource.xml. This config is active only when that file
        // was absent at startup.
        String home = System.getProperty("user.home");
        URI uri = new File(home, "Satyr/Cerberus/datasource.xml").toURI();
        result.setDataSourceFile(uri);
        return result;
    }

    @Bean
    public ICerberusDatabase cerberus_database() {
        return new CerberusDatabase();
    }

    /**
     * Config for using a FileStore
     *
     * @return IDatabaseConfig
     * @see FileStore
     */
    @Bean
    public IDatabaseConfig cerberus_databaseConfig() {
        // Proxied calls, so the config shares the singleton file store and database beans defined
        // above.
        DatabaseConfig result = new DatabaseConfig();
        result.setFileStore(cerberus_fileStore());
        result.setCerberusDatabase(cerberus_database());
        return result;
    }

}
