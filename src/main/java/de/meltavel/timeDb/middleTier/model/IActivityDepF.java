package de.meltavel.timeDb.middleTier.model;

/**
 * This is the main entry point for a fully dependent activity interface.
 */
public interface IActivityDepF extends IActivityF {
	/**
	 * @param Project
	 *            the Project to set
	 */
	void setProject(IProjectF Project);

	/**
	 * @return the project
	 */
	IProjectF getProject();
}
