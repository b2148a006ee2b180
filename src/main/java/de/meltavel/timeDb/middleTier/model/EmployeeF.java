/*
 * Employee entity with an id, a description, a first name, a surname and a login name, each stored
 * as given by its setter. It does not extend BaseF, so it has no name field and no toString of its
 * own beyond Object's.
 */
package de.meltavel.timeDb.middleTier.model;

/**
 * The employee entity.
 */
public class EmployeeF implements IEmployeeWriteF {

	/** serial version UID */
	private static final long serialVersionUID = -2755146503720416962L;

	/**
	 * A Long rather than a long, so the id can be null until setId gives it a value.
	 */
	private Long id;
	private String description;
	private String firstname;
	private String surname;
	private String loginname;

	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getFirstname() {
		return firstname;
	}

	@Override
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	@Override
	public String getSurname() {
		return surname;
	}

	@Override
	public void setSurname(String surname) {
		this.surname = surname;
	}

	@Override
	public String getLoginname() {
		return loginname;
	}

	@Override
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
}
