/*
 * Read-only model that asks the current session again on each getObject. A label bound to it
 * follows sign-in and sign-out without being rebuilt.
 */
package de.meltavel.timeDb.wicketView.core.authorization;

import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.wicketView.core.AbstractSatyrSession;

import org.apache.wicket.model.AbstractReadOnlyModel;

/**
 * Name of the signed-in user, or "" when nobody is signed in.
 */
public class LoginNameModel extends AbstractReadOnlyModel<String> {

	private static final long serialVersionUID = -4106325473328467734L;

	@Override
	public String getObject() {
		final IUser authUser = AbstractSatyrSession.get().getAuthUser();
		if (authUser == null) {
			return "";
		}
		return authUser.getUserName();
	}
}
