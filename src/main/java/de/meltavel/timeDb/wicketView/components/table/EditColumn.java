package de.meltavel.timeDb.wicketView.components.table;

import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;

/**
 * A column that puts a {@link TableEditLink} into every row; a click is passed to
 * {@link #onClick(org.apache.wicket.ajax.AjaxRequestTarget, Object)}.
 */
public abstract class EditColumn<T, S> extends AbstractColumn<T, S> implements ILinkDelegat<T> {

	private static final long serialVersionUID = -6259843302537283317L;

	public EditColumn(final IModel<String> displayModel) {
		super(displayModel);
	}

	@Override
	public void populateItem(final Item<ICellPopulator<T>> cellItem, final String componentId, final IModel<T> rowModel) {
		cellItem.add(new TableEditLink<T>(componentId, rowModel, this));
	}
}
