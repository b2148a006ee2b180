/*
 * Supplies the user side of an ACL data provider: entries are fetched by user for the inherited
 * Java type and id, and the users that may be added come from the authentication manager.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class UserAclDataProvider extends AclDataProvider<IUser> {

	private static final long serialVersionUID = -9171196116043817276L;

	/**
	 * Marked for Wicket's Spring injection; only loadAddAbleEntrys reads it, through getManager.
	 */
	@SpringBean
	private IAuthenticationManager manager;

	/**
	 * @return the manager
	 */
	public IAuthenticationManager getManager() {
		return manager;
	}

	/**
	 * @param manager
	 *            the manager to set
	 */
	public void setManager(IAuthenticationManager manager) {
		this.manager = manager;
	}

	public UserAclDataProvider(Class<?> javaType, IModel<Long> modelId,
			IModel<?> selected) {
		super(javaType, modelId, selected);
	}

	@Override
	protected CerberusReturnMessage<List<IACL_AccessControllEntry>> load() {
		// Hands the inherited Java type and id straight to the ACL service's user lookup and
		// returns its message, error code included, unchanged.
		return this.getAclManage().getEntryiesUser(getJavaType(), getId());
	}

	@Override
	protected CerberusReturnMessage<List<IUser>> loadAddAbleEntrys() {
		return this.getManager().getAllUsers();
	}

}
