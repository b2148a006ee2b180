/*
 * Renders employees in a Wicket choice list as first name and surname, and uses the login name as
 * each option's id.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.helper;

import de.meltavel.timeDb.middleTier.model.IEmployeeF;

import org.apache.wicket.markup.html.form.IChoiceRenderer;

public class EmployeeRenderer implements IChoiceRenderer<IEmployeeF> {

	private static final long serialVersionUID = 1153964480272425179L;

	@Override
	public Object getDisplayValue(final IEmployeeF object) {
		String firstname = object.getFirstname();
		String surname = object.getSurname();
		// String.valueOf and StringBuilder.append both print a null name as "null".
		return new StringBuilder(String.valueOf(firstname)).append(" ").append(surname).toString();
	}

	@Override
	public String getIdValue(final IEmployeeF object, final int index) {
		return object.getLoginname();
	}
}
