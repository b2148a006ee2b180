/*
 * Lists the activities of the project held by projectModel. The project is read at each load, so a
 * project changed in another component is picked up after detach. A missing project gives an empty
 * list without a service call. A BansheeExceptionF is posted to the session as a localized message
 * and also gives an empty list, so a bound list view never receives null from these paths.
 */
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
 * all activities of a project where no hierarchy
 * 
 * @see IActivityF
 */
public class ActivitiesNoHierachy extends AbstractTimedbModel<List<IActivityF>> {
	private static final long serialVersionUID = -7040137994256053959L;
	private final IModel<IProjectF> projectModel;

	/**
	 * all activities of a project
	 * 
	 * @param projectModel
	 */
	public ActivitiesNoHierachy(IModel<IProjectF> projectModel) {
		Args.notNull(projectModel, "projectModel");

		this.projectModel = projectModel;
	}

	/**
	 * 
	 * @param object
	 * @param projectModel
	 * @param taskModel
	 */
	public ActivitiesNoHierachy(IModel<IProjectF> projectModel, IModel<ITaskF> taskModel, List<IActivityF> object) {
		// Seeds the model with an already loaded list, so the first getObject() returns it without
		// calling load().
		super(object);
		Args.notNull(projectModel, "projectModel");

		this.projectModel = projectModel;
	}

	@Override
	public void detach() {

		super.detach();
	}

	@Override
	protected List<IActivityF> load() {
		IProjectF project = projectModel.getObject();
		List<IActivityF> load;
		// No project selected yet, for example before the user picks one: show nothing instead of
		// querying the service.
		if (project == null) {
			load = Collections.emptyList();
		}
		else {
			try {
				load = getService().getActivitiesNoHierachy(project);
			}
			catch (BansheeExceptionF e) {
				error(e.getErrorCode());
				load = Collections.emptyList();
			}
		}
		return load;
	}

}
