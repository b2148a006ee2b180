/*
 * Wizard step that shows two AclPermissionPanels, one for roles and one for users, each bound to
 * its own ACL list model and both showing the permissions of the same class. Addable sids come
 * from RolesModel for the role panel and from UsersModel for the user panel. The panel ids
 * "rolePanel" and "userPanel" must match the step's markup.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.timeDb.wicketView.components.model.RolesModel;
import de.meltavel.timeDb.wicketView.components.model.UsersModel;
import de.meltavel.timeDb.wicketView.core.authorization.config.userManager.WizardPluginStep;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class AclWizard<T, P> extends WizardPluginStep<T, P>
{
	public AclWizard(final IModel<P> baseModel, final IModel<String> title, final IModel<String> summary,
			final IModel<List<IACL_AccessControllEntry>> aclRoleModel,
			final IModel<List<IACL_AccessControllEntry>> aclUserModel, final Class<?> permissionClass)

	{
		super(baseModel, title, summary);
		AclPermissionParameter para = new AclPermissionParameter();
		para.setId("rolePanel");
		para.setSidTypeName(new ResourceModel("role"));
		para.setAclModel(aclRoleModel);
		para.setAddAbleEntrys(new RolesModel());
		para.setPanelDescription(new ResourceModel("role.permission.description"));
		para.setClazz(permissionClass);
		this.addAcl(para);

		// A fresh parameter object gives the user panel its own values; the role panel has already
		// read its values in its constructor.
		para = new AclPermissionParameter();
		para.setId("userPanel");
		para.setSidTypeName(new ResourceModel("user"));
		para.setAclModel(aclUserModel);
		para.setAddAbleEntrys(new UsersModel());
		para.setPanelDescription(new ResourceModel("user.permission.description"));
		para.setClazz(permissionClass);
		this.addAcl(para);
	}

	/**
	 * Each added panel needs a component id that is unique within this step and present in its
	 * markup.
	 */
	public void addAcl(final AclPermissionParameter para)
	{
		this.add(new AclPermissionPanel(para));
	}

}
