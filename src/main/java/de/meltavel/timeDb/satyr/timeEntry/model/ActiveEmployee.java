/*
 * Supplies the service's list of active employees, fetched again on the first read after each
 * detach, so changes appear on the next request.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.IEmployeeF;

import java.util.List;

/**
 * all active employees
 * 
 * @see IEmployeeF
 */
public class ActiveEmployee extends AbstractTimedbModel<List<IEmployeeF>> {
	private static final long serialVersionUID = -1115288543439588051L;

	@Override
	protected List<IEmployeeF> load() {
		return getService().getActiveEmployees();
	}
}
