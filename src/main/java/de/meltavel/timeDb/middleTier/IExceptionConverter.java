package de.meltavel.timeDb.middleTier;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;

/**
 * Each conversion exists for both database and Cerberus codes. The Ex variants return only for OK
 * and otherwise throw. convertBansheeExceptionBtoF hands back the converted exception without
 * throwing it.
 */
public interface IExceptionConverter {
	/**
	 * @param errorCodes
	 * @return
	 */
	public ServiceErrorCodes convertDataToServiceErrors(
			final DatabaseErrorCodes errorCodes);

	/**
	 * @param errorCodes
	 * @return
	 */
	public ServiceErrorCodes convertDataToServiceErrors(
			final CerberusErrorCodes errorCodes);

	/**
	 * @param errorCodes
	 * @throws BansheeExceptionF if errorCodes not ok
	 * @see convertDataToServiceErrors
	 */
	public void convertDataToServiceErrorsEx(final CerberusErrorCodes errorCodes)
			throws BansheeExceptionF;

	/**
	 * @param errorCodes
	 * @throws BansheeExceptionF
	 * @see convertDataToServiceErrors
	 */
	public void convertDataToServiceErrorsEx(final DatabaseErrorCodes errorCodes)
			throws BansheeExceptionF;

	/**
	 * @param ex
	 * @return
	 * @throws BansheeExceptionF
	 */
	public BansheeExceptionF convertBansheeExceptionBtoF(
			final BansheeExceptionB ex) throws BansheeExceptionF;
}
