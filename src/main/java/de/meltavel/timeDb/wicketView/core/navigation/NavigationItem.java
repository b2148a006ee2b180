package de.meltavel.timeDb.wicketView.core.navigation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Page;

/**
 * One entry of the navigation tree. An item created with a parent joins the parent's child list;
 * without an id the name is the id. The name is the mount-path segment and the display key.
 */
public class NavigationItem implements Serializable {
    private static final long serialVersionUID = -1727013614207395862L;

    private final String id;
    private final String name;
    private final NavigationItem parent;
    private final Class<? extends Page> linkedPage;
    private final List<NavigationItem> childNavItems = new ArrayList<NavigationItem>();

    public NavigationItem(String name) {
        this(null, name, name, null);
    }

    public NavigationItem(NavigationItem parent, String name) {
        this(parent, name, name, null);
    }

    public NavigationItem(NavigationItem parent, String name, Class<? extends Page> page) {
        this(parent, name, name, page);
    }

    public NavigationItem(NavigationItem parent, String id, String name) {
        this(parent, id, name, null);
    }

    public NavigationItem(NavigationItem parent, String id, String name, Class<? extends Page> page) {
        this.id = id;
        this.name = name;
        this.parent = parent;
        this.linkedPage = page;
        if (parent != null) {
            parent.childNavItems.add(this);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public NavigationItem getParent() {
        return parent;
    }

    /**
     * @return the page this item opens, or null for a pure group
     */
    public Class<? extends Page> getLinkedPage() {
        return linkedPage;
    }

    public List<NavigationItem> getChildNavItems() {
        return childNavItems;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NavigationItem)) {
            return false;
        }
        final String otherId = ((NavigationItem) obj).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public String toString() {
        return name;
    }
}
