package de.meltavel.timeDb.wicketView.core.navigation;

import org.apache.wicket.Application;

/**
 * A plugin that adds its items to the application's navigation.
 */
public interface INavigationProviderPlugin {

    void insertInNavigation(IWebPageNavigationProvider navigationProvider);

    void init(Application application);
}
