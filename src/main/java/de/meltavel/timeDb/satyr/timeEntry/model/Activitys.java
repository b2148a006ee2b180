package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IActivityF;
import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ITaskF;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

/**
 * all Activities and ActivityGroups for a {@link IProjectF} or {@link ITaskF} without hierarchy
 * 
 * @see IActivityF
 */
public class Activitys extends AbstractTimedbModel<List<IActivityF>> {
	private static final long serialVersionUID = -7040137994256053959L;
	private final IModel<IProjectF> projectModel;
	private final IModel<ITaskF> taskModel;

	/**
	 * All activities to a project without hierarchy. Note the used entries are not distinctive or complete.
	 * 
	 * @param projectModel
	 * @param taskModel
	 */
	public Activitys(IModel<IProjectF> projectModel, IModel<ITaskF> taskModel) {
		Args.notNull(projectModel, "projectModel");
		Args.notNull(taskModel, "taskModel");

		this.projectModel = projectModel;
		this.taskModel = taskModel;
	}

	/**
	 * 
	 * @param object
	 * @param projectModel
	 * @param taskModel
	 */
	public Activitys(IModel<IProjectF> projectModel, IModel<ITaskF> taskModel, List<IActivityF> object) {
		// Starts attached with the given list, so the service is first called after a detach.
		super(object);
		Args.notNull(projectModel, "projectModel");
		Args.notNull(taskModel, "taskModel");

		this.projectModel = projectModel;
		this.taskModel = taskModel;
	}

	@Override
	public void detach() {

		super.detach();
	}

	@Override
	protected List<IActivityF> load() {
		// Unlike ActivitiesNoHierachy there is no null check here: project and task are handed to
		// the service as they are.
		IProjectF project = projectModel.getObject();
		ITaskF task = taskModel.getObject();
		List<IActivityF> load;
		try {
			load = getService().getActivitys(project, task);
		}
		catch (BansheeExceptionF e) {
			error(e.getErrorCode());
			load = Collections.emptyList();
		}
		return load;
	}
}
