/*
 * User variant of SidModel: it loads user ACL entries for the model's Java type and current id,
 * while SidModel handles caching, reloading on id change and saving.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;

import java.util.List;

import org.apache.wicket.model.IModel;

public class UsersAclModel extends SidModel {

	private static final long serialVersionUID = -6314523372298501833L;

	public UsersAclModel(Class<?> javaType, IModel<Long> modelId) {
		super(javaType, modelId);
	}

	@Override
	protected CerberusReturnMessage<List<IACL_AccessControllEntry>> load() {
		return this.getService().getEntryiesUser(this.getJavaType(), this.getId());
	}
}
