/*
 * Project contract that adds settable references to a parent project, a project manager employee
 * and a customer.
 */
package de.meltavel.timeDb.dataBase.model;

public interface IProjectDepB extends IProjectB {

	public void setParent(IProjectB parent);

	public IProjectB getParent();

	public void setProjectManager(IEmployee employee);

	public IEmployee getProjectManager();

	public void setCustomer(ICustomerB customer);

	public ICustomerB getCustomer();
}
