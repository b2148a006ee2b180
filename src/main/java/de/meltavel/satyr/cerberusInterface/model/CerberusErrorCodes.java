package de.meltavel.satyr.cerberusInterface.model;

/**
 * Result codes of the cerberus services; each constant is also the resource key
 * CerberusErrorCodes.NAME.
 */
public enum CerberusErrorCodes {
	OK,
	Unkownerror,
	IllegalArgument,
	IllegalState,
	AllreadyExist,
	NotFound,
	DataIntegrityViolation,
	WrongPassword,
	NotLogined,
	NullAuthorites,
	NoPermissionRead,
	NoPermissionWrite,
	NoPermissionCreate,
	NoPermissionDelete,
	NoPermissionAdministration,
	NotFoundUser,
	NotFoundRole,
	NotFoundGroup,
	UserIdBelongsNotToName,
	RoleIdBelongsNotToName,
	GroupIdBelongsNotToName,
	UnkownPermission,
	UnkownSidType,
	UnkownCase,
	NoMapping,
	CannotRemovePermissionAdministration,
	CannotRemovePermissionRead,
	FileNotFound,
	FileReadingProblem,
	FileWriteProblem
}
