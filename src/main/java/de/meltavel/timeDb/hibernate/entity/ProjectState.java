package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * State of a project; a lookup table, id 1 is active.
 */
@Entity
@Table(name = "project_state")
public class ProjectState {

	@Id
	private Long id;

	private String name;

	private String description;
}
