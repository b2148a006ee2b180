/*
 * The five ACL permissions, each tied to the error code that a failed check reports. For example,
 * DELETE maps to NoPermissionDelete. The constant names also end the permission description keys.
 */
package de.meltavel.satyr.cerberusInterface.model;

public enum C_Permission {
	READ(CerberusErrorCodes.NoPermissionRead),
	WRITE(CerberusErrorCodes.NoPermissionWrite),
	CREATE(CerberusErrorCodes.NoPermissionCreate),
	DELETE(CerberusErrorCodes.NoPermissionDelete),
	ADMINISTRATION(CerberusErrorCodes.NoPermissionAdministration);

	private final CerberusErrorCodes error;

	private C_Permission(CerberusErrorCodes error) {
		this.error = error;
	}

	/**
	 * @return the code reported when this permission is missing
	 */
	public CerberusErrorCodes getError() {
		return error;
	}
}
