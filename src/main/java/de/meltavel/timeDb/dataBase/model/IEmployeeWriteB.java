/*
 * Adds setters for id, surname, description, first name and login name to the employee view; the
 * active flag and hourly rates stay read-only.
 */
package de.meltavel.timeDb.dataBase.model;

public interface IEmployeeWriteB extends IEmployee {

	public abstract void setId(Long id);

	public abstract void setSurname(String surname);

	public abstract void setDescription(String description);

	public abstract void setFirstname(String firstname);

	public abstract void setLoginname(String loginname);

}
