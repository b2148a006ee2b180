/*
 * Loadable model of a project with its dependent data, keyed by a nullable id and loaded through
 * the timedb service. The inner ProjectModel exposes the same object as a plain project. Setting a
 * project through it only changes the id and detaches the outer model, so the next read loads the
 * newly chosen project.
 */
package de.meltavel.timeDb.satyr.timeEntry.project;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IProjectDepF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.satyr.timeEntry.model.AbstractTimedbModel;

import org.apache.wicket.model.IModel;

public class ProjectDepModel extends AbstractTimedbModel<IProjectDepF> {

	private class ProjectModel implements IModel<IProjectF> {
		private static final long serialVersionUID = 7588438412809327149L;

		@Override
		public void detach() {
			ProjectDepModel.this.detach();

		}

		@Override
		public IProjectF getObject() {
			return ProjectDepModel.this.getObject();
		}

		@Override
		public void setObject(IProjectF object) {
			if (object == null) {
				id = null;
			} else {
				id = object.getId();
			}
			ProjectDepModel.this.detach();
		}

	}

	private static final long serialVersionUID = -7195323116363556820L;

	public ProjectDepModel() {
		super();
	}

	public ProjectDepModel(Long id) {
		super();
		this.id = id;
	}

	public ProjectDepModel(IProjectDepF object) {
		super(object);
		// Runs after the field initializers, which set id to null, so the given object's id is
		// stored here.
		setObject(object);
	}

	private Long id = null;

	private final ProjectModel projectModel = new ProjectModel();

	@Override
	protected IProjectDepF load() {
		IProjectDepF load;
		// Without an id there is nothing to load, and the service is not called.
		if (id == null) {
			load = null;
		} else {
			try {
				load = getService().getProjectDepById(id);
			} catch (BansheeExceptionF e) {
				error(e.getErrorCode());
				load = null;
			}
		}
		return load;
	}

	@Override
	public void setObject(IProjectDepF object) {
		if (object == null) {
			id = null;
		} else {
			id = object.getId();
		}
		super.setObject(object);
	}

	public IModel<IProjectF> getProjectModel() {
		return projectModel;
	}

}
