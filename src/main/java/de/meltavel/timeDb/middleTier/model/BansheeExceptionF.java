package de.meltavel.timeDb.middleTier.model;

/**
 * Exception which is thrown in Banshee
 */
public class BansheeExceptionF extends Exception {
	/** serial version UID */
	private static final long serialVersionUID = -5143052242349887184L;

	/** the corresponding service error code */
	private final ServiceErrorCodes code;

	/**
	 * Constructor with no message or cause
	 * 
	 * @param code
	 *            the corresponding errror code
	 */
	public BansheeExceptionF(ServiceErrorCodes code) {
		// No message or cause is set, so getMessage() returns null and the error code is the only
		// information carried.
		this.code = code;
	}

	/**
	 * Constructor with cause
	 * 
	 * @param code
	 *            the corresponding errror code
	 * @param cause
	 *            the cause
	 */
	public BansheeExceptionF(ServiceErrorCodes code, Throwable cause) {
		// super(cause) makes the message the cause's toString, or null when cause is null.
		super(cause);
		this.code = code;
	}

	/** @return the corresponding error code */
	public ServiceErrorCodes getErrorCode() {
		return this.code;
	}

}
