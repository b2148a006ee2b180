/*
 * Supplies the paged rows for TaskPanel's task list from a TasksByCustomerProject model, which is
 * built from the customer and project selection passed to the constructor. iterator and size both
 * read that model's object, and detach releases it at the end of each request. Spring beans are
 * injected when a Wicket Injector is available.
 */
package de.meltavel.timeDb.satyr.timeEntry.task;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.TaskF;
import de.meltavel.timeDb.satyr.timeEntry.model.ITaskSelectionModel;
import de.meltavel.timeDb.satyr.timeEntry.model.TasksByCustomerProject;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Data provider for the task list.
 */
public class TaskDataProvider implements IDataProvider<ITaskF> {

	/** Generated serial versionUID. */
	private static final long serialVersionUID = -1609990542813604571L;

	/**
	 * Filled by the Spring injection in the constructor when an Injector exists; otherwise it
	 * stays null until the setter is called.
	 */
	@SpringBean
	private IAuthenticationManager authManage;

	private final TasksByCustomerProject tasksByCustomerProject;

	/**
	 * @return the authManage
	 */
	public IAuthenticationManager getAuthManage() {
		return authManage;
	}

	/**
	 * @param authManage
	 *            the authManage to set
	 */
	public void setAuthManage(final IAuthenticationManager authManage) {
		this.authManage = authManage;
	}

	/**
	 *
	 * Constructor
	 */
	public TaskDataProvider(final ITaskSelectionModel taskSelectionModel) {
		// Inject spring properties.
		Injector injector = Injector.get();

		// Injector.get() yields null when no injector is registered with the application, in which
		// case injection is skipped.
		if (injector != null) {
			injector.inject(this);
		}
		tasksByCustomerProject = new TasksByCustomerProject(taskSelectionModel);
	}

	@Override
	public void detach() {
		// Detaching the wrapped model lets it load the list again on the next request, so new
		// selections are picked up.
		tasksByCustomerProject.detach();
	}

	@Override
	public Iterator<? extends ITaskF> iterator(final long first,
			final long count) {

		final List<? extends ITaskF> list = tasksByCustomerProject.getObject();

		if (CerberusErrorCodes.OK != CerberusErrorCodes.OK) {
			final List<? extends ITaskDepF> empty = Collections.emptyList();
			return empty.iterator();
		}

		// Returns the requested page as a view of the loaded list. For example, first 10 and count
		// 10 give indices 10 to 19. first + count must not exceed the list size, because subList
		// throws otherwise.
		return list.subList((int) first, (int) (first + count)).iterator();
	}

	@Override
	public long size() {
		final List<? extends ITaskF> list = tasksByCustomerProject.getObject();

		if (CerberusErrorCodes.OK != CerberusErrorCodes.OK) {
			return 0;
		}

		return list.size();
	}

	@Override
	public IModel<ITaskF> model(final ITaskF object) {
		// The object must be a TaskF for this cast to succeed; the Model wraps that instance
		// directly.
		return new Model((TaskF) object);
	}

}
