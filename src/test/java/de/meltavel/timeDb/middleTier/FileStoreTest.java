/*
 * Checks the Banshee FileStore. init refuses a data source path inside a Cerberus folder. Reading
 * a data source file that does not exist throws BansheeExceptionF with FileNotFound. Storing
 * throws FileWriteProblem when a directory sits at the file's path. Each test gets its own
 * temporary folder, so no datasource.xml exists unless the test creates something there.
 */
package de.meltavel.timeDb.middleTier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileStoreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FileStore init(String path) {
		FileStore fileStore = new FileStore();
		// File.toURI turns the temporary path into an absolute file URI.
		fileStore.setDataSourceFile(new File(tmp.getRoot(), path).toURI());
		fileStore.init();
		return fileStore;
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesOtherFolderThanBanshee() {
		init("Satyr/Cerberus/datasource.xml");
	}

	/** Without the file the DB mode must stop with a clear error, not with empty properties. */
	@Test
	public void missingFileIsThrown() {
		try {
			init("Satyr/Banshee/datasource.xml").readDataSourceProperties();
			fail();
		} catch (BansheeExceptionF e) {
			assertEquals(ServiceErrorCodes.FileNotFound, e.getErrorCode());
		}
	}

	/** A file that cannot be written must not pass as saved. */
	@Test
	public void failedWriteIsThrown() {
		FileStore fileStore = init("Satyr/Banshee/datasource.xml");
		// The directory is made after init, so init sees an ordinary path. The store then has to
		// write where a directory stands, which cannot be opened as a file.
		new File(tmp.getRoot(), "Satyr/Banshee/datasource.xml").mkdir();
		try {
			fileStore.storeDataSourceProperties(new Properties());
			fail();
		} catch (BansheeExceptionF e) {
			assertEquals(ServiceErrorCodes.FileWriteProblem, e.getErrorCode());
		}
	}
}
