package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.IProjectF;

/**
 * get {@link IProjectF} for a specific id. can be used directly in combination with choices or choice
 * 
 */
public class Project extends AbstractTimedbModel<IProjectF> {
	private static final long serialVersionUID = -7195323116363556820L;

	public Project() {

	}

	public Project(IProjectF object) {
		super(object);
		// Also sets id; with super(object) alone id stays null and the project loads as null after
		// detach.
		setObject(object);
	}

	private Long id = null;

	@Override
	protected IProjectF load() {
		// Without an id the model holds null and the service is not called.
		if (id == null) {
			return null;
		}
		return getService().getProjectById(id);
	}

	@Override
	public void setObject(IProjectF object) {
		if (object == null) {
			id = null;
		}
		else {
			id = object.getId();
		}
		super.setObject(object);
	}
}
