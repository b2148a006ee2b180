package de.meltavel.timeDb.wicketView.core;

import de.meltavel.satyr.cerberusInterface.model.IUser;

import org.apache.wicket.request.Request;

/**
 * {@link Session} without an authentication backend; signing in always fails and there is no user
 */
public class NoDbSatyrSession extends AbstractSatyrSession {

	private static final long serialVersionUID = 1598251454656640268L;

	/**
	 * @param request
	 */
	public NoDbSatyrSession(final Request request) {
		super(request);
	}

	@Override
	public boolean signIn(String username, String password) {
		// No backend is available, so every sign-in attempt fails.
		return false;
	}

	@Override
	public IUser getAuthUser() {
		// With no user, isSignedIn is always false for this session.
		return null;
	}

}
