/*
 * Wicket panel that shows the project hierarchy as a nested tree. A tree model loads the whole
 * hierarchy through the service. The provider then hands out its top-level items as roots and each
 * item's children straight from the item. Clicking any node stores that item in the caller's
 * selected-project model and, over Ajax, repaints both the given component and this panel.
 */
package de.meltavel.timeDb.satyr.timeEntry.activity;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.IProjectTreeF;
import de.meltavel.timeDb.middleTier.model.IProjectTreeItemF;
import de.meltavel.timeDb.satyr.timeEntry.model.AbstractTimedbModel;
import de.meltavel.timeDb.satyr.timeEntry.model.ProjectTreeItemModel;

import java.util.Collections;
import java.util.Iterator;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.repeater.tree.DefaultNestedTree;
import org.apache.wicket.extensions.markup.html.repeater.tree.ITreeProvider;
import org.apache.wicket.extensions.markup.html.repeater.tree.content.Folder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

/**
 * Shows the project hierarchy; clicking a project selects it and repaints toUpdate.
 */
public class ProjectTreePanel extends Panel {

    private static final long serialVersionUID = 2985064612466374180L;

    /**
     * The whole tree, from the top-level projects down; empty after a service error.
     */
    private static final class ProjectTreeModel extends AbstractTimedbModel<IProjectTreeF> {
        private static final long serialVersionUID = -5710150232946417713L;

        @Override
        protected IProjectTreeF load() {
            try {
                // Passing null asks the service for the tree from the top-level projects down.
                return getService().getProjectByParent(null);
            } catch (BansheeExceptionF e) {
                // The error code is recorded, and returning null makes getRoots yield an empty
                // tree instead of failing.
                error(e.getErrorCode());
                return null;
            }
        }
    }

    private static final class ProjectTreeProvider implements ITreeProvider<IProjectTreeItemF> {
        private static final long serialVersionUID = 8390153357125125935L;

        /**
         * One tree model per provider. It is passed to every node model created in model(), so all
         * nodes share the same loaded tree.
         */
        private final IModel<IProjectTreeF> tree = new ProjectTreeModel();

        @Override
        public Iterator<? extends IProjectTreeItemF> getRoots() {
            IProjectTreeF projectTree = tree.getObject();
            // Null is only the error case of load; the tree then shows no roots.
            if (projectTree == null)
                return Collections.<IProjectTreeItemF> emptyList().iterator();
            return projectTree.getRoot().iterator();
        }

        @Override
        public boolean hasChildren(IProjectTreeItemF node) {
            // Assumes getChildren never returns null; an item without children must give an empty
            // list.
            return !node.getChildren().isEmpty();
        }

        @Override
        public Iterator<? extends IProjectTreeItemF> getChildren(IProjectTreeItemF node) {
            return node.getChildren().iterator();
        }

        @Override
        public IModel<IProjectTreeItemF> model(IProjectTreeItemF object) {
            return new ProjectTreeItemModel(tree, object);
        }

        @Override
        public void detach() {
            // Detaching the provider detaches the shared tree model that the node models also use.
            tree.detach();
        }
    }

    public ProjectTreePanel(String id, final IModel<IProjectF> selectedProject, final Component toUpdate) {
        super(id);
        // Needed so that onClick can add this panel to the Ajax target.
        setOutputMarkupId(true);
        add(new DefaultNestedTree<IProjectTreeItemF>("tree", new ProjectTreeProvider()) {
            private static final long serialVersionUID = 1L;

            @Override
            protected Component newContentComponent(String id, IModel<IProjectTreeItemF> node) {
                return new Folder<IProjectTreeItemF>(id, this, node) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    protected boolean isClickable() {
                        // Every node is clickable, whether or not it has children.
                        return true;
                    }

                    @Override
                    protected void onClick(AjaxRequestTarget target) {
                        // The clicked tree item is assignable to IProjectF, so it becomes the
                        // selected project directly, with no lookup.
                        selectedProject.setObject(getModelObject());
                        // null when the link was followed without JavaScript; the page is then
                        // rendered again.
                        if (target != null) {
                            // toUpdate needs an output markup id for the Ajax repaint, as this
                            // panel sets for itself.
                            target.add(toUpdate);
                            // The panel itself is repainted too.
                            target.add(ProjectTreePanel.this);
                        }
                    }
                };
            }
        });
    }
}
