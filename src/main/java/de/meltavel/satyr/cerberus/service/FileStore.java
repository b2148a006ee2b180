/*
 * Keeps one set of properties in an XML file whose location is given as a URI. After the URI is
 * set, init checks that the file sits in a Cerberus folder inside a Satyr folder, and creates that
 * folder if it is missing. The read and store methods open the file again on each call and return
 * I/O failures as error codes.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberus.model.ReturnMessageImpl;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;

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

	public URI getDataSourceFile() {
		return dataSourceFile;
	}

	public void setDataSourceFile(URI dataSourceFile) {
		this.dataSourceFile = dataSourceFile;
	}

	/**
	 * Runs after injection, so setDataSourceFile must already have been called. For example,
	 * file:/data/Satyr/Cerberus/ds.xml passes both checks, while file:/data/Cerberus/ds.xml fails
	 * the Satyr check.
	 */
	@PostConstruct
	public void init() {
		if (log.isDebugEnabled()) {
			log.debug("dataSourceFile: " + getDataSourceFile());
		}

		Assert.notNull(
				getDataSourceFile(),
				"[Assertion failed] - dataSourceFile is required; it must not be null");

		File file = new File(getDataSourceFile());
		File parentFile = file.getParentFile();

		String name = parentFile.getName();
		if (!"Cerberus".equals(name)) {
			throw new IllegalArgumentException(
					"File contain not not Cerberus it must have structure file:/**/Satyr/Cerberus/* but has: "
							+ name + " In File: " + file);
		}

		if (!"Satyr".equals(parentFile.getParentFile().getName())) {
			throw new IllegalArgumentException(
					"File contain not not Satyr it must have structure file:/**/Satyr/Cerberus/* but has: "
							+ parentFile.getParentFile().getName() + " In File: " + file);
		}

		// Only the folder is created, not the file, so a read before the first store yields
		// FileNotFound.
		if (!parentFile.exists()) {
			boolean created = parentFile.mkdirs();
			if (!created) {
				throw new IllegalStateException("cannot create: "
						+ dataSourceFile);
			}
		}
	}

	@Override
	public CerberusReturnMessage<Properties> readDataSourceProperties() {
		Properties properties = new Properties();
		File file = new File(getDataSourceFile());
		CerberusErrorCodes errorCode;
		try (BufferedInputStream inputStream = new BufferedInputStream(
				new FileInputStream(file))) {
			// Expects the XML format that storeDataSourceProperties writes with storeToXML.
			properties.loadFromXML(inputStream);
			errorCode = CerberusErrorCodes.OK;
		} catch (FileNotFoundException e) {
			log.warn("",e);
			e.printStackTrace();
			errorCode = CerberusErrorCodes.FileNotFound;

		} catch (IOException e) {
			log.error("", e);
			errorCode = CerberusErrorCodes.FileReadingProblem;
		}

		// The Properties object is returned even on failure, possibly empty, so callers must check
		// the error code first.
		return new ReturnMessageImpl<Properties>(properties, errorCode);
	}

	@Override
	public CerberusErrorCodes storeDataSourceProperties(Properties properties) {
		File file = new File(getDataSourceFile());
		CerberusErrorCodes errorCode;
		// Opening a FileOutputStream replaces the file's existing contents on every store.
		try (BufferedOutputStream outputStream = new BufferedOutputStream(
				new FileOutputStream(file))) {
			// A null comment writes no comment element into the XML.
			properties.storeToXML(outputStream, null);
			errorCode = CerberusErrorCodes.OK;
		} catch (IOException e) {
			log.warn("",e);
			errorCode = CerberusErrorCodes.FileWriteProblem;
		}

		return errorCode;
	}

}
