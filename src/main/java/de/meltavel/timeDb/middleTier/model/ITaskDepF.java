package de.meltavel.timeDb.middleTier.model;

/**
 * This is the main entry point for a fully dependent task interface.
 */
public interface ITaskDepF extends ITaskF {
	
	/**
	 * @param taskState
	 *            the taskState to set
	 */
	void setTaskState(ITaskStateF taskState);

	/**
	 * @return the taskState
	 */
	ITaskStateF getTaskState();

	
	/**
	 * @param parent
	 * @link #parent
	 */
	void setParent(ITaskF parent);

	/**
	 * @return parent
	 * @link #parent
	 */
	ITaskF getParent();

	/**
	 * @param taskmanager
	 *            the taskmanager to set
	 */
	void setTaskmanager(IEmployeeF taskmanager);

	/**
	 * @return the taskmanager
	 */
	IEmployeeF getTaskmanager();


	/**
	 * @param project
	 *            the project to set
	 */
	void setProject(IProjectF project);

	/**
	 * @return the project
	 */
	IProjectF getProject();
}
