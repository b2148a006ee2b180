/*
 * Handles page-level permissions by treating each page class as one ACL object whose id is always
 * 1, forwarding every call to aclManageService or authService. Read checks, entry listing by role
 * or user, entry updates and parent links all use that fixed id, so pages differ only by their
 * class.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberusInterface.model.C_Permission;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationService;
import de.meltavel.satyr.cerberusInterface.service.IPageManager;
import de.meltavel.satyr.cerberusInterface.service.IPagePermission;

import java.util.List;

public class PageManager implements IPageManager, IPagePermission {

	// ------------------ attributes ------------------

	private IAclManageService aclManageService;

	private IAuthenticationService authService;

	// ------------------ getter / setter ------------------

	public IAclManageService getAclManageService() {
		return aclManageService;
	}

	public void setAclManageService(IAclManageService aclManageService) {
		this.aclManageService = aclManageService;
	}

	public IAuthenticationService getAuthService() {
		return authService;
	}

	public void setAuthService(IAuthenticationService authService) {
		this.authService = authService;
	}

	// ------------------ implementation of interface ------------------

	@Override
	public boolean hasPermissionRead(Class<?> javaType) {

		// The fixed id 1 must match the id under which the page's entries were written.
		return authService.hasPermission(javaType, 1L, C_Permission.READ);

	}

	@Override
	public CerberusReturnMessage<List<IACL_AccessControllEntry>> getPageEntryiesRole(Class<?> javaType) {

		return aclManageService.getEntryiesRole(javaType, 1L);

	}

	@Override
	public CerberusReturnMessage<List<IACL_AccessControllEntry>> getPageEntryiesUser(Class<?> javaType) {

		return aclManageService.getEntryiesUser(javaType, 1L);

	}

	@Override
	public CerberusErrorCodes updatePageEntryies(Class<?> javaType,
			List<IACL_AccessControllEntry> aclList) {

		return aclManageService.updateEntryies(javaType, 1L, aclList);

	}

	@Override
	public CerberusErrorCodes setPageParent(Class<?> javaType, Class<?> javaTypeParent) {

		final Long parentid;

		// A null parent type clears the parent link; otherwise the parent page is addressed with
		// the same fixed id 1.
		if (javaTypeParent == null) {
			parentid = null;
		} else {
			parentid = 1L;
		}

		return aclManageService.setParent(javaType, 1L, javaTypeParent, parentid);

	}

}
