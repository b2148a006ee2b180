/*
 * Offers the task states that may follow the state held by currentStateModel. The service is asked
 * on each load. The current state is read at load time rather than stored, so after detach the
 * choices follow whatever state is then selected.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ITaskStateF;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

/**
 * Next {@link ITaskStateF} to select for an {@link ITaskStateF} without project
 * 
 */
public class NextTaskState extends AbstractTimedbModel<List<ITaskStateF>> {
	private static final long serialVersionUID = -7972113270690665211L;
	private final IModel<ITaskStateF> currentStateModel;

	public NextTaskState(IModel<ITaskStateF> currentStateModel) {
		Args.notNull(currentStateModel, "currentStateModel");
		this.currentStateModel = currentStateModel;
	}

	/**
	 * @param object
	 * @param currentStateModel
	 */
	public NextTaskState(IModel<ITaskStateF> currentStateModel, List<ITaskStateF> object) {
		super(object);
		Args.notNull(currentStateModel, "currentStateModel");
		this.currentStateModel = currentStateModel;
	}

	@Override
	protected List<ITaskStateF> load() {
		// No null check here: a null current state is passed to the service unchanged.
		ITaskStateF currentState = currentStateModel.getObject();
		return getService().getNextTaskState(currentState);
	}
}
