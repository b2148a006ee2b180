/*
 * Lists the projects the service returns for the current login by unwrapping a ReturnMessage. Any
 * code other than OK is shown to the user as a localized session error and replaced by an empty
 * list.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.IProjectF;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;

import java.util.Collections;
import java.util.List;

/**
 * 
 * Projects by Login (allowed)
 * 
 * @see IProjectF
 */
public class ProjectsByLogin extends AbstractTimedbModel<List<IProjectF>> {
	private static final long serialVersionUID = 8211036286120317821L;

	public ProjectsByLogin() {

	}

	public ProjectsByLogin(List<IProjectF> object) {
		super(object);
	}

	/**
	 * projects by login
	 */
	@Override
	protected List<IProjectF> load() {
		ReturnMessage<List<IProjectF>> projectsMessage = getService().getProjectByLogin();
		// Only OK counts as success; for any other code the message's object is never read.
		if (projectsMessage.getErrorCode() != ServiceErrorCodes.OK) {
			error(projectsMessage.getErrorCode());
			return Collections.emptyList();
		}

		return projectsMessage.getObject();
	}
}
