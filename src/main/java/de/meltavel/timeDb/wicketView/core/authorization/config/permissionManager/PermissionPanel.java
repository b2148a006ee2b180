/*
 * Panel that lists permissions from a given data provider, one row each with a select link and a
 * label. The row equal to the panel's model object gets the "selected" CSS class. The panel's
 * default model is the selection model passed in. A click goes through the panel's onClick, which
 * queues the panel for an ajax repaint and then forwards to the delegate. The typed model
 * accessors cast the default model back to T.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager;

import de.meltavel.satyr.cerberusInterface.model.IPermission;
import de.meltavel.timeDb.wicketView.components.table.AjaxFallbackDeleagtionLink;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.IGenericComponent;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.OddEvenItem;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

public class PermissionPanel<T extends IPermission> extends Panel implements ILinkDelegat<T>, IGenericComponent<T> {
    private static final long serialVersionUID = 4721638585396585902L;
    private final ILinkDelegat<T> delgator;

    public PermissionPanel(final String id, final ILinkDelegat<T> delgator, final IModel<T> selectedPermission, final IDataProvider<T> dataProvider) {
        super(id, selectedPermission);
        Args.notNull(selectedPermission, "selectedPermission");
        Args.notNull(delgator, "delgator");
        this.delgator = delgator;

        initPermissionPanel(dataProvider);
        setOutputMarkupId(true);
    }

    private void initPermissionPanel(final IDataProvider<T> dataProvider) {
        final DataView<T> permissions = new DataView<T>("permissions", dataProvider) {
            private static final long serialVersionUID = 8231426899191289975L;

            @Override
            protected void populateItem(final Item<T> item) {
                // This panel is passed as the link's delegate, so the list can be repainted before
                // the outer delegate is called.
                item.add(new AjaxFallbackDeleagtionLink("select", item.getModel(), PermissionPanel.this));
                item.add(new PermissionLabel("permissionName", item.getModel()));

                final T selected = PermissionPanel.this.getModelObject();
                if (selected != null) {
                    final T current = item.getModelObject();
                    // Matching relies on the permission type's equals; when nothing is selected,
                    // no row is marked.
                    if (selected.equals(current)) {
                        item.add(new AttributeModifier("class", "selected"));
                    }
                }
            }

            @Override
            protected Item<T> newItem(String id, int index, IModel<T> model) {
                // OddEvenItem lets rows alternate their styling by index.
                return new OddEvenItem<T>(id, index, model);
            }

        };
        add(permissions);
    }

    @Override
    public void onClick(final AjaxRequestTarget target, final T object) {
        if (target != null) { // Is null when ajax is disabled
            // The whole list is repainted so the "selected" class moves to the clicked row;
            // setOutputMarkupId in the constructor is what allows this.
            target.add(this);
        }
        // The delegate updates the shared selection, and rendering happens after this handler, so
        // the repainted list reflects the new choice.
        delgator.onClick(target, object);
    }

    @Override
    public final IModel<T> getModel() {
        // The panel's default model is always the selectedPermission model passed to the constructor, so
        // this cast matches T.
        return (IModel<T>) getDefaultModel();
    }

    @Override
    public final void setModel(final IModel<T> model) {
        setDefaultModel(model);
    }

    @Override
    public final T getModelObject() {
        return (T) getDefaultModelObject();
    }

    @Override
    public final void setModelObject(final T object) {
        setDefaultModelObject(object);
    }
}
