/*
 * Keeps the data source properties in an XML properties file located by a URI. The URI is set
 * first, then init, run after construction through @PostConstruct, checks that the file sits in a
 * directory named Banshee inside one named Satyr and creates that directory when needed.
 * readDataSourceProperties and storeDataSourceProperties then load and save the whole set, turning
 * I/O failures into BansheeExceptionF with a file error code.
 */
package de.meltavel.timeDb.middleTier;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Properties;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.util.Assert;

public class FileStore implements IFileStore {
	private static Logger log = Logger.getLogger(FileStore.class);
	private URI dataSourceFile;

	public FileStore() {
		super();
	}

	public URI getDataSourceFile() {
		return dataSourceFile;
	}

	public void setDataSourceFile(final URI dataSourceFile) {
		this.dataSourceFile = dataSourceFile;
	}

	@PostConstruct
	public void init() {
		if (log.isDebugEnabled()) {
			log.debug("dataSourceFile: " + getDataSourceFile());
		}
		Assert.notNull(getDataSourceFile(),
				"[Assertion failed] - dataSourceFile is required; it must not be null");
		// new File(URI) requires an absolute, hierarchical file: URI and throws
		// IllegalArgumentException otherwise.
		final File file = new File(getDataSourceFile());
		final File fileDir = file.getParentFile();
		// file:/**/Satyr/Banshee/*
		final String containBansee = fileDir.getName();
		// E.g. file:/home/x/Satyr/Banshee/ds.xml passes both checks, while
		// file:/home/x/Banshee/ds.xml fails the Satyr check below.
		if (!"Banshee".equals(containBansee)) {
			throw new IllegalArgumentException(
					"File contain not not Banshee it must have structure file:/**/Satyr/Banshee/* but has: "
							+ containBansee + " In File: " + file);
		}
		final File fileSatyr = fileDir.getParentFile();
		if (!"Satyr".equals(fileSatyr.getName())) {
			throw new IllegalArgumentException(
					"File contain not not Satyr it must have structure file:/**/Satyr/Banshee/* but has: "
							+ containBansee + " In File: " + file);
		}
		// creat Content
		if (!fileDir.exists()) {
			// Only the directory is created; the file itself is first written by
			// storeDataSourceProperties, so a read before any store fails with FileNotFound.
			final boolean result = fileDir.mkdirs();
			if (!result) {
				throw new IllegalStateException("cannot create: "
						+ dataSourceFile);
			}
		}
	}

	@Override
	public Properties readDataSourceProperties() throws BansheeExceptionF {
		final Properties properties = new Properties();
		final File file = new File(getDataSourceFile());
		try (final BufferedInputStream input = new BufferedInputStream(
				new FileInputStream(file));) {
			// loadFromXML expects the XML format written by storeToXML and closes the stream
			// itself; the try-with-resources close that follows does no harm.
			properties.loadFromXML(input);
		} catch (final FileNotFoundException e) {
			// This catch must come before the IOException one, since FileNotFoundException is a
			// subclass; a missing file is logged as a warning and reported as FileNotFound.
			log.warn("", e);
			throw new BansheeExceptionF( ServiceErrorCodes.FileNotFound, e);
		} catch (final IOException e) {
			// Any other failure, including malformed XML, which raises
			// InvalidPropertiesFormatException, an IOException, becomes FileReadingProblem.
			log.error("", e);
			throw new BansheeExceptionF( ServiceErrorCodes.FileReadingProblem, e);
		}
		return properties;
	}

	@Override
	public void storeDataSourceProperties(final Properties datasourceProperties) throws BansheeExceptionF {
		final File file = new File(getDataSourceFile());
		// FileOutputStream truncates an existing file, so the new set replaces all earlier
		// content; a missing directory raises FileNotFoundException, which the IOException catch
		// reports as FileWriteProblem.
		try (final BufferedOutputStream output = new BufferedOutputStream(
				new FileOutputStream(file));) {
			// A null comment writes no comment element; storeToXML writes the XML in UTF-8.
			datasourceProperties.storeToXML(output, null);
		} catch (final IOException e) {
			log.warn("", e);
			throw new BansheeExceptionF( ServiceErrorCodes.FileWriteProblem, e);
		}
	}

}
