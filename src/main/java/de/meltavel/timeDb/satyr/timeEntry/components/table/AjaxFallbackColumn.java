/*
 * Table column implementing ISubmitColumn whose submit, cancel and error callbacks take no action.
 * Both constructors are private, so only code in this class can create one.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;

public class AjaxFallbackColumn<T, S> extends AbstractColumn<T, S> implements
		ISubmitColumn<T> {

	private AjaxFallbackColumn(final IModel<String> displayModel,
			final S sortProperty) {
		super(displayModel, sortProperty);
	}

	private AjaxFallbackColumn(final IModel<String> displayModel) {
		super(displayModel);
	}

	@Override
	public void populateItem(final Item<ICellPopulator<T>> cellItem,
			final String componentId, final IModel<T> rowModel) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Each callback receives the Ajax target and the row's model object and leaves both untouched.
	 */
	@Override
	public void onSubmit(AjaxRequestTarget target, T modelObject) {
	}

	@Override
	public void onCancel(AjaxRequestTarget target, T modelObject) {
	}

	@Override
	public void onError(AjaxRequestTarget target, T modelObject) {
	}
}
