/*
 * Table column whose cells show the row's property as an editable label that converts text with
 * this column's converter. Conversion, the target class and the null checks come from
 * ConverterPropertyColumn. This class only replaces the read-only cell with a TableEditableLabel.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.util.lang.Args;

public class AjaxTextfieldPropertyColumn<T, S, C> extends
		ConverterPropertyColumn<T, S, C> {

	public AjaxTextfieldPropertyColumn(final IModel<String> displayModel,
			final S sortProperty, final String propertyExpression,
			final IConverter<C> converter, final Class<C> clazz) {
		super(displayModel, sortProperty, propertyExpression, converter, clazz);
		Args.notNull(converter, "converter");
	}

	@Override
	public void populateItem(final Item<ICellPopulator<T>> item,
			final String componentId, final IModel<T> rowModel) {
		// Passes this column as the converter source, so the label converts with the same
		// converter and class given to the constructor.
		final TableEditableLabel tableEditableLabel = new TableEditableLabel(
				componentId, new PropertyModel(rowModel,
						getPropertyExpression()), this);

		item.add(tableEditableLabel);
	}

}
