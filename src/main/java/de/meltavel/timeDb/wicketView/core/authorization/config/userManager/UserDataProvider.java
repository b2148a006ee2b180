/*
 * Supplies the user list to Wicket repeaters: each size() and iterator() call fetches the full
 * user list from the authentication service and either counts it or returns one page of it. When
 * the service returns an error code other than OK, both methods put the localised message on the
 * session's feedback and behave as if there were no users. model() wraps each row user in a
 * UserModel, so the row keeps the user name and can reload the user through load().
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.model.IUserColumn;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class UserDataProvider extends SortableDataProvider<IUser, IUserColumn> {

	private static final long serialVersionUID = -3859663567615744676L;

	// Properties ***************************************************************

	@SpringBean
	private IAuthenticationManager authManage;

	// public methods ***********************************************************

	/**
	 * @return the authManage
	 */
	public IAuthenticationManager getAuthManage() {
		return authManage;
	}

	/**
	 * @param authManage the authManage to set
	 */
	public void setAuthManage(IAuthenticationManager authManage) {
		this.authManage = authManage;
	}

	// constructors *************************************************************

	public UserDataProvider() {
		super();

		// Injector.get() is null when no injector is registered; the service must then be supplied
		// through setAuthManage before any row is fetched.
		final Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
	}

	// methods ******************************************************************

	@Override
	public Iterator<? extends IUser> iterator(long first, long count) {
		final CerberusReturnMessage<List<IUser>> allUsers = this.authManage.getAllUsers();
		if (allUsers.getErrorCode() != CerberusErrorCodes.OK) {
			final String errorMessage = EnumLocalisationHelper.enumToStringByResource(allUsers.getErrorCode());
			WebSession.get().error(errorMessage);
			return Collections.<IUser> emptyList().iterator();
		} else {
			// Returns the slice [first, first + count). For first = 10 and count = 5 that is users
			// 10 to 14. Both long bounds are narrowed to int for subList.
			return allUsers.getObject().subList((int) first, (int) (first + count)).iterator();
		}
	}

	@Override
	public long size() {
		final CerberusReturnMessage<List<IUser>> allUsers = this.authManage.getAllUsers();
		if (allUsers.getErrorCode() != CerberusErrorCodes.OK) {
			final String errorMessage = EnumLocalisationHelper.enumToStringByResource(allUsers.getErrorCode());
			WebSession.get().error(errorMessage);
			// Zero rows makes the repeater render nothing, consistent with the empty iterator that
			// iterator() returns in the same case.
			return 0;
		} else {
			return allUsers.getObject().size();
		}
	}

	@Override
	public IModel<IUser> model(IUser object) {
		return new UserModel(object);
	}
}
