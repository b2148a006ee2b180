/*
 * Task contract that adds four settable references: a task state, a parent task, a task manager
 * employee and a project.
 */
package de.meltavel.timeDb.dataBase.model;

public interface ITaskDepB extends ITaskB {

	public void setTaskState(ITaskStateB taskState);

	public ITaskStateB getTaskState();

	public void setParent(ITaskB parent);

	public ITaskB getParent();

	public void setTaskmanager(IEmployee taskmanager);

	public IEmployee getTaskmanager();

	public void setProject(IProjectB project);

	public IProjectB getProject();

}
