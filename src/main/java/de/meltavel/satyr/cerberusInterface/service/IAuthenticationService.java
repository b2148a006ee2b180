package de.meltavel.satyr.cerberusInterface.service;

import de.meltavel.satyr.cerberusInterface.model.C_Permission;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IUser;

import java.util.List;
import java.util.Set;

/**
 * Sign-in of the current user and permission checks on (javaType, id) objects. Failures come back
 * as false or as an error code, never as an exception.
 */
public interface IAuthenticationService {

	boolean authenticate(String username, String password);

	void logout();

	boolean isAuthenticated();

	CerberusReturnMessage<IUser> getLoginUser();

	CerberusReturnMessage<IUser> getUsersByName(String username);

	CerberusReturnMessage<List<IUser>> getAllUsers();

	boolean hasPermission(Class<?> javaType, Long id, C_Permission permission);

	boolean hasPermission(Class<?> javaType, Long id, Set<C_Permission> permissions);

}
