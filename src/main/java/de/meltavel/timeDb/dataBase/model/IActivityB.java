/*
 * Activity contract that redeclares three IBaseB getters without changing their signatures.
 */
package de.meltavel.timeDb.dataBase.model;

public interface IActivityB extends IBaseB {

	@Override
	public String getDescription();

	@Override
	public String getName();

	@Override
	public Long getId();

}
