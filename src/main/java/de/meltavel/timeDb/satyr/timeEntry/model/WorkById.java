/*
 * Model for one work entry that keeps only its id, so that each load fetches the entry again from
 * the timedb service by that id.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;

public class WorkById extends AbstractTimedbModel<IWorkToDisplay> {

	private static final long serialVersionUID = -941814524662129919L;
	private long id;

	public WorkById() {
		super();
	}

	public WorkById(IWorkToDisplay object) {
		super(object);
		setObject(object);
	}

	@Override
	public void setObject(IWorkToDisplay object) {
		if (object == null) {
			// With no entry, -1 is kept as the id, and load then asks the service for id -1.
			id = -1;
		} else {
			id = object.getId();
		}
		super.setObject(object);
	}

	@Override
	protected IWorkToDisplay load() {
		ReturnMessage<IWorkToDisplay> workByIdMessage = getService().getWorkById(id);
		if (workByIdMessage.getErrorCode() != ServiceErrorCodes.OK) {
			error(workByIdMessage.getErrorCode());
			return null;
		}
		return workByIdMessage.getObject();
	}

}
