/*
 * Lists all users in a repeater backed by UserDataProvider and marks the row equal to the panel's
 * selected-user model with the CSS class "selected". Each row's select link calls this panel's
 * onClick. onClick queues the panel for Ajax re-rendering and then forwards the click to the
 * delegate passed at construction.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.satyr.cerberusInterface.model.IUser;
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

public class UserPanel extends Panel implements ILinkDelegat<IUser> {

	private static final long serialVersionUID = 4721638585396585902L;

	// Properties ***************************************************************

	private final ILinkDelegat<IUser> delgator;

	// Constructors *************************************************************

	public UserPanel(final String id, final ILinkDelegat<IUser> delgator, final IModel<IUser> selectedUser) {
		// The selected-user model becomes the panel's default model, which populateItem reads to
		// find the row to highlight.
		super(id, selectedUser);
		Args.notNull(selectedUser, "selectedUser");
		Args.notNull(delgator, "delgator");
		this.delgator = delgator;
		initUserPanel();
                // Needed so that target.add(this) in onClick can replace the panel's markup by its
                // id.
                this.setOutputMarkupId(true);
	}

	// methods ******************************************************************

	private void initUserPanel() {

		final DataView<IUser> users = new DataView<IUser>("users", new UserDataProvider()) {

			private static final long serialVersionUID = 8231426899191289975L;

			@Override
			protected void populateItem(final Item<IUser> item) {
				// This panel is passed as the link's delegate, so clicks go through onClick below
				// before reaching the outer delegate.
				item.add(new AjaxFallbackDeleagtionLink("select", item.getModel(), UserPanel.this));
				item.add(new Label("userName", new PropertyModel<String>(item.getModel(), "userName")));
				item.add(new Form("delete", item.getModel()));
                                // Read for each row, so the highlight follows the current value of
                                // the selected-user model on every re-render.
                                final IUser selected = (IUser) UserPanel.this.getDefaultModelObject();
                                if(selected != null) {
                                    final IUser current = item.getModelObject();
                                    // Compared with equals, not with identity.
                                    if(selected.equals(current)){
                                        item.add(new AttributeModifier("class", "selected"));
                                    }
                                }
			}

			@Override
			protected Item<IUser> newItem(final String id, final int index, final IModel<IUser> model) {
				return new OddEvenItem<IUser>(id, index, model);
			}
		};
		add(users);
	}

	@Override
	public void onClick(final AjaxRequestTarget target, final IUser object) {
		// A null target means the click did not arrive as an Ajax request, so nothing is queued
		// for an Ajax update.
		if (target != null) {
			target.add(this);

		}
		// Forwarded whether or not a target exists, so the delegate handles both kinds of request.
		this.delgator.onClick(target, object);
	}

}
