/*
 * Feeds the navigation tree: roots come from the application's root list, and children from each
 * item's own child list, which is filled when an item is created with a parent. Each node model is
 * a NavigationModel, so only ids are stored with the page.
 */
package de.meltavel.timeDb.wicketView.core.navigation;

import de.meltavel.timeDb.wicketView.WicketApplication;

import java.util.Iterator;

import org.apache.wicket.extensions.markup.html.repeater.util.SortableTreeProvider;
import org.apache.wicket.model.IModel;

/**
 * Tree provider over the application's root navigation items. It holds no items itself.
 */
public class NavigationProvider extends SortableTreeProvider<NavigationItem, NavigationColumns> {
    private static final long serialVersionUID = -2430786511342907115L;

    @Override
    public Iterator<? extends NavigationItem> getRoots() {
        return WicketApplication.getInstance().getRootListNavigationItems().iterator();
    }

    @Override
    public boolean hasChildren(NavigationItem node) {
        // An empty child list marks a leaf, so the tree draws no expand control for it.
        return !node.getChildNavItems().isEmpty();
    }

    @Override
    public Iterator<? extends NavigationItem> getChildren(NavigationItem node) {
        return node.getChildNavItems().iterator();
    }

    @Override
    public IModel<NavigationItem> model(NavigationItem object) {
        return new NavigationModel(object);
    }
}
