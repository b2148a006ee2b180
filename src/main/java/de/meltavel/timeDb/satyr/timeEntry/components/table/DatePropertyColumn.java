/*
 * Table column that shows each row's date property as a read-only DateLabel, formatted by the
 * DateConverter given to the constructor. Every cell of the column shares that one converter
 * instance.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.datetime.DateConverter;
import org.apache.wicket.datetime.markup.html.basic.DateLabel;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.lang.Args;

public class DatePropertyColumn<T, S> extends PropertyColumn<T, S> {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;
	private final DateConverter converter;

	public DatePropertyColumn(final IModel<String> displayModel,
			final S sortProperty, final String propertyExpression,
			final DateConverter converter) {
		super(displayModel, sortProperty, propertyExpression);
		// A null converter is rejected here with IllegalArgumentException before any cell is
		// built.
		Args.notNull(converter, "converter");
		this.converter = converter;
	}

	@Override
	public void populateItem(final Item<ICellPopulator<T>> item,
			final String componentId, final IModel<T> rowModel) {
		item.add(new DateLabel(componentId, new PropertyModel(rowModel,
				getPropertyExpression()), converter));
	}
}
