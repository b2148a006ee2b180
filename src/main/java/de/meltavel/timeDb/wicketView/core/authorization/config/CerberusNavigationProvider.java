/*
 * Hangs the cerberus entries on the roots that AdminNavigationProvider registered, so it has to
 * run after them, for example as one of its sub plugins. Each child joins its parent's child list
 * when it is constructed, and addNavItem hands it to the collecting provider.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config;

import de.meltavel.timeDb.wicketView.core.authorization.config.groupManager.CerberusGroupManagerPage;
import de.meltavel.timeDb.wicketView.core.authorization.config.pageManager.CerberusPageManagerPage;
import de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager.CerberusPermissionManagerPage;
import de.meltavel.timeDb.wicketView.core.authorization.config.roleManager.CerberusRoleManagerPage;
import de.meltavel.timeDb.wicketView.core.authorization.config.userManager.CerberusUserManagerPage;
import de.meltavel.timeDb.wicketView.core.config.satyr.Satyr_Config_Page;
import de.meltavel.timeDb.wicketView.core.help.cerberus.CcCerberusConfiguration;
import de.meltavel.timeDb.wicketView.core.navigation.AbstractNavigationPlugin;
import de.meltavel.timeDb.wicketView.core.navigation.IWebPageNavigationProvider;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;

/**
 * Adds the cerberus pages under the roots of {@link AdminNavigationProvider}. The manager pages and
 * the Satyr configuration need the database, so they appear only when db is set; the data source
 * and help pages always appear.
 */
public class CerberusNavigationProvider extends AbstractNavigationPlugin {

	/**
	 * The display name and resource key shared by the cerberus group and the data source entry.
	 * Their ids differ ("cerberus/manage" and "config/cerberus") because NavigationItem equality
	 * and hashing go by id.
	 */
	private final String name = "cerberus";
	/**
	 * False unless setDb(true) is called, which leaves out the manager pages and the Satyr
	 * configuration.
	 */
	private boolean db;

	@Override
	protected void insertNavigation(IWebPageNavigationProvider navigationProvider) {
		final NavigationItem config = navigationProvider.getNavItemById("Config");
		if (db) {
			final NavigationItem manage = navigationProvider.getNavItemById("manage");
			// Built with an id and a name but no page, so NavigationFolder expands and collapses
			// it instead of opening a page.
			final NavigationItem cerberusManage = new NavigationItem(manage, "cerberus/manage", name);
			navigationProvider.addNavItem(new NavigationItem(cerberusManage, "userManager", CerberusUserManagerPage.class));
			navigationProvider.addNavItem(new NavigationItem(cerberusManage, "groupManager", CerberusGroupManagerPage.class));
			navigationProvider.addNavItem(new NavigationItem(cerberusManage, "roleManager", CerberusRoleManagerPage.class));
			navigationProvider.addNavItem(new NavigationItem(cerberusManage, "permissionManager", CerberusPermissionManagerPage.class));
			navigationProvider.addNavItem(new NavigationItem(cerberusManage, "pageManager", CerberusPageManagerPage.class));
			// Registered after its five children, which already sit in its child list from their
			// constructors.
			navigationProvider.addNavItem(cerberusManage);
			navigationProvider.addNavItem(new NavigationItem(config, "Satyr_Config", Satyr_Config_Page.class));
		}
		navigationProvider.addNavItem(new NavigationItem(config, "config/cerberus", name, CerberusPage.class));
		final NavigationItem help = navigationProvider.getNavItemById("Help");
		// The name "cc.titel" is also this item's id and equals the title key of
		// CcCerberusConfiguration, so the entry and the page title show the same text.
		navigationProvider.addNavItem(new NavigationItem(help, "cc.titel", CcCerberusConfiguration.class));
	}

	@Override
	public String toString() {
		return "Satyr cerberus navigation";
	}

	public boolean isDb() {
		return db;
	}

	public void setDb(boolean db) {
		this.db = db;
	}
}
