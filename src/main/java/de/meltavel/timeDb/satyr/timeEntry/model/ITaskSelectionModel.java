/*
 * Pairs the models of a chosen customer and project so task lists can be filtered by both; each
 * implementation decides where these models come from.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IProjectF;

import org.apache.wicket.model.IModel;

public interface ITaskSelectionModel {
	/**
	 * selected customer
	 * 
	 * @return
	 */
	IModel<ICustomerF> getCustomer();

	/**
	 * selected project
	 * 
	 * @return
	 */
	IModel<IProjectF> getProject();
}
