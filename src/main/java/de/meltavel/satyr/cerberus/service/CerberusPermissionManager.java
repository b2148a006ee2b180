/*
 * Serves the fixed cerberus permissions from the enum in declaration order (IUser, IGroup, IRole).
 * They can be paged by first index and count, or looked up by constant name.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberus.model.CerberusPermission;
import de.meltavel.satyr.cerberusInterface.model.ICerberusPermission;
import de.meltavel.satyr.cerberusInterface.service.ICerberusPermissionManager;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;

import java.util.Arrays;
import java.util.List;

/**
 * ICerberusPermissionManager over the CerberusPermission enum.
 */
public class CerberusPermissionManager implements ICerberusPermissionManager {

	@Override
	public List<? extends ICerberusPermission> getCerberusPermission(long first, long count)
			throws CerberusException {
		List<? extends ICerberusPermission> permissions = Arrays.asList(CerberusPermission.values());
		// Both longs are cast to int and passed to subList, so the page must lie inside the three
		// constants. For example, first 1 and count 2 gives IGroup and IRole. A range past the end
		// throws IndexOutOfBoundsException, not CerberusException.
		return permissions.subList((int) first, (int) (first + count));
	}

	@Override
	public long getCerberusPermissionSize() throws CerberusException {
		// This is the enum's constant count, currently 3.
		return CerberusPermission.values().length;
	}

	@Override
	public ICerberusPermission getCerberusPermissionByName(String name) {
		ICerberusPermission permission;
		try {
			// valueOf is case-sensitive, so "IUser" matches but "iuser" gives null. A null name
			// throws NullPointerException, which this catch does not cover.
			permission = CerberusPermission.valueOf(name);
		} catch (IllegalArgumentException ex) {
			permission = null;
		}
		return permission;
	}

}
