/*
 * Queries answer with a message holding the result and its code, while changes answer with a code
 * alone. Each kind of membership (user in role, user in group, role in group) has two queries, one
 * for members and one for non-members, plus add and remove calls.
 */
package de.meltavel.satyr.cerberusInterface.service;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;

import java.util.List;

/**
 * Management of users, roles and groups. Lists hold only the objects the current user may read.
 */
public interface IAuthenticationManager {

	CerberusReturnMessage<List<IUser>> getAllUsers();

	CerberusReturnMessage<IUser> getUsersByName(String username);

	CerberusErrorCodes changePassword(String userName, String oldPassword, String newPassword);

	/**
	 * Users have no create call here, unlike roles and groups. saveUser is the only write of a
	 * whole user.
	 */
	CerberusErrorCodes saveUser(IUser user);

	CerberusErrorCodes createRole(IRole role);

	CerberusReturnMessage<List<IRole>> getAllRoles();

	CerberusReturnMessage<IRole> getRoleByName(String roleName);

	CerberusReturnMessage<List<IUser>> getUserFromRole(IRole role);

	CerberusReturnMessage<List<IUser>> getUserHasNotRole(IRole role);

	CerberusErrorCodes addUserToRole(IUser user, IRole role);

	CerberusErrorCodes removeUserFromRole(IUser user, IRole role);

	CerberusReturnMessage<List<IGroup>> getAllGroups();

	CerberusErrorCodes createGroup(IGroup group);

	/**
	 * Unlike users and roles, groups can be fetched by id as well as by name.
	 */
	CerberusReturnMessage<IGroup> getGroupById(Long id);

	CerberusReturnMessage<IGroup> getGroupByName(String groupName);

	CerberusErrorCodes changeGroupName(IGroup group, String newGroupName);

	CerberusReturnMessage<List<IUser>> getUserFromGroup(IGroup group);

	CerberusReturnMessage<List<IUser>> getUserHasNotGroup(IGroup group);

	CerberusErrorCodes addUserToGroup(IUser user, IGroup group);

	CerberusErrorCodes removeUserFromGroup(IUser user, IGroup group);

	CerberusReturnMessage<List<IRole>> getRolesFromGroup(IGroup group);

	CerberusReturnMessage<List<IRole>> getRolesHasNotGroup(IGroup group);

	CerberusErrorCodes addRoleToGroup(IRole role, IGroup group);

	CerberusErrorCodes removeRoleFromGroup(IRole role, IGroup group);

}
