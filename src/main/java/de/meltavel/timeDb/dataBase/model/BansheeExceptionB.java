/*
 * Checked exception that carries a DatabaseErrorCodes value, set once in the constructor and read
 * back through getErrorCode.
 */
package de.meltavel.timeDb.dataBase.model;

public class BansheeExceptionB extends Exception {

	private static final long serialVersionUID = -1326106172916880692L;

	private final DatabaseErrorCodes errorCode;

	public BansheeExceptionB(final DatabaseErrorCodes errorCode) {
		this.errorCode = errorCode;
	}

	public DatabaseErrorCodes getErrorCode() {
		return this.errorCode;
	}

}
