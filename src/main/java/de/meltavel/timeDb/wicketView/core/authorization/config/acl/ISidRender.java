/*
 * Renders sids in choice lists, with the name as display text and the id as option value. Null
 * sids show as an empty string.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.ISid;

import org.apache.wicket.markup.html.form.IChoiceRenderer;

public class ISidRender implements IChoiceRenderer<ISid>
{

	private static final long serialVersionUID = 3217298569179904896L;

	@Override
	public Object getDisplayValue(final ISid object)
	{
		if (object == null)
		{
			return "";
		}
		return object.getName();
	}

	@Override
	public String getIdValue(final ISid object, final int index)
	{
		if (object == null || (object.getId() == null))
		{
			// Falls back to the list position when there is no id; for example, the third option
			// with a null id gets the value "2".
			return Integer.toString(index);
		}
		return object.getId().toString();
	}

}
