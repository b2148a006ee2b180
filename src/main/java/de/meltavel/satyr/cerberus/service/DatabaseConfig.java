/*
 * Keeps the cerberus JDBC settings in the file store. setDataSource turns an IDataSource into
 * properties and hands them to the store, and getDataSource reads them back into a new
 * DataSourceModel. The driver and connection checks are delegated to the injected
 * ICerberusDatabase. Both collaborators come in by setter and must be set before the methods that
 * use them are called.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberus.model.ReturnMessageImpl;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.DataSourceModel;
import de.meltavel.satyr.cerberusInterface.model.IDataSource;
import de.meltavel.satyr.cerberusInterface.service.IDatabaseConfig;

import java.util.Properties;

/**
 * Maps the cerberus data source to and from the file store's properties, under the keys
 * "satyr.cerberus.*". A value that is null is not stored and reads back as null.
 */
public class DatabaseConfig implements IDatabaseConfig {

	private IFileStore fileStore;

	private ICerberusDatabase cerberusDatabase;

	public IFileStore getFileStore() {
		return fileStore;
	}

	public void setFileStore(IFileStore fileStore) {
		this.fileStore = fileStore;
	}

	public void setCerberusDatabase(ICerberusDatabase cerberusDatabase) {
		this.cerberusDatabase = cerberusDatabase;
	}

	/**
	 * The code is the file store's; on a failure the data source is empty.
	 */
	@Override
	public CerberusReturnMessage<IDataSource> getDataSource() {
		CerberusReturnMessage<Properties> message = fileStore.readDataSourceProperties();
		Properties properties = message.getObject();
		// A new model is built on each call, so changing the returned object never touches the
		// store.
		IDataSource dataSource = new DataSourceModel();
		// A key missing from the properties reads as null. For example, a file without
		// satyr.cerberus.password yields a null password.
		dataSource.setDriverClassName(properties.getProperty("satyr.cerberus.driverClassName"));
		dataSource.setUrl(properties.getProperty("satyr.cerberus.url"));
		dataSource.setUsername(properties.getProperty("satyr.cerberus.username"));
		dataSource.setPassword(properties.getProperty("satyr.cerberus.password"));
		return new ReturnMessageImpl<IDataSource>(dataSource, message.getErrorCode());
	}

	@Override
	public CerberusErrorCodes setDataSource(IDataSource dataSource) {
		// Built from scratch, so it holds at most the four cerberus keys.
		Properties properties = new Properties();
		put(properties, "satyr.cerberus.driverClassName", dataSource.getDriverClassName());
		put(properties, "satyr.cerberus.url", dataSource.getUrl());
		put(properties, "satyr.cerberus.username", dataSource.getUsername());
		put(properties, "satyr.cerberus.password", dataSource.getPassword());
		// The store's write code is returned unchanged.
		return fileStore.storeDataSourceProperties(properties);
	}

	/**
	 * Properties is a Hashtable, and setProperty throws NullPointerException on a null value, so
	 * null fields are left out. For example, a source with a null password is stored with three
	 * keys.
	 */
	private static void put(Properties properties, String key, String value) {
		if (value != null) {
			properties.setProperty(key, value);
		}
	}

	@Override
	public boolean validateDataBaseConnection(IDataSource dataSource) {
		// Checks the source it is given, not the stored one.
		return cerberusDatabase.validateDataBaseConnection(dataSource);
	}

	@Override
	public boolean testDriverLoaded(String driverClassName) {
		return cerberusDatabase.testDriverLoaded(driverClassName);
	}

}
