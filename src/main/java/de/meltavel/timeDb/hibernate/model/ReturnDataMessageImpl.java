package de.meltavel.timeDb.hibernate.model;

import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.dataBase.model.ReturnDataMessage;

/**
 * @param <T> The type of the intern object.
 */
public class ReturnDataMessageImpl<T> implements ReturnDataMessage<T> {
	/**
	 * The returned object from database.
	 */
	private final T object;
	/**
	 * The result code from getting
	 */
	private final DatabaseErrorCodes errorCode;
	/**
	 * Creates a new message.
	 * @param object The data form database, could be null.
	 * @param errorCode The message about error.
	 */
	public ReturnDataMessageImpl(T object,DatabaseErrorCodes errorCode){
		this.object=object;
		this.errorCode=errorCode;
	}
	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.dataBase.model.ReturnDataMessage#getObject()
	 */
	@Override
	public T getObject() throws RuntimeException {
		// Any code other than OK makes the object unreadable, even when one was passed in; a null
		// code also throws. Read getErrorCode first to avoid the exception.
		if(errorCode!=DatabaseErrorCodes.OK){
			throw new RuntimeException("Object not valid because of error "+errorCode);
		}
		return object;
	}

	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.dataBase.model.ReturnDataMessage#getErrorCode()
	 */
	@Override
	public DatabaseErrorCodes getErrorCode(){
		return errorCode;
	}
}
