/*
 * Callback for a column whose link was clicked, given the Ajax target and that row's model object.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.ajax.AjaxRequestTarget;

public interface ILinkColumn<T> {

	public void onClick(AjaxRequestTarget target, T modelObject);
}
