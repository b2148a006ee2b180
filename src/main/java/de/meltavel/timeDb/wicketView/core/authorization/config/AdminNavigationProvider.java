/*
 * Registers the three root items that other navigation plugins attach to, then calls each
 * configured sub plugin in list order with the same collecting provider. The roots must come
 * first, because sub plugins such as CerberusNavigationProvider look them up by id.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config;

import de.meltavel.timeDb.wicketView.core.navigation.AbstractNavigationPlugin;
import de.meltavel.timeDb.wicketView.core.navigation.INavigationProviderPlugin;
import de.meltavel.timeDb.wicketView.core.navigation.IWebPageNavigationProvider;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;

import java.util.Collections;
import java.util.List;

/**
 * Registers the root items "manage", "Config" and "Help", then runs the sub-navigation plugins in
 * list order; they hang their items under these roots.
 */
public class AdminNavigationProvider extends AbstractNavigationPlugin {

	/**
	 * Empty until set, so without sub plugins only the three roots are registered.
	 */
	private List<INavigationProviderPlugin> subNaviagtion = Collections.emptyList();

	public List<INavigationProviderPlugin> getSubNaviagtion() {
		return subNaviagtion;
	}

	public void setSubNaviagtion(List<INavigationProviderPlugin> subNaviagtion) {
		this.subNaviagtion = subNaviagtion;
	}

	@Override
	protected void insertNavigation(IWebPageNavigationProvider navigationProvider) {
		// An item created from a name alone has that name as its id, so the lookups must use
		// "manage", "Config" and "Help" exactly.
		navigationProvider.addNavItem(new NavigationItem("manage"));
		navigationProvider.addNavItem(new NavigationItem("Config"));
		navigationProvider.addNavItem(new NavigationItem("Help"));
		for (INavigationProviderPlugin sub : subNaviagtion) {
			sub.insertInNavigation(navigationProvider);
		}
	}

	@Override
	public String toString() {
		return "Satyr admin navigation";
	}
}
