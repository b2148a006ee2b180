package de.meltavel.timeDb.middleTier.model;

/**
 * project entity.
 */
public class ProjectDepF extends ProjectF implements IProjectDepF {
	/** serial UID */
	private static final long serialVersionUID = 5528461345280751856L;

	/**
	 * All three references are optional: the setters accept null and check nothing against each
	 * other.
	 */
	private ICustomerF customer;
	private IEmployeeF projectManager;
	private IProjectF parent;

	/**
	 * @return the customer
	 */
	@Override
	public ICustomerF getCustomer() {
		return customer;
	}

	/**
	 * @param customer
	 *            the customer to set
	 */
	@Override
	public void setCustomer(ICustomerF customer) {
		this.customer = customer;
	}

	/**
	 * @return the projectManager
	 */
	@Override
	public IEmployeeF getProjectManager() {
		return projectManager;
	}

	/**
	 * @param projectManager
	 *            the projectManager to set
	 */
	@Override
	public void setProjectManager(IEmployeeF projectManager) {
		this.projectManager = projectManager;
	}

	/**
	 * @return the parent
	 */
	@Override
	public IProjectF getParent() {
		return parent;
	}

	/**
	 * @param parent
	 *            the parent to set
	 */
	@Override
	public void setParent(IProjectF parent) {
		this.parent = parent;
	}

	/**
	 * Closes the string with "]" itself, so the superclass output must leave the bracket open.
	 * Null references print as "null"; others insert their own toString.
	 */
	@Override
	protected StringBuilder buildString() {
		StringBuilder builder = super.buildString();
		builder.append(", customer=");
		builder.append(customer);
		builder.append(", projectManager=");
		builder.append(projectManager);
		builder.append(", parent=");
		builder.append(parent);
		builder.append("]");
		return builder;
	}

}
