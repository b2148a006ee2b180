/*
 * Lists the tasks that match the customer and project of an ITaskSelectionModel. Both inner models
 * are read at each load, not at construction, so a selection changed between requests yields a new
 * list after detach. A BansheeExceptionF from the service is logged with its stack trace and shown
 * to the user as a localized session error. In that case an empty list is returned instead of
 * null.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskF;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.wicket.util.lang.Args;

/**
 * 
 * List of {@link ITaskF} by {@link ICustomerF} and {@link IProjectF}
 * 
 * @see ITaskF
 */
public class TasksByCustomerProject extends AbstractTimedbModel<List<ITaskF>> {
	private static final Logger log = Logger.getLogger(TasksByCustomerProject.class);
	private static final long serialVersionUID = 8211036286120317821L;

	private final ITaskSelectionModel selectionModel;

	public TasksByCustomerProject(ITaskSelectionModel selectionModel) {
		Args.notNull(selectionModel, "selectionModel");
		// Calls getCustomer() and getProject() once only to check them. With
		// TaskProjectSelectionModel this creates a Customer model that is then discarded, because
		// a new one is returned on each call.
		Args.notNull(selectionModel.getCustomer(), "selectionModel.customer");
		Args.notNull(selectionModel.getProject(), "selectionModel.project");
		this.selectionModel = selectionModel;
	}

	/**
	 * @param selectionModel
	 * @param object
	 */
	public TasksByCustomerProject(ITaskSelectionModel selectionModel, List<ITaskF> object) {
		super(object);
		Args.notNull(selectionModel, "selectionModel");
		Args.notNull(selectionModel.getCustomer(), "selectionModel.customer");
		Args.notNull(selectionModel.getProject(), "selectionModel.project");
		this.selectionModel = selectionModel;
	}

	/**
	 * tasks by customer and project
	 */
	@Override
	protected List<ITaskF> load() {
		// Either value may be null, for example the customer when the selection is a
		// TaskProjectSelectionModel; both are passed to the service unchanged.
		ICustomerF customerF = selectionModel.getCustomer().getObject();
		IProjectF projectF = selectionModel.getProject().getObject();
		List<ITaskF> taskByCustomerProject;
		try {
			 taskByCustomerProject = getService().getTaskByCustomerProject(customerF, projectF);
		}
		catch (BansheeExceptionF e) {
			// Logs before reporting, so the stack trace is kept even though the user sees only the
			// localized message.
			log.error("getTaskByCustomerProject "+e.getErrorCode() ,e); //$NON-NLS-1$
			error(e.getErrorCode());
			return Collections.emptyList();
		}
		return taskByCustomerProject;
	}
}
