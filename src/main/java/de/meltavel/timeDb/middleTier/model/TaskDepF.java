package de.meltavel.timeDb.middleTier.model;

/**
 * Task entity.
 */
public class TaskDepF extends TaskF implements ITaskDepF {
	/** serial UID */
	private static final long serialVersionUID = -6475517828392929079L;
	/**
	 * project of task
	 */
	private IProjectF project;
	/**
	 * the taskmanager
	 */
	private IEmployeeF taskmanager;
	/**
	 * the parent of this task
	 */
	private ITaskF parent;
	/** taskstate */
	private ITaskStateF taskState;

	/**
	 * @return the project
	 */
	@Override
	public IProjectF getProject() {
		return project;
	}

	/**
	 * @param project
	 *            the project to set
	 */
	@Override
	public void setProject(IProjectF project) {
		// Kept as set; nothing here ties it to the parent task's project.
		this.project = project;
	}

	/**
	 * @return the taskmanager
	 */
	@Override
	public IEmployeeF getTaskmanager() {
		return taskmanager;
	}

	/**
	 * @param taskmanager
	 *            the taskmanager to set
	 */
	@Override
	public void setTaskmanager(IEmployeeF taskmanager) {
		this.taskmanager = taskmanager;
	}

	/**
	 * @return the parent
	 */
	@Override
	public ITaskF getParent() {
		return parent;
	}

	/**
	 * @param parent
	 *            the parent to set
	 */
	@Override
	public void setParent(ITaskF parent) {
		// Any task, including this one, is accepted as parent, so code walking the parent chain
		// must stop when a task repeats.
		this.parent = parent;
	}

	/**
	 * @return the taskState
	 */
	@Override
	public ITaskStateF getTaskState() {
		return taskState;
	}

	/**
	 * @param taskState
	 *            the taskState to set
	 */
	@Override
	public void setTaskState(ITaskStateF taskState) {
		this.taskState = taskState;
	}

}
