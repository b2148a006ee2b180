package de.meltavel.satyr.cerberusInterface.service;

public interface IPagePermission {

	/**
	 * @return whether the current user may read (open) pages of this class
	 */
	boolean hasPermissionRead(Class<?> page);

}
