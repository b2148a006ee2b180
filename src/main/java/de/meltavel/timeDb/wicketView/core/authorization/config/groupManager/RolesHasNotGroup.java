/*
 * A per-request model of the roles the given group does not have. It is fetched from the
 * authentication manager on first read and dropped on detach. A null group gives an empty list
 * without a service call. A non-OK result code adds its localised text to the session's error
 * messages and also gives an empty list.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * A model with the roles which are not assigned to a given {@link IGroup}.
 * 
 * {@link IAuthenticationManager#getRolesHasNotGroup(IGroup)}
 * 
 */
public class RolesHasNotGroup extends LoadableDetachableModel<List<IRole>> {
	private static final long serialVersionUID = 3418982400351736426L;

	/**
	 * This model is not a component, so Wicket does not inject it automatically; the constructor
	 * asks the injector to fill this field.
	 */
	@SpringBean
	private IAuthenticationManager authManage;

	private final IModel<IGroup> groupModel;

	/**
	 * @return the authManage
	 */
	public IAuthenticationManager getAuthManage() {
		return authManage;
	}

	/**
	 * @param authManage
	 *            the authManage to set
	 */
	public void setAuthManage(IAuthenticationManager authManage) {
		this.authManage = authManage;
	}

	/**
	 * @param groupModel
	 */
	public RolesHasNotGroup(final IModel<IGroup> groupModel) {
		this.groupModel = groupModel;
		Injector injector = Injector.get();
		// Injector.get returns null when the application has no injector registered; authManage
		// then stays unset unless the setter is used.
		if (injector != null) {
			injector.inject(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.wicket.model.LoadableDetachableModel#load()
	 */
	@Override
	protected List<IRole> load() {
		if (groupModel.getObject() == null) {
			return Collections.emptyList();
		}
		CerberusReturnMessage<List<IRole>> roles = authManage
				.getRolesHasNotGroup(groupModel.getObject());
		// The error code enum is turned into display text through resources, and the message goes
		// to session feedback so it survives into the rendered page.
		if (roles.getErrorCode() != CerberusErrorCodes.OK) {
			String errorMessage = EnumLocalisationHelper
					.enumToStringByResource(roles.getErrorCode());
			WebSession.get().error(errorMessage);
			return Collections.emptyList();
		}
		return roles.getObject();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.wicket.model.LoadableDetachableModel#onDetach()
	 */
	@Override
	protected void onDetach() {
		// LoadableDetachableModel already drops the cached list itself; detaching the group here
		// lets the group reload on the next request too.
		groupModel.detach();
	}
}
