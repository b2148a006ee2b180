package de.meltavel.timeDb.middleTier.model;

/**
 * This interface offers an object and possible error code.
 * 
 */
public interface ReturnMessage<T> {

	/** @return the object */
	T getObject() throws RuntimeException;

	/** @return the corresponding error code */
	ServiceErrorCodes getErrorCode();

}
