/*
 * Holds one user keyed by user name. load() fetches that user from the authentication service on
 * each reload, and setObject rejects any user whose name differs, so the model stays bound to one
 * account.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.wicketView.components.model.AuthenticationModel;

import org.apache.wicket.util.lang.Args;

public class UserModel extends AuthenticationModel<IUser> {

	private static final long serialVersionUID = -4258958345635816261L;

	// Properties **************************************************************

	private final String userName;

	// constructors ************************************************************

	public UserModel(String userName) {
		Args.notNull(userName, "userName");
		this.userName = userName;
	}

	public UserModel(IUser user) {
		super(user);
		Args.notNull(user, "user");
		// The name is checked separately because it becomes the key for every later load and
		// setObject.
		Args.notNull(user.getUserName(), "userName");
		this.userName = user.getUserName();
	}

	// public methods **********************************************************

	@Override
	public void setObject(IUser user) {
		Args.notNull(user, "user");
		// For a model built for "admin", setting a user named "guest" throws here.
		if (!this.userName.equals(user.getUserName())) {
			throw new IllegalArgumentException("Argument '" + user + "' must have same Username as stored");
		}
		super.setObject(user);
	}

	// methods **********************************************************

	@Override
	protected IUser load() {
		final CerberusReturnMessage<IUser> userMessage = getService().getUsersByName(this.userName);
		if (userMessage.getErrorCode() != CerberusErrorCodes.OK) {
			// The error code goes to the inherited error handler and the model's object becomes
			// null. A null object makes a UserEditPanel that shows this model hide itself.
			error(userMessage.getErrorCode());
			return null;
		}
		return userMessage.getObject();
	}

}
