/*
 * Wicket application that, during init, sets up Spring injection and either ACL-based
 * authorization or allow-all depending on the db flag. It also registers an ACL string resource
 * loader, builds the navigation from plugins, mounts pages, and installs an HTTPS mapper when db
 * is set. Plugins call back into addNavItem, which fills a root list and maps by id and by page
 * class; these are frozen as unmodifiable afterwards and serve the lookup methods used by pages.
 * The plugins, configuration and permission description are injected through setters and must be
 * present before init runs. HTTP ports come from the configuration object, then from an XML
 * properties file under the user's home, then from fixed defaults; the runtime configuration type
 * is read lazily from the same file.
 */
package de.meltavel.timeDb.wicketView;

import de.meltavel.satyr.cerberusInterface.IPermissionDescription;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;
import de.meltavel.satyr.service.IConfiguration;
import de.meltavel.satyr.service.model.IHttpConfiguration;
import de.meltavel.timeDb.wicketView.core.AbstractSatyrSession;
import de.meltavel.timeDb.wicketView.core.TimedbSession;
import de.meltavel.timeDb.wicketView.core.authorization.AnnotationAclAuthorizationStrategy;
import de.meltavel.timeDb.wicketView.core.authorization.SignInPage;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclResoureLoader;
import de.meltavel.timeDb.wicketView.core.authorization.config.groupManager.CerberusGroupManagerPage;
import de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager.CerberusPermissionManagerPage;
import de.meltavel.timeDb.wicketView.core.authorization.config.roleManager.CerberusRoleManagerPage;
import de.meltavel.timeDb.wicketView.core.authorization.config.userManager.CerberusUserManagerPage;
import de.meltavel.timeDb.wicketView.core.navigation.INavigationProviderPlugin;
import de.meltavel.timeDb.wicketView.core.navigation.IWebPageNavigationProvider;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;
import de.meltavel.timeDb.wicketView.https.HttpsMapper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.wicket.IConverterLocator;
import org.apache.wicket.Page;
import org.apache.wicket.RuntimeConfigurationType;
import org.apache.wicket.Session;
import org.apache.wicket.SharedResources;
import org.apache.wicket.authorization.IAuthorizationStrategy;
import org.apache.wicket.authroles.authentication.AbstractAuthenticatedWebSession;
import org.apache.wicket.authroles.authentication.AuthenticatedWebApplication;
import org.apache.wicket.devutils.stateless.StatelessChecker;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.https.HttpsConfig;
import org.apache.wicket.request.Request;
import org.apache.wicket.request.Response;
import org.apache.wicket.resource.loader.IStringResourceLoader;
import org.apache.wicket.settings.ISecuritySettings;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;
import org.apache.wicket.util.lang.Args;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WicketApplication extends AuthenticatedWebApplication implements IWebPageNavigationProvider {
	private static final Logger log = LoggerFactory.getLogger(WicketApplication.class);

	/**
	 * Together with the two maps below, built only inside initNavigation and replaced there with
	 * unmodifiable views.
	 */
	private List<NavigationItem> rootListNavigationItems;

	private Map<String, NavigationItem> navById;
	private Map<Class<? extends Page>, NavigationItem> navByPage;

	private List<INavigationProviderPlugin> navProviderPlugins;
	private Class<? extends WebPage> homePage;
	/**
	 * Defaults to true; when false, init installs allow-all authorization and skips the HTTPS
	 * mapper.
	 */
	private boolean db = true;

	private IConfiguration config;
	private IPermissionDescription permissionDescription;
	/**
	 * Stays null until getSatyrPropertys finds a valid value or getConfigurationType falls back to
	 * DEPLOYMENT.
	 */
	private RuntimeConfigurationType configurationType = null;

	/**
	 * @return the navProviderPlugins
	 */
	public List<INavigationProviderPlugin> getNavProviderPlugins() {
		return navProviderPlugins;
	}

	/**
	 * @param navProviderPlugins
	 *            the navProviderPlugins to set
	 */
	public void setNavProviderPlugins(List<INavigationProviderPlugin> navProviderPlugins) {
		this.navProviderPlugins = navProviderPlugins;
	}

	public List<NavigationItem> getRootListNavigationItems() {
		return rootListNavigationItems;
	}

	public IConfiguration getConfig() {
		return config;
	}

	public void setConfig(IConfiguration config) {
		this.config = config;
	}

	public IPermissionDescription getPermissionDescription() {
		return permissionDescription;
	}

	public void setPermissionDescription(IPermissionDescription permissionDescription) {
		this.permissionDescription = permissionDescription;
	}

	@Override
	public void addNavItem(NavigationItem item) {
		// Parentless items become roots; the mounting and the tree start from these.
		if (item.getParent() == null) {
			rootListNavigationItems.add(item);
		}
		// A duplicate id throws. This method works only while initNavigation runs; after the
		// freeze, a call would fail with UnsupportedOperationException from the unmodifiable
		// collections. A later item linking the same page replaces the earlier one in the page
		// map.
		NavigationItem previous = navById.put(item.getId(), item);
		if (previous != null) {
			throw new RuntimeException(previous + " have identical Id to " + item);
		}
		navByPage.put(item.getLinkedPage(), item);
	}

	private void initNavigation() {
		rootListNavigationItems = new ArrayList<>();
		navById = new HashMap<>();
		navByPage = new HashMap<>();

		// Without plugins no navigation can be built, so startup fails here.
		if (navProviderPlugins == null) {
			throw new RuntimeException("navProviderPlugins must be provided");
		}

		for (INavigationProviderPlugin plugin : navProviderPlugins) {
			plugin.insertInNavigation(this);
		}

		// Frozen after all plugins have run, so later callers cannot change the navigation.
		rootListNavigationItems = Collections.unmodifiableList(rootListNavigationItems);
		navById = Collections.unmodifiableMap(navById);
		navByPage = Collections.unmodifiableMap(navByPage);

		mountNavPages(rootListNavigationItems);
	}

	private void mountNavPages(List<NavigationItem> items) {
		mountNavPages(items, "");
	}

	/**
	 * Mounts the linked page of each item under its path in the navigation tree.
	 */
	private void mountNavPages(List<NavigationItem> items, String parentPath) {
		for (NavigationItem item : items) {
			// Paths join item names from the root: a root "a" with a child "b" mounts the child's
			// page at "/a/b". Items without a page still add their name to their children's paths.
			String path = parentPath + "/" + item.getName();
			
			Class<? extends Page> linkedPage = item.getLinkedPage();
			if (linkedPage != null) {
				mountPage(path, linkedPage);
			}
			mountNavPages(item.getChildNavItems(), path);
		}
	}

	/**
	 * Only checks that the argument is not null; no resources are registered.
	 */
	private void initSharedResources(SharedResources sharedResources) {
		Args.notNull(sharedResources, "sharedResources");

	}

	protected void initStringResourceloader(List<IStringResourceLoader> resourceLoaders) {
		// Appended after the loaders already registered. It uses permissionDescription, so that
		// value must be set before init.
		resourceLoaders.add(new AclResoureLoader(this.permissionDescription));
	}

	private void initSecurity() {
		final ISecuritySettings securitySettings = getSecuritySettings();
		securitySettings.setAuthorizationStrategy(new AnnotationAclAuthorizationStrategy());
	}

	private void removeSecurity() {
		final ISecuritySettings securitySettings = getSecuritySettings();
		securitySettings.setAuthorizationStrategy(IAuthorizationStrategy.ALLOW_ALL);
	}

	protected void initSpring() {
		getComponentInstantiationListeners().add(new SpringComponentInjector(this));
	}

	public Class<? extends WebPage> getHomePage() {
		return homePage;
	}

	public void setHomePage(Class<? extends WebPage> homePage) {
		this.homePage = homePage;
	}

	public boolean isDb() {
		return db;
	}

	public void setDb(boolean db) {
		this.db = db;
	}

	@Override
	public void init() {
		// Set before super.init so that anything the framework initializes already sees English as
		// the JVM default locale.
		Locale.setDefault(Locale.ENGLISH);

		super.init();

		initSpring();

		if (db)
			initSecurity();
		else
			removeSecurity();

		// The live list from the resource settings, so adding to it registers the loader.
		List<IStringResourceLoader> resourceLoaders = this.getResourceSettings().getStringResourceLoaders();

		initStringResourceloader(resourceLoaders);

		SharedResources sharedResources = getSharedResources();
		initSharedResources(sharedResources);

		// Navigation mounts run before the fixed admin mounts, and both run before initHttps wraps
		// the root mapper that holds them.
		initNavigation();
		mountPages();

		if (db)
			initHttps();

		// May read the properties file the first time; the StatelessChecker is added only in
		// DEVELOPMENT mode.
		if (RuntimeConfigurationType.DEVELOPMENT == getConfigurationType()) {
			getComponentPostOnBeforeRenderListeners().add(new StatelessChecker());
		}

	}

	private void initHttps() {
		Integer httpPort = null;
		Integer httpsPort = null;
		// A CerberusException is logged and leaves the ports null, which triggers the fallback
		// below.
		if (config != null) {
			try {
				final IHttpConfiguration httpConfiguration = config.getHttpConfiguration();
				if (httpConfiguration != null) {
					httpPort = httpConfiguration.getHttpPort();
					httpsPort = httpConfiguration.getHttpsPort();
				}
			} catch (CerberusException e) {
				log.error("Problem loading httpConfiguraton from Database", e);
			}

		}

		// if config fail for some Reason try load it from Config File
		if (httpPort == null || httpsPort == null) {
			if(log.isInfoEnabled()){
				StringBuilder infoMessage = new StringBuilder();
				infoMessage.append("Http Config load from database fail try load from Config File");
				infoMessage.append(" Config: ");
				infoMessage.append(config);
				infoMessage.append(" httpPort: ");
				infoMessage.append(httpPort);
				infoMessage.append(" httpsPort: ");
				infoMessage.append(httpsPort);
				log.info(infoMessage.toString());
			}
			// Reading the file here can also set configurationType as a side effect.
			Properties satyrPropertys = getSatyrPropertys();
			if (satyrPropertys != null) {
				final String sHttpPort = satyrPropertys.getProperty("httpPort", "8080");
				final String sHttpsPort = satyrPropertys.getProperty("httpsPort", "8443");
				httpPort = Integer.parseInt(sHttpPort);
				httpsPort = Integer.parseInt(sHttpsPort);
			} else {
				log.info("No Config propertys found use default http settings");
				httpPort = 8080;
				httpsPort = 8443;
			}
		}
		// Wraps the current root mapper, so requests still reach all mounts made earlier.
		setRootRequestMapper(new HttpsMapper(getRootRequestMapper(), new HttpsConfig(httpPort, httpsPort)));
		log.warn("set http Port to " + httpPort + " and https Port to " + httpsPort);
	}

	private void mountPages() {
		// The ${...} segments are named path parameters that Wicket passes to each page.
		mountPage("admin/cerberus/Data userManager/${user}", CerberusUserManagerPage.class);
		mountPage("admin/cerberus/Data groupManager/${group}", CerberusGroupManagerPage.class);
		mountPage("admin/cerberus/Data roleManager/${role}", CerberusRoleManagerPage.class);
		mountPage("admin/cerberus/Data permissionManager/${permission}", CerberusPermissionManagerPage.class);
	}

	@Override
	public NavigationItem getNavItemById(String id) {
		return navById.get(id);
	}

	/**
	 * Returns null when the file does not exist. The runtime type is read from the key equal to
	 * RuntimeConfigurationType's fully-qualified name. A missing or unknown value makes valueOf
	 * throw, which is logged at debug and leaves configurationType unchanged.
	 */
	protected Properties getSatyrPropertys() {
		String home = System.getProperty("user.home");
		File file = new File(home + "/Satyr/application.xml");
		Properties properties = null;
		if (file.exists()) {
			log.info("read Satyr Properties");
			properties = readDataSourceProperties(file);
			final String property = properties.getProperty(RuntimeConfigurationType.class.getName());
			try {
				configurationType = RuntimeConfigurationType.valueOf(property);
			} catch (RuntimeException exception) {
				log.debug("unnown Value", exception);
			}
		}
		return properties;
	}

	/**
	 * Lazy and cached: the first call reads the file, and if no valid value is found it stores
	 * DEPLOYMENT so later calls skip the file.
	 */
	public RuntimeConfigurationType getConfigurationType() {
		if (configurationType == null) {
			// get configuration
			getSatyrPropertys();
			if (configurationType == null) {
				log.info("No configuration found set Deployment");
				configurationType = RuntimeConfigurationType.DEPLOYMENT;
			}
		}
		return configurationType;
	}

	/**
	 * Never returns null. On a read failure the error is logged, and the properties come back
	 * empty or with whatever loadFromXML had already read.
	 */
	public Properties readDataSourceProperties(File file) {
		Properties properties = new Properties();
		try (BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(file))) {
			properties.loadFromXML(inStream);
		} catch (FileNotFoundException e) {
			log.error("", e);
		} catch (IOException e) {
			log.error("", e);
		}
		return properties;
	}

	@Override
	public NavigationItem getNavItemByPageLink(Class<? extends Page> clazz) {
		return navByPage.get(clazz);
	}

	/**
	 * Casts the application bound to the current thread; it fails with ClassCastException if that
	 * application is not this class.
	 */
	public static WicketApplication getInstance() {
		return (WicketApplication) WebApplication.get();
	}

	@Override
	public Session newSession(Request request, Response response) {
		// Each new session is a TimedbSession built from the request; the response is not used.
		return new TimedbSession(request);
	}

	@Override
	protected Class<? extends AbstractAuthenticatedWebSession> getWebSessionClass() {
		return AbstractSatyrSession.class;
	}

	@Override
	protected Class<? extends WebPage> getSignInPageClass() {
		return SignInPage.class;
	}

	@Override
	protected IConverterLocator newConverterLocator() {
		return super.newConverterLocator();
	}

	/**
	 * A static method that hides WebApplication.get and returns the same instance as getInstance.
	 */
	public static WebApplication get() {
		return getInstance();
	}
}
