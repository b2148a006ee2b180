/*
 * Selection that owns its own customer and project models. Each stores only an id and reloads its
 * entity, so the choices persist through serialization. getCustomer and getProject return the same
 * instances on every call, so all components bound to them share the selection.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IProjectF;

import java.io.Serializable;

import org.apache.wicket.model.IModel;

/**
 * {@link ITaskSelectionModel} for {@link ICustomerF} and {@link IProjectF}
 * 
 */
public class TaskSelectionModel implements Serializable, ITaskSelectionModel {
	private static final long serialVersionUID = 498035737785892072L;
	private final Customer customer = new Customer();
	private final Project project = new Project();

	@Override
	public IModel<ICustomerF> getCustomer() {
		return customer;
	}

	@Override
	public IModel<IProjectF> getProject() {
		return project;
	}
}
