/*
 * Ajax event behavior whose hook calls onEdit on the given EditTable with the request target.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.ajax.AjaxRequestTarget;

public class EditTableAjaxEdit extends EditTableAjaxBehavior {

	private static final long serialVersionUID = 4764531358394457697L;

	public EditTableAjaxEdit(String event) {
		super(event);
	}

	@Override
	protected void onEditTable(EditTable editTable, AjaxRequestTarget target) {
		editTable.onEdit(target);
	}

}
