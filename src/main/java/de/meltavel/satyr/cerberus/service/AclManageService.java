/*
 * Forwards ACL reads and writes for an object addressed by type and id to the injected internal
 * service. Every thrown exception is logged and turned into an error code, so callers get results
 * instead of exceptions. The two entry getters differ only in the sid kind they ask for. The
 * internal service has to be set through the setter first. Until then, each call fails inside its
 * try block and returns Unkownerror.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberus.model.PossibleSids;
import de.meltavel.satyr.cerberus.model.ReturnMessageImpl;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;

import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IAclManageService over the InternalAcl_Service: a CerberusException keeps its own code, anything
 * else becomes Unkownerror, as in ExceptionHandlingAuthenticationService.
 */
public class AclManageService implements IAclManageService {
	/**
	 * Failures are logged with an empty message and the full stack trace, because the returned
	 * code carries no trace.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(AclManageService.class);

	/**
	 * Set through the setter and read by each public method at call time. It is null until set.
	 */
	private IInternalAcl_Service int_acl_service;

	public void setInt_acl_service(IInternalAcl_Service int_acl_service) {
		this.int_acl_service = int_acl_service;
	}

	@Override
	public CerberusReturnMessage<List<IACL_AccessControllEntry>> getEntryiesRole(Class<?> javaType, Long id) {
		return getEntryies(javaType, id, PossibleSids.Role);
	}

	@Override
	public CerberusReturnMessage<List<IACL_AccessControllEntry>> getEntryiesUser(Class<?> javaType, Long id) {
		return getEntryies(javaType, id, PossibleSids.User);
	}

	/**
	 * Both public entry getters end here. EnumSet.of builds a one-element set, so the internal
	 * service gets exactly that sid kind: Role or User.
	 */
	private CerberusReturnMessage<List<IACL_AccessControllEntry>> getEntryies(Class<?> javaType, Long id,
			PossibleSids sids) {
		CerberusReturnMessage<List<IACL_AccessControllEntry>> retval;
		try {
			retval = int_acl_service.getEntryies(javaType, id, EnumSet.of(sids));
		} catch (CerberusException ex) {
			log.error("", ex);
			// On failure the list is null, not empty, so callers must check the code before
			// reading the object.
			retval = new ReturnMessageImpl<List<IACL_AccessControllEntry>>(null, ex.getErrorCodes());
		} catch (Exception ex) {
			log.error("", ex);
			retval = new ReturnMessageImpl<List<IACL_AccessControllEntry>>(null, CerberusErrorCodes.Unkownerror);
		}
		return retval;
	}

	@Override
	public CerberusErrorCodes updateEntryies(Class<?> javaType, Long id, List<IACL_AccessControllEntry> entries) {
		CerberusErrorCodes retval;
		try {
			retval = int_acl_service.updateEntryies(javaType, id, entries);
		} catch (CerberusException ex) {
			log.error("", ex);
			// The exception's own code is passed through unchanged. For example, NotFound stays
			// NotFound instead of becoming Unkownerror.
			retval = ex.getErrorCodes();
		} catch (Exception ex) {
			log.error("", ex);
			retval = CerberusErrorCodes.Unkownerror;
		}
		return retval;
	}

	@Override
	public CerberusErrorCodes setOwner(Class<?> javaType, Long id, IUser owner) {
		CerberusErrorCodes retval;
		try {
			retval = int_acl_service.setOwner(javaType, id, owner);
		} catch (Exception ex) {
			log.error("", ex);
			retval = CerberusErrorCodes.Unkownerror;
		}
		return retval;
	}

	@Override
	public CerberusErrorCodes setParent(Class<?> javaType, Long id, Class<?> parentType, Long parentId) {
		CerberusErrorCodes retval;
		try {
			// Null parent type and id are handed through to the internal service as they are.
			// Exceptions map to codes the same way as in updateEntryies.
			retval = int_acl_service.setParent(javaType, id, parentType, parentId);
		} catch (CerberusException ex) {
			log.error("", ex);
			retval = ex.getErrorCodes();
		} catch (Exception ex) {
			log.error("", ex);
			retval = CerberusErrorCodes.Unkownerror;
		}
		return retval;
	}

}
