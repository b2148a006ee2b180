/*
 * Lists groups in a table and lets a user pick one, passing each pick on to the delegate given at
 * construction. The DataView draws one row per group from GroupDataProvider: a select link whose
 * click comes back to onClick here, the group name, and a delete form bound to that row's group.
 * The row whose group equals the panel's own model object is marked with the selected CSS class,
 * so the highlight follows whatever that model holds at render time.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import de.meltavel.satyr.cerberusInterface.model.IGroup;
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

public class GroupPanel extends Panel implements
		ILinkDelegat<IGroup> {
	private static final long serialVersionUID = 4721638585396585902L;

	/**
	 * Receives every select click, after the panel has queued its own repaint; the constructor
	 * requires it to be non-null.
	 */
	private final ILinkDelegat<IGroup> delgator;

	public GroupPanel(final String id,
			final ILinkDelegat<IGroup> delgator,
			final IModel<IGroup> selectedGroup) {
		super(id, selectedGroup);

		// Args.notNull throws IllegalArgumentException on null, so a missing model or delegate
		// fails at construction rather than on the first render or click.
		Args.notNull(selectedGroup, "selectedGroup");
		Args.notNull(delgator, "delgator");
		
		this.delgator = delgator;

		initGroupPanel();
		
		// Without a markup id the Ajax target in onClick could not locate this panel in the page
		// to re-render it.
		setOutputMarkupId(true);
	}

	private void initGroupPanel() {
		DataView<IGroup> groups = new DataView<IGroup>("groups",
				new GroupDataProvider()) {
			private static final long serialVersionUID = 8231426899191289975L;

			@Override
			protected void populateItem(final Item<IGroup> item) {
				item.add(new AjaxFallbackDeleagtionLink<IGroup>("select", item
						.getModel(), GroupPanel.this));
				item.add(new Label("groupName", new PropertyModel<IGroup>(
						item.getModel(), "groupName")));

				item.add(new Form<IGroup>("delete", item.getModel()));

				// highlight the group currently selected in this panel
				IGroup selected = (IGroup) GroupPanel.this.getDefaultModelObject();
				// With no selected group, no row gets the highlight.
				if (selected != null) {
					IGroup current = item.getModelObject();
					if (selected.equals(current)) {
						item.add(new AttributeModifier("class", "selected"));
					}
				}
			}

			@Override
			protected Item<IGroup> newItem(final String id, final int index,
					final IModel<IGroup> model) {
				return new OddEvenItem<IGroup>(id,
						index, model);
			}
		};
		add(groups);
	}

	@Override
	public void onClick(final AjaxRequestTarget target, final IGroup object) {
		// A null target means the link's non-Ajax fallback ran and the whole page renders anyway,
		// so only the delegate is called.
		if (target != null) {
			target.add(this);
		}
		delgator.onClick(target, object);
	}
}
