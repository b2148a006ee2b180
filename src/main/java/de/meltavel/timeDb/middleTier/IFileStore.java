/*
 * Abstracts where the data source properties are kept: one call loads the whole set, the other
 * saves it, and both report failures as BansheeExceptionF.
 */
package de.meltavel.timeDb.middleTier;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;

import java.util.Properties;

public interface IFileStore {
	/**
	 * read datasource Info
	 * 
	 * @return
	 * @throws BansheeExceptionF
	 */
	Properties readDataSourceProperties() throws BansheeExceptionF;

	void storeDataSourceProperties(final Properties properties)
			throws BansheeExceptionF;
}
