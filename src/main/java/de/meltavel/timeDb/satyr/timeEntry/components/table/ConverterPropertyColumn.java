/*
 * Table column that shows each row's property through a read-only LabelConverter and also acts as
 * an IClassConverter itself. convertToObject and convertToString go straight to the wrapped
 * converter. getClazz reports the class given at construction, so any cell handed this column
 * converts with that pair.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import de.meltavel.timeDb.satyr.timeEntry.components.IClassConverter;
import de.meltavel.timeDb.satyr.timeEntry.components.LabelConverter;

import java.util.Locale;

import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.util.lang.Args;

public class ConverterPropertyColumn<T, S, C> extends PropertyColumn<T, S>
		implements IClassConverter<C> {

	private static final long serialVersionUID = 60391773120642607L;
	private final IConverter<C> converter;
	private final Class<C> clazz;

	public ConverterPropertyColumn(final IModel<String> displayModel,
			final S sortProperty, final String propertyExpression,
			final IConverter<C> converter, final Class<C> clazz) {
		super(displayModel, sortProperty, propertyExpression);
		this.clazz = clazz;
		// Args.notNull rejects a null converter or class with IllegalArgumentException before the
		// column can be used.
		Args.notNull(converter, "converter");
		Args.notNull(clazz, "clazz");
		this.converter = converter;

	}

	@Override
	public void populateItem(final Item<ICellPopulator<T>> item,
			final String componentId, final IModel<T> rowModel) {
		// The PropertyModel reads and writes the property named by the property expression on the
		// row object. The label receives this column as its converter source.
		LabelConverter<C> label = new LabelConverter<C>(this,
				componentId, new PropertyModel(rowModel,
						getPropertyExpression()));
		item.add(label);
	}

	@Override
	public C convertToObject(final String value, final Locale locale) {
		return converter.convertToObject(value, locale);
	}

	public String convertToString(final C value, final Locale locale) {
		return converter.convertToString(value, locale);
	}

	@Override
	public IConverter<C> getConverter() {
		return converter;
	}

	@Override
	public Class<C> getClazz() {
		return clazz;
	}

}
