/*
 * A per-request model of the users who are not members of the given group. It is fetched from the
 * authentication manager on first read and dropped on detach. A null group yields an empty list
 * without calling the service. A non-OK result code puts its localised text into the session's
 * error messages and also yields an empty list.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IUser;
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
 * A model with the users which are not members of a given {@link IGroup}.
 * 
 * {@link IAuthenticationManager#getUserHasNotGroup(IGroup)}
 * 
 */
public class UsersHasNotGroup extends LoadableDetachableModel<List<IUser>> {
	private static final long serialVersionUID = 3418982400351736426L;

	/**
	 * This model is not a component, so Wicket does not inject it by itself; the constructor asks
	 * the injector to fill this field.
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
	public UsersHasNotGroup(final IModel<IGroup> groupModel) {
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
	protected List<IUser> load() {
		if (groupModel.getObject() == null) {
			return Collections.emptyList();
		}
		CerberusReturnMessage<List<IUser>> allUsers = authManage
				.getUserHasNotGroup(groupModel.getObject());
		// The error code enum is turned into display text through resources and stored as a
		// session error, so it shows on the rendered page.
		if (allUsers.getErrorCode() != CerberusErrorCodes.OK) {
			String errorMessage = EnumLocalisationHelper
					.enumToStringByResource(allUsers.getErrorCode());
			WebSession.get().error(errorMessage);
			return Collections.emptyList();
		}
		return allUsers.getObject();
	}

	/**
	 * Detaches the group model, {@link IModel#detach()}.
	 */
	@Override
	protected void onDetach() {
		// The cached list is already dropped by LoadableDetachableModel itself; detaching the
		// group as well lets it reload on the next request.
		groupModel.detach();
	}

}
