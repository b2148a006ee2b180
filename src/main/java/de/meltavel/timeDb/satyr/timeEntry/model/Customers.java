/*
 * Provides every customer from the service, reloaded on the first read after each detach.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ICustomerF;

import java.util.List;

/**
 * list of {@link ICustomerF}
 * 
 * @see ICustomerF
 */
public class Customers extends AbstractTimedbModel<List<ICustomerF>> {
	private static final long serialVersionUID = -3355745182491020236L;

	@Override
	protected List<ICustomerF> load() {
		return getService().getCustomers();
	}
}
