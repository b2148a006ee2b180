package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * State of a task; a lookup table, id 1 is active.
 */
@Entity
@Table(name = "task_state")
public class TaskState {

	@Id
	private Long id;

	private String name;

	private String description;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
