/*
 * Read-only view of an employee: an active flag, hourly income and costs as int, names, a
 * description and an id.
 */
package de.meltavel.timeDb.dataBase.model;

public interface IEmployee {

	public boolean isActive();

	public int getIncomeperhour();

	public int getCostsperhour();

	public String getLoginname();

	public String getFirstname();

	public String getDescription();

	public String getSurname();

	public Long getId();

}
