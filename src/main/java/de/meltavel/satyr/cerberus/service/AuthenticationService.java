/*
 * Wraps Spring Security login and a user/group/role store, and puts ACL checks around every read
 * and change. authenticate stores its result in SecurityContextHolder, and isAuthenticated,
 * getLoginUser and getLoginName read that context back. Reads load entities from userRoleDao and
 * then drop those the ACL service denies READ on. Changes first resolve the stored entity through
 * checkPermissionAndMapping, then act through groupManager or userRoleDao. Creations insert a sid,
 * create the entity, reload it for its id and write ACL entries for the creator. Every
 * collaborator is injected by a setter and must be set before any method is called.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberus.model.CerberusPermission;
import de.meltavel.satyr.cerberus.model.ReturnMessageImpl;
import de.meltavel.satyr.cerberusInterface.model.ACL_AccessControlEntry;
import de.meltavel.satyr.cerberusInterface.model.C_Permission;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.ICerberusPermission;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.model.Identifiable;
import de.meltavel.satyr.cerberusInterface.model.PermissionGranting;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.provisioning.GroupManager;
import org.springframework.security.provisioning.UserDetailsManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * Every public method runs in the named transaction and rolls back on any Exception, including the
 * checked CerberusException. So a permission or assertion failure after earlier writes in the same
 * call undoes those writes.
 */
@Transactional(value = "cerberus_transactionManager", rollbackFor = Exception.class)
public class AuthenticationService implements IAuthenticationTransactionalService {

	private static final Logger log = LoggerFactory
			.getLogger(AuthenticationService.class);
	/**
	 * Role given as the only authority to each user created by storeUser; its sid is inserted
	 * first if the DAO does not know it yet.
	 */
	private static final String NAME_DEFAULT_ROLE = "Satyr_User";

	private AuthenticationManager authenticationManager;
	/**
	 * Fixed to AnonymousAuthenticationToken, so isAnonymous also treats any subclass of that token
	 * as anonymous.
	 */
	private final Class<? extends Authentication> anonymousClass = AnonymousAuthenticationToken.class;
	/**
	 * Used to create users and to change the password of the currently logged-in user; changing
	 * another user's password goes through userRoleDao instead.
	 */
	private UserDetailsManager authCreateService;
	private UserDetailsService userDetailService;
	private GroupManager groupManager;
	private PasswordEncoder passwordEncoder;
	private UserRoleDao userRoleDao;

	/**
	 * Source of every permission check and ACL write in this class; each hasPermission call takes
	 * an entity class, an id and a C_Permission.
	 */
	private IInternalAcl_Service int_acl_service;

	/**
	 * @param authenticationManager
	 *            the authenticationManager to set
	 */
	public void setAuthenticationManager(
			AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

	/**
	 * @return the authenticationManager
	 */
	public AuthenticationManager getAuthenticationManager() {
		return authenticationManager;
	}

	/**
	 * @return the authCreateService
	 */
	public UserDetailsManager getAuthCreateService() {
		return authCreateService;
	}

	/**
	 * @param authCreateService
	 *            the authCreateService to set
	 */
	public void setAuthCreateService(UserDetailsManager authCreateService) {
		this.authCreateService = authCreateService;
	}

	/**
	 * @return the groupManager
	 */
	public GroupManager getGroupManager() {
		return groupManager;
	}

	/**
	 * @param groupManager
	 *            the groupManager to set
	 */
	public void setGroupManager(GroupManager groupManager) {
		this.groupManager = groupManager;
	}

	/**
	 * @return the userRoleDao
	 */
	public UserRoleDao getUserRoleDao() {
		return userRoleDao;
	}

	/**
	 * @param userRoleDao
	 *            the userRoleDao to set
	 */
	public void setUserRoleDao(UserRoleDao userRoleDao) {
		this.userRoleDao = userRoleDao;
	}

	/**
	 * @return the passwordEncoder
	 */
	public PasswordEncoder getPasswordEncoder() {
		return passwordEncoder;
	}

	/**
	 * @param passwordEncoder
	 *            the passwordEncoder to set
	 */
	public void setPasswordEncoder(PasswordEncoder passwordEncoder) {
		this.passwordEncoder = passwordEncoder;
	}

	/**
	 * @return the userDetailService
	 */
	public UserDetailsService getUserDetailService() {
		return userDetailService;
	}

	/**
	 * @param userDetailService
	 *            the userDetailService to set
	 */
	public void setUserDetailService(UserDetailsService userDetailService) {
		this.userDetailService = userDetailService;
	}

	/**
	 * @return the int_acl_service
	 */
	public IInternalAcl_Service getInt_acl_service() {
		return int_acl_service;
	}

	/**
	 * @param int_acl_service
	 *            the int_acl_service to set
	 */
	public void setInt_acl_service(IInternalAcl_Service int_acl_service) {
		this.int_acl_service = int_acl_service;
	}

	/**
	 * Check whether the <tt>authentication</tt> object represents an anonymous
	 * user.
	 */
	private boolean isAnonymous(Authentication authentication) {
		// A null authentication counts as not anonymous; isAuthenticated has already rejected null
		// before it calls this.
		if (anonymousClass != null && authentication != null) {
			return anonymousClass.isAssignableFrom(authentication.getClass());
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.meltavel.satyr.cerberus.service.IAuthenticationTransactionalService
	 * #authenticate(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean authenticate(String username, String password) {
		// Builds a username/password token and lets the manager decide. A null result or one not
		// marked authenticated is stored as null, which clears any earlier login. If an
		// AuthenticationException is thrown, the context is not written at all, and the method
		// returns false.
		Authentication retvalAuthenticated = null;
		try {
			Authentication testAuthentication = getAuthenticationManager()
					.authenticate(
							new UsernamePasswordAuthenticationToken(username,
									password));
			if (testAuthentication == null) {
				retvalAuthenticated = null;
			} else if (!testAuthentication.isAuthenticated()) {
				retvalAuthenticated = null;
			} else {
				retvalAuthenticated = testAuthentication;
			}

			SecurityContextHolder.getContext().setAuthentication(
					retvalAuthenticated);
		} catch (AuthenticationException e) {
			// Only the exception message is logged, at warn level; the stack trace is dropped.
			log.warn("User {} failed to login. Reason: {}", username,
					e.getMessage());
			retvalAuthenticated = null;
		}

		if (retvalAuthenticated == null) {

			return false;
		}
		return true;
	}

	/**
	 * A missing user and a user without an id are treated alike; getUsersByName uses this to
	 * decide that the DAO record still has to be provisioned.
	 */
	private boolean isuserIdNull(IUser user) {
		if (user == null) {
			return true;
		}
		if (user.getId() == null) {
			return true;
		}
		return false;
	}

	/**
	 * Filters the list in place through iterator.remove, so the caller must pass a mutable list;
	 * surviving entries keep their order. Each entity costs one hasPermission call. Example: [u1,
	 * u2, u3] with only u2 readable becomes [u2]. If the ACL service throws, the list is left
	 * partly filtered.
	 */
	private <T extends Identifiable> void removeWithoutReadPermission(
			List<T> entities, Class<T> clazz) throws CerberusException {
		Iterator<T> iterator = entities.iterator();
		T entity;
		boolean readable;
		while (iterator.hasNext()) {
			entity = iterator.next();
			readable = int_acl_service.hasPermission(clazz, entity.getId(),
					C_Permission.READ);
			if (!readable) {
				iterator.remove();
			}
		}
	}

	/**
	 * Reads the GrantedAuthority.authority from the authentication object
	 * 
	 * @param authentication
	 * @return casted GrantedAuthority to String
	 */
	public List<String> readRolesFromAuthentication(Authentication authentication) {
		// A null authentication or a null authority collection gives an immutable empty list. Null
		// authorities are skipped, so the result can be shorter than getAuthorities().
		if (authentication != null) {
			Collection<? extends GrantedAuthority> authorities = authentication
					.getAuthorities();
			if (authorities != null) {
				List<String> _roles = new ArrayList<String>();
				for (GrantedAuthority authority : authorities) {
					if (authority != null) {
						_roles.add(authority.getAuthority());
					}
				}
				return _roles;
			}
		}
		return Collections.emptyList();
	}

	/**
	 * After this, isAuthenticated returns false and getLoginUser and getLoginName return null.
	 */
	@Override
	public void logout() {
		// do not touch the AuthenticationManager!
		SecurityContextHolder.getContext().setAuthentication(null);
	}

	@Override
	public boolean isAuthenticated() {
		Authentication authentication = SecurityContextHolder.getContext()
				.getAuthentication();
		boolean retval;
		if (authentication == null) {
			retval = false;
		} else if (!authentication.isAuthenticated()) {
			retval = false;
		} else {
			// An anonymous token reports itself as authenticated, so it has to be excluded
			// explicitly here.
			retval = !isAnonymous(authentication);
		}
		return retval;
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getAllUsers()
			throws CerberusException {
		// Returns every principal the DAO knows, narrowed to those the ACL service grants READ on;
		// the result code is always OK.
		List<IUser> findAllPrincipals = userRoleDao.findAllPrincipals();
		removeWithoutReadPermission(findAllPrincipals, IUser.class);
		return new ReturnMessageImpl<List<IUser>>(
				findAllPrincipals, CerberusErrorCodes.OK);
	}

	/**
	 * Resolves the stored group by the caller's id and requires the caller's name to match the
	 * stored one, then checks the given permission on it. Failures throw NotFoundGroup,
	 * GroupIdBelongsNotToName or the permission's own error code. The returned group is the stored
	 * one, so callers act on its persisted name.
	 */
	IGroup checkPermissionAndMapping(IGroup group, C_Permission permission)
			throws CerberusException {
		Assert.notNull(group);
		Assert.notNull(group.getGroupName());
		IGroup groupById = userRoleDao.getGroupById(group.getId());
		if (groupById == null) {
			throw new CerberusException(CerberusErrorCodes.NotFoundGroup);
		}
		boolean equals = group.getGroupName().equals(groupById.getGroupName());
		if (!equals) {
			throw new CerberusException(
					CerberusErrorCodes.GroupIdBelongsNotToName);
		}
		boolean hasPermission = int_acl_service.hasPermission(IGroup.class,
				groupById.getId(), permission);
		if (!hasPermission) {
			throw new CerberusException(permission.getError());
		}
		return groupById;
	}

	/**
	 * Unlike the group variant, this looks the user up by name and then requires the caller's id
	 * to equal the stored id. It throws NotFoundUser, UserIdBelongsNotToName or the permission's
	 * error.
	 */
	IUser checkPermissionAndMapping(IUser user, C_Permission permission)
			throws CerberusException {
		Assert.notNull(user);
		Assert.notNull(user.getUserName());
		IUser loadUserByName = userRoleDao.loadUserByName(user.getUserName());
		if (loadUserByName == null) {
			throw new CerberusException(CerberusErrorCodes.NotFoundUser);
		}
		boolean equals = user.getId().equals(loadUserByName.getId());
		if (!equals) {
			throw new CerberusException(CerberusErrorCodes.UserIdBelongsNotToName);
		}
		boolean hasPermission = int_acl_service.hasPermission(IUser.class,
				loadUserByName.getId(), permission);
		if (!hasPermission) {
			throw new CerberusException(permission.getError());
		}
		return loadUserByName;
	}

	/**
	 * Same lookup order as the user variant: the role is found by name, its id must match, and
	 * then the permission is checked. It throws NotFoundRole, RoleIdBelongsNotToName or the
	 * permission's error.
	 */
	IRole checkPermissionAndMapping(IRole role, C_Permission permission)
			throws CerberusException {
		Assert.notNull(role);
		Assert.notNull(role.getRoleName());
		IRole roleByName = userRoleDao.getRoleByName(role.getRoleName());
		if (roleByName == null) {
			throw new CerberusException(CerberusErrorCodes.NotFoundRole);
		}
		boolean equals = role.getId().equals(roleByName.getId());
		if (!equals) {
			throw new CerberusException(CerberusErrorCodes.RoleIdBelongsNotToName);
		}
		boolean hasPermission = int_acl_service.hasPermission(IRole.class,
				roleByName.getId(), permission);
		if (!hasPermission) {
			throw new CerberusException(permission.getError());
		}
		return roleByName;
	}

	@Override
	public CerberusReturnMessage<IUser> getUsersByName(String username)
			throws CerberusException {
		IUser retval;
		List<String> warning = new ArrayList<String>();

		try {
			// First asks the authentication system for the user. If it knows the user but the DAO
			// has no record with an id, the user is provisioned: a sid is inserted, the user is
			// created, reloaded for its new id, made its own owner and then loaded again.
			UserDetails loadUserByUsername = userDetailService
					.loadUserByUsername(username);
			retval = userRoleDao.loadUserByName(username);
			if (isuserIdNull(retval)) {
				// Users are inserted with true here and in storeUser, while roles use false.
				userRoleDao.insertSid(loadUserByUsername.getUsername(), true);

				authCreateService.createUser(loadUserByUsername);

				retval = userRoleDao.loadUserByName(username);
				// The owner passed in is the new user itself, so the record is owned by its own
				// account.
				int_acl_service.setOwner(IUser.class, retval.getId(), retval);
				retval = userRoleDao.loadUserByName(username);
			}
		} catch (UsernameNotFoundException ex) {
			log.debug("", ex);
			// An unknown name in the authentication system is not an error. A warning key is
			// added, and the plain DAO lookup still decides the result.
			warning.add("authoritySystemReturnNoUser");
			retval = userRoleDao.loadUserByName(username);
		}
		if (retval != null) {
			boolean hasPermission = int_acl_service.hasPermission(IUser.class,
					retval.getId(), C_Permission.READ);
			if (!hasPermission) {
				log.info("User " + getLoginName() + " has no Permission for User "
						+ username);
				retval = null;
			}
		}
		// A READ denial yields a null user but still the OK code; callers can only tell it apart
		// from an unknown name by the log.
		return new ReturnMessageImpl<IUser>(retval, CerberusErrorCodes.OK,
				warning);
	}

	@Override
	public CerberusErrorCodes changePassword(String userName,
			String oldPassword, String password) throws AuthenticationException,
			CerberusException {
		CerberusErrorCodes retval;
		// Not logged in gives a null login name. StringUtils.equals is null-safe and treats two
		// nulls as equal.
		String loginName = getLoginName();
		boolean equals = StringUtils.equals(userName, loginName);
		if (equals) {
			// On the caller's own account, the old password is passed unchanged and only the new
			// one is encoded before authCreateService.changePassword.
			password = passwordEncoder.encode(password);
			log.debug("new Password encoded");
			authCreateService.changePassword(oldPassword, password);
			retval = CerberusErrorCodes.OK;
		} else {
			// its OK if its another user, check that
			IUser user = userRoleDao.loadUserByName(userName);
			if (user == null) {
				throw new CerberusException(CerberusErrorCodes.NotFoundUser);
			}
			boolean hasPermission = int_acl_service.hasPermission(IUser.class,
					user.getId(), C_Permission.ADMINISTRATION);
			if (!hasPermission) {
				// A missing permission is reported through the return code rather than thrown, and
				// nothing has been written at that point.
				retval = CerberusErrorCodes.NoPermissionAdministration;
			} else {
				password = passwordEncoder.encode(password);
				log.debug("new Password encoded");
				userRoleDao.changePassword(userName, password);
				retval = CerberusErrorCodes.OK;
			}
		}
		return retval;
	}

	@Override
	public CerberusErrorCodes storeUser(IUser modelObject)
			throws CerberusException {
		// A null model yields the IllegalArgument code instead of an exception.
		if (modelObject == null) {
			return CerberusErrorCodes.IllegalArgument;
		}
		// Existence is decided by name through authCreateService. An existing user only gets
		// updateUserEnable, so the password in the model is ignored on that path.
		boolean userExists = authCreateService.userExists(modelObject
				.getUserName());
		List<IACL_AccessControllEntry> aclList = new ArrayList<IACL_AccessControllEntry>();

		CerberusErrorCodes retval;
		if (userExists) {
			// The WRITE check uses the id supplied by the caller, not an id looked up by the user
			// name.
			boolean hasPermission = int_acl_service.hasPermission(IUser.class,
					modelObject.getId(), C_Permission.WRITE);
			if (!hasPermission) {
				retval = CerberusErrorCodes.NoPermissionWrite;
			} else {
				userRoleDao.updateUserEnable(modelObject);
				retval = CerberusErrorCodes.OK;
			}
		} else {
			// A new user can only be created by a logged-in user holding CREATE on the IUser entry
			// of the ICerberusPermission table.
			IUser loginUser = getLoginUser();
			if (loginUser == null) {
				throw new CerberusException(CerberusErrorCodes.NotLogined);
			}
			boolean hasPermission = int_acl_service.hasPermission(
					ICerberusPermission.class,
					CerberusPermission.IUser.getId(), C_Permission.CREATE);
			if (!hasPermission) {
				retval = CerberusErrorCodes.NoPermissionCreate;
			} else {
				// The principal sid is inserted before createUser, and the default role sid is
				// created if missing, so the single authority always names a role the DAO knows.
				userRoleDao.insertSid(modelObject.getUserName(), true);
				List<GrantedAuthority> authList = new ArrayList<GrantedAuthority>(
						1);
				IRole roleByName = userRoleDao
						.getRoleByName(AuthenticationService.NAME_DEFAULT_ROLE);
				if (roleByName == null) {
					userRoleDao.insertSid(AuthenticationService.NAME_DEFAULT_ROLE,
							false);
				}
				authList.add(new SimpleGrantedAuthority(
						AuthenticationService.NAME_DEFAULT_ROLE));

				String password = modelObject.getPassword();

				// Only the password and the enabled flag come from the model; the expiry and lock
				// flags are always true.
				password = passwordEncoder.encode(password);

				boolean enabled = modelObject.isEnabled();
				boolean accountNonExpired = true;
				boolean credentialsNonExpired = true;
				boolean accountNonLocked = true;
				User user = new User(modelObject.getUserName(), password,
						enabled, accountNonExpired, credentialsNonExpired,
						accountNonLocked, authList);
				authCreateService.createUser(user);

				// The user is reloaded by name to get its generated id. A failed assertion throws
				// IllegalArgumentException, which rolls back the sid and user inserts.
				IUser idUser = userRoleDao.loadUserByName(modelObject
						.getUserName());
				Assert.notNull(idUser);
				Long id = idUser.getId();
				Assert.notNull(id);
				// Two entries are written: the new user gets read and write on its own record, and
				// the creator also gets administration, which changePassword needs for another
				// user.
				ACL_AccessControlEntry acl_entry = new ACL_AccessControlEntry(
						idUser);
				acl_entry.setReadPermission(PermissionGranting.allow);
				acl_entry.setWritePermission(PermissionGranting.allow);
				aclList.add(acl_entry);
				acl_entry = new ACL_AccessControlEntry(loginUser);
				acl_entry.setReadPermission(PermissionGranting.allow);
				acl_entry.setWritePermission(PermissionGranting.allow);
				acl_entry.setAdministrationPermission(PermissionGranting.allow);
				aclList.add(acl_entry);
				// Both entries are written in a single call for the new user's id.
				int_acl_service.updateEntryies(IUser.class, id, aclList);

				retval = CerberusErrorCodes.OK;
			}
		}
		return retval;
	}

	@Override
	public CerberusReturnMessage<List<IRole>> getAllRoles()
			throws CerberusException {
		List<IRole> roles = userRoleDao.findAllRoles();
		removeWithoutReadPermission(roles, IRole.class);
		return new ReturnMessageImpl<List<IRole>>(
				roles, CerberusErrorCodes.OK);
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getUserFromRole(IRole role)
			throws CerberusException {
		Assert.notNull(role);
		List<IUser> retval;
		CerberusErrorCodes value;
		// The READ check uses the caller's role id. A denial returns a null list with
		// NoPermissionRead; otherwise the members are filtered by READ on each user.
		boolean hasPermission = int_acl_service.hasPermission(IRole.class,
				role.getId(), C_Permission.READ);
		if (!hasPermission) {
			retval = null;
			value = CerberusErrorCodes.NoPermissionRead;
		} else {
			retval = userRoleDao.getUserFromRole(role.getId());
			removeWithoutReadPermission(retval, IUser.class);
			value = CerberusErrorCodes.OK;
		}
		return new ReturnMessageImpl<List<IUser>>(
				retval, value);
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getUserHasNotRole(IRole role)
			throws CerberusException {
		Assert.notNull(role);
		List<IUser> retval;
		CerberusErrorCodes value;
		boolean hasPermission = int_acl_service.hasPermission(IRole.class,
				role.getId(), C_Permission.READ);
		if (!hasPermission) {
			retval = null;
			value = CerberusErrorCodes.NoPermissionRead;
		} else {
			// The members are looked up by role name while permission was checked by role id, so
			// the caller's id and name must belong to the same role.
			retval = userRoleDao.getUserHasNotRole(role.getRoleName());
			removeWithoutReadPermission(retval, IUser.class);
			value = CerberusErrorCodes.OK;
		}
		return new ReturnMessageImpl<List<IUser>>(
				retval, value);
	}

	@Override
	public CerberusReturnMessage<List<IGroup>> getAllGroups()
			throws CerberusException {
		List<IGroup> groups = userRoleDao.findAllGroups();
		removeWithoutReadPermission(groups, IGroup.class);
		return new ReturnMessageImpl<List<IGroup>>(
				groups, CerberusErrorCodes.OK);
	}

	@Override
	public CerberusErrorCodes createGroup(IGroup group)
			throws CerberusException {
		Assert.notNull(group);
		// Unlike storeUser, a missing login or a missing CREATE permission is thrown, not returned
		// as a code.
		IUser loginedUser = getLoginUser();
		if (loginedUser == null) {
			throw new CerberusException(CerberusErrorCodes.NotLogined);
		}
		boolean hasPermission = int_acl_service.hasPermission(
				ICerberusPermission.class, CerberusPermission.IGroup.getId(),
				C_Permission.CREATE);
		if (!hasPermission) {
			throw new CerberusException(CerberusErrorCodes.NoPermissionCreate);
		}
		// The group starts with no authorities and is then reloaded by name, because the new id is
		// needed for the ACL entry.
		groupManager.createGroup(group.getGroupName(),
				Collections.<GrantedAuthority> emptyList());
		group = userRoleDao.getGroupByName(group.getGroupName());
		// make owner:
		ACL_AccessControlEntry acl_AccessControlEntry = new ACL_AccessControlEntry(
				loginedUser);
		// The creator becomes the only ACL entry, with administration, read and write. The group
		// itself gets no entry, unlike new users and roles.
		acl_AccessControlEntry.setAdministrationPermission(PermissionGranting.allow);
		acl_AccessControlEntry.setReadPermission(PermissionGranting.allow);
		acl_AccessControlEntry.setWritePermission(PermissionGranting.allow);
		List<IACL_AccessControllEntry> aclList = Collections
				.<IACL_AccessControllEntry> singletonList(acl_AccessControlEntry);
		int_acl_service.updateEntryies(IGroup.class, group.getId(), aclList);
		return CerberusErrorCodes.OK;
	}

	@Override
	public CerberusReturnMessage<IGroup> getGroupById(Long id)
			throws CerberusException {
		IGroup group;
		CerberusErrorCodes value;
		// The permission is checked before the load, so an id that has permission but no stored
		// group returns null with OK.
		boolean hasPermission = int_acl_service.hasPermission(IGroup.class, id,
				C_Permission.READ);
		if (!hasPermission) {
			group = null;
			value = CerberusErrorCodes.NoPermissionRead;
		} else {
			group = userRoleDao.getGroupById(id);
			value = CerberusErrorCodes.OK;
		}
		return new ReturnMessageImpl<IGroup>(
				group, value);
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getUserFromGroup(IGroup group)
			throws CerberusException {
		Assert.notNull(group);
		List<IUser> retval;
		CerberusErrorCodes value;
		boolean hasPermission = int_acl_service.hasPermission(IGroup.class,
				group.getId(), C_Permission.READ);
		if (!hasPermission) {
			retval = null;
			value = CerberusErrorCodes.NoPermissionRead;
		} else {
			retval = userRoleDao.findUsersInGroup(group.getId());
			removeWithoutReadPermission(retval, IUser.class);
			value = CerberusErrorCodes.OK;
		}
		return new ReturnMessageImpl<List<IUser>>(
				retval, value);
	}

	@Override
	public CerberusErrorCodes removeUserFromGroup(IUser user, IGroup group)
			throws CerberusException {
		// Both entities are resolved and checked before any change, so a failure on the user
		// leaves the group untouched.
		IGroup groupById = checkPermissionAndMapping(group, C_Permission.WRITE);
		IUser loadUserByName = checkPermissionAndMapping(user,
				C_Permission.WRITE);
		groupManager.removeUserFromGroup(loadUserByName.getUserName(),
				groupById.getGroupName());

		return CerberusErrorCodes.OK;
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getUserHasNotGroup(IGroup group)
			throws CerberusException {
		Assert.notNull(group);
		List<IUser> retval;
		CerberusErrorCodes value;
		boolean hasPermission = int_acl_service.hasPermission(IGroup.class,
				group.getId(), C_Permission.READ);
		if (!hasPermission) {
			retval = null;
			value = CerberusErrorCodes.NoPermissionRead;
		} else {
			retval = userRoleDao.getUserHasNotGroup(group.getId());
			removeWithoutReadPermission(retval, IUser.class);
			value = CerberusErrorCodes.OK;
		}
		return new ReturnMessageImpl<List<IUser>>(
				retval, value);
	}

	@Override
	public CerberusErrorCodes addUserToGroup(IUser user, IGroup group)
			throws CerberusException {
		IGroup groupById = checkPermissionAndMapping(group, C_Permission.WRITE);
		IUser loadUserByName = checkPermissionAndMapping(user,
				C_Permission.WRITE);
		groupManager.addUserToGroup(loadUserByName.getUserName(),
				groupById.getGroupName());

		return CerberusErrorCodes.OK;
	}

	@Override
	public CerberusReturnMessage<List<IRole>> getRolesFromGroup(IGroup group)
			throws CerberusException {
		Assert.notNull(group);
		List<IRole> retval;
		CerberusErrorCodes value;
		boolean hasPermission = int_acl_service.hasPermission(IGroup.class,
				group.getId(), C_Permission.READ);
		if (!hasPermission) {
			retval = null;
			value = CerberusErrorCodes.NoPermissionRead;
		} else {
			retval = userRoleDao.getRolesFromGroupId(group.getId());
			removeWithoutReadPermission(retval, IRole.class);
			value = CerberusErrorCodes.OK;
		}
		return new ReturnMessageImpl<List<IRole>>(
				retval, value);
	}

	@Override
	public CerberusErrorCodes removeRoleFromGroup(IRole role, IGroup group)
			throws CerberusException {
		IGroup groupById = checkPermissionAndMapping(group, C_Permission.WRITE);
		IRole roleByName = checkPermissionAndMapping(role, C_Permission.WRITE);
		// The role is attached to the group as a granted authority carrying the stored role name.
		SimpleGrantedAuthority authority = new SimpleGrantedAuthority(
				roleByName.getRoleName());
		groupManager.removeGroupAuthority(groupById.getGroupName(), authority);

		return CerberusErrorCodes.OK;
	}

	@Override
	public CerberusReturnMessage<List<IRole>> getRolesHasNotGroup(IGroup group)
			throws CerberusException {
		Assert.notNull(group);
		List<IRole> retval;
		CerberusErrorCodes value;
		boolean hasPermission = int_acl_service.hasPermission(IGroup.class,
				group.getId(), C_Permission.READ);
		if (!hasPermission) {
			retval = null;
			value = CerberusErrorCodes.NoPermissionRead;
		} else {
			retval = userRoleDao.getRolesHasNotGroup(group.getId());
			removeWithoutReadPermission(retval, IRole.class);
			value = CerberusErrorCodes.OK;
		}
		return new ReturnMessageImpl<List<IRole>>(
				retval, value);
	}

	@Override
	public CerberusErrorCodes addRoleToGroup(IRole role, IGroup group)
			throws CerberusException {
		IGroup groupById = checkPermissionAndMapping(group, C_Permission.WRITE);
		IRole roleByName = checkPermissionAndMapping(role, C_Permission.WRITE);
		SimpleGrantedAuthority authority = new SimpleGrantedAuthority(
				roleByName.getRoleName());
		groupManager.addGroupAuthority(groupById.getGroupName(), authority);

		return CerberusErrorCodes.OK;
	}

	@Override
	public CerberusErrorCodes changeGroupName(IGroup group,
			String newGroupName) throws CerberusException {
		// WRITE is checked on the old group only; the new name is passed to groupManager without
		// further checks here.
		IGroup groupById = checkPermissionAndMapping(group, C_Permission.WRITE);
		groupManager.renameGroup(groupById.getGroupName(), newGroupName);
		return CerberusErrorCodes.OK;
	}

	@Override
	public ReturnMessageImpl<IGroup> getGroupByName(String groupName)
			throws CerberusException {
		CerberusErrorCodes errorCodes = CerberusErrorCodes.OK;
		// An unknown name returns null with OK, while a denied read returns null with
		// NoPermissionRead.
		IGroup group = userRoleDao.getGroupByName(groupName);
		if (group != null) {
			boolean hasPermission = int_acl_service.hasPermission(IGroup.class,
					group.getId(), C_Permission.READ);
			if (!hasPermission) {
				group = null;
				errorCodes = CerberusErrorCodes.NoPermissionRead;
			}
		}
		return new ReturnMessageImpl<IGroup>(group,
				errorCodes);
	}

	@Override
	public CerberusReturnMessage<IRole> getRoleByName(String roleName)
			throws CerberusException {
		CerberusErrorCodes errorCodes = CerberusErrorCodes.OK;
		IRole role = userRoleDao.getRoleByName(roleName);
		if (role != null) {
			boolean hasPermission = int_acl_service.hasPermission(IRole.class,
					role.getId(), C_Permission.READ);
			if (!hasPermission) {
				role = null;
				errorCodes = CerberusErrorCodes.NoPermissionRead;
			}
		}
		return new ReturnMessageImpl<IRole>(role,
				errorCodes);
	}

	@Override
	public CerberusErrorCodes createRole(IRole role) throws CerberusException {
		Assert.notNull(role);
		// The login is checked through isAuthenticated before getLoginUser, so loginUser is only
		// null if the DAO lacks a record for the logged-in name.
		if (!isAuthenticated()) {
			throw new CerberusException(CerberusErrorCodes.NotLogined);
		}
		IUser loginUser = getLoginUser();
		boolean hasPermission = int_acl_service.hasPermission(
				ICerberusPermission.class, CerberusPermission.IRole.getId(),
				C_Permission.CREATE);
		if (!hasPermission) {
			throw new CerberusException(CerberusErrorCodes.NoPermissionCreate);
		}
		// Roles are inserted as sids with false and then reloaded by name to get the id the ACL
		// entries need.
		userRoleDao.insertSid(role.getRoleName(), false);
		role = userRoleDao.getRoleByName(role.getRoleName());
		Assert.notNull(role);
		List<IACL_AccessControllEntry> aclList = new ArrayList<IACL_AccessControllEntry>();
		// The role itself gets read and write on its own record; the creator additionally gets
		// administration.
		ACL_AccessControlEntry acl_entry = new ACL_AccessControlEntry(
				role);
		acl_entry.setReadPermission(PermissionGranting.allow);
		acl_entry.setWritePermission(PermissionGranting.allow);
		aclList.add(acl_entry);
		acl_entry = new ACL_AccessControlEntry(loginUser);
		acl_entry.setReadPermission(PermissionGranting.allow);
		acl_entry.setWritePermission(PermissionGranting.allow);
		acl_entry.setAdministrationPermission(PermissionGranting.allow);
		aclList.add(acl_entry);
		int_acl_service.updateEntryies(IRole.class, role.getId(), aclList);

		return CerberusErrorCodes.OK;
	}

	@Override
	public CerberusErrorCodes removeUserFromRole(IUser user, IRole role)
			throws CerberusException {
		IUser loadUserByName = checkPermissionAndMapping(user,
				C_Permission.WRITE);
		IRole roleByName = checkPermissionAndMapping(role, C_Permission.WRITE);
		// Role membership changes go through the DAO, while group membership changes go through
		// groupManager.
		userRoleDao.removeUserFromRole(loadUserByName.getUserName(),
				roleByName.getRoleName());

		return CerberusErrorCodes.OK;
	}

	@Override
	public CerberusErrorCodes addUserToRole(IUser user, IRole role)
			throws CerberusException {
		Assert.notNull(user);
		Assert.notNull(role);
		IUser loadUserByName = checkPermissionAndMapping(user,
				C_Permission.WRITE);
		IRole roleByName = checkPermissionAndMapping(role, C_Permission.WRITE);
		userRoleDao.addUserToRole(loadUserByName.getUserName(),
				roleByName.getRoleName());
		return CerberusErrorCodes.OK;
	}

	@Override
	public IUser getLoginUser() throws CerberusException {
		IUser retval;
		// Returns null when nobody is logged in or when the DAO has no record for the logged-in
		// name.
		if (!isAuthenticated()) {
			retval = null;
		} else {
			Authentication authentication = SecurityContextHolder.getContext()
					.getAuthentication();
			retval = userRoleDao.loadUserByName(authentication.getName());
		}
		return retval;
	}

	@Override
	public String getLoginName() throws CerberusException {
		String name;
		if (!isAuthenticated()) {
			name = null;
		} else {
			Authentication authentication = SecurityContextHolder.getContext()
					.getAuthentication();
			// The name comes straight from the security context without a DAO lookup, so it is
			// returned even when no stored user matches.
			name = authentication.getName();
		}
		return name;
	}

}
