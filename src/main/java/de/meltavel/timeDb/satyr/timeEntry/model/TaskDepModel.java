/*
 * Holds a task dependency by id and reloads it from the service after detach by unwrapping a
 * ReturnMessage. A non-OK code is reported as a localized session error and makes load return
 * null. load also returns null when no id is set.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;

/**
 * get {@link ITaskDepF} for a specific id. can be used directly in combination with choices or choice
 * 
 */
public class TaskDepModel extends AbstractTimedbModel<ITaskDepF> {
	private static final long serialVersionUID = -7195323116363556820L;

	public TaskDepModel() {

	}

	/**
	 * Starts detached with only the id, so the first getObject() fetches the dependency by that
	 * id.
	 */
	public TaskDepModel(Long id) {
		this.id = id;
	}

	public TaskDepModel(ITaskDepF object) {
		super(object);
		setObject(object);
	}

	private Long id = null;

	@Override
	protected ITaskDepF load() {
		if (id == null) {
			return null;
		}
		ReturnMessage<ITaskDepF> taskDepMessage = getService().getTaskDepById(id);
		// On failure, null is returned after the error is posted, so callers must handle a null
		// dependency.
		if (taskDepMessage.getErrorCode() != ServiceErrorCodes.OK) {
			error(taskDepMessage.getErrorCode());
			return null;
		}
		else {
			return taskDepMessage.getObject();
		}
	}

	@Override
	public void setObject(ITaskDepF object) {
		if (object == null) {
			id = null;
		}
		else {
			id = object.getId();
		}
		super.setObject(object);
	}
}
