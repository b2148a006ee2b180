/*
 * Session that authenticates through an injected IAuthenticationService and caches the signed-in
 * user. The constructor injects the service through the Wicket Injector when one exists. signIn
 * passes the credentials to the service, getAuthUser fetches the user on demand and caches it, and
 * invalidate clears that cache and logs out at the service before the session ends.
 */
package de.meltavel.timeDb.wicketView.core;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationService;

import org.apache.log4j.Logger;
import org.apache.wicket.injection.Injector;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.request.Request;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * {@link Session} that forwards all methods to a {@link IAuthenticationService} for authentication and storage
 */
public class TimedbSession extends AbstractSatyrSession {

	private static final Logger log = Logger.getLogger(TimedbSession.class);

	@SpringBean
	private IAuthenticationService userService;
	
	/**
	 * Transient, so it is dropped when the session is serialized; getAuthUser then reloads it from
	 * the service.
	 */
	private transient IUser authUser;

	private static final long serialVersionUID = 1114966904368452506L;

	/**
	 * @param userService
	 *            the userService to set
	 */
	public void setUserService(final IAuthenticationService userService) {
		this.userService = userService;
	}

	/**
	 * @return the user service
	 */
	public IAuthenticationService getUserService() {
		return userService;
	}

	/**
	 * @param request
	 */
	public TimedbSession(final Request request) {
		super(request);
		final Injector in = Injector.get();
		if (in != null) {
			in.inject(this);
		}
	}

	@Override
	public boolean signIn(final String username, String password) {
	  // Ensures the service never receives null as the password.
	  if (password == null) {
	    password = "";
	  }
		return this.userService.authenticate(username, password);
	}

	@Override
	public void invalidate() {
		// Cleared first so that a later getAuthUser on this object asks the service again instead
		// of returning the old user.
		this.authUser = null;
		this.userService.logout();
		super.invalidate();
	}

	/**
	 * @see TimedbSession#get()
	 * @return {@link TimedbSession} cast from {@link WebSession#get()}
	 */
	public static TimedbSession getTimedbSession() {
		return (TimedbSession) WebSession.get();
	}

	@Override
	public IUser getAuthUser() {
		// A failed lookup leaves authUser null and queues a localized error. Every call made while
		// no user is cached therefore repeats the service call and adds another message.
		if (authUser == null) {
			final CerberusReturnMessage<IUser> message = userService.getLoginUser();
			CerberusErrorCodes errorCode = message.getErrorCode();
			if (CerberusErrorCodes.OK != errorCode) {
				error(errorCode);
			} else {
				authUser = message.getObject();
			}
		}
		return authUser;
	}

	public static AbstractSatyrSession get() {
		return getTimedbSession();
	}
}
