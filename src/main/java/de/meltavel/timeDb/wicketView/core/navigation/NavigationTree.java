/*
 * Renders navigation items as a nested Wicket tree with the Human theme, handing each node's
 * content to a NavigationFolder built from this tree and the node's model.
 */
package de.meltavel.timeDb.wicketView.core.navigation;

import java.util.Set;

import org.apache.wicket.Component;
import org.apache.wicket.extensions.markup.html.repeater.tree.ITreeProvider;
import org.apache.wicket.extensions.markup.html.repeater.tree.NestedTree;
import org.apache.wicket.extensions.markup.html.repeater.tree.theme.HumanTheme;
import org.apache.wicket.model.IModel;

public class NavigationTree extends NestedTree<NavigationItem> {
    private static final long serialVersionUID = 8930624018851218282L;

    public NavigationTree(String id, ITreeProvider<NavigationItem> provider, IModel<Set<NavigationItem>> state) {
        super(id, provider, state);
        this.add(new HumanTheme());
    }

    public NavigationTree(String id, ITreeProvider<NavigationItem> provider) {
        // Passes a null expansion-state model, leaving its handling to NestedTree.
        this(id, provider, null);
    }

    /**
     * Called for each node the tree renders; passing this tree ties every NavigationFolder to its
     * owning tree.
     */
    @Override
    protected Component newContentComponent(String id, IModel<NavigationItem> node) {
        return new NavigationFolder(id, this, node);
    }
}
