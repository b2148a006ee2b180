/*
 * Project model that holds plain references to a customer, a project manager and a parent project,
 * and its setters store whatever they receive, null included.
 */
package de.meltavel.timeDb.dataBase.model;

public class ProjectDepB extends ProjectB implements IProjectDepB {

	private ICustomerB customer;

	private IEmployee projectManager;

	private IProjectB parent;

	/**
	 * The no-argument constructor leaves all three references null until they are set.
	 */
	public ProjectDepB() {
	}

	@Override
	public ICustomerB getCustomer() {
		return this.customer;
	}

	@Override
	public void setCustomer(final ICustomerB customer) {
		this.customer = customer;
	}

	@Override
	public IEmployee getProjectManager() {
		return this.projectManager;
	}

	@Override
	public void setProjectManager(final IEmployee projectManager) {
		this.projectManager = projectManager;
	}

	@Override
	public IProjectB getParent() {
		return this.parent;
	}

	@Override
	public void setParent(final IProjectB parent) {
		this.parent = parent;
	}

	/**
	 * Takes the text from super.buildString, appends each reference through StringBuilder.append,
	 * so a null one prints as "null", and then closes with a bracket.
	 */
	@Override
	protected StringBuilder buildString() {
		final StringBuilder builder = super.buildString();
		builder.append(", customer=");
		builder.append(this.customer);
		builder.append(", projectManager=");
		builder.append(this.projectManager);
		builder.append(", parent=");
		builder.append(this.parent);
		builder.append("]");
		return builder;
	}

}
