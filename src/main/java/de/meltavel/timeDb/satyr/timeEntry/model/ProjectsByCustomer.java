/*
 * Lists the projects of the customer held by the given model. The service is asked on every load
 * after detach, so a new customer choice changes the list. The constructor taking a list seeds the
 * first read without a service call.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IProjectF;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

/**
 * 
 * Projects by {@link ICustomerF}
 * 
 * @see IProjectF
 */
public class ProjectsByCustomer extends AbstractTimedbModel<List<IProjectF>> {
	private static final long serialVersionUID = 8211036286120317821L;

	private final IModel<ICustomerF> customerModel;

	public ProjectsByCustomer(IModel<ICustomerF> selectionModel) {
		Args.notNull(selectionModel, "selectionModel");
		this.customerModel = selectionModel;
	}

	public ProjectsByCustomer(IModel<ICustomerF> selectionModel, List<IProjectF> object) {
		super(object);
		Args.notNull(selectionModel, "selectionModel");
		this.customerModel = selectionModel;
	}

	/**
	 * projects by customer
	 */
	@Override
	protected List<IProjectF> load() {
		// The customer is read at load time and passed on unchecked, so a null customer reaches
		// the service as is.
		ICustomerF customerF = customerModel.getObject();
		return getService().getProjectByCustomer(customerF);
	}
}
