package de.meltavel.satyr.cerberusInterface.service;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IDataSource;

/**
 * The stored cerberus data source, and checks of a data source before it is stored.
 */
public interface IDatabaseConfig {

	CerberusReturnMessage<IDataSource> getDataSource();

	CerberusErrorCodes setDataSource(IDataSource dataSource);

	boolean validateDataBaseConnection(IDataSource dataSource);

	boolean testDriverLoaded(String driverClassName);

}
