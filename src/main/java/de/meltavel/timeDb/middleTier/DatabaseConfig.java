/*
 * Converts between an IHibernateDataSource and a Properties set kept by the injected file store,
 * using five fixed keys that share the "satyr.banshee." prefix. getDataSource loads the properties
 * and copies each value into a new HibernateDataSource. setDataSource copies the model's values
 * into a fresh Properties set and hands it to the store. The file store must be set before either
 * call.
 */
package de.meltavel.timeDb.middleTier;

import de.meltavel.timeDb.middleTier.databasemodel.HibernateDataSource;
import de.meltavel.timeDb.middleTier.databasemodel.IHibernateDataSource;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.service.IBansheeDataBaseConfig;

import java.util.Properties;

public class DatabaseConfig implements IBansheeDataBaseConfig{

	private IFileStore fileStore;

	/**
	 * @return the fileStore
	 */
	public IFileStore getFileStore() {
		return fileStore;
	}

	/**
	 * @param fileStore the fileStore to set
	 */
	public void setFileStore(final IFileStore fileStore) {
		this.fileStore = fileStore;
	}

	@Override
	public IHibernateDataSource getDataSource() throws BansheeExceptionF {
		// A key missing from the file gives null from getProperty, so the matching model field is
		// set to null instead of failing here.
		final Properties datasourceProperties = fileStore.readDataSourceProperties();
		final IHibernateDataSource dataSourceModel = new HibernateDataSource();
        dataSourceModel.setDriverClassName(datasourceProperties.getProperty("satyr.banshee.driverClassName"));
        dataSourceModel.setUrl(datasourceProperties.getProperty("satyr.banshee.url"));
        dataSourceModel.setUsername(datasourceProperties.getProperty("satyr.banshee.username"));
        dataSourceModel.setPassword(datasourceProperties.getProperty("satyr.banshee.password"));
        dataSourceModel.setHibernateDialect(datasourceProperties.getProperty("satyr.banshee.hibernate.dialect"));
		return dataSourceModel;
	}

	@Override
	public void setDataSource(final IHibernateDataSource _dataSource)
			throws BansheeExceptionF {
		// Properties.setProperty rejects null values with a NullPointerException, so every field
		// of the model must be filled before storing.
		final Properties datasourceProperties = new Properties();
		datasourceProperties.setProperty("satyr.banshee.driverClassName", _dataSource.getDriverClassName());
		datasourceProperties.setProperty("satyr.banshee.url", _dataSource.getUrl());
		datasourceProperties.setProperty("satyr.banshee.username", _dataSource.getUsername());
		datasourceProperties.setProperty("satyr.banshee.password", _dataSource.getPassword());
		datasourceProperties.setProperty("satyr.banshee.hibernate.dialect", _dataSource.getHibernateDialect());
		// The stored set holds only these five keys; with FileStore the file is overwritten, so
		// any other keys it held are lost.
		fileStore.storeDataSourceProperties(datasourceProperties);
	}

}
