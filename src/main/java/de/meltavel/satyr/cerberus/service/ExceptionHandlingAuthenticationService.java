/*
 * Forwards user, role, group and session operations to an injected transactional delegate and
 * permission checks to an ACL delegate, turning failures into values. A successful result passes
 * through untouched. On failure an ordered catch chain maps the exception type to a code:
 * DuplicateKeyException to AllreadyExist, EmptyResultDataAccessException to NotFound,
 * IllegalArgumentException to IllegalArgument, DataIntegrityViolationException to
 * DataIntegrityViolation and BadCredentialsException to WrongPassword, with the set that applies
 * varying per method. The only state is the two delegate references, which the setters must fill
 * before any call; nothing else is shared between calls.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberus.model.ReturnMessageImpl;
import de.meltavel.satyr.cerberusInterface.model.C_Permission;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationService;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.security.authentication.BadCredentialsException;

/**
 * Adapter in front of the transactional service. Each call is turned into an error code or a
 * return message instead of an exception, so callers only check codes. The one exception is
 * logout, which passes exceptions through unchanged.
 */
public class ExceptionHandlingAuthenticationService implements
		IAuthenticationService, IAuthenticationManager {
	/**
	 * Most handlers log with an empty message and pass the exception as argument, so the stack
	 * trace carries all the detail.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(ExceptionHandlingAuthenticationService.class);

	/**
	 * Must be set before use. If it is left null, the resulting NullPointerException is caught
	 * like any other failure, so callers see false or Unkownerror rather than a crash. Only logout
	 * would throw.
	 */
	private IAuthenticationTransactionalService transactionalService;
	
	/**
	 * Used only by the two hasPermission methods. The rest of the class goes through
	 * transactionalService.
	 */
	private IInternalAcl_Service int_acl_service;

	public IAuthenticationTransactionalService getTransactionalService() {
		return transactionalService;
	}

	public void setTransactionalService(
			IAuthenticationTransactionalService transactionalService) {
		this.transactionalService = transactionalService;
	}

	
	
	public IInternalAcl_Service getInt_acl_service() {
		return int_acl_service;
	}

	/**
	 * Can be wired independently of the transactional service. If it is missing, only the
	 * permission checks are affected, and they return false.
	 */
	public void setInt_acl_service(IInternalAcl_Service int_acl_service) {
		this.int_acl_service = int_acl_service;
	}

	@Override
	public boolean authenticate(String username, String password) {

		try {
			// Any failure, including a backend or configuration error, is reported as false, so
			// callers cannot tell it apart from wrong credentials. The cause is only visible in
			// the error log.
			return transactionalService.authenticate(username, password);
		} catch (Exception ex) {
			log.error("", ex);
			return false;
		}
	}

	@Override
	public CerberusReturnMessage<IUser> getLoginUser() {
		IUser user;
		CerberusErrorCodes errorCode;
		try {
			// On failure the message carries a null user with Unkownerror. Callers must check the
			// code before using the payload.
			user = transactionalService.getLoginUser();
			// OK is set here rather than taken from the delegate, because the delegate returns a
			// bare IUser. A null user returned without an exception therefore still arrives as OK
			// with a null payload.
			errorCode = CerberusErrorCodes.OK;
		} catch (Exception ex) {
			log.error("", ex);
			user = null;
			errorCode = CerberusErrorCodes.Unkownerror;
		}

		return new ReturnMessageImpl<IUser>(user,
				errorCode);
	}

	@Override
	public void logout() {
		// This call is not wrapped, so unlike every other method here it can throw to the caller.
		transactionalService.logout();
	}

	@Override
	public boolean isAuthenticated() {

		try {
			// A failing check reports the session as not authenticated, so a broken backend looks
			// the same to callers as an anonymous session.
			return transactionalService.isAuthenticated();
		} catch (Exception ex) {
			log.error("", ex);
			return false;
		}
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getAllUsers() {
		CerberusReturnMessage<List<IUser>> retval;
		// Pattern shared by every method below: a CerberusException keeps its own code, anything
		// else becomes Unkownerror, and failed return messages always carry a null payload. The
		// CerberusException catch must stay first so a specific code is not downgraded to
		// Unkownerror.
		try {
			// On success the delegate's own message is returned as is, so its code need not be OK.
			// This wrapper only supplies codes for thrown exceptions.
			retval = transactionalService.getAllUsers();
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<List<IUser>>(null,
					ex.getErrorCodes());
			log.error("", ex);
		} catch (Exception ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IUser>>(null,
					CerberusErrorCodes.Unkownerror);
		}

		return retval;
	}

	@Override
	public CerberusReturnMessage<IUser> getUsersByName(String username) {
		CerberusReturnMessage<IUser> retval;
		try {
			// No IllegalArgumentException mapping here: such an exception falls through to
			// Unkownerror, unlike the role and group list lookups further down.
			retval = transactionalService.getUsersByName(username);
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<IUser>(null, ex.getErrorCodes());
			log.error("", ex);
		} catch (Exception ex) {
			retval = new ReturnMessageImpl<IUser>(null,
					CerberusErrorCodes.Unkownerror);
			log.error("", ex);
		}

		return retval;
	}

	@Override
	public CerberusErrorCodes changePassword(String userName,
			String oldPassword, String password) {
		CerberusErrorCodes retval;
		try {
			// The code returned by the delegate, including any non-OK value, is passed back
			// without inspection.
			retval = transactionalService.changePassword(userName, oldPassword,
					password);
		} catch (CerberusException ex) {
			retval = ex.getErrorCodes();
			log.error("", ex);
		} catch (BadCredentialsException e) {
			log.info("change Password did not success wrong credentials", e);
			retval = CerberusErrorCodes.WrongPassword;
		} catch (Exception e) {
			log.error("change Password did not success", e);
			retval = CerberusErrorCodes.Unkownerror;
		}

		return retval;
	}

	@Override
	public CerberusErrorCodes saveUser(IUser modelObject) {
		CerberusErrorCodes retval;
		try {
			// Delegates to storeUser. A CerberusException is logged at error level, while
			// unexpected exceptions are logged only at warn level.
			retval = transactionalService.storeUser(modelObject);
		} catch (CerberusException e) {
			log.error("saveUser did not success", e);
			retval = e.getErrorCodes();
		} catch (Exception e) {
			// Any other exception, a DuplicateKeyException included, becomes Unkownerror here,
			// unlike createRole and createGroup, which map it to AllreadyExist.
			log.warn("saveUser did not success", e);
			retval = CerberusErrorCodes.Unkownerror;
		}

		return retval;
	}

	@Override
	public CerberusErrorCodes createRole(IRole role) {
		CerberusErrorCodes retval;
		try {
			// Example: if the delegate throws DuplicateKeyException for a name already stored, the
			// result is AllreadyExist and a warn entry naming the role, written without the stack
			// trace.
			retval = transactionalService.createRole(role);
		} catch (CerberusException ex) {
			log.error("", ex);
			retval = ex.getErrorCodes();
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			retval = CerberusErrorCodes.IllegalArgument;
		} catch (DuplicateKeyException ex) {
			log.warn(" a Role with Name " + role.getRoleName()
					+ " allready Exist");
			retval = CerberusErrorCodes.AllreadyExist;
		} catch (Exception e) {
			log.error("createRole did not success", e);
			retval = CerberusErrorCodes.Unkownerror;
		}
		return retval;
	}

	@Override
	public CerberusReturnMessage<List<IRole>> getAllRoles() {
		CerberusReturnMessage<List<IRole>> retval;
		try {
			// Same shape as getAllUsers: a thrown failure always yields a null list, never an
			// empty one.
			retval = transactionalService.getAllRoles();
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<List<IRole>>(null,
					ex.getErrorCodes());
			log.error("", ex);
		} catch (Exception e) {
			log.error("saveUser did not success", e);
			retval = new ReturnMessageImpl<List<IRole>>(null,
					CerberusErrorCodes.Unkownerror);
		}
		return retval;
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getUserFromRole(IRole role) {
		CerberusReturnMessage<List<IUser>> retval;
		try {
			// IllegalArgumentException is not singled out here and ends as Unkownerror, whereas
			// getUserHasNotRole reports it as IllegalArgument.
			retval = transactionalService.getUserFromRole(role);
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<List<IUser>>(null,
					ex.getErrorCodes());
			log.error("", ex);
		} catch (Exception e) {
			log.error("saveUser did not success", e);
			retval = new ReturnMessageImpl<List<IUser>>(null,
					CerberusErrorCodes.Unkownerror);
		}
		return retval;
	}

	@Override
	public CerberusErrorCodes removeUserFromRole(IUser user, IRole role) {
		CerberusErrorCodes errorCode;
		try {
			// No NotFound mapping: an EmptyResultDataAccessException ends as Unkownerror here,
			// while removeUserFromGroup reports it as NotFound.
			errorCode = transactionalService.removeUserFromRole(user, role);
		} catch (CerberusException ex) {
			errorCode = ex.getErrorCodes();
			log.error("", ex);
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.IllegalArgument;
		} catch (Exception ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.Unkownerror;
		}

		return errorCode;
	}

	@Override
	public CerberusErrorCodes addUserToRole(IUser user, IRole role) {
		CerberusErrorCodes errorCode;
		try {
			// A DuplicateKeyException, which the warn text treats as the user already holding the
			// role, becomes AllreadyExist. Any other DataIntegrityViolationException is not caught
			// separately and ends as Unkownerror.
			errorCode = transactionalService.addUserToRole(user, role);
		} catch (CerberusException ex) {
			errorCode = ex.getErrorCodes();
			log.error("", ex);
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.IllegalArgument;
		} catch (DuplicateKeyException ex) {
			log.warn("user " + user.getUserName() + " has allready Role "
					+ role.getRoleName());
			errorCode = CerberusErrorCodes.AllreadyExist;
		} catch (Exception ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.Unkownerror;
		}

		return errorCode;
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getUserHasNotRole(IRole role) {
		CerberusReturnMessage<List<IUser>> retval;
		try {
			// Mirrors getUserFromGroup: a CerberusException keeps its code,
			// IllegalArgumentException becomes IllegalArgument, and the rest becomes Unkownerror,
			// each with a null list.
			retval = transactionalService.getUserHasNotRole(role);
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<List<IUser>>(null,
					ex.getErrorCodes());
			log.error("", ex);
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IUser>>(null,
					CerberusErrorCodes.IllegalArgument);
		} catch (Exception ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IUser>>(null,
					CerberusErrorCodes.Unkownerror);
		}

		return retval;
	}

	@Override
	public CerberusReturnMessage<List<IGroup>> getAllGroups() {
		CerberusReturnMessage<List<IGroup>> retval;
		try {
			// Thrown failures yield a null list with the exception's own code or Unkownerror. A
			// successful empty list comes back as whatever message the delegate built.
			retval = transactionalService.getAllGroups();
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<List<IGroup>>(null,
					ex.getErrorCodes());
			log.error("", ex);
		} catch (Exception ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IGroup>>(null,
					CerberusErrorCodes.Unkownerror);
		}

		return retval;
	}

	@Override
	public CerberusErrorCodes createGroup(IGroup group) {
		CerberusErrorCodes errorCode;
		try {
			// A DuplicateKeyException is logged only at info level, with its stack trace, and
			// reported as AllreadyExist. IllegalArgumentException is reported as IllegalArgument
			// and logged at error level.
			errorCode = transactionalService.createGroup(group);
		} catch (CerberusException ex) {
			errorCode = ex.getErrorCodes();
			log.error("", ex);
		} catch (DuplicateKeyException ex) {
			log.info("", ex);
			errorCode = CerberusErrorCodes.AllreadyExist;
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.IllegalArgument;
		} catch (Exception ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.Unkownerror;
		}

		return errorCode;
	}

	@Override
	public CerberusReturnMessage<IGroup> getGroupById(Long id) {
		CerberusReturnMessage<IGroup> retval;
		try {
			// The id is passed on unchecked, so a null id is handled entirely by the delegate.
			// Whatever it throws still ends in one of the two codes below.
			retval = transactionalService.getGroupById(id);
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<IGroup>(null, ex.getErrorCodes());
			log.error("", ex);
		} catch (Exception ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<IGroup>(null,
					CerberusErrorCodes.Unkownerror);
		}
		return retval;
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getUserFromGroup(IGroup group) {
		CerberusReturnMessage<List<IUser>> retval;
		try {
			// The three-level chain keeps a CerberusException code first, then IllegalArgument,
			// then Unkownerror, and each failure carries a null payload.
			retval = transactionalService.getUserFromGroup(group);
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<List<IUser>>(null,
					ex.getErrorCodes());
			log.error("", ex);
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IUser>>(null,
					CerberusErrorCodes.IllegalArgument);
		} catch (Exception ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IUser>>(null,
					CerberusErrorCodes.Unkownerror);
		}

		return retval;
	}

	@Override
	public CerberusErrorCodes removeUserFromGroup(IUser user, IGroup group) {
		CerberusErrorCodes errorCode;
		try {
			// An EmptyResultDataAccessException from the delegate's data access is reported as
			// NotFound, so callers can tell a missing membership from a general failure.
			errorCode = transactionalService.removeUserFromGroup(user, group);
		} catch (CerberusException ex) {
			errorCode = ex.getErrorCodes();
			log.error("", ex);
		} catch (EmptyResultDataAccessException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.NotFound;
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.IllegalArgument;
		} catch (Exception ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.Unkownerror;
		}

		return errorCode;
	}

	@Override
	public CerberusReturnMessage<List<IUser>> getUserHasNotGroup(IGroup group) {
		CerberusReturnMessage<List<IUser>> retval;
		try {
			retval = transactionalService.getUserHasNotGroup(group);
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<List<IUser>>(null,
					ex.getErrorCodes());
			log.error("", ex);
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IUser>>(null,
					CerberusErrorCodes.IllegalArgument);
		} catch (Exception ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IUser>>(null,
					CerberusErrorCodes.Unkownerror);
		}

		return retval;
	}

	@Override
	public CerberusErrorCodes addUserToGroup(IUser user, IGroup group) {
		CerberusErrorCodes errorCode;
		try {
			// DuplicateKeyException is a subclass of DataIntegrityViolationException in Spring, so
			// its catch must come before the DataIntegrityViolationException catch. Reversing them
			// would not compile. Example: a duplicate insert gives AllreadyExist, while another
			// constraint failure gives DataIntegrityViolation.
			errorCode = transactionalService.addUserToGroup(user, group);
		} catch (CerberusException ex) {
			errorCode = ex.getErrorCodes();
			log.error("", ex);
		} catch (DuplicateKeyException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.AllreadyExist;
		} catch (EmptyResultDataAccessException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.NotFound;
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.IllegalArgument;
		} catch (DataIntegrityViolationException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.DataIntegrityViolation;
		} catch (Exception ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.Unkownerror;
		}

		return errorCode;
	}

	@Override
	public CerberusReturnMessage<List<IRole>> getRolesFromGroup(IGroup group) {
		CerberusReturnMessage<List<IRole>> retval;
		try {
			// Same mapping as getUserFromGroup, applied to the list of roles attached to a group.
			retval = transactionalService.getRolesFromGroup(group);
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<List<IRole>>(null,
					ex.getErrorCodes());
			log.error("", ex);
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IRole>>(null,
					CerberusErrorCodes.IllegalArgument);
		} catch (Exception ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IRole>>(null,
					CerberusErrorCodes.Unkownerror);
		}

		return retval;
	}

	@Override
	public CerberusErrorCodes removeRoleFromGroup(IRole role, IGroup group) {
		CerberusErrorCodes errorCode;
		try {
			// Unlike its add counterpart, this method has no NotFound or DataIntegrityViolation
			// mapping. Such exceptions become Unkownerror.
			errorCode = transactionalService.removeRoleFromGroup(role, group);
		} catch (CerberusException ex) {
			errorCode = ex.getErrorCodes();
			log.error("", ex);
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.IllegalArgument;
		} catch (Exception ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.Unkownerror;
		}

		return errorCode;
	}

	@Override
	public CerberusReturnMessage<List<IRole>> getRolesHasNotGroup(IGroup group) {
		CerberusReturnMessage<List<IRole>> retval;
		try {
			// Returns the roles not attached to the group when successful. Thrown failures give a
			// null list with the matching code.
			retval = transactionalService.getRolesHasNotGroup(group);
		} catch (CerberusException ex) {
			retval = new ReturnMessageImpl<List<IRole>>(null,
					ex.getErrorCodes());
			log.error("", ex);
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IRole>>(null,
					CerberusErrorCodes.IllegalArgument);
		} catch (Exception ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IRole>>(null,
					CerberusErrorCodes.Unkownerror);
		}

		return retval;
	}

	@Override
	public CerberusErrorCodes addRoleToGroup(IRole role, IGroup group) {
		CerberusErrorCodes errorCode;
		try {
			// This method uses the same subclass-before-superclass order as addUserToGroup. Here
			// the three data-access cases are logged only at info level, and only unexpected
			// exceptions reach error level.
			errorCode = transactionalService.addRoleToGroup(role, group);
		} catch (CerberusException ex) {
			errorCode = ex.getErrorCodes();
			log.error("", ex);
		} catch (IllegalArgumentException ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.IllegalArgument;
		} catch (DuplicateKeyException ex) {
			log.info("", ex);
			errorCode = CerberusErrorCodes.AllreadyExist;
		} catch (EmptyResultDataAccessException ex) {
			log.info("", ex);
			errorCode = CerberusErrorCodes.NotFound;
		} catch (DataIntegrityViolationException ex) {
			log.info("", ex);
			errorCode = CerberusErrorCodes.DataIntegrityViolation;
		} catch (Exception ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.Unkownerror;
		}

		return errorCode;
	}

	@Override
	public CerberusErrorCodes changeGroupName(IGroup group, String newGroupName) {
		CerberusErrorCodes errorCode;
		try {
			// A rename that the delegate reports as DuplicateKeyException gives AllreadyExist. An
			// IllegalArgumentException is not mapped here and yields Unkownerror.
			errorCode = transactionalService
					.changeGroupName(group, newGroupName);
		} catch (CerberusException ex) {
			errorCode = ex.getErrorCodes();
			log.error("", ex);
		} catch (DuplicateKeyException ex) {
			log.info("", ex);
			errorCode = CerberusErrorCodes.AllreadyExist;
		} catch (Exception ex) {
			log.error("", ex);
			errorCode = CerberusErrorCodes.Unkownerror;
		}

		return errorCode;
	}

	@Override
	public CerberusReturnMessage<IGroup> getGroupByName(String groupName) {
		CerberusReturnMessage<IGroup> message;
		try {
			// On success the delegate's message is returned untouched. A missing group can only be
			// told apart from a failure by the code the delegate or its exception supplies.
			message = transactionalService.getGroupByName(groupName);
		} catch (CerberusException ex) {
			message = new ReturnMessageImpl<IGroup>(null, ex.getErrorCodes());
			// Failures in this lookup are logged only at debug level, so a missing group leaves no
			// trace at default log levels.
			log.debug("", ex);
		} catch (Exception ex) {
			log.debug("", ex);
			message = new ReturnMessageImpl<IGroup>(null,
					CerberusErrorCodes.Unkownerror);
		}

		return message;
	}

	@Override
	public CerberusReturnMessage<IRole> getRoleByName(String roleName) {
		CerberusReturnMessage<IRole> message;
		
		try {
			// On success the delegate's message is passed through unchanged, and any failure gives
			// a null role with a code.
			message = transactionalService.getRoleByName(roleName);
		} catch (CerberusException ex) {
			message = new ReturnMessageImpl<IRole>(null, ex.getErrorCodes());
			// Same debug-only logging as getGroupByName.
			log.debug("", ex);
		} catch (Exception ex) {
			log.debug("", ex);
			message = new ReturnMessageImpl<IRole>(null, CerberusErrorCodes.Unkownerror);
		}
				
		return message;
	}

	@Override
	public boolean hasPermission(Class<?> javaType, Long id,
			Set<C_Permission> permissions) {
		// The catch also covers a NullPointerException, so an unset int_acl_service silently
		// denies every check instead of failing loudly.
		try {
			// Any exception while checking is treated as "permission denied". The cause is only
			// logged at debug level.
			return int_acl_service.hasPermission(javaType, id, permissions);
		} catch (Exception ex) {
			log.debug("", ex);
			return false;
		}
	}

	@Override
	public boolean hasPermission(Class<?> javaType, Long id, C_Permission c_permission) {
		// The result comes straight from int_acl_service, and no code or message is built here.
		try {
			// Single-permission variant, with the same rule that any failure means no permission.
			return int_acl_service.hasPermission(javaType, id, c_permission);
		} catch (Exception ex) {
			log.debug("", ex);
			return false;
		}
	}
}
