package de.meltavel.timeDb.wicketView.core.navigation;

import org.apache.wicket.Application;

/**
 * Runs init with the current application, then lets the subclass insert its items.
 */
public abstract class AbstractNavigationPlugin implements INavigationProviderPlugin {

    @Override
    public final void insertInNavigation(IWebPageNavigationProvider navigationProvider) {
        init(Application.get());
        insertNavigation(navigationProvider);
    }

    @Override
    public void init(Application application) {
    }

    protected abstract void insertNavigation(IWebPageNavigationProvider navigationProvider);
}
