/*
 * Tells a drop-down of roles to show each role's name and to identify each choice by its position
 * in the choice list.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import de.meltavel.satyr.cerberusInterface.model.IRole;

import org.apache.wicket.markup.html.form.IChoiceRenderer;

public class RoleRenderer implements IChoiceRenderer<IRole> {
	private static final long serialVersionUID = 746577427393184440L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.apache.wicket.markup.html.form.IChoiceRenderer#getDisplayValue(java
	 * .lang.Object)
	 */
	@Override
	public Object getDisplayValue(IRole object) {
		return object.getRoleName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.wicket.markup.html.form.IChoiceRenderer#getIdValue(java.
	 * lang.Object, int)
	 */
	@Override
	public String getIdValue(IRole object, int index) {
		// For choices in the order admin, guest, the guest option carries the value 1 and is
		// matched back by position alone.
		return Integer.toString(index);
	}
}
