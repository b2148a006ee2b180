/*
 * JPA entity for the task table with a database-generated key. A task links by foreign key to its
 * project, an optional parent task, a task manager employee and a task state, each as a
 * many-to-one reference.
 */
package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A task of a project, optionally below a parent task of the same project.
 */
@Entity
@Table(name = "task")
public class Task {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	private String description;

	@ManyToOne
	@JoinColumn(name = "project_id")
	private Project project;

	/**
	 * Self reference through parent_id; Task maps no inverse side, so child tasks are found only
	 * by querying on parent.
	 */
	@ManyToOne
	@JoinColumn(name = "parent_id")
	private Task parent;

	/**
	 * Task_ declares no attribute for parent or taskmanager, so criteria code refers to these two
	 * by their string names.
	 */
	@ManyToOne
	@JoinColumn(name = "taskmanager_id")
	private Employee taskmanager;

	@ManyToOne
	@JoinColumn(name = "task_state_id")
	private TaskState taskState;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public Task getParent() {
		return parent;
	}

	public void setParent(Task parent) {
		this.parent = parent;
	}

	public Employee getTaskmanager() {
		return taskmanager;
	}

	public void setTaskmanager(Employee taskmanager) {
		this.taskmanager = taskmanager;
	}

	public TaskState getTaskState() {
		return taskState;
	}

	public void setTaskState(TaskState taskState) {
		this.taskState = taskState;
	}
}
