/*
 * Pairs a result object with a ServiceErrorCodes value so one call can return both. Both are fixed
 * in the constructor, and either may be null.
 */
package de.meltavel.timeDb.middleTier.models;

import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;

/**
 * implementation of the {@link ReturnMessage}
 */
public class ReturnMessageImpl<T> implements ReturnMessage<T> {

	private final T object;
	private final ServiceErrorCodes errorCode;

	public ReturnMessageImpl(T object, ServiceErrorCodes errorCode) {
		this.object = object;
		this.errorCode = errorCode;
	}

	@Override
	public T getObject() {
		return object;
	}

	@Override
	public ServiceErrorCodes getErrorCode() {
		return errorCode;
	}
}
