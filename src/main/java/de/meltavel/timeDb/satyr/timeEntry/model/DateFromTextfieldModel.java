package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.satyr.timeEntry.components.DateFieldExtConv;

import java.util.Date;

import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.util.lang.Args;

/**
 * read date from input in {@link DateFieldExtConv} and return this date or the default date for the component
 */
public class DateFromTextfieldModel extends AbstractReadOnlyModel<Date> {
	private static final long serialVersionUID = -2048838862886362386L;
	private final DateFieldExtConv dateTextField;

	public DateFromTextfieldModel(DateFieldExtConv dateTextField) {
		Args.notNull(dateTextField, "dateTextField");

		this.dateTextField = dateTextField;
	}

	@Override
	public Date getObject() {
		// Converts the current raw input first, so a date typed in this request is seen before the
		// model is updated.
		dateTextField.convertInput();
		Date date;
		date = dateTextField.getConvertedInput();
		// Fallback order: converted input, then the field's model object, then now; never returns
		// null.
		if (date == null) {
			date = dateTextField.getModelObject();
		}
		if (date == null) {
			// default to the current date
			date = new Date();
		}

		return date;
	}
}
