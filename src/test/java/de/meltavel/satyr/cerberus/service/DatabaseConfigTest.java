/*
 * Writes a DataSourceModel through DatabaseConfig and FileStore to Satyr/Cerberus/datasource.xml
 * and reads it back, and checks that a missing file gives FileNotFound. setHome points user.home
 * at the temporary folder before each test, and restoreHome puts the old value back after it.
 * config() builds its path from user.home, so it must only be called between the two, and no file
 * reaches the real home directory.
 */
package de.meltavel.satyr.cerberus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.DataSourceModel;
import de.meltavel.satyr.cerberusInterface.model.IDataSource;

import java.io.File;
import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The value of user.home from before the test, kept because the system property is shared by
	 * the whole JVM.
	 */
	private String oldHome;

	@Before
	public void setHome() {
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", tmp.getRoot().getPath());
	}

	@After
	public void restoreHome() {
		System.setProperty("user.home", oldHome);
	}

	/**
	 * Each call builds a new FileStore and DatabaseConfig, so the read in
	 * writesAndReadsBackTheFile goes through a fresh instance and sees only what reached the disk.
	 */
	private DatabaseConfig config() {
		FileStore fileStore = new FileStore();
		fileStore.setDataSourceFile(URI.create("file:" + System.getProperty("user.home") + "/Satyr/Cerberus/datasource.xml"));
		// init runs only after the file URI is set, because it checks the folder names of that
		// path, as the Cerberus FileStoreTest shows.
		fileStore.init();
		DatabaseConfig config = new DatabaseConfig();
		config.setFileStore(fileStore);
		return config;
	}

	@Test
	public void writesAndReadsBackTheFile() {
		DataSourceModel model = new DataSourceModel();
		model.setDriverClassName("org.postgresql.Driver");
		model.setUrl("jdbc:postgresql://127.0.0.1:5432/postgres");
		model.setUsername("postgres");
		assertEquals(CerberusErrorCodes.OK, config().setDataSource(model));
		assertTrue(new File(tmp.getRoot(), "Satyr/Cerberus/datasource.xml").isFile());

		CerberusReturnMessage<IDataSource> read = config().getDataSource();
		assertEquals(CerberusErrorCodes.OK, read.getErrorCode());
		assertEquals("org.postgresql.Driver", read.getObject().getDriverClassName());
		assertEquals("jdbc:postgresql://127.0.0.1:5432/postgres", read.getObject().getUrl());
		assertEquals("postgres", read.getObject().getUsername());
		// No password was set on the model, and none comes back from the file.
		assertNull(read.getObject().getPassword());
	}

	@Test
	public void missingFileIsReported() {
		// A fresh temporary home has no datasource.xml, so reading returns the code FileNotFound
		// instead of throwing.
		assertEquals(CerberusErrorCodes.FileNotFound, config().getDataSource().getErrorCode());
	}
}
