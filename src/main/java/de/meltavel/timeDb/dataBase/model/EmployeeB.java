/*
 * Mutable employee record passed around through IEmployeeWriteB; getters return exactly what the
 * setters stored, and the setters accept null and any string without checks.
 */
package de.meltavel.timeDb.dataBase.model;

/**
 * Plain employee holder. IEmployeeWriteB has no setters for the active flag and the hourly rates,
 * so they keep their defaults (false and 0).
 */
public class EmployeeB implements IEmployeeWriteB {

	/**
	 * Boxed, so it reads null until setId is called; only setId assigns it in this class.
	 */
	private Long id;

	private String loginname;

	private String firstname;

	private String surname;

	private String description;

	private boolean active;

	/**
	 * Primitive int, while the Employee entity holds its rates as Integer; unboxing a null Integer
	 * into an int throws NullPointerException, so copying such a rate here needs its own null
	 * handling.
	 */
	private int incomeperhour;

	private int costsperhour;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	@Override
	public String getLoginname() {
		return this.loginname;
	}

	@Override
	public void setLoginname(final String loginname) {
		this.loginname = loginname;
	}

	@Override
	public String getFirstname() {
		return this.firstname;
	}

	@Override
	public void setFirstname(final String firstname) {
		this.firstname = firstname;
	}

	@Override
	public String getSurname() {
		return this.surname;
	}

	@Override
	public void setSurname(final String surname) {
		this.surname = surname;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(final String description) {
		this.description = description;
	}

	@Override
	public boolean isActive() {
		return this.active;
	}

	@Override
	public int getIncomeperhour() {
		return this.incomeperhour;
	}

	@Override
	public int getCostsperhour() {
		return this.costsperhour;
	}
}
