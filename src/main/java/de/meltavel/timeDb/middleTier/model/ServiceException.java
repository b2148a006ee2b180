package de.meltavel.timeDb.middleTier.model;

/**
 * exception carrying a {@link ServiceErrorCodes}
 * 
 */
public class ServiceException extends Exception {

	/** serial UID */
	private static final long serialVersionUID = -481964419500059709L;
	/** this is the errorCode associate with his errro */
	private final ServiceErrorCodes errorCode;

	/**
	 * constructor
	 * 
	 * @param errorCode
	 */
	public ServiceException(final ServiceErrorCodes errorCode) {
		// No message or cause is set, so getMessage() returns null and only the error code
		// remains.
		this.errorCode = errorCode;
	}

	/**
	 * constructor
	 * 
	 * @param message
	 * @param cause
	 * @param errorCode
	 */
	public ServiceException(final String message, final Throwable cause, final ServiceErrorCodes errorCode) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	/**
	 * constructor
	 * 
	 * @param message
	 * @param errorCode
	 */
	public ServiceException(final String message, final ServiceErrorCodes errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * constructor
	 * 
	 * @param cause
	 * @param errorCode
	 */
	public ServiceException(final Throwable cause, final ServiceErrorCodes errorCode) {
		// super(cause) sets the message to the cause's toString, or null when cause is null.
		super(cause);
		this.errorCode = errorCode;
	}

	/**
	 * @return the errorCode
	 */
	public ServiceErrorCodes getErrorCode() {
		return this.errorCode;
	}

}
