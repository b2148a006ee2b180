package de.meltavel.satyr.cerberusInterface.service;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;

import java.util.List;

/**
 * ACL of an object addressed by (javaType, id): its role and user entries, owner and parent.
 */
public interface IAclManageService {

	CerberusReturnMessage<List<IACL_AccessControllEntry>> getEntryiesRole(Class<?> javaType, Long id);

	CerberusReturnMessage<List<IACL_AccessControllEntry>> getEntryiesUser(Class<?> javaType, Long id);

	CerberusErrorCodes updateEntryies(Class<?> javaType, Long id, List<IACL_AccessControllEntry> entries);

	CerberusErrorCodes setOwner(Class<?> javaType, Long id, IUser owner);

	/**
	 * A null parent type and id clear the parent.
	 */
	CerberusErrorCodes setParent(Class<?> javaType, Long id, Class<?> parentType, Long parentId);

}
