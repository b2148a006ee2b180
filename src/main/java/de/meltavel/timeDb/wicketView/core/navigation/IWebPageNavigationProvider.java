package de.meltavel.timeDb.wicketView.core.navigation;

import org.apache.wicket.Page;

/**
 * Collects the navigation items that the plugins register.
 */
public interface IWebPageNavigationProvider {

    void addNavItem(NavigationItem item);

    NavigationItem getNavItemById(String id);

    NavigationItem getNavItemByPageLink(Class<? extends Page> page);
}
