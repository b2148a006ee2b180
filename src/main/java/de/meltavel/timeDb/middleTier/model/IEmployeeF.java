package de.meltavel.timeDb.middleTier.model;

import de.meltavel.satyr.cerberusInterface.model.Identifiable;

/** The employee entity interface */
public interface IEmployeeF extends Identifiable {

	/** @return the loginname */
	String getLoginname();

	/** @return the firstname */
	String getFirstname();

	/** @return the description */
	String getDescription();

	/** @return the surname */
	String getSurname();

	/** @return the id */
	Long getId();

}
