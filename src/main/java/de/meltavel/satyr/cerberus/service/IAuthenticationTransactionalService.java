/*
 * Declares the service contract for user, role and group administration together with the login
 * session, all expressed through the cerberusInterface model types. Lookups return their result
 * wrapped in a CerberusReturnMessage, while operations that change data report their outcome as a
 * CerberusErrorCodes value. Every method except isAuthenticated, logout and authenticate declares
 * CerberusException.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberus.model.ReturnMessageImpl;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;

import java.util.List;

import org.springframework.security.core.AuthenticationException;

public interface IAuthenticationTransactionalService {

	/*
	 * User Code
	 */
	CerberusErrorCodes storeUser(IUser user) throws CerberusException;
	
	
	/**
	 * Besides CerberusException this also declares Spring Security's AuthenticationException,
	 * which is unchecked, so callers should be ready for an authentication failure as an outcome
	 * separate from a Cerberus error.
	 */
	CerberusErrorCodes changePassword(String loginName, String oldPassword, String newPassword) throws AuthenticationException, CerberusException;
	
	/**
	 * The result is a single IUser inside the return message, not a list.
	 */
	CerberusReturnMessage<IUser> getUsersByName(String name) throws CerberusException;
	
	CerberusReturnMessage<List<IUser>> getAllUsers() throws CerberusException;
	
	public IUser getLoginUser() throws CerberusException;
	
	public String getLoginName() throws CerberusException;
	
	/**
	 * These three session methods return plain values and declare no checked exception, so
	 * failures reach callers through the boolean results or unchecked exceptions.
	 */
	public boolean isAuthenticated();
	
	public void logout();
	
	public boolean authenticate(String username, String password);
	
	
	/*
	 * Role Code
	 */
	public CerberusReturnMessage<List<IRole>> getAllRoles() throws CerberusException;

	public CerberusReturnMessage<List<IUser>> getUserFromRole(IRole role) throws CerberusException;


	public CerberusReturnMessage<List<IUser>> getUserHasNotRole(IRole role) throws CerberusException;
	
	/*
	 * Group Code
	 */
	public CerberusReturnMessage<List<IGroup>> getAllGroups() throws CerberusException;


	public CerberusErrorCodes createGroup(IGroup group) throws CerberusException;

	public CerberusReturnMessage<IGroup> getGroupById(Long groupId) throws CerberusException;
	
	public CerberusReturnMessage<List<IUser>> getUserFromGroup(IGroup group) throws CerberusException;

	public CerberusErrorCodes removeUserFromGroup(IUser user, IGroup group) throws CerberusException;

	public CerberusReturnMessage<List<IUser>> getUserHasNotGroup(IGroup group) throws CerberusException;

	public CerberusErrorCodes addUserToGroup(IUser user, IGroup group) throws CerberusException;

	public CerberusReturnMessage<List<IRole>> getRolesFromGroup(IGroup group) throws CerberusException;


	public CerberusErrorCodes removeRoleFromGroup(IRole role, IGroup group) throws CerberusException;


	public CerberusReturnMessage<List<IRole>> getRolesHasNotGroup(IGroup group) throws CerberusException;


	public CerberusErrorCodes addRoleToGroup(IRole role, IGroup group) throws CerberusException;


	public CerberusErrorCodes changeGroupName(IGroup group, String newName) throws CerberusException;


	/**
	 * Unlike the other lookups this returns the concrete ReturnMessageImpl, so implementations are
	 * bound to that class and callers get it without a cast.
	 */
	public ReturnMessageImpl<IGroup> getGroupByName(String groupName) throws CerberusException;

	/*
	 * Role Code
	 */
	public CerberusReturnMessage<IRole> getRoleByName(String name) throws CerberusException;

	public CerberusErrorCodes createRole(IRole role) throws CerberusException;



	public CerberusErrorCodes removeUserFromRole(IUser user, IRole role) throws CerberusException;


	public CerberusErrorCodes addUserToRole(IUser user, IRole role) throws CerberusException;
	
}
