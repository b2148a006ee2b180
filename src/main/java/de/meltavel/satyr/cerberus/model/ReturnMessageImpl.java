/*
 * Carries a service result, its CerberusErrorCodes and optional warning keys in final fields set
 * once by the constructor. For example, after a caught exception a service returns an object of
 * null with Unkownerror.
 */
package de.meltavel.satyr.cerberus.model;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;

import java.util.Collections;
import java.util.List;

public class ReturnMessageImpl<T> implements CerberusReturnMessage<T> {

	private final T object;
	private final CerberusErrorCodes errorCode;
	private final List<String> warnings;

	public ReturnMessageImpl(T object, CerberusErrorCodes errorCode) {
		// Without warnings, the list is the shared immutable empty list, never null.
		this(object, errorCode, Collections.<String> emptyList());
	}

	/**
	 * @param warnings
	 *            resource keys of things that went wrong without failing the call
	 */
	public ReturnMessageImpl(T object, CerberusErrorCodes errorCode, List<String> warnings) {
		this.object = object;
		this.errorCode = errorCode;
		this.warnings = warnings;
	}

	@Override
	public T getObject() {
		return object;
	}

	@Override
	public CerberusErrorCodes getErrorCode() {
		return errorCode;
	}

}
