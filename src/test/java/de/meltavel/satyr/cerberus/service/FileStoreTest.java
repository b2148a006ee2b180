/*
 * Checks that FileStore.init throws IllegalArgumentException when the data source file's folder is
 * not Cerberus, or when that Cerberus folder is not inside Satyr.
 */
package de.meltavel.satyr.cerberus.service;

import java.net.URI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileStoreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void init(String path) {
		FileStore fileStore = new FileStore();
		// The given path starts with a slash and is appended directly to the temporary root.
		fileStore.setDataSourceFile(URI.create("file:" + tmp.getRoot().getPath() + path));
		fileStore.init();
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesOtherFolderThanCerberus() {
		init("/Satyr/Banshee/datasource.xml");
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesCerberusOutsideSatyr() {
		init("/Other/Cerberus/datasource.xml");
	}
}
