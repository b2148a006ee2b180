/*
 * Stores only an item id and resolves the item through the application on each getObject, so a
 * page keeps no copy of the navigation tree.
 */
package de.meltavel.timeDb.wicketView.core.navigation;

import de.meltavel.timeDb.wicketView.WicketApplication;

import org.apache.wicket.model.IModel;

/**
 * Keeps only the item id and looks the item up in the application. Equal by id, so the tree
 * finds its expanded nodes again.
 */
public class NavigationModel implements IModel<NavigationItem> {
    private static final long serialVersionUID = 5172384402786530641L;

    /**
     * The only state; it travels with the serialized page.
     */
    private String id;

    public NavigationModel() {
    }

    public NavigationModel(NavigationItem item) {
        setObject(item);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public NavigationItem getObject() {
        if (id == null) {
            return null;
        }
        // Looked up again on each call, so it reflects the application's current items.
        return WicketApplication.getInstance().getNavItemById(id);
    }

    @Override
    public void setObject(NavigationItem object) {
        // An item whose id is null leaves the model empty, and getObject then returns null.
        id = object == null ? null : object.getId();
    }

    @Override
    public void detach() {
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NavigationModel)) {
            return false;
        }
        final String otherId = ((NavigationModel) obj).id;
        return id == null ? otherId == null : id.equals(otherId);
    }
}
