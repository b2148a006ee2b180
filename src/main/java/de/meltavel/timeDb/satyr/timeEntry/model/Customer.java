/*
 * Keeps only the customer's id between requests and reloads the customer by that id after detach.
 * setObject records the id before storing the object, which is why the object constructor calls
 * it. A null object clears the id, and load then returns null without calling the service.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ICustomerF;

/**
 * {@link ICustomerF} for an id and reloads it if necessary
 * 
 */
public class Customer extends AbstractTimedbModel<ICustomerF> {
	private static final long serialVersionUID = -7195323116363556820L;

	public Customer() {

	}

	public Customer(ICustomerF object) {
		super(object);
		setObject(object);
	}

	private Long id = null;

	@Override
	protected ICustomerF load() {
		if (id == null) {
			return null;
		}
		return getService().getCustomerById(id);
	}

	@Override
	public void setObject(ICustomerF object) {
		if (object == null) {
			id = null;
		}
		else {
			id = object.getId();
		}
		super.setObject(object);
	}
}
