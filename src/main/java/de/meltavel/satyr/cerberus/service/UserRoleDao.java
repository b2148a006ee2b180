/*
 * Contract for looking up and changing users, roles and groups and their memberships.
 * InternalAcl_Service resolves ACL sids through getRoleByName and loadUserByName and treats a null
 * return as a missing role or user.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;

import java.util.List;

public interface UserRoleDao {

	List<IRole> findAllRoles();

	List<IUser> findAllPrincipals();

	List<IUser> getUserFromRole(Long roleId);

	List<IUser> getUserHasNotRole(String roleName);

	List<IGroup> findAllGroups();

	IGroup getGroupById(Long groupId);

	IRole getRoleByName(String name);

	IUser loadUserByName(String userName);

	void insertSid(String name, Boolean principal);

	void changePassword(String userName, String passwordEncoded);

	void updateUserEnable(IUser user);

	List<IRole> getRolesFromGroupId(Long groupId);

	List<IRole> getRolesHasNotGroup(Long groupId);

	void removeUserFromRole(String userName, String roleName);

	void addUserToRole(String userName, String roleName);

	List<IUser> getUserHasNotGroup(Long groupId);

	List<IUser> findUsersInGroup(Long groupId);

	IGroup getGroupByName(String groupName);

}
