/*
 * Translates error codes from the database layer and from the Cerberus interface into the service
 * layer's ServiceErrorCodes, using two enum-keyed tables filled once in the constructor. The plain
 * convert methods return the mapped code, or NoMappingFound when a code has no entry. The Ex
 * variants build on them and throw a BansheeExceptionF for any result other than OK.
 * convertBansheeExceptionBtoF builds a service-layer exception from a database-layer one, carrying
 * the translated code and the original exception.
 */
package de.meltavel.timeDb.middleTier;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ExceptionConverter implements IExceptionConverter{
	private static final Logger log = Logger.getLogger(ExceptionConverter.class);
	/**
	 * Database-to-service table; kept as a modifiable EnumMap, unlike mapCerbtoBan, but written
	 * only in the constructor.
	 */
	private final Map<DatabaseErrorCodes, ServiceErrorCodes> mapBtoF;
	private final Map<CerberusErrorCodes, ServiceErrorCodes> mapCerbtoBan;


	public ExceptionConverter() {
		super();
		// EnumMap needs the key class to index entries by ordinal; its get returns null for a null
		// key instead of throwing.
		mapBtoF = new EnumMap<DatabaseErrorCodes, ServiceErrorCodes>(DatabaseErrorCodes.class);
		mapBtoF.put(DatabaseErrorCodes.OK, ServiceErrorCodes.OK);
		mapBtoF.put(DatabaseErrorCodes.SessionNull, ServiceErrorCodes.HibernateSessionNull);
		mapBtoF.put(DatabaseErrorCodes.IllegalArgument, ServiceErrorCodes.IllegalArgument);
		mapBtoF.put(DatabaseErrorCodes.UnkownCase, ServiceErrorCodes.UnkownCase);
		mapBtoF.put(DatabaseErrorCodes.IllegalState, ServiceErrorCodes.IllegalState);
		mapBtoF.put(DatabaseErrorCodes.NullReferenz, ServiceErrorCodes.NullReferenz);
		mapBtoF.put(DatabaseErrorCodes.NoResult, ServiceErrorCodes.NoResult);
		mapBtoF.put(DatabaseErrorCodes.ConversionProblem, ServiceErrorCodes.ConversionProblem);


		// Filled in a local map and then exposed only through an unmodifiable view, so the table
		// cannot change after construction.
		final Map<CerberusErrorCodes, ServiceErrorCodes> modifiableMapCerbtoBan = new EnumMap<CerberusErrorCodes, ServiceErrorCodes>(CerberusErrorCodes.class);
		modifiableMapCerbtoBan.put(CerberusErrorCodes.OK, ServiceErrorCodes.OK);
		modifiableMapCerbtoBan.put(CerberusErrorCodes.NotLogined, ServiceErrorCodes.NoLogin);
		modifiableMapCerbtoBan.put(CerberusErrorCodes.Unkownerror, ServiceErrorCodes.UnexpectedCerberusError);
		modifiableMapCerbtoBan.put(CerberusErrorCodes.NoPermissionCreate, ServiceErrorCodes.NoPermissionCreate);
		mapCerbtoBan = Collections.unmodifiableMap(modifiableMapCerbtoBan);
	}

	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.middleTier.IExceptionConverter#convertDataToServiceErrors(de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes)
	 */
	@Override
	public ServiceErrorCodes convertDataToServiceErrors(final DatabaseErrorCodes errorCodes) {
		// Any constant not put in the constructor, or a null argument, yields null here; that case
		// is logged and reported as NoMappingFound instead of returning null.
		final ServiceErrorCodes serviceErrorCodes = mapBtoF.get(errorCodes);
		if (serviceErrorCodes == null){
			log.error("mapBtoF missing a define for " + errorCodes);
			return ServiceErrorCodes.NoMappingFound;
		}
		return serviceErrorCodes;
	}

	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.middleTier.IExceptionConverter#convertDataToServiceErrors(de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes)
	 */
	@Override
	public ServiceErrorCodes convertDataToServiceErrors(
			final CerberusErrorCodes errorCodes) {
		// Same fallback as the database variant: an unlisted Cerberus code is logged and becomes
		// NoMappingFound.
		final ServiceErrorCodes serviceErrorCodes = mapCerbtoBan.get(errorCodes);
		if (serviceErrorCodes == null){
			log.error("mapCerbtoBan missing a define for " + errorCodes);
			return ServiceErrorCodes.NoMappingFound;
		}
		return serviceErrorCodes;
	}

	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.middleTier.IExceptionConverter#convertDataToServiceErrorsEx(de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes)
	 */
	@Override
	public void convertDataToServiceErrorsEx(
			final CerberusErrorCodes errorCodes) throws BansheeExceptionF {
		// E.g. NotLogined maps to NoLogin, which is not OK, so a BansheeExceptionF carrying
		// NoLogin is thrown; OK returns quietly, and an unmapped code throws with NoMappingFound.
		final ServiceErrorCodes serviceErrorCodes = convertDataToServiceErrors(errorCodes);
		if (ServiceErrorCodes.OK == serviceErrorCodes){
			return;
		}
		throw new BansheeExceptionF(serviceErrorCodes);
	}

	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.middleTier.IExceptionConverter#convertDataToServiceErrorsEx(de.meltavel.timeDb.dataBase.model.DatabaseErrorCodes)
	 */
	@Override
	public void convertDataToServiceErrorsEx(final DatabaseErrorCodes errorCodes)
			throws BansheeExceptionF {
		// Same rule for database codes: SessionNull ends as a thrown exception with
		// HibernateSessionNull.
		final ServiceErrorCodes serviceErrorCodes = convertDataToServiceErrors(errorCodes);
		if (ServiceErrorCodes.OK == serviceErrorCodes){
			return;
		}
		throw new BansheeExceptionF(serviceErrorCodes);
	}

	/* (non-Javadoc)
	 * @see de.meltavel.timeDb.middleTier.IExceptionConverter#convertBansheeExceptionBtoF(de.meltavel.timeDb.dataBase.model.BansheeExceptionB)
	 */
	@Override
	public BansheeExceptionF convertBansheeExceptionBtoF(
			final BansheeExceptionB ex) throws BansheeExceptionF {
		// The exception is returned, not thrown, so the caller decides whether to throw it; ex
		// must not be null, since getErrorCode is called on it.
		final ServiceErrorCodes serviceErrorCodes = convertDataToServiceErrors(ex.getErrorCode());
		return new BansheeExceptionF(serviceErrorCodes, ex);
	}

}
