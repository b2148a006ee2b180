package de.meltavel.timeDb.middleTier.model;

/**
 * represents all error codes, used e.g. by {@link ServiceException}.
 * 
 */
public enum ServiceErrorCodes {

	/** everything is ok */
	OK,

	/** is returned when no user is logged in */
	NoLogin,

	/** is returned when the account is null */
	AccountNull,

	/** is returned when the task is null */
	TaskNull,

	/** is returned when the activity is null */
	ActivityNull,

	/** is returned when there is no corresponding object */
	NoCorrespondingObject,

	/** is returned when there is no corresponding object to the cerberus instance */
	NoCorrespondingObjectInCerberus,

	/** is returned when signed in user is not allowed to create entry */
	NoPermissionCreate,

	/** is returned when signed in user is not allowed to write entry */
	NoPermissionWrite,

	/** is returned when signed in user has no high right to edit the action that he wanted to process */
	NoPermissionAdministration,

	/** no file was found */
	FileNotFound,

	/** error reading the file */
	FileReadingProblem,

	/** error while writing the file */
	FileWriteProblem,

	/** mapping between entity and cerberus instances was not possible */
	NoMappingFound,

	/** customer was null */
	CustomerNull,

	/** hibernate session is null */
	HibernateSessionNull,

	/** indicates an illegal argument */
	IllegalArgument,

	/** case is unknown */
	UnkownCase,

	/** indicates a illegal state */
	IllegalState,

	/** indicates a null reference */
	NullReferenz,

	/** the project is null */
	ProjectNull,

	/** the employee is null */
	EmployeeNull,

	/** the task status is null */
	TaskStateNull,

	/** indicates a problem because of data integrity violation */
	DataIntegrityViolation,

	/** then there is no result */
	NoResult,

	/** indicates a problem when converting an object into a model object */
	ConversionProblem,

	/**
	 * Inserting or reordering constants shifts every later ordinal(), which matters wherever
	 * ordinals are stored or compared.
	 */
	UnexpectedCerberusError,

	/**
	 * Appending new codes after this last one leaves the existing ordinals unchanged.
	 */
	UnexpectedTimeMeasureError
}
