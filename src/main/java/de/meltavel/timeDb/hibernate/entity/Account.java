package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An account work is booked on; a lookup table, seeded by the changelog.
 */
@Entity
@Table(name = "account")
public class Account {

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
