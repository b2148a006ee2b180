/*
 * Callbacks a table component implements to react to edit, submit, cancel and error events, each
 * given the current Ajax request target.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.ajax.AjaxRequestTarget;

public interface EditTable {

	public void onEdit(AjaxRequestTarget target);

	public void onSubmit(AjaxRequestTarget target);

	public void onCancel(AjaxRequestTarget target);

	public void onError(AjaxRequestTarget target);

}
