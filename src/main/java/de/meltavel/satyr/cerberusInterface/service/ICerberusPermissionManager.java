package de.meltavel.satyr.cerberusInterface.service;

import de.meltavel.satyr.cerberusInterface.model.ICerberusPermission;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;

import java.util.List;

/**
 * The cerberus permission objects, whose ACLs decide who may create users, roles and groups.
 */
public interface ICerberusPermissionManager {

	List<? extends ICerberusPermission> getCerberusPermission(long first, long count) throws CerberusException;

	long getCerberusPermissionSize() throws CerberusException;

	/**
	 * @return the permission of this name, or null if there is none
	 */
	ICerberusPermission getCerberusPermissionByName(String name);

}
