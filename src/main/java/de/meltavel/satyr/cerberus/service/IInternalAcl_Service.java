/*
 * Internal contract for per-entity access control, where each entity is addressed by its Class
 * together with a Long id: setting an owner, reading and replacing access-control entries,
 * checking permissions and linking a parent entity.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberus.model.PossibleSids;
import de.meltavel.satyr.cerberusInterface.model.C_Permission;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;

import java.util.List;
import java.util.Set;

public interface IInternalAcl_Service {
	
	/**
	 * The only method here that declares no CerberusException; its outcome comes back solely as a
	 * CerberusErrorCodes.
	 */
	CerberusErrorCodes setOwner(Class<?> clazz, Long entityId, IUser owner);
	
	CerberusReturnMessage<List<IACL_AccessControllEntry>> getEntryies (Class<?> clazz, Long entityId, Set<PossibleSids> desiredResultSids) throws CerberusException;
	
	CerberusErrorCodes updateEntryies(Class<?> clazz, Long entityId, List<IACL_AccessControllEntry> authorization) throws CerberusException;
	
	boolean hasPermission(Class<?> clazz, Long entityId, C_Permission permission) throws CerberusException;
	
	/**
	 * Overload taking a Set of permissions instead of a single one.
	 */
	boolean hasPermission(Class<?> clazz, Long entityId, Set<C_Permission> permissions) throws CerberusException;
	
	CerberusErrorCodes setParent(Class<?> clazz, Long entityId, Class<?> parentClass, Long parentId) throws CerberusException;
	
}
