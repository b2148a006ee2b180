package de.meltavel.timeDb.middleTier.model;

import de.meltavel.satyr.cerberusInterface.model.Identifiable;

/**
 * This is the base interface for all banshee entities.
 */
public interface IBaseF extends Identifiable {

	/**
	 * @return the description
	 */
	String getDescription();

	/**
	 * @return the name
	 */
	String getName();

	/**
	 * @return the id
	 */
	Long getId();

}
