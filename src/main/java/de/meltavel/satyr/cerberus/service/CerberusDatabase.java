/*
 * Backs the data-source checks of the database configuration. It first checks that the driver
 * class can be loaded, then that a connection opened with the given URL and credentials answers.
 * Problems are logged at info level and reported as false, never thrown.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberusInterface.model.IDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks a data source by loading its driver and opening one connection.
 */
public class CerberusDatabase implements ICerberusDatabase {
	private static final Logger log = LoggerFactory.getLogger(CerberusDatabase.class);

	/** seconds the opened connection may take to answer */
	private static final int VALID_TIMEOUT = 5;

	@Override
	public boolean testDriverLoaded(String driverClass) {
		try {
			// Loading the class runs its static initializer, which is how older JDBC drivers
			// register with DriverManager.
			Class.forName(driverClass);
			return true;
		} catch (ClassNotFoundException | RuntimeException | LinkageError ex) {
			log.info("cannot load driver " + driverClass, ex);
			return false;
		}
	}

	@Override
	public boolean validateDataBaseConnection(IDataSource dataSource) {
		if (!testDriverLoaded(dataSource.getDriverClassName())) {
			return false;
		}
		// try-with-resources closes the test connection on every path, including when isValid
		// returns false.
		try (Connection connection = DriverManager.getConnection(dataSource.getUrl(), dataSource.getUsername(),
				dataSource.getPassword())) {
			// Waits up to VALID_TIMEOUT seconds. If the time runs out, the result is false rather
			// than an exception.
			return connection.isValid(VALID_TIMEOUT);
		} catch (SQLException ex) {
			log.info("cannot connect to " + dataSource.getUrl(), ex);
			return false;
		}
	}

}
