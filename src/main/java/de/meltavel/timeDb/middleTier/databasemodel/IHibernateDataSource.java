package de.meltavel.timeDb.middleTier.databasemodel;

import de.meltavel.satyr.cerberusInterface.model.IDataSource;

/** describes a data source that extends {@link IDataSource} */
public interface IHibernateDataSource extends IDataSource {

	/**
	 * sets the hibernate dialect
	 * 
	 * @param hibernateDialect
	 *            the new hibernate dialect
	 */
	void setHibernateDialect(String hibernateDialect);

	/** @return hibernate dialect */
	String getHibernateDialect();

}
