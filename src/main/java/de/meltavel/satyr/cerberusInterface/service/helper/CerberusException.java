/*
 * Checked exception carrying one CerberusErrorCodes value, fixed at construction and read back
 * through getErrorCodes.
 */
package de.meltavel.satyr.cerberusInterface.service.helper;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;

public class CerberusException extends Exception {

	private static final long serialVersionUID = -7406728115683986118L;
	private final CerberusErrorCodes errorCodes;

	/**
	 * Passes no message or cause to Exception, so getMessage yields null.
	 */
	public CerberusException(CerberusErrorCodes errorCodes) {
		this.errorCodes = errorCodes;
	}

	public CerberusErrorCodes getErrorCodes() {
		return errorCodes;
	}

}
