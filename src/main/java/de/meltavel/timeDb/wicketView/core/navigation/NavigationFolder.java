/*
 * Each node reads its item through the NavigationModel it is given. It marks itself selected when
 * the application's item for the current page class equals it by id.
 */
package de.meltavel.timeDb.wicketView.core.navigation;

import de.meltavel.timeDb.wicketView.WicketApplication;

import org.apache.wicket.Page;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.repeater.tree.content.Folder;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * Tree node that opens the item's page, or expands and collapses an item without a page. The
 * item name is the resource key of the label.
 */
public class NavigationFolder extends Folder<NavigationItem> {
    private static final long serialVersionUID = 1877066214389618436L;

    public NavigationFolder(String id, NavigationTree tree, IModel<NavigationItem> node) {
        super(id, tree, node);
    }

    @Override
    protected IModel<?> newLabelModel(IModel<NavigationItem> model) {
        final String name = model.getObject().getName();
        // The name doubles as the default, so a missing key shows the name as it is, for example
        // "Config".
        return new ResourceModel(name, name);
    }

    @Override
    protected boolean isClickable() {
        return true;
    }

    @Override
    protected void onClick(AjaxRequestTarget target) {
        final Class<? extends Page> linkedPage = getModelObject().getLinkedPage();
        if (linkedPage != null) {
            setResponsePage(linkedPage);
        } else {
            // The folder's default click toggles the node's expansion.
            super.onClick(target);
        }
    }

    @Override
    protected boolean isSelected() {
        // When no item links to the current page and the lookup returns null, equals is false and
        // the node stays unselected.
        return getModelObject().equals(WicketApplication.getInstance().getNavItemByPageLink(getPage().getClass()));
    }
}
