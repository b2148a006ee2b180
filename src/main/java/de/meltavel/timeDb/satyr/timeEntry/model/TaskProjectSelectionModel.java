/*
 * Selection whose project comes from the given model while the customer is left empty. Each
 * getCustomer call creates a new Customer model with no id, whose load returns null. Task queries
 * built on it therefore receive a null customer and the chosen project.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IProjectF;

import java.io.Serializable;

import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

/**
 * {@link ITaskSelectionModel} for {@link IProjectF} where the {@link Customer} is unknown
 * 
 */
public class TaskProjectSelectionModel implements ITaskSelectionModel, Serializable {
	private static final long serialVersionUID = -969896957128349820L;
	private final IModel<IProjectF> project;

	public TaskProjectSelectionModel(IModel<IProjectF> project) {
		Args.notNull(project, "project");

		this.project = project;
	}

	@Override
	public IModel<ICustomerF> getCustomer() {
		return new Customer();
	}

	@Override
	public IModel<IProjectF> getProject() {
		return this.project;
	}
}
