/*
 * Holds no state, so each method gives a fixed answer whatever was called before. authenticate and
 * isAuthenticated are always false, logout does nothing, and lookups report OK with null or an
 * empty list.
 */
package de.meltavel.satyr.cerberusInterface;

import de.meltavel.satyr.cerberusInterface.model.C_Permission;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationService;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Stands in when there is no user database: nobody can sign in, there are no users, and every
 * permission is granted.
 */
public class DummyAuthenticationService implements IAuthenticationService {

	/**
	 * A message with code OK.
	 */
	private static <T> CerberusReturnMessage<T> ok(final T object) {
		// An anonymous message whose code is fixed at OK. A null object from it means "none", not
		// a failure.
		return new CerberusReturnMessage<T>() {

			@Override
			public T getObject() {
				return object;
			}

			@Override
			public CerberusErrorCodes getErrorCode() {
				return CerberusErrorCodes.OK;
			}
		};
	}

	@Override
	public boolean authenticate(String username, String password) {
		return false;
	}

	@Override
	public void logout() {
	}

	@Override
	public boolean isAuthenticated() {
		return false;
	}

	@Override
	public CerberusReturnMessage<IUser> getLoginUser() {
		// Nobody is signed in, yet the code is OK, so callers must test the object for null rather
		// than rely on the code.
		return ok(null);
	}

	@Override
	public CerberusReturnMessage<IUser> getUsersByName(String username) {
		return ok(null);
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getAllUsers() {
		return ok(Collections.<IUser> emptyList());
	}

	@Override
	public boolean hasPermission(Class<?> javaType, Long id, C_Permission permission) {
		// Both overloads grant every permission, ADMINISTRATION included, for any type and even a
		// null id.
		return true;
	}

	@Override
	public boolean hasPermission(Class<?> javaType, Long id, Set<C_Permission> permissions) {
		return true;
	}

}
