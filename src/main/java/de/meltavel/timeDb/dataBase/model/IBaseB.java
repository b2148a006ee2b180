/*
 * Common contract of a named item: a settable description, a name and a Long id.
 */
package de.meltavel.timeDb.dataBase.model;

public interface IBaseB {

	public void setDescription(String description);

	public String getDescription();

	public void setName(String name);

	public String getName();

	public void setId(Long id);

	public Long getId();
}
