/*
 * Submit panel for role sids: the constructor accepts only a provider whose addable sids are
 * roles, and the labels come from the role resource keys.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IRole;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class AclRolePermissionPanel extends AclPermissionSubmitPanel
{
	private static final long serialVersionUID = -398270494706490651L;

	public AclRolePermissionPanel(final String id,
			final IDataModel<IACL_AccessControllEntry, IRole> dataProvider)
	{
		super(id, dataProvider);
	}

	@Override
	public IModel<String> getSidTypeName()
	{
		return new ResourceModel("role");
	}

	@Override
	public IModel<String> getPanelDescription()
	{
		return new ResourceModel("role.permission.description");
	}
}
