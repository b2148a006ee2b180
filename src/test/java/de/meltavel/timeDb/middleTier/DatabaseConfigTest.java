/*
 * Checks that the DatabaseConfig from AppContext_banshee writes a HibernateDataSource to
 * Satyr/Banshee/datasource.xml and reads every field back unchanged, including the Hibernate
 * dialect. user.home is pointed at the temporary folder before each test and restored after it.
 * The file check proves the config resolves its path below that folder.
 */
package de.meltavel.timeDb.middleTier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meltavel.timeDb.middleTier.config.AppContext_banshee;
import de.meltavel.timeDb.middleTier.databasemodel.HibernateDataSource;
import de.meltavel.timeDb.middleTier.databasemodel.IHibernateDataSource;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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

	/** The config of AppContext_banshee writes ~/Satyr/Banshee/datasource.xml and reads it back. */
	@Test
	public void writesAndReadsBackTheFile() throws Exception {
		// The bean method is called on a new AppContext_banshee outside any Spring context, so
		// init on its FileStore has to be called by hand before writing.
		DatabaseConfig config = (DatabaseConfig) new AppContext_banshee().banshee_DatabaseConfig();
		((FileStore) config.getFileStore()).init();
		HibernateDataSource model = new HibernateDataSource();
		model.setDriverClassName("org.postgresql.Driver");
		model.setUrl("jdbc:postgresql://127.0.0.1:5432/banshee");
		model.setUsername("postgres");
		model.setPassword("");
		model.setHibernateDialect("org.hibernate.dialect.PostgreSQL95Dialect");
		config.setDataSource(model);
		assertTrue(new File(tmp.getRoot(), "Satyr/Banshee/datasource.xml").isFile());

		IHibernateDataSource read = config.getDataSource();
		assertEquals("org.postgresql.Driver", read.getDriverClassName());
		assertEquals("jdbc:postgresql://127.0.0.1:5432/banshee", read.getUrl());
		assertEquals("postgres", read.getUsername());
		assertEquals("", read.getPassword());
		// The dialect is stored alongside the JDBC fields and must also survive the trip through
		// the file.
		assertEquals("org.hibernate.dialect.PostgreSQL95Dialect", read.getHibernateDialect());
	}
}
