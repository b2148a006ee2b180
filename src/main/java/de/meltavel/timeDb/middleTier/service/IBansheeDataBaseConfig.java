/*
 * Exposes a get/set pair for the IHibernateDataSource an implementation holds, and either call may
 * throw BansheeExceptionF.
 */
package de.meltavel.timeDb.middleTier.service;

import de.meltavel.timeDb.middleTier.databasemodel.IHibernateDataSource;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;

public interface IBansheeDataBaseConfig {

	IHibernateDataSource getDataSource() throws BansheeExceptionF;
	
	void setDataSource(IHibernateDataSource dataSource) throws BansheeExceptionF;
	
}
