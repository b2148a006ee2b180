/*
 * Table column whose cells show the row's property as an editable choice label, so a value can be
 * picked from a list in place. Each cell binds a PropertyModel to the row model and the column's
 * property expression. It also passes the column's choices model and renderer to a
 * TableEditableChoiceLabel.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

public class AjaxChoicePropertyColumn<T, S, C> extends PropertyColumn<T, S> {

	private static final long serialVersionUID = 5630334636433505951L;

	/**
	 * Model of options shared by every cell in this column, handed to each cell unchanged.
	 */
	private final IModel<? extends List<? extends C>> choices;
	private final IChoiceRenderer<C> renderer;

	/**
	 * Sortable form: sortProperty is passed to PropertyColumn as the key the header sorts by.
	 */
	public AjaxChoicePropertyColumn(final IModel<String> displayModel,
			final S sortProperty, final String propertyExpression,
			final IModel<? extends List<? extends C>> choices,
			final IChoiceRenderer<C> renderer) {
		super(displayModel, sortProperty, propertyExpression);
		this.choices = choices;
		this.renderer = renderer;
		init();
	}

	/**
	 * Form without a sort property, for a column that is not sorted.
	 */
	public AjaxChoicePropertyColumn(final IModel<String> displayModel,
			final String propertyExpression,
			final IModel<? extends List<? extends C>> choices,
			final IChoiceRenderer<C> renderer) {
		super(displayModel, propertyExpression);
		this.choices = choices;
		this.renderer = renderer;
		init();
	}

	private void init() {
	}

	@Override
	public void populateItem(final Item<ICellPopulator<T>> item,
			final String componentId, final IModel<T> rowModel) {
		item.add(new TableEditableChoiceLabel(componentId, new PropertyModel(
				rowModel, getPropertyExpression()), choices, renderer));
	}
}
