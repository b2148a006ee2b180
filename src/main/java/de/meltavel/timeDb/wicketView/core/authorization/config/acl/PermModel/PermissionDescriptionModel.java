package de.meltavel.timeDb.wicketView.core.authorization.config.acl.PermModel;

import de.meltavel.satyr.cerberusInterface.PermissionDescriptionUtil;
import de.meltavel.satyr.cerberusInterface.model.C_Permission;

import org.apache.wicket.model.ResourceModel;

/**
 * Resource model whose key comes from PermissionDescriptionUtil for the class and permission. The
 * key is fixed at construction.
 */
public class PermissionDescriptionModel extends ResourceModel {

	private static final long serialVersionUID = 3765856928552078259L;

	/**
	 * Construct.
	 * 
	 * @param clazz
	 *            Parent clazz
	 * @param permission
	 *            The permission to retireve a description for
	 */
	public PermissionDescriptionModel(final Class<?> clazz, final C_Permission permission) {
		super(PermissionDescriptionUtil.getDescription(clazz, permission));
	}

}
