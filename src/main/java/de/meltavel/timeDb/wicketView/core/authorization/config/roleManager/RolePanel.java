/*
 * Lists every role with a select link, a name label and a form, and marks the row whose role
 * equals the panel's model, the page's current selection. The panel is itself the delegate of each
 * row's link. A click first queues the panel for an Ajax repaint, so the highlight moves, then
 * passes the role on to the outer delegate, which updates the selection.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.roleManager;

import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.timeDb.wicketView.components.table.AjaxFallbackDeleagtionLink;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.OddEvenItem;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.lang.Args;

public class RolePanel extends Panel implements ILinkDelegat<IRole> {
    private static final long serialVersionUID = 4721638585396585902L;

    private final ILinkDelegat<IRole> delgator;

    public RolePanel(String id, ILinkDelegat<IRole> delgator, IModel<IRole> selectedRole) {
        super(id, selectedRole);
        // Args.notNull throws IllegalArgumentException for a null argument.
        Args.notNull(selectedRole, "selectedRole");
        Args.notNull(delgator, "delgator");
        this.delgator = delgator;
        initRolePanel();
        // Needed so target.add(this) in onClick can replace this panel's markup.
        setOutputMarkupId(true);
    }

    private void initRolePanel() {
        DataView<IRole> roles = new DataView<IRole>("roles", new RoleDataProvider()) {
            private static final long serialVersionUID = 8231426899191289975L;

            @Override
            protected void populateItem(final Item<IRole> item) {
                // Reports to this panel rather than straight to the outer delegate, so the repaint
                // in onClick also happens.
                item.add(new AjaxFallbackDeleagtionLink("select", item.getModel(), RolePanel.this));
                item.add(new Label("roleName", new PropertyModel<String>(item.getModel(), "roleName")));
                item.add(new Form<IRole>("delete", item.getModel()));

                // Rows come from a fresh fetch while the selection is an object stored earlier, so
                // the match relies on IRole.equals.
                IRole selected = (IRole) RolePanel.this.getDefaultModelObject();
                if (selected != null) {
                    IRole current = item.getModelObject();
                    if (selected.equals(current)) {
                        item.add(new AttributeModifier("class", "selected"));
                    }
                }
            }

            @Override
            protected Item<IRole> newItem(final String id, final int index, IModel<IRole> model) {
                return new OddEvenItem<>(id, index, model);
            }
        };
        add(roles);
    }

    @Override
    public void onClick(AjaxRequestTarget target, IRole object) {
        // target is null when the link ran without Ajax.
        if (target != null) {
            target.add(this);
        }
        this.delgator.onClick(target, object);
    }
}
