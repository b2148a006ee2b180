package de.meltavel.timeDb.dataBase.model;

/**
 * Pairs a result with an error code; getObject may throw an unchecked exception.
 */
public interface ReturnDataMessage<T> {

	public T getObject() throws RuntimeException;

	public DatabaseErrorCodes getErrorCode();

}
