package de.meltavel.satyr.cerberusInterface.model;

import java.io.Serializable;
import java.util.Map;

/**
 * The grants of one sid on one object. A null grant means the permission is not set.
 */
public interface IACL_AccessControllEntry extends Serializable {

	ISid getSid();

	PermissionGranting getReadPermission();

	void setReadPermission(PermissionGranting grant);

	PermissionGranting getWritePermission();

	void setWritePermission(PermissionGranting grant);

	PermissionGranting getCreatePermission();

	void setCreatePermission(PermissionGranting grant);

	PermissionGranting getDeletePermission();

	void setDeletePermission(PermissionGranting grant);

	PermissionGranting getAdministrationPermission();

	void setAdministrationPermission(PermissionGranting grant);

	/**
	 * @return all five permissions with their current grant, null where not set
	 */
	Map<C_Permission, PermissionGranting> getPermissions();

}
