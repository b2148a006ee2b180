package de.meltavel.satyr.cerberusInterface.model;

/**
 * A result object together with its error code. Callers must check the code before using the
 * object, which is null on most failures.
 */
public interface CerberusReturnMessage<T> {

	T getObject();

	CerberusErrorCodes getErrorCode();

}
