package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * State of a work entry; a lookup table, 1 is current and 2 superseded.
 */
@Entity
@Table(name = "work_state")
public class WorkState {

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
