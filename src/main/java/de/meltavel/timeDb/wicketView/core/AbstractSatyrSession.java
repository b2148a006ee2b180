package de.meltavel.timeDb.wicketView.core;

import de.meltavel.satyr.cerberusInterface.model.IUser;

import org.apache.wicket.authroles.authentication.AbstractAuthenticatedWebSession;
import org.apache.wicket.authroles.authorization.strategies.role.Roles;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.request.Request;

/**
 * Base {@link AbstractAuthenticatedWebSession} for this application
 * 
 * @see de.meltavel.timeDb.wicketView.core.TimedbSession
 */
public abstract class AbstractSatyrSession extends AbstractAuthenticatedWebSession {

	private static final long serialVersionUID = -2397537556315913515L;

	/**
	 * @return {@link Session} cast from {@link Session#get()}
	 */
	public static AbstractSatyrSession get() {
		// Throws ClassCastException if the application creates some other session class.
		return (AbstractSatyrSession) WebSession.get();
	}

	/**
	 * @see AuthenticatedWebSession#signIn(String, String)
	 */
	public abstract boolean signIn(final String username, final String password);

	/**
	 * @param request
	 */
	public AbstractSatyrSession(final Request request) {
		super(request);
	}

	/**
	 * @return current user
	 */
	public abstract IUser getAuthUser();

	@Override
	public Roles getRoles() {
		// Role lookups are unsupported, so any role-based check that asks this session ends in
		// this exception.
		throw new UnsupportedOperationException();
	}

	/**
	 * @return true if there is an authenticated user
	 */
	public boolean isSignedIn() {
		// Being signed in means a user can be resolved right now; there is no stored flag.
		// Subclasses may query a backend here.
		final IUser authUserLocal = getAuthUser();
		if (authUserLocal != null) {
			return true;
		}
		return false;
	}

	/**
	 * Put an {@link Enum} error-code as model error to the {@link Session}
	 * 
	 * @param errorCode
	 */
	public void error(final Enum<?> errorCode) {
		ResourceModel resourceModel = localize(errorCode);
		// The key is built as in EnumLocalisationHelper; for example, constant OK of
		// CerberusErrorCodes becomes "CerberusErrorCodes.OK".
		this.error(resourceModel.getObject());
	}

	private ResourceModel localize(final Enum<?> errorCode) {
		final String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
		return new ResourceModel(localeKey);
	}

	/**
	 * Typed as the Wicket base class for callers that expect an authenticated session. Returns the
	 * same object as get().
	 */
	public static AbstractAuthenticatedWebSession getAuthenticatedSession() {
		return get();
	}

}
