/*
 * Ajax event behavior whose hook calls onCancel on the given EditTable with the request target.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.ajax.AjaxRequestTarget;

public class EditTableAjaxOnCancel extends EditTableAjaxBehavior {

	private static final long serialVersionUID = -1572790833937855208L;

	public EditTableAjaxOnCancel(String event) {
		super(event);
	}

	@Override
	protected void onEditTable(EditTable editTable, AjaxRequestTarget target) {
		editTable.onCancel(target);
	}

}
