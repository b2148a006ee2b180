package de.meltavel.timeDb.middleTier.model;

/**
 * This is the main entry point for a fully dependent Project interface.
 */
public interface IProjectDepF extends IProjectF {
	/** @param parent
	 *            the parent to set */
	void setParent(IProjectF parent);

	/** @return the parent */
	IProjectF getParent();

	/** @param projectManager
	 *            the projectManager to set */
	void setProjectManager(IEmployeeF projectManager);

	/** @return the projectManager */
	IEmployeeF getProjectManager();

	/** @param customer
	 *            the customer to set */
	void setCustomer(ICustomerF customer);

	/** @return the customer */
	ICustomerF getCustomer();
}
