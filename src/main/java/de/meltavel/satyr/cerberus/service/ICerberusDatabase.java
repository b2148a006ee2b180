package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberusInterface.model.IDataSource;

public interface ICerberusDatabase {
	
	/**
	 * Prueft, ob die angegebene JDBC-Treiberklasse geladen werden kann.
	 */
	boolean testDriverLoaded(String driverClass);
	
	
	/**
	 * Only a boolean comes back, so a failed check gives the caller no cause.
	 */
	boolean validateDataBaseConnection(IDataSource dataSource);
	
	
}
