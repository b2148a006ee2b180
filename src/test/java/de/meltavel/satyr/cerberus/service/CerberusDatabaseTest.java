package de.meltavel.satyr.cerberus.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.cerberusInterface.model.DataSourceModel;

import org.junit.Test;

public class CerberusDatabaseTest {

	private final CerberusDatabase database = new CerberusDatabase();

	/**
	 * Builds models that differ only in the URL, so a failed validation can be traced to the URL
	 * alone.
	 */
	private DataSourceModel dataSource(String url) {
		DataSourceModel model = new DataSourceModel();
		model.setDriverClassName("org.postgresql.Driver");
		model.setUrl(url);
		model.setUsername("postgres");
		model.setPassword("");
		return model;
	}

	@Test
	public void loadsDriver() {
		assertTrue(database.testDriverLoaded("org.postgresql.Driver"));
		// A class not on the classpath must give false rather than throw, since an exception would
		// fail the test.
		assertFalse(database.testDriverLoaded("org.example.NoDriver"));
	}

	@Test
	public void connectsToLocalServer() {
		assertTrue(database.validateDataBaseConnection(dataSource("jdbc:postgresql://127.0.0.1:5432/postgres")));
	}

	@Test
	public void refusesWrongUrl() {
		assertFalse(database.validateDataBaseConnection(dataSource("jdbc:postgresql://127.0.0.1:5432/no_such_database_x")));
	}
}
