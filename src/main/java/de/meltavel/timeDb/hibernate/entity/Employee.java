/*
 * JPA entity for the employee table with a database-generated key; names, flag and hourly rates
 * are strings or boxed values, so any of them can be null when the row leaves them empty.
 */
package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An employee who books work. The login name ties it to a user of the program.
 */
@Entity
@Table(name = "employee")
public class Employee {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String loginname;

	private String surname;

	private String firstname;

	private String description;

	private Boolean active;

	private Integer incomeperhour;

	private Integer costsperhour;

	/**
	 * There is no setId, so the id comes only from the provider on persist or load.
	 */
	public Long getId() {
		return id;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the boxed flag; assigning a null result to a boolean throws NullPointerException on
	 * unboxing.
	 */
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	/**
	 * Null when not set.
	 */
	public Integer getIncomeperhour() {
		return incomeperhour;
	}

	/**
	 * Null when not set.
	 */
	public Integer getCostsperhour() {
		return costsperhour;
	}
}
