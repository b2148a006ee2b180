package de.meltavel.timeDb.wicketView.core.navigation;

/**
 * Sort type of the navigation tree table columns.
 */
public enum NavigationColumns {
    name
}
