/*
 * Shows the navigation items from NavigationProvider as a tree table, 50 rows per page, with a
 * tree column and a select column. The panel's default model is the selected item. Each row whose
 * item equals it is marked with the class "selected". A click on select queues this panel for an
 * Ajax repaint and hands the item to the delegate, which updates the shared model. The highlight
 * then moves to the clicked row when the panel renders again.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.pageManager;

import de.meltavel.timeDb.wicketView.components.table.EditColumn;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationColumns;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.tree.DefaultTableTree;
import org.apache.wicket.extensions.markup.html.repeater.tree.table.TreeColumn;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.OddEvenItem;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.lang.Args;

public class PagePanel extends Panel {
	private static final long serialVersionUID = 4721638585396585902L;

	private final ILinkDelegat<NavigationItem> delgator;

	/**
	 * selectedPage becomes the default model that newRowItem compares rows against. Args.notNull
	 * throws IllegalArgumentException if either argument is null.
	 */
	public PagePanel(final String id, final ILinkDelegat<NavigationItem> delgator, final IModel<NavigationItem> selectedPage) {
		super(id, selectedPage);
		Args.notNull(selectedPage, "selectedPage");
		Args.notNull(delgator, "delgator");
		this.delgator = delgator;
		initPagePanel();
		// Lets the select column add this panel to an Ajax target by its markup id.
		setOutputMarkupId(true);
	}

	/**
	 * Suppressed because TreeColumn is created as a raw type.
	 */
	@SuppressWarnings("unchecked")
	private void initPagePanel() {
		final List<IColumn<NavigationItem, NavigationColumns>> columns = new ArrayList<IColumn<NavigationItem, NavigationColumns>>();

		columns.add(new TreeColumn(new ResourceModel("date")));
		columns.add(new EditColumn<NavigationItem, NavigationColumns>(new ResourceModel("select")) {

			private static final long serialVersionUID = 2868678618795836738L;

			@Override
			public void onClick(final AjaxRequestTarget target, final NavigationItem object) {
				// A null target means a non-Ajax request, so there is nothing to queue; the
				// delegate is still called.
				if (target != null) {
					target.add(PagePanel.this);
				}
				PagePanel.this.delgator.onClick(target, object);
			}
		});
		final DefaultTableTree<NavigationItem, NavigationColumns> tree = new DefaultTableTree<NavigationItem, NavigationColumns>("pageTable",
				columns, new NavigationProvider(), 50) {

			private static final long serialVersionUID = -7137367354884440302L;

			// Replaced so that this table builds its own row items and forces its own CSS class.
			@Override
			protected DataTable<NavigationItem, NavigationColumns> newDataTable(final String id, final List<? extends IColumn<NavigationItem, NavigationColumns>> columns,
					final IDataProvider<NavigationItem> dataProvider, final long rowsPerPage) {
				final DataTable<NavigationItem, NavigationColumns> dataTable = new DataTable<NavigationItem, NavigationColumns>(id,
						columns, dataProvider, rowsPerPage) {

					private static final long serialVersionUID = 1L;

					private static final String CLASS_DATA_TABLE = "datatable";

					@Override
					protected Item<NavigationItem> newRowItem(final String id, final int index, final IModel<NavigationItem> model) {
						// OddEvenItem gives each row an odd/even class; the modifier below, which
						// runs after it, replaces that class on the selected row.
						final Item<NavigationItem> rowItem = new OddEvenItem(id, index, model);

						// The model is read again for every row, so each render reflects the
						// current selection. Matching uses NavigationItem.equals.
						final NavigationItem selected = (NavigationItem) PagePanel.this.getDefaultModelObject();
						if (selected != null) {
							final NavigationItem current = model.getObject();
							if (selected.equals(current)) {
								// mark the selected row
								rowItem.add(new AttributeModifier("class", "selected"));
							}
						}
						return rowItem;
					}

					@Override
					protected void onComponentTag(final ComponentTag tag) {
						super.onComponentTag(tag);
						// put overwrites any class attribute given in the markup with "datatable".
						tag.put("class", CLASS_DATA_TABLE);
					}
				};
				return dataTable;
			}
		};
		add(tree);
	}
}
