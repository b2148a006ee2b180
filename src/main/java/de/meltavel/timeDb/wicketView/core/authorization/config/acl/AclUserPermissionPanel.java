/*
 * Submit panel for user sids: the constructor accepts only a provider whose addable sids are
 * users, and the labels come from the user resource keys.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class AclUserPermissionPanel extends AclPermissionSubmitPanel
{
	private static final long serialVersionUID = -398270494706490651L;

	public AclUserPermissionPanel(final String id,
			final IDataModel<IACL_AccessControllEntry, IUser> dataProvider)
	{
		super(id, dataProvider);
	}

	@Override
	public IModel<String> getSidTypeName()
	{
		return new ResourceModel("user");
	}

	@Override
	public IModel<String> getPanelDescription()
	{
		return new ResourceModel("user.permission.description");
	}

}
