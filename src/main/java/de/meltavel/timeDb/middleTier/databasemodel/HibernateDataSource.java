/*
 * Adds a Hibernate dialect string to the inherited data source model and exposes it through the
 * IHibernateDataSource getter and setter.
 */
package de.meltavel.timeDb.middleTier.databasemodel;

import de.meltavel.satyr.cerberusInterface.model.DataSourceModel;

/**
 * 
 * @see DataSourceModel
 */
public class HibernateDataSource extends DataSourceModel implements IHibernateDataSource {

	/** serial version UID */
	private static final long serialVersionUID = 2014672574772781277L;

	/** the hibernate dialect of this database */
	private String hibernateDialect;

	@Override
	public String getHibernateDialect() {
		// Returns null until setHibernateDialect is called, because the field has no initializer.
		return hibernateDialect;
	}

	@Override
	public void setHibernateDialect(String hibernateDialect) {
		this.hibernateDialect = hibernateDialect;
	}

}
