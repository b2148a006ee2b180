/*
 * Task model that stores a project, a task manager, a parent task and a task state as plain
 * references with no checks; all four start null and their setters accept null.
 */
package de.meltavel.timeDb.dataBase.model;

public class TaskDepB extends TaskB implements ITaskDepB {

	private IProjectB project;

	private IEmployee taskmanager;

	/**
	 * The parent is typed as ITaskB, so any task can be set here, not only a TaskDepB.
	 */
	private ITaskB parent;

	private ITaskStateB taskState;

	@Override
	public IProjectB getProject() {
		return this.project;
	}

	@Override
	public void setProject(final IProjectB project) {
		this.project = project;
	}

	@Override
	public IEmployee getTaskmanager() {
		return this.taskmanager;
	}

	@Override
	public void setTaskmanager(final IEmployee taskmanager) {
		this.taskmanager = taskmanager;
	}

	@Override
	public ITaskB getParent() {
		return this.parent;
	}

	@Override
	public void setParent(final ITaskB parent) {
		this.parent = parent;
	}

	@Override
	public ITaskStateB getTaskState() {
		return this.taskState;
	}

	@Override
	public void setTaskState(final ITaskStateB taskState) {
		this.taskState = taskState;
	}

}
